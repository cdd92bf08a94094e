/*
 * Binds the kit.ip settings into IpProperties and imports IpSearcherImpl, so this one
 * configuration class wires up the IP lookup service.
 */
package com.ixtavik.kit.ip.autoconfigure;

import com.ixtavik.kit.ip.config.IpSearcherImpl;
import com.ixtavik.kit.ip.properties.IpProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(IpProperties.class)
@Import(IpSearcherImpl.class)
public class IpAutoConfiguration {
}

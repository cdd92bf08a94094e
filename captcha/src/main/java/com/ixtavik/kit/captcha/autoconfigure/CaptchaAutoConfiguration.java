/*
 * Exposes a CaptchaUtils bean whose implementation comes from the captcha type bound from the
 * kit.captcha configuration properties.
 */
package com.ixtavik.kit.captcha.autoconfigure;

import com.ixtavik.kit.captcha.properties.CaptchaProperties;
import com.ixtavik.kit.captcha.utils.CaptchaUtils;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties({CaptchaProperties.class})
public class CaptchaAutoConfiguration {

  @Bean
  public CaptchaUtils captchaUtils(CaptchaProperties properties) {
    // If the type was set to null, this call throws NullPointerException during bean creation.
    return properties.getType().getUtils();
  }

}

/*
 * A contract for resolving an IP address string to an IpInfo result.
 */
package com.ixtavik.kit.ip.config;

import com.ixtavik.kit.ip.model.IpInfo;

public interface IpSearcher {

    IpInfo parser(String ip);

}

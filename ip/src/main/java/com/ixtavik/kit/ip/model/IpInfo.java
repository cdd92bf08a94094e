package com.ixtavik.kit.ip.model;

import lombok.Data;

/**
 * IP 归属地，字段依 ip2region 的区域串 country|region|province|city|isp
 */
@Data
public class IpInfo {

    /**
     * 国家
     */
    private String country;

    /**
     * 区域
     */
    private String region;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 运营商
     */
    private String isp;

}

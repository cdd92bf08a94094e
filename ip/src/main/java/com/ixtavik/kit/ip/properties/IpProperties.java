/*
 * Holds the kit.ip settings: the path to the ip2region xdb file, which defaults to a classpath
 * resource. Because of @Validated, a blank path fails binding at startup.
 */
package com.ixtavik.kit.ip.properties;

import jakarta.validation.constraints.NotBlank;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

@Validated
@ConfigurationProperties("kit.ip")
public class IpProperties {

    /**
     * ip2region xdb 文件路径
     */
    @NotBlank
    private String dbPath = "classpath:ip2region/ip2region.xdb";

    public String getDbPath() {
        return dbPath;
    }

    /**
     * Spring calls this during binding when kit.ip.db-path is configured.
     */
    public void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }

}

package com.ixtavik.kit.redis.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Redis 属性配置。
 */
@ConfigurationProperties(prefix = "kit.redis")
@Data
public class RedisCacheProperties {

    /**
     * redis key 前缀
     */
    private String prefix = "";

    /**
     * 是否启用 Redis 事务
     */
    private Boolean enableTransactionSupport = false;

}

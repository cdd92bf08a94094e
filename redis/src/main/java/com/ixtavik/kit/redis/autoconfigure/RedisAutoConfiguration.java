/*
 * Declares the redisTemplate that the kit's code uses, on the connection factory Spring Boot sets
 * up: string keys are written under kit.redis.prefix and read back without it, while values and
 * hash values are stored as JSON. Ordering it before Spring Boot's Redis auto-configuration lets
 * this bean take the redisTemplate name first.
 */
package com.ixtavik.kit.redis.autoconfigure;

import com.ixtavik.kit.redis.properties.RedisCacheProperties;

import java.nio.charset.StandardCharsets;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Binds kit.redis properties and declares the redisTemplate before Spring Boot's Redis
 * auto-configuration would, on the connection factory that Spring Boot creates.
 */
@Configuration(proxyBeanMethods = false)
@AutoConfigureBefore(org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration.class)
@EnableConfigurationProperties(RedisCacheProperties.class)
public class RedisAutoConfiguration {

    /**
     * Keys are stored under kit.redis.prefix, values as JSON.
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory connectionFactory,
                                                       RedisCacheProperties properties) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // Prefixing lives in the key serializer, so every template call that takes a key,
        // including keys(pattern), gets it; hash fields use plain strings and get no prefix.
        redisTemplate.setKeySerializer(new PrefixKeySerializer(properties.getPrefix()));
        redisTemplate.setValueSerializer(RedisSerializer.json());
        redisTemplate.setHashKeySerializer(RedisSerializer.string());
        redisTemplate.setHashValueSerializer(RedisSerializer.json());
        redisTemplate.setEnableTransactionSupport(properties.getEnableTransactionSupport());
        return redisTemplate;
    }

    /**
     * 键序列化：写入时加上前缀，读回（如 keys(...) 的结果）时去掉前缀
     */
    static class PrefixKeySerializer implements RedisSerializer<String> {

        private final String prefix;

        PrefixKeySerializer(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public byte[] serialize(String key) {
            // With prefix demo:, key user:1 is written as the UTF-8 bytes of demo:user:1.
            return key == null ? null : (prefix + key).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String deserialize(byte[] bytes) {
            if (bytes == null) {
                return null;
            }
            String key = new String(bytes, StandardCharsets.UTF_8);
            // Only a leading prefix is stripped: demo:user:1 reads back as user:1, while a name
            // stored outside the prefix, such as other:1, comes back unchanged.
            return key.startsWith(prefix) ? key.substring(prefix.length()) : key;
        }

    }

}

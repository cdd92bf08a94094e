/*
 * Runs the Redis auto-configuration against a mock Redis server started once for the whole class,
 * comparing what the template sees with what a raw connection finds. With kit.redis.prefix=demo: a
 * key must be stored as demo:user:1 yet read, listed and decoded as user:1; with no prefix set the
 * key is stored as given and a string value as quoted JSON.
 */
package com.ixtavik.kit.redis;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.fppt.jedismock.RedisServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

class RedisAutoConfigurationTest {

    @EnableAutoConfiguration
    static class App {
    }

    private static RedisServer server;

    private static ApplicationContextRunner runner;

    @BeforeAll
    static void startRedis() throws IOException {
        // The runner is built only after the server starts, because the port it is bound to is
        // known only then.
        server = RedisServer.newRedisServer().start();
        runner = new ApplicationContextRunner().withUserConfiguration(App.class)
                .withPropertyValues("spring.data.redis.host=127.0.0.1", "spring.data.redis.port=" + server.getBindPort());
    }

    @AfterAll
    static void stopRedis() throws IOException {
        server.stop();
    }

    @Test
    void keysAreStoredUnderThePrefixAndReadBackWithoutIt() {
        runner.withPropertyValues("kit.redis.prefix=demo:").run(context -> {
            RedisTemplate<String, Object> redisTemplate = context.getBean("redisTemplate", RedisTemplate.class);
            // The map is stored as JSON and must read back equal to this one, so 36 has to survive
            // as a number.
            Map<String, Object> user = new HashMap<>(Map.of("name", "ada", "age", 36));
            redisTemplate.opsForValue().set("user:1", user);
            // A raw connection skips the template's key serializer, so it sees the real stored
            // names.
            try (RedisConnection connection = context.getBean(RedisConnectionFactory.class).getConnection()) {
                assertThat(connection.keyCommands().exists(bytes("demo:user:1"))).isTrue();
                assertThat(connection.keyCommands().exists(bytes("user:1"))).isFalse();
            }
            assertThat(redisTemplate.opsForValue().get("user:1")).isEqualTo(user);
            // keys prefixes the pattern before searching and strips the prefix from each result.
            assertThat(redisTemplate.keys("user:*")).containsExactly("user:1");
        });
    }

    @Test
    void keysAreStoredAsGivenWithoutAPrefix() {
        runner.run(context -> {
            context.getBean("redisTemplate", RedisTemplate.class).opsForValue().set("plain:1", "value");
            try (RedisConnection connection = context.getBean(RedisConnectionFactory.class).getConnection()) {
                // The JSON serializer writes a string with its quotes, so the stored bytes are
                // "value" including them.
                assertThat(connection.stringCommands().get(bytes("plain:1"))).isEqualTo(bytes("\"value\""));
            }
        });
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

}

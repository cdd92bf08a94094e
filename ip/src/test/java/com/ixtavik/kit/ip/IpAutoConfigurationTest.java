/*
 * Checks that the auto-configured IpSearcher gives the same answers whether kit.ip.db-path is left
 * to the bundled classpath file or points with file: to a copy on disk, and that a blank path
 * stops the context from starting with the property named in the error.
 */
package com.ixtavik.kit.ip;

import static org.assertj.core.api.Assertions.assertThat;

import com.ixtavik.kit.ip.config.IpSearcher;
import com.ixtavik.kit.ip.model.IpInfo;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class IpAutoConfigurationTest {

    @EnableAutoConfiguration
    static class App {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(App.class);

    @Test
    void parsesAddressesFromTheBundledFile() {
        runner.run(context -> assertLookups(context.getBean(IpSearcher.class)));
    }

    @Test
    void parsesAddressesFromAFileOnDisk(@TempDir Path dir) throws Exception {
        Path copy = dir.resolve("copy.xdb");
        // The disk copy is taken from the bundled resource, so both tests read identical data and
        // share one set of expected results.
        try (InputStream bundled = getClass().getResourceAsStream("/ip2region/ip2region.xdb")) {
            Files.copy(bundled, copy);
        }
        runner.withPropertyValues("kit.ip.db-path=file:" + copy)
                .run(context -> assertLookups(context.getBean(IpSearcher.class)));
    }

    @Test
    void blankDbPathStopsTheStart() {
        runner.withPropertyValues("kit.ip.db-path= ").run(context -> assertThat(context).hasFailed()
                .getFailure().hasStackTraceContaining("kit.ip.db-path"));
    }

    private static void assertLookups(IpSearcher searcher) {
        IpInfo nanjing = searcher.parser("114.114.114.114");
        assertThat(nanjing.getCountry()).isEqualTo("中国");
        assertThat(nanjing.getProvince()).isEqualTo("江苏省");
        assertThat(nanjing.getCity()).isEqualTo("南京市");
        assertThat(searcher.parser("192.168.1.1").getIsp()).isEqualTo("内网IP");
        // A public address the file has no city for yields the text 0 in that field, not null.
        assertThat(searcher.parser("8.8.8.8").getCity()).isEqualTo("0");
        // Malformed or out-of-range addresses give null instead of throwing.
        assertThat(searcher.parser("abc")).isNull();
        assertThat(searcher.parser("999.1.1.1")).isNull();
    }

}

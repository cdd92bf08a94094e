package com.ixtavik.kit.ip.config;

import com.ixtavik.kit.ip.model.IpInfo;
import com.ixtavik.kit.ip.properties.IpProperties;

import java.io.IOException;
import java.io.InputStream;

import org.lionsoul.ip2region.xdb.Searcher;
import org.springframework.core.io.ResourceLoader;

/**
 * Loads the whole xdb file at kit.ip.db-path (classpath: or file:) into memory at start and
 * searches it there.
 */
public class IpSearcherImpl implements IpSearcher {

    private final Searcher searcher;

    public IpSearcherImpl(IpProperties properties, ResourceLoader resourceLoader) throws IOException {
        try (InputStream inputStream = resourceLoader.getResource(properties.getDbPath()).getInputStream()) {
            this.searcher = Searcher.newWithBuffer(inputStream.readAllBytes());
        }
    }

    /**
     * An address that the searcher refuses, such as abc or 999.1.1.1, or one that the file holds no
     * region for, gives null.
     */
    @Override
    public IpInfo parser(String ip) {
        try {
            String[] parts = searcher.search(ip).split("\\|", -1);
            IpInfo ipInfo = new IpInfo();
            ipInfo.setCountry(parts[0]);
            ipInfo.setRegion(parts[1]);
            ipInfo.setProvince(parts[2]);
            ipInfo.setCity(parts[3]);
            ipInfo.setIsp(parts[4]);
            return ipInfo;
        } catch (Exception e) {
            return null;
        }
    }

}

/*
 * Reads the system build.prop file under the Android root directory into a Properties object and
 * answers lookups with a caller-given default.
 */
package com.valvoza.shop.wxb.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                "build.prop"))) {
            properties.load(in);
        }
    }

    /**
     * Each call rereads the file because no instance is cached; an IOException from opening or
     * loading it reaches the caller.
     */
    public static BuildProperties getInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}

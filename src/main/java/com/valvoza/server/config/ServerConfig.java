package com.valvoza.server.config;

public final class ServerConfig {
    public static final ServerConfig Companion = new ServerConfig();

    /**
     * Always returns the same fixed base URL ending in a slash.
     */
    public final String getBaseUrl() {
        return "https://app-server.example/";
    }
    private ServerConfig() {

    }
}

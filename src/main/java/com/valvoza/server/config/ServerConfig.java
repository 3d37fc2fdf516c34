package com.valvoza.server.config;

public final class ServerConfig {
    public static final ServerConfig Companion = new ServerConfig();

    /**
     * The base URL ending in a slash: the system property "valvoza.server" where it is set (a
     * back end on this machine), else the shop's own.
     */
    public final String getBaseUrl() {
        return System.getProperty("valvoza.server", "https://app-server.example/");
    }
    private ServerConfig() {

    }
}

package com.valvoza.net;

import com.valvoza.server.config.ServerConfig;

public final class ApiConfig {

    /**
     * Where the legacy requests' methods live: the back end's request gateway.
     */
    public static String baseUrl = ServerConfig.Companion.getBaseUrl() + "third/valvoza_request/";
}

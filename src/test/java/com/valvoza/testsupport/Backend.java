package com.valvoza.testsupport;

import com.valvoza.backend.BackendServer;

/**
 * The back-end stand-in for the tests: started once per JVM on a free local port, with the app's
 * setting pointed at it before the app's request layer reads it.
 */
public final class Backend {

    /** A free image-text goods of the seed data. */
    public static final String IMAGE_TEXT_ID = "i_1";

    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("valvoza.server", server.baseUrl());
        }
        return server;
    }
}

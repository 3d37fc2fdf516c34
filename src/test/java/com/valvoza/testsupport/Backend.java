package com.valvoza.testsupport;

import com.valvoza.backend.BackendServer;

import java.net.URI;

/**
 * The back-end stand-in for the tests: started once, on the local port that the app's setting
 * (the valvoza.server property the build passes) points at.
 */
public final class Backend {

    /** A free image-text goods of the seed data. */
    public static final String IMAGE_TEXT_ID = "i_1";

    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("valvoza.server")).getPort());
        }
        return server;
    }
}

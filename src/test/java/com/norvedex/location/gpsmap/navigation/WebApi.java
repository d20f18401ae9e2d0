package com.norvedex.location.gpsmap.navigation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts the web-API replacement (stubs/java/webapi) once, as its own process on a free port, and
 * points the JVM's proxy settings at it; the trust store is set in surefire's argLine.
 */
public final class WebApi {
    private WebApi() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("https.proxyPort") != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final Process server = new ProcessBuilder(java, "-cp", "target/classes", "webapi.WebApiServer", "0",
                "target/webapi/keystore.p12", "stubs/webapi.tsv").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        final BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String port = output.readLine().substring("PORT ".length());
        Thread drain = new Thread(() -> output.lines().forEach(System.err::println));
        drain.setDaemon(true);
        drain.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    /**
     * Runs the action with the HTTPS proxy pointed at the given socket: the network is up, but the
     * services are reached only as that socket lets them.
     */
    public static void through(ServerSocket proxy, Runnable action) {
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            action.run();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}

package us.zoom.fastertv;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** Runs the backend stand-in on loopback for the tests, over a fresh copy of its data file at each start. */
final class TestBackend {
    static final Path DATA = Path.of("target/test-data.json");
    private static HttpServer server;

    static synchronized void start() throws Exception {
        Files.copy(Path.of("stubs/backend/data.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
        if (server == null) {
            server = BackendServer.start(BackendServer.PORT, DATA);
        }
    }

    static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}

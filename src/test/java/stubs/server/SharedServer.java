package stubs.server;

/**
 * One local server for the whole test run, set as the insunny.server base URL before any client reads it
 * (the app's clients keep the first base URL they see).
 */
public final class SharedServer {
    private static String url;

    private SharedServer() {
    }

    public static synchronized String url() throws java.io.IOException {
        if (url == null) {
            url = new LocalServer().start(0);
            System.setProperty("insunny.server", url);
        }
        return url;
    }
}

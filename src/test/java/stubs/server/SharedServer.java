package stubs.server;

/**
 * One local server for the whole test run, set as the insunny.server base URL before any client reads it
 * (surefire sets that URL before the App starts; the server listens on its port)
 * (the app's clients keep the first base URL they see).
 */
public final class SharedServer {
    private static String url;

    private SharedServer() {
    }

    public static synchronized String url() throws java.io.IOException {
        if (url == null) {
            String set = System.getProperty("insunny.server");
            url = new LocalServer().start(set == null ? 0 : java.net.URI.create(set).getPort());
            System.setProperty("insunny.server", url);
        }
        return url;
    }
}

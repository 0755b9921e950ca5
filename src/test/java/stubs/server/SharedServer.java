package stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * One local server for the whole test run. Surefire starts it as a run listener before the first test, and
 * insunny.server holds its base URL before any app class reads the setting (the app's clients keep the first
 * base URL they see).
 */
public final class SharedServer extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        url();
    }

    /**
     * The user id the server recorded for a push token, or null when that token never reached it. The token map is
     * handed over in the system properties, since Robolectric loads this class again in each test's sandbox.
     */
    public static String pushTokenUser(String token) {
        return (String) ((java.util.Map<?, ?>) System.getProperties().get("insunny.server.pushTokens")).get(token);
    }

    /** One of the server's records (adPositions, invitedBy, verifiedFor), handed over in the system properties as the tokens are. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> record(String name) {
        return (java.util.Map<String, Object>) System.getProperties().get("insunny.server." + name);
    }

    /** The server's base URL; started here when no run listener started it (a test run from an IDE). */
    public static synchronized String url() throws java.io.IOException {
        String url = System.getProperty("insunny.server");
        if (url == null) {
            LocalServer server = new LocalServer();
            url = server.start(0);
            System.getProperties().put("insunny.server.pushTokens", server.account.pushTokens);
            System.getProperties().put("insunny.server.adPositions", server.app.adPositions);
            System.getProperties().put("insunny.server.invitedBy", server.account.invitedBy);
            System.getProperties().put("insunny.server.verifiedFor", server.account.verifiedFor);
            System.setProperty("insunny.server", url);
        }
        return url;
    }
}

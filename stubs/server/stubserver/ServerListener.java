/*
 * Starts the replacement for the app's servers (ScoresServer, written for this project's tests)
 * when a JUnit run starts; surefire is configured with this listener, so the server answers for
 * the whole `mvn test` run.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ScoresServer.start();
    }
}

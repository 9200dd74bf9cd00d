/*
 * Checks that ClientConfig's static options survive a restart: saveConfig writes them to
 * Config.rscd in the activity's files directory, stop and start read them back, and the asserts
 * compare. The finally block restores the two fields changed, since static fields outlive the
 * test.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** The client options are written to the config file and read back when the client starts. */
public class ClientConfigTest extends app.GameTest {

    @Test
    public void optionsAreSavedAndLoadedAtStart() throws Exception {
        start();
        try {
            ClientConfig.showCompass = true;
            ClientConfig.viewDistance = 250;
            ClientConfig.autoSave = false;
            ClientConfig.saveConfig(false);
            String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "Config.rscd").toPath()));
            assertTrue(saved.contains("showCompass=true"));
            // serverPort is not written; after the restart it equals the test server's port
            // instead.
            assertFalse(saved.contains("serverPort"));
            stop();
            // Changed in memory after stop, so the asserts after start pass only if the file was
            // read.
            ClientConfig.showCompass = false;
            ClientConfig.viewDistance = 400;
            start();
            assertTrue(ClientConfig.showCompass);
            assertEquals(250, ClientConfig.viewDistance);
            assertTrue(ClientConfig.autoSave); // the saved false does not turn touch mode off
            assertEquals(server.port(), ClientConfig.serverPort);
        } finally {
            ClientConfig.showCompass = false;
            ClientConfig.viewDistance = 400;
        }
    }
}

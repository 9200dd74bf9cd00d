package app;

import client.ClientConfig;
import client.GameClient;
import com.rscdynasty.android.GameActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubs.GameServer;

/** Starts the server stand-in and the app as Android does, and steps its frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    protected GameServer server;
    protected GameActivity activity;
    protected GameClient client;
    private ActivityController<GameActivity> controller;

    protected void start(String... script) {
        server = new GameServer(0, Arrays.asList(script));
        server.start();
        ClientConfig.serverPort = server.port();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        client = activity.client;
        int expected = 0;
        for (String line : script) {
            if (line.startsWith("wait")) {
                break;
            }
            expected += line.isEmpty() || line.startsWith("#") ? 0 : 1;
        }
        for (long end = System.currentTimeMillis() + 10000; server.sentCount() < expected && System.currentTimeMillis() < end; ) {
            sleep(5);
        }
        settle();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    /** Runs frames until no packet has come in for a fifth of a second. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 200) {
            if (!client.incoming.isEmpty()) {
                quietSince = System.currentTimeMillis();
            }
            frames(1);
            sleep(10);
        }
    }

    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            client.frame();
        }
    }

    /** Sends one packet line from the server and runs the frame that reads it. */
    protected void send(String line) {
        server.send(line);
        for (long end = System.currentTimeMillis() + 5000; client.incoming.isEmpty() && System.currentTimeMillis() < end; ) {
            sleep(5);
        }
        frames(1);
    }

    /** A tap at game coordinates: the press that the touch input makes, then its frame. */
    protected void tap(int x, int y) {
        client.mouseX = x;
        client.mouseY = y;
        client.pendingClick = 1;
        frames(1);
    }

    protected void type(String text) {
        for (char key : text.toCharArray()) {
            client.keyPressed(key == '\n' ? 66 : 0, key);
        }
        frames(1);
    }

    /** The next packet with this opcode that the server received: [opcode, payload...]. */
    protected byte[] sent(int opcode) {
        frames(1);
        return server.awaitPacket(opcode);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

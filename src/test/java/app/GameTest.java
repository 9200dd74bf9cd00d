/*
 * Base for tests that run the real GameActivity under Robolectric against a GameServer fed with a
 * script. Each test must call start first. start sets ClientConfig.serverPort before the activity
 * is built, because onCreate starts the client. It then waits until the server has sent the
 * script's packet lines and lets the client settle. Tests step frames by hand and act through tap,
 * longPress, drag and type, which turn game coordinates into events on the activity; sent reads
 * what the client wrote. After each test, stop destroys the activity and then closes the server.
 */
package app;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import client.ClientConfig;
import client.GameClient;
import com.rscdynasty.android.GameActivity;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.GameServer;

/** Starts the server stand-in and the app as Android does, and steps its frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    protected GameServer server;
    protected GameActivity activity;
    protected GameClient client;
    private ActivityController<GameActivity> controller;
    private long downTime;

    protected void start(String... script) {
        // The server is given port 0 and its real port is read back after start, so the client
        // always dials the port this server actually listens on.
        server = new GameServer(0, Arrays.asList(script));
        server.start();
        ClientConfig.serverPort = server.port();
        // setup() takes the activity through create, start and resume, so the client is already
        // running when it returns.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        client = activity.client;
        // Under Robolectric the view may not be laid out yet. touch scales by the view's size, so
        // a zero size would put every finger at pixel 0; 816 x 520 is the game area.
        if (activity.surfaceView.getWidth() == 0) {
            activity.surfaceView.layout(0, 0, 816, 520);
        }
        int expected = 0;
        for (String line : script) {
            // Only lines before the first "wait" are counted, and blank or "#" lines send nothing:
            // for "1 str:Me", "# note", "", "30 byte:1", "wait" the server must report 2 sent.
            if (line.startsWith("wait")) {
                break;
            }
            expected += line.isEmpty() || line.startsWith("#") ? 0 : 1;
        }
        // After ten seconds it gives up without failing, and the test's own asserts then show what
        // is missing.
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
        // incoming is checked before each frame, and any waiting packet restarts the 200 ms
        // window, so settle always takes at least 200 ms and ends only after a quiet stretch.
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
        // Waits up to five seconds for the line to reach the client's queue, then runs one frame
        // even if the line never came.
        for (long end = System.currentTimeMillis() + 5000; client.incoming.isEmpty() && System.currentTimeMillis() < end; ) {
            sleep(5);
        }
        frames(1);
    }

    /** A tap at game coordinates: a finger down and up on the surface, then its frame. */
    protected void tap(int x, int y) {
        // The half-pixel offset aims at the centre of the game pixel, so the scaling into view
        // pixels and back lands on the same pixel.
        touch(MotionEvent.ACTION_DOWN, x + 0.5f, y + 0.5f);
        touch(MotionEvent.ACTION_UP, x + 0.5f, y + 0.5f);
        frames(1);
    }

    /** A finger held still for the long-press delay, then lifted; a frame after each. */
    protected void longPress(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x + 0.5f, y + 0.5f);
        // Advances the paused main looper's clock by ClientConfig.viewDistance ms, so callbacks
        // posted by the finger-down with up to that delay run before the finger lifts.
        ShadowLooper.idleMainLooper(ClientConfig.viewDistance, TimeUnit.MILLISECONDS);
        frames(1);
        touch(MotionEvent.ACTION_UP, x + 0.5f, y + 0.5f);
        frames(1);
    }

    /** Fingers (x, y each) moved from the points in from to those in to in ten moves, then lifted: one drags, two pinch. */
    protected void drag(float[] from, float[] to) {
        // Pointer index 1, shifted into the action bits, makes POINTER_DOWN and POINTER_UP apply
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        if (from.length > 2) {
            touch(MotionEvent.ACTION_POINTER_DOWN | second, from);
        }
        float[] at = from.clone();
        for (int step = 1; step <= 10; step++) {
            for (int i = 0; i < at.length; i++) {
                // The steps are linear: a finger going from x 100 to 200 is at 110 after the first
                // move, 150 after the fifth and exactly 200 after the tenth.
                at[i] = from[i] + (to[i] - from[i]) * step / 10;
            }
            touch(MotionEvent.ACTION_MOVE, at);
        }
        if (to.length > 2) {
            touch(MotionEvent.ACTION_POINTER_UP | second, to);
        }
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        frames(1);
    }

    /** One touch event on the surface; xy holds a game point per finger. */
    protected void touch(int action, float... xy) {
        View view = activity.surfaceView;
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            // This reverses the view's stretch: gridCols columns across the view's width, and
            // gridRows + 12 rows down its height.
            points[i].x = xy[2 * i] * view.getWidth() / client.gridCols;
            points[i].y = xy[2 * i + 1] * view.getHeight() / (client.gridRows + 12);
        }
        // Later events in the same gesture reuse this down time, as MotionEvent expects within one
        // gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, ids, points,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Text typed as the host's keys ('\n' is Enter, '\b' Delete): each key event goes to the activity, then a frame. */
    protected void type(String text) {
        for (char key : text.toCharArray()) {
            // '\b' gets a hand-built DEL key-down; every other character becomes the events the
            // virtual keyboard map gives for it.
            KeyEvent[] events = key == '\b' ? new KeyEvent[]{new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)}
                    : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[]{key});
            for (KeyEvent event : events) {
                activity.dispatchKeyEvent(event);
            }
        }
        frames(1);
    }

    /** The next packet with this opcode that the server received: [opcode, payload...]. */
    protected byte[] sent(int opcode) {
        // One frame runs before waiting, so a packet written by that frame is among the packets
        // awaited.
        frames(1);
        return server.awaitPacket(opcode);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is wrapped in an unchecked exception, so the helpers need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }
}

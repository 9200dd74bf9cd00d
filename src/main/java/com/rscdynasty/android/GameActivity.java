/*
 * Runs the game client inside an Android activity. onCreate points the client's config at the
 * app's files folder, makes this activity the client's host, and shows a plain view whose onDraw
 * stretches the client's bitmap over the whole view. Touches go to a MapTouchListener and keys go
 * to client.keyPressed. A Runnable on the main looper calls client.frame and then reposts itself
 * after client.frameDelay() milliseconds. onDestroy cancels that loop before it stops the client.
 */
package com.rscdynasty.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import app.touch.MapTouchListener;
import client.ClientConfig;
import client.GameClient;

/**
 * The app's start: creates the client, shows its frame scaled to the view and runs the frame loop.
 */
public class GameActivity extends Activity {
    public GameClient client;
    public View surfaceView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The frame loop's own handler: a tap clears every message on handler, the long press with them. */
    private final Handler loopHandler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        public void run() {
            client.frame();
            // The delay is read again after every frame, so the client can change its frame rate
            // from one frame to the next.
            loopHandler.postDelayed(this, client.frameDelay());
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The frame loop reads and writes its packets on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        // The options and the players' timers live in the app's files folder; touch mode is set once the saved
        // options are read, so that they don't turn it off.
        ClientConfig.configDir = getFilesDir().getPath();
        client = new GameClient();
        ClientConfig.autoSave = true;
        client.host = this;
        surfaceView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                // A null source rectangle takes the whole bitmap, so the game image is scaled to
                // whatever size the view has, and touch positions must be scaled back the same
                // way.
                canvas.drawBitmap(client.graphics.bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            }
        };
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.setOnTouchListener(new MapTouchListener(this, client));
        setContentView(surfaceView);
        // The client is started before the first frame is posted, so frame() never runs on a
        // client that has not started.
        client.start();
        loopHandler.post(loop);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getUnicodeChar gives 0 for keys that make no character, so those keys arrive as char 0
        // along with their key code.
        client.keyPressed(keyCode, (char) event.getUnicodeChar());
        // Every key is reported as handled, so the activity's default key handling never runs.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The loop is removed before the client stops, so no queued frame runs after stop().
        loopHandler.removeCallbacks(loop);
        client.stop();
        super.onDestroy();
    }

    public void openUrl(String url) {
        // ACTION_VIEW lets the system choose the app that opens the link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

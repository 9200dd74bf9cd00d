/*
 * Holds the state of one on-screen notification: its text, its level and the time it was last set,
 * placed near the bottom centre of the game area. Showing, hiding and setting the message are
 * separate calls.
 */
package app.auction;

import engine.render.color.ColorUtil;
import client.GameClient;

public class Notification {
    public final GameClient client;
    public int top;
    public int left;
    public String text;
    public int level;
    public boolean visible;
    public long timestamp;

    public Notification(GameClient gameClient) {
        this.level = 1;
        this.client = gameClient;
        this.left = this.client.gameWidth / 2 - 160;
        // top sits 56 px above the bottom edge; for example, a height of 346 gives 290.
        this.top = this.client.gameHeight - 16 - 40;
    }

    public void hide() {
        this.visible = false;
    }

    public void show() {
        this.visible = true;
    }

    public void setMessage(int level, String text) {
        this.level = level;
        this.text = text;
        // Only the timestamp is refreshed; setting a message does not make it visible.
        this.timestamp = ColorUtil.currentTime();
    }
}

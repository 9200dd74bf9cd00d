/*
 * A draggable 300 by 20 progress bar. startTimer or setValue set the fill, and draw, called once
 * per frame, both moves the bar with the mouse and paints it. The dragging flag carries a drag
 * from one frame to the next.
 */
package app.auction;

import client.GameClient;
import engine.render.color.ColorUtil;

public class DragSlider {

    /**
     * startX and startY keep the position set in the constructor; dragging changes only posX and
     * posY.
     */
    public int startX;
    public int startY;
    public final GameClient client;
    public int step = 1;
    public int posY;
    public boolean dragging;
    public int range;
    public long lastTime;
    public int posX;
    public int value;

    public void stopDragging() {
        this.dragging = false;
    }

    public void endDrag() {
        this.dragging = false;
    }

    public void startDrag() {
        this.dragging = true;
    }

    public DragSlider(GameClient client) {
        this.client = client;
        this.posX = client.gameWidth / 2 - 150;
        this.posY = client.gameHeight / 2 - 28;
        this.startX = this.posX;
        this.startY = this.posY;
    }

    /**
     * Restarts from zero with the given range and step; the start time is stamped now.
     */
    public void startTimer(int range, int step) {
        this.value = 0;
        this.range = range;
        this.step = step;
        this.lastTime = ColorUtil.currentTime();
    }

    public void setValue(int fill) {
        this.value = fill;
        this.lastTime = ColorUtil.currentTime();
    }

    /** The bar at its place, 300 by 20, filled by value over range; a finger pressed on it drags it until lifted. */
    public void draw() {
        if (client.mouseButtonDown == 0) {
            stopDragging();
        } else if (dragging) {
            // Moves the bar by the mouse delta since the previous frame, so the bar keeps its
            // offset from the pointer.
            posX += client.mouseX - client.prevMouseX;
            posY += client.mouseY - client.prevMouseY;
        } else if (client.lastMouseButtonDown == 0 && client.mouseX >= posX && client.mouseX < posX + 300
                && client.mouseY >= posY && client.mouseY < posY + 20) {
            startDrag();
        }
        client.graphics.fillRect(posX, posY, 300, 20, 0x404040, 192);
        // The long product keeps 300 * value from overflowing int; for example value 50 and range
        // 200 give a 75 pixel fill.
        client.graphics.fillRect(posX, posY, (int) (300L * value / range), 20, 0x00c000);
        client.graphics.drawBoxEdge(posX, 300, posY, 20, 0xffffff);
    }
}

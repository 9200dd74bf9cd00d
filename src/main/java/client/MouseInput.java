/*
 * Holds one frame's pointer state in public fields. Input code writes these fields and screens
 * read them. It also carries the Graphics surface and the PacketBuffer that screens reach through
 * it. The getters only read the fields, and a screen takes the frame's click by passing 0 to
 * setMouseClick, so screens checked later see no click.
 */
package client;

import client.graphics.Graphics;
import client.net.PacketBuffer;

/**
 * Pointer state of one frame, with the surface and the packet writer that the screens reach through it.
 */
public class MouseInput {
    public int mouseX;
    public int mouseY;
    public int prevMouseX;
    public int prevMouseY;
    /** One-shot click of this frame: 1 while unconsumed; a screen that takes it writes 0. */
    public int clickState;
    public int mouseButtonDown;
    public int lastMouseButtonDown;
    public int mouseWheel;
    /** 1: the settings' colour box and its Save take clicks, as every tap is one. */
    public int secondaryButton = 1;
    /** Set by the touch input; the frame turns it into clickState. */
    public int pendingClick;
    public int touchActive;
    public int mouseDownTicks;
    public Graphics graphics;
    public PacketBuffer packetStream;

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    public int getMouseClick() {
        return clickState;
    }

    public void setMouseClick(int click) {
        clickState = click;
    }

    /** 1 while the pointer is over the game panel: the panel fills the screen, so always. */
    public int getMouseFocus() {
        return 1;
    }

    public int getMouseDownTicks() {
        return mouseDownTicks;
    }
}

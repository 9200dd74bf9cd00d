package ui.widget;

import app.util.Calc;
import client.GameClient;
import client.engine.image.Sprite;
import client.graphics.Graphics;

import java.util.ArrayList;

/**
 * Node in a widget tree. Offsets are relative to the parent, and input visits the children before
 * the widget's own listener.
 */
public class Widget {

    public GameClient context;
    public ArrayList<Widget> children = new ArrayList<>();
    public int textColor;
    public WidgetListener listener;
    public int idleColor;
    public int width;
    public int height;
    public int fontIndex;

    public Widget parent;
    public int iconIndex;
    public boolean hasSprite;
    public int activeTextColor;
    public String text;
    public int hoverColor;
    public boolean hovered;
    public int offsetX;
    public int offsetY;
    public boolean centered;
    public boolean hasIcon;
    public int borderColor;
    public boolean hasShadow = false;
    public boolean useSmallFont = false;
    public int scrollOffset;
    public Graphics graphics;
    public boolean visible = true;
    public int lastMouseX;
    public int lastMouseY;
    public Sprite spriteId;
    public int spriteX;
    public int spriteY;
    public int hoverBorderColor;
    public int textOffset;
    public int pressedTicks;

    public Widget(GameClient gameClient) {
        this.graphics = gameClient.graphics;
        this.context = gameClient;
    }

    public Widget(Widget widget) {
        this.context = widget.context;
        this.graphics = widget.graphics;
    }

    /**
     * The parent link is set first so the child's getAbsoluteX and getAbsoluteY resolve through
     * this widget.
     */
    public void addChild(Widget widget) {
        widget.parent = this;
        this.children.add(widget);
    }

    /**
     * Stops at the first visible child that consumes the move, so later children are not visited.
     */
    public boolean handleMouseMove(int mouseX) {
        for (Widget child : this.children) {
            if (child.visible && child.handleMouseMove(mouseX)) {
                return true;
            }
        }

        return false;
    }

    public boolean handleClick(int buttonId, int mouseX, int mouseY) {
        if (!this.visible) {
            return false;
        }

        // Button ids of zero or below reach neither the children nor the listener.
        if (buttonId > 0) {

            // The first child to accept the click ends the search, so children added earlier win
            // where widgets overlap.
            for (Widget child : this.children) {
                if (child.handleClick(buttonId, mouseX, mouseY)) {
                    return true;
                }
            }

            if (this.listener != null && this.contains(mouseX, mouseY)) {
                return this.listener.handleClick(buttonId, mouseX, mouseY);
            }
        }

        return false;
    }

    /**
     * All four edges are exclusive: at absolute x 10 with width 20, only x 11 to 29 count as
     * inside.
     */
    public boolean contains(int mouseX, int mouseY) {
        return mouseX > this.getAbsoluteX() && mouseY > this.getAbsoluteY() && mouseX < this.getAbsoluteX() + this.width &&
                mouseY < this.getAbsoluteY() + this.height;
    }

    public boolean handleHover(int offsetX, int offsetY) {
        if (!this.visible) {
            return false;
        }

        // Every child is updated whatever it returns, so hover state stays current across the
        // whole subtree.
        for (Widget child : this.children) {
            child.handleHover(offsetX, offsetY);
        }

        if (this.listener != null) {
            if (this.lastMouseX != offsetX || this.lastMouseY != offsetY) {
                this.lastMouseX = offsetX;
                this.lastMouseY = offsetY;
            }

            if (!this.contains(offsetX, offsetY)) {
                this.hovered = false;
            }
        }

        // Hover is recomputed for every widget, with or without a listener, and this overrides the
        // reset above.
        this.hovered = this.contains(offsetX, offsetY);
        // Always false, so hovering never consumes input.
        return false;
    }

    public boolean handlePress(int mouseX, int mouseY, int offsetY) {
        if (!this.visible) {
            return false;
        }

        // Hover is refreshed before any child sees the press.
        this.handleHover(mouseX, mouseY);

        for (Widget child : this.children) {
            if (child.handlePress(mouseX, mouseY, offsetY)) {
                return true;
            }
        }

        return false;
    }

    public boolean handleRelease(int ticks, int mouseX, int mouseY) {
        if (!this.visible) {
            return false;
        }

        for (Widget child : this.children) {
            if (child.handleRelease(ticks, mouseX, mouseY)) {
                return true;
            }
        }

        // A release reaches the listener only with at least one tick and the cursor inside; the
        // tick count is kept in pressedTicks.
        if (this.listener != null && ticks >= 1 && this.contains(mouseX, mouseY)) {
            this.pressedTicks = ticks;
            return this.listener.handleRelease(mouseX, mouseY, ticks);
        }

        return false;
    }

    public void handleScroll(int offsetX, int offsetY, int offsetZ) {
        if (!this.visible) {
            return;
        }

        for (Widget child : this.children) {
            child.handleScroll(offsetX, offsetY, offsetZ);
        }
    }

    public int getAbsoluteX() {
        if (this.parent != null) {
            return this.parent.getAbsoluteX() + this.offsetX;
        } else {
            return this.offsetX;
        }
    }

    public int getAbsoluteY() {
        if (this.parent != null) {
            return this.parent.getAbsoluteY() + this.offsetY;
        } else {
            return this.offsetY;
        }
    }

    /**
     * onLayout runs before the position is read, so it can still change offsets and size for this
     * frame.
     */
    public void draw() {
        this.onLayout();

        int i = this.getAbsoluteX();
        int j = this.getAbsoluteY();

        graphics.setClip(i, i + this.width, j + this.height, j);

        if (this.iconIndex > 0) {
            // A positive iconIndex turns the fill on and is passed as its alpha. hoverColor is
            // used while not hovered, idleColor while hovered.
            graphics.fillRectAlpha(i, j, this.width, this.height, !this.hovered ? this.hoverColor : this.idleColor, this.iconIndex);
        }

        if (this.hasIcon) {
            graphics.drawBox(i, this.width, j, this.height, !this.hovered ? this.hoverBorderColor : this.borderColor);
        }

        if (this.hasSprite) {
            graphics.drawSprite(this.spriteId, i, j, this.spriteX, this.spriteY, this.scrollOffset, 0, this.textOffset, 255, false, 0, 1);
        }

        if (this.text != null) {
            if (this.centered) {

                int k = j + this.graphics.fontHeight(this.fontIndex);

                graphics.drawWrappedString(this.text, i + this.width / 2, k, this.width, this.fontIndex, this.hovered ? this.activeTextColor : this.textColor, true, true);

            } else if (this.hasShadow) {

                // Vertically, a height of 30 and a font height of 12 put the text at j + (30 + 6)
                // / 2 = j + 18.
                this.drawText(Calc.subtractQuotient(this.graphics, this.fontIndex, this.text, 2, i + this.width / 2),
                        j + (this.height + this.graphics.fontHeight(this.fontIndex) / 2) / 2);

            } else {
                this.drawText(i, j + this.graphics.fontHeight(this.fontIndex));
            }
        }

        // Children draw after this widget's own content so they paint on top. A hidden child skips
        // its whole subtree.
        for (Widget widget : this.children) {
            if (widget.visible) {
                widget.draw();
            }
        }

        this.onDraw();

        // Resets the clip to the full game area so drawing after this widget is not cut to its
        // bounds.
        graphics.setClip(0, this.context.gameWidth, this.context.gameHeight + 12, 0);
    }

    public final void drawText(int x, int y) {
        if (this.useSmallFont) {
            this.graphics.drawString(this.text, x, y, this.hovered ? this.activeTextColor : this.textColor, this.fontIndex);
        } else {
            this.graphics.drawStringAligned(x, y, this.text, this.fontIndex, this.hovered ? this.activeTextColor : this.textColor, -1);
        }
    }

    public void onLayout() {
    }

    public void onDraw() {
    }

    /**
     * Sets hoverColor, idleColor and iconIndex (the fill alpha), not any offset; returns this for
     * chaining.
     */
    public Widget setPosition(int idleColor, int activeColor, int backgroundColor) {
        this.hoverColor = idleColor;
        this.idleColor = activeColor;
        this.iconIndex = backgroundColor;
        return this;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

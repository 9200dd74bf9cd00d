/*
 * Base node of a widget tree. Each widget has offsets relative to its parent, an optional fill,
 * border, sprite and text, and a list of children. Mouse events pass depth-first, children before
 * the widget itself, and a child that returns true stops the walk. Invisible widgets neither draw
 * nor handle events. An attached WidgetListener receives clicks and releases that land inside its
 * widget. draw paints the widget and then its visible children, with the subclass hook onLayout
 * before painting and onDraw after the children.
 */
package ui.widget;

import app.util.Calc;
import client.GameClient;
import client.engine.image.Sprite;
import client.graphics.Graphics;

import java.util.ArrayList;

public class Widget {

    public GameClient context;
    /**
     * Children are kept in insertion order, which is both the event order and the drawing order.
     */
    public ArrayList<Widget> children = new ArrayList<>();
    public int textColor;
    public WidgetListener listener;
    public int hoverFillColor;
    public int width;
    public int height;
    public int fontIndex;

    public Widget parent;
    public int fillAlpha;
    public boolean hasSprite;
    public int activeTextColor;
    public String text;
    public int fillColor;
    public boolean hovered;
    /**
     * Position relative to the parent, or absolute when there is no parent.
     */
    public int offsetX;
    public int offsetY;
    public boolean centered;
    public boolean hasBorder;
    public int hoverBorderColor;
    public boolean centeredInBox = false;
    public boolean useSmallFont = false;
    public int spriteMask;
    public Graphics graphics;
    public boolean visible = true;
    public int lastMouseX;
    public int lastMouseY;
    public Sprite sprite;
    public int spriteWidth;
    public int spriteHeight;
    public int borderColor;
    public int spriteMask2;
    /**
     * Tick count of the last release that was handed to the listener.
     */
    public int pressedTicks;

    public Widget(GameClient gameClient) {
        this.graphics = gameClient.graphics;
        this.context = gameClient;
    }

    /**
     * Shares the other widget's client and graphics but does not set parent; addChild does that.
     */
    public Widget(Widget widget) {
        this.context = widget.context;
        this.graphics = widget.graphics;
    }

    /**
     * After this the child's offsets are relative to this widget. Adding the same widget twice
     * lists it twice.
     */
    public void addChild(Widget widget) {
        widget.parent = this;
        this.children.add(widget);
    }

    /**
     * The base class only forwards to visible children and never handles the move itself.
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

        // Only positive button ids are handled; 0 or a negative id returns false without visiting
        // children.
        if (buttonId > 0) {

            for (Widget child : this.children) {
                if (child.handleClick(buttonId, mouseX, mouseY)) {
                    return true;
                }
            }

            // The listener is asked only after no child has claimed the click, so children take
            // priority over their parent.
            if (this.listener != null && this.contains(mouseX, mouseY)) {
                return this.listener.handleClick(buttonId, mouseX, mouseY);
            }
        }

        return false;
    }

    public boolean contains(int mouseX, int mouseY) {
        // Strict comparisons exclude the edges: at absolute x 10 with width 20, only x 11 to 29
        // match.
        return mouseX > this.getAbsoluteX() && mouseY > this.getAbsoluteY() && mouseX < this.getAbsoluteX() + this.width &&
                mouseY < this.getAbsoluteY() + this.height;
    }

    public boolean handleHover(int mouseX, int mouseY) {
        if (!this.visible) {
            return false;
        }

        // Every child is updated whatever it returns, so hover state stays current across the
        // whole subtree.
        for (Widget child : this.children) {
            child.handleHover(mouseX, mouseY);
        }

        if (this.listener != null) {
            if (this.lastMouseX != mouseX || this.lastMouseY != mouseY) {
                this.lastMouseX = mouseX;
                this.lastMouseY = mouseY;
            }

            if (!this.contains(mouseX, mouseY)) {
                this.hovered = false;
            }
        }

        // hovered is always set from contains here, whether or not a listener is attached.
        this.hovered = this.contains(mouseX, mouseY);
        return false;
    }

    public boolean handlePress(int mouseX, int mouseY, int offsetY) {
        if (!this.visible) {
            return false;
        }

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

        // A release of zero ticks is ignored; otherwise the tick count is stored before the
        // listener runs.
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

    /**
     * Sums offsets up the parent chain, so a child at offsetX 20 under a root at 100 is at 120.
     */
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

    public void draw() {
        // onLayout runs first so a subclass can change its size or offsets before positions are
        // read.
        this.onLayout();

        int x = this.getAbsoluteX();
        int y = this.getAbsoluteY();

        // Clipping to the widget's bounds keeps its fill, border, sprite and text inside it.
        graphics.setClip(x, x + this.width, y + this.height, y);

        if (this.fillAlpha > 0) {
            // A positive fillAlpha turns the fill on and is passed as its alpha. fillColor is
            // used while not hovered, hoverFillColor while hovered.
            graphics.fillRectAlpha(x, y, this.width, this.height, !this.hovered ? this.fillColor : this.hoverFillColor, this.fillAlpha);
        }

        if (this.hasBorder) {
            graphics.drawBox(x, this.width, y, this.height, !this.hovered ? this.borderColor : this.hoverBorderColor);
        }

        if (this.hasSprite) {
            graphics.drawSprite(this.sprite, x, y, this.spriteWidth, this.spriteHeight, this.spriteMask, 0, this.spriteMask2, 255, false, 0, 1);
        }

        if (this.text != null) {
            if (this.centered) {

                // Centred text starts one font height below the top and wraps to the widget's
                // width.
                int textY = y + this.graphics.fontHeight(this.fontIndex);

                graphics.drawWrappedString(this.text, x + this.width / 2, textY, this.width, this.fontIndex, this.hovered ? this.activeTextColor : this.textColor, true, true);

            } else if (this.centeredInBox) {

                // Vertically, a height of 30 and a font height of 12 put the text at y + (30 + 6)
                // / 2 = y + 18.
                this.drawText(Calc.subtractQuotient(this.graphics, this.fontIndex, this.text, 2, x + this.width / 2),
                        y + (this.height + this.graphics.fontHeight(this.fontIndex) / 2) / 2);

            } else {
                this.drawText(x, y + this.graphics.fontHeight(this.fontIndex));
            }
        }

        // Children are drawn after this widget's own content, so they paint over it.
        for (Widget widget : this.children) {
            if (widget.visible) {
                widget.draw();
            }
        }

        this.onDraw();

        // The clip is reset to the whole game area, with the height extended 12 pixels past
        // gameHeight.
        graphics.setClip(0, this.context.gameWidth, this.context.gameHeight + 12, 0);
    }

    /**
     * useSmallFont selects drawString; otherwise drawStringAligned is used. Both use
     * activeTextColor while the widget is hovered.
     */
    public final void drawText(int x, int y) {
        if (this.useSmallFont) {
            this.graphics.drawString(this.text, x, y, this.hovered ? this.activeTextColor : this.textColor, this.fontIndex);
        } else {
            this.graphics.drawStringAligned(x, y, this.text, this.fontIndex, this.hovered ? this.activeTextColor : this.textColor, -1);
        }
    }

    /**
     * Subclass hook called at the start of draw.
     */
    public void onLayout() {
    }

    /**
     * Subclass hook called after the children are drawn and before the clip is reset.
     */
    public void onDraw() {
    }

    /**
     * Sets fillColor, hoverFillColor and fillAlpha; returns this for chaining.
     */
    public Widget setFill(int color, int hoverColor, int alpha) {
        this.fillColor = color;
        this.hoverFillColor = hoverColor;
        this.fillAlpha = alpha;
        return this;
    }

    /**
     * A hidden widget is skipped by its parent's draw and ignores hover, press, release, click and
     * scroll events.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

/*
 * Widget callback whose defaults never consume clicks and consume releases only when the listener
 * is an ItemType.
 */
package ui.widget;

import client.ui.auction.ItemScreen.ItemType;

public abstract class WidgetListener {

    public boolean handleClick(int button, int mouseX, int mouseY) {
        return false;
    }

    public boolean handleRelease(int mouseX, int mouseY, int ticks) {
        return this instanceof ItemType;
    }
}

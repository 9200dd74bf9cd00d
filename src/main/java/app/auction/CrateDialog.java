/*
 * Draws a community crate panel listing donated items, with an estimated total value, a scrolling
 * list, a close button and, for moderators and admins, a withdraw confirmation overlay. Callers
 * fill items through addItem and clearItems, then call draw every frame. draw reads the client's
 * mouse position and clickState directly and acts on clicks while it paints. Buttons run an Action
 * when clicked. The confirmation flow is shared state: a row click sets selectedIndex and
 * confirmOpen, and TakeItemAction and CloseCrateAction later reset them. While confirmOpen is true
 * the list rows and the close button ignore the mouse.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.item.ItemBase;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.text.TextFormat;
import engine.render.color.ColorUtil;

import java.util.ArrayList;

public class CrateDialog {

    /**
     * Entries in the order they were added. A row's position here is what selectedIndex uses,
     * while CrateItem.index is the value sent when withdrawing.
     */
    public final ArrayList<CrateItem> items;
    public final GameClient gameContext;
    public final WidgetManager listWidget;
    /**
     * Handle of the scroll list created in the constructor; it indexes listWidget.scrollPositions
     * and is passed to every list call.
     */
    public final int listId;
    public boolean enabled;
    /**
     * Top-left corner of the panel, recomputed at the start of each draw so that a 408 by 251
     * panel is centred.
     */
    public int panelX;
    public int panelY;
    /**
     * Position in items of the highlighted row, or -1 for none.
     */
    public int selectedIndex = -1;
    /**
     * Shown as the donated count in the header; callers set it, and it is not derived from items.
     */
    public int donatedTotal = 0;
    /**
     * True while the withdraw overlay is open. It disables row hover and the close button, and it
     * enables the overlay buttons.
     */
    public boolean confirmOpen = false;

    public CrateDialog(GameClient gameContext) {
        this.gameContext = gameContext;
        this.panelX = gameContext.gameWidth / 2 - 408;
        this.panelY = gameContext.gameHeight / 2 - 251;
        this.listWidget = new WidgetManager(gameContext.graphics, 1);
        this.items = new ArrayList<>();
        // The list is placed using the constructor's panel position; draw moves it every frame
        // once the panel is centred.
        this.listId = this.listWidget.addScrollList(this.panelX + 5, this.panelY + 61 - 14, 403, 204, 1000, 7, true);
    }

    /**
     * The index argument is stored for withdrawal requests and is not a position in items.
     */
    public void addItem(int index, int itemId, int quantity, String donor) {
        this.items.add(new CrateItem(index, itemId, quantity, donor));
    }

    public void clearItems() {
        this.items.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Hover and click count only when active is true. The colour is the same either way; only the
     * alpha drops to 148 on hover.
     */
    public final void drawButton(Graphics graphics, int buttonX, int buttonY, int buttonWidth, int buttonHeight,
                                 int lineColour, String label, boolean active, Action action) {

        final int textColour = 16777215;

        int alpha;
        int colour;

        // Edges are inclusive, so a 100 by 20 button at x 10 takes the mouse from x 10 to 110.
        if ((gameContext.mouseX >= buttonX) && (gameContext.mouseY >= buttonY) && (gameContext.mouseX <= buttonX + buttonWidth) && (gameContext.mouseY <= buttonY + buttonHeight) && active) {

            alpha = 148;
            colour = 13175581;

            // Setting clickState to 0 consumes the click, so later clickState checks in the same
            // frame do not react to it again.
            if (gameContext.clickState == 1) {
                action.run();
                gameContext.clickState = 0;
            }
        } else {
            alpha = 255;
            colour = 13175581;
        }

        graphics.fillRectAlpha(buttonX, buttonY, buttonWidth, buttonHeight, colour, alpha);
        // The divider is always 20 pixels tall, whatever buttonHeight is.
        graphics.drawVerticalLine(buttonX, buttonY, lineColour, 20);
        Calc.drawStringDivided(buttonHeight, 2, buttonY, 5, graphics, label, Calc.subtractQuotientAdd(graphics, 1, label, 2, buttonWidth / 2, buttonX), textColour, 1);
    }

    /**
     * Works like drawButton but fills with the given colour and outlines the whole button in
     * black. Hovering lowers the alpha to 128, and a click runs action and consumes the click.
     */
    public final void drawColoredButton(Graphics graphics, int buttonX, int buttonY, int buttonWidth, int buttonHeight,
                                        int colour, String label, boolean active, Action action) {

        final int textColour = 16777215;

        int opacity;

        if (gameContext.mouseX >= buttonX && gameContext.mouseY >= buttonY && gameContext.mouseX <= buttonX + buttonWidth && gameContext.mouseY <= buttonY + buttonHeight && active) {

            opacity = 128;

            if (gameContext.clickState == 1) {
                action.run();
                gameContext.clickState = 0;
            }
        } else {
            opacity = 255;
        }

        graphics.fillRectAlpha(buttonX, buttonY, buttonWidth, buttonHeight, colour, opacity);
        graphics.drawBox(buttonX, buttonWidth, buttonY, buttonHeight, 0);
        Calc.drawStringDivided(buttonHeight, 2, buttonY, 5, graphics, label, Calc.subtractQuotientAdd(graphics, 1, label, 2, buttonWidth / 2, buttonX), textColour, 1);
    }

    /**
     * Lays out and paints the whole dialog for one frame and handles this frame's clicks; it
     * always returns true. The list widget is repositioned and given the mouse before
     * scrollPositions is read for the rows.
     */
    public boolean draw(Graphics graphics) {
        final int panelWidth = 408;
        final int panelHeight = 251;

        // On an 800 by 600 client this gives panelX 196 and panelY 174.
        this.panelX = (gameContext.gameWidth - panelWidth) / 2;
        this.panelY = (gameContext.gameHeight - panelHeight) / 2;

        Calc.setBoundsOffset(this.panelY, 61, -14, this.listWidget, this.listId, this.panelX + 5, panelWidth - 5, panelHeight - 47);
        this.listWidget.updateList(this.listId);
        this.listWidget.handleMouse(gameContext.mouseX, gameContext.mouseY, gameContext.mouseButtonDown, gameContext.lastMouseButtonDown);

        int widgetColour = ColorUtil.rgb(160, 160, 160);

        graphics.fillRectAlpha(this.panelX, this.panelY, panelWidth, panelHeight, widgetColour, 128);
        graphics.drawTitleBar(this.panelX, this.panelY, panelWidth - 100, 20, 192);

        graphics.drawText("Community Crate", this.panelX + 5, this.panelY + 14, 16777215, 1);

        graphics.drawBox(this.panelX - 1, panelWidth + 2, this.panelY - 1, panelHeight + 2, 0);
        graphics.drawHorizontalLine(this.panelX, this.panelY + 20, panelWidth, 0);

        int totalValue = 0;
        int i = 0;

        StringBuilder text = Calc.newBuilder("Donated Items: ").append(donatedTotal).append(", Estimated Value: ");
        int len = items.size();
        // Members items add quantity times price; others add their price once, whatever the
        // quantity. Three items at 100 give 300 or 100. An item without a definition adds nothing.
        // The sum is an int and wraps past 2^31 - 1.
        while (i < len) {
            Item item = ItemDefinitions.getItem(items.get(i).itemId);

            if (item != null && item.members) {
                totalValue += items.get(i).quantity * item.price;
            } else if (item != null) {
                totalValue += item.price;
            }
            i++;
        }

        graphics.drawCenteredText((this.panelX + panelWidth / 2), Calc.appendLong(totalValue, text),
                16776960, 0, 1, (this.panelY + 24) + 14);

        // Rows start 72 pixels right of the panel edge, so the icon and quantity sit at xPos - 72,
        // which is panelX. Each drawn row is 34 pixels tall.
        final int xPos = this.panelX + 72;
        int yPos = (this.panelY + 58);

        // Rows whose index lies from the scroll position to five past it, inclusive, are drawn. A
        // scroll position of 2 draws items 2 to 7, so at most six rows appear.
        final int lowerBound = this.listWidget.scrollPositions[listId];
        final int upperBound = (this.listWidget.scrollPositions[listId] + 5);

        // Each pass sets the list entry after the current one, so the list holds one more entry than there are items.
        int index = -1;
        len = items.size();
        while (index < len) {
            final int next = index + 1;
            this.listWidget.setListEntry(this.listId, next, "", 0, null, null);

            if (index >= lowerBound && index <= upperBound) {
                CrateItem crateItem = items.get(index);

                // The hit box runs from (xPos - 72, yPos - 11) to (xPos + 323, yPos + 22),
                // slightly smaller than the 408 by 34 row fill. It is ignored while the
                // confirmation overlay is open.
                if (gameContext.mouseX >= xPos - 72 && gameContext.mouseY >= yPos - 11 && gameContext.mouseX <= xPos + 335 - 12 && gameContext.mouseY <= yPos - 12 + 34 && !this.confirmOpen) {
                    graphics.fillRectAlpha(xPos - 72, yPos - 11, 408, 34, 9961472, 128);

                    // Clicking the selected row deselects it. Clicking another row selects it and,
                    // only for moderators and admins, opens the withdraw overlay. clickState is
                    // not reset here.
                    if (gameContext.clickState == 1) {
                        if (this.selectedIndex == index) {
                            this.selectedIndex = -1;
                        } else {
                            this.selectedIndex = index;

                            if (gameContext.isModerator || gameContext.isAdmin) {
                                this.confirmOpen = true;
                            }
                        }
                    }
                } else {
                    int colour;

                    // A selected row keeps a red fill whenever it is not under the cursor.
                    if (this.selectedIndex == index) {
                        colour = 0xFF0000;
                    } else {
                        colour = 1162167621;
                    }

                    graphics.fillRectAlpha(xPos - 72, yPos - 11, 408, 34, colour, 128);
                }

                graphics.drawBox(xPos - 73, 410, yPos - 11, 35, 0);

                // A row whose item has no definition draws only its background and does not
                // advance yPos, so the next row is painted over it.
                final Item item = ItemDefinitions.getItem(crateItem.itemId);

                if (item != null) {

                    graphics.fillRectAlpha(xPos - 72, yPos - 10, 50, 33, 268435455, 128);

                    gameContext.graphics.drawSprite(gameContext.graphics.getSprite(item.spriteIndex),
                            xPos - 72,
                            yPos - 10,
                            48, 32,
                            item.spriteMask,
                            0,
                            item.spriteMask2,
                            255,
                            false,
                            0,
                            1);

                    // A non-negative unnotedId draws the linked item's sprite smaller, 33 by 23,
                    // offset 7 right and 6 down, over the main icon.
                    final int slot = item.unnotedId;

                    // Overlay the linked item's sprite.
                    if (slot >= 0) {
                        final Item linkedItem = ItemDefinitions.getItem(slot);
                        gameContext.graphics.drawSprite(gameContext.graphics.getSprite(linkedItem.spriteIndex),
                                xPos - 65,
                                yPos - 4,
                                33, 23,
                                linkedItem.spriteMask,
                                0,
                                linkedItem.spriteMask2,
                                255,
                                false,
                                0,
                                1);
                    }

                    // Item Quantity. (x)
                    graphics.drawText(TextFormat.formatAmount(crateItem.quantity),
                            xPos - 72 + 1,
                            (yPos - 10) + 11,
                            16776960, 1);

                    graphics.drawText(Calc.drawStringNewBuilder(yPos + 17, -14, graphics, item.name, xPos - 17, 16776960, 1)
                                    .append("Donated by: ").append(crateItem.donor).toString(),
                            xPos - 17,
                            yPos + 17,
                            16777215, 1);

                    yPos += 34;
                }
            }
            index = next;
        }

        String closeLabel;
        if (ClientConfig.autoSave) {
            closeLabel = "Tap to close";
        } else {
            closeLabel = "Click to close";
        }

        // The close button sends packet 214 with a 0 byte and does not hide the dialog itself. It
        // is inactive while the overlay is open.
        drawButton(graphics,
                this.panelX + panelWidth - 100,
                this.panelY,
                100, 20, 0, closeLabel,
                !this.confirmOpen, new Action() {
                    @Override
                    public void run() {
                        gameContext.packetStream.newPacket(214);
                        gameContext.packetStream.putByte(0);
                        gameContext.packetStream.sendPacket();
                    }
                });

        // The overlay dims the panel, then draws a 380 by 90 box whose top is at panelY + 81. It
        // reads the item at selectedIndex and that item's definition, so both must exist while
        // confirmOpen is true.
        if (this.confirmOpen) {

            graphics.fillRectAlpha(this.panelX, this.panelY, panelWidth, panelHeight, 0, 192);
            graphics.fillRectAlpha(this.panelX + panelWidth / 2 - 190, this.panelY + panelHeight / 2 - 44, 380, 90, widgetColour, 192);

            graphics.drawBox(this.panelX + panelWidth / 2 - 190, 380, this.panelY + panelHeight / 2 - 44, 90, 0);
            graphics.drawHorizontalLine(this.panelX + panelWidth / 2 - 190, this.panelY + panelHeight / 2 - 24, 380, 0);

            CrateItem selectedItem = items.get(this.selectedIndex);

            final ItemBase itemEntity = ItemDefinitions.getItem(selectedItem.itemId);

            text = Calc.newBuilder("Would you like to withdraw ").append(itemEntity.name).append(" x ").append(selectedItem.quantity).append(" donated by: ");

            // The question is centred on the client width rather than the panel centre; the two
            // match when the panel is centred.
            graphics.drawWrappedString(Calc.appendTwoStrings(text, selectedItem.donor, "?"), gameContext.gameWidth / 2, this.panelY + 125 - 10, panelWidth - 40, 1, 16777215, false, true);
            // The X, Take Item and Cancel buttons are active only while confirmOpen is true. The X
            // sits at panelY + 82, and the other two sit at panelY + 145.
            this.drawButton(graphics, this.panelX + panelWidth - 36, this.panelY + 125 - 43, 21, 19, 0, " X", this.confirmOpen, new CloseCrateAction(this));

            // A new TakeItemAction is built each frame with the selected CrateItem, so the
            // withdrawal uses the item named in the question.
            this.drawColoredButton(graphics, this.panelX + panelWidth / 2 - 125, this.panelY + 125 + 20, 100, 20, 65408, "Take Item", this.confirmOpen, new TakeItemAction(this, selectedItem));
            this.drawColoredButton(graphics, this.panelX + panelWidth / 2 + 25, this.panelY + 125 + 20, 100, 20, 13175581, "Cancel", this.confirmOpen, new ClearFlagAction(this));

            graphics.drawCenteredText(gameContext.gameWidth / 2, "Moderation", 16777215, 0, 2, this.panelY + 125 - 30);
        }
        this.listWidget.render();
        return true;
    }

    /**
     * Clears the list widget's entries and its focus; items and the selection are left as they
     * are.
     */
    public void reset() {
        this.listWidget.clearList(this.listId);
        this.listWidget.focusedControl = -1;
    }

    /**
     * One donated stack holding the index sent back on withdrawal, the item id, the amount and the
     * donor name, as given to addItem.
     */
    public static class CrateItem {

        public int index;
        public int itemId;
        public int quantity;
        public String donor;

        public CrateItem(int index, int itemId, int quantity, String donor) {
            this.index = index;
            this.itemId = itemId;
            this.quantity = quantity;
            this.donor = donor;
        }

    }

    /**
     * Callback that drawButton and drawColoredButton run when an active button is clicked.
     */
    public abstract static class Action {

        public abstract void run();
    }
}

/*
 * Draws and runs a shop window with a buy grid and a sell grid of item cells, reading the client's
 * mouse state during each draw call instead of through separate input handlers. Entries are
 * appended through addBuy and addSell, and list order fixes the slot index later sent to the
 * server. draw lays out the panel, draws the tab buttons and whichever grid mode selects, and
 * opens a quantity menu when a cell is picked. It sends buy, sell or close requests as packets
 * with opcode 47, whose first byte is 1, 2 or 0. selectedSlot, menuOpen, menuX and menuY carry the
 * picked cell and menu position from one frame to the next, and reset clears the first two.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import engine.render.color.ColorUtil;
import java.util.ArrayList;

public class ShopPanel {

    public final GameClient client;
    public final WidgetManager listWidget;
    public boolean visible;
    /**
     * Screen point where the cell was clicked. The menu code moves it inward when the menu would
     * cross the panel's right or lower margin, and the moved value persists across frames.
     */
    public int menuX;
    public int menuY;
    public boolean menuOpen;
    public String title = "--unknown--";
    public final ArrayList<ShopItem> buyItems;
    public final ArrayList<ShopItem> sellItems;
    /**
     * Item id whose inventory count is shown as money and whose sprite sits beside each buy price.
     * A value of zero or below switches the money line to pvpPoints and drops the icon.
     */
    public int currencyId = 10;
    /**
     * Index of the cell whose menu is open, into buyItems or sellItems depending on mode, or -1
     * when none. It is written as the slot byte of buy and sell packets.
     */
    public int selectedSlot = -1;
    /**
     * A value of 0 shows the buy grid and buy menu, 1 shows the sell grid and sell menu, and any
     * other value shows neither. The close button sets it to -1.
     */
    public int mode = -1;
    public int width;
    public int left;
    public int top;

    /**
     * These are the handles returned by addWidget. As draw shows, each grid adds its rows to, and
     * reads its scroll position from, the other list's widget.
     */
    public final int buyListId;
    public final int sellListId;

    public ShopPanel(final GameClient client) {
        this.client = client;
        // This starting layout only lasts until the first draw call, which recomputes width, left
        // and top.
        width = 340 + 105;
        left = client.gameWidth / 2 - width;
        top = client.gameHeight / 2 - 300;
        listWidget = new WidgetManager(client.graphics, 5);
        buyItems = new ArrayList<>();
        sellItems = new ArrayList<>();

        // Both widgets are created with identical bounds and row height, and draw moves them every
        // frame through setBounds. The 51 pixel row height equals the grid's vertical cell pitch.
        buyListId = listWidget.addWidget(left + 109, top + 39, 433, 261, 500, 7, true, 89, 0, 0);
        sellListId = listWidget.addWidget(left + 109, top + 39, 433, 261, 500, 7, true, 89, 0, 0);
        listWidget.setRowHeight(buyListId, 51);
        listWidget.setRowHeight(sellListId, 51);
    }

    /**
     * One shop entry. Buy cells show count as the stock, while sell cells show the player's own
     * inventory count instead.
     */
    public static class ShopItem {

        public int itemId;
        public int count;
        public int price;

        public ShopItem(int itemId, int count, int price) {
            this.itemId = itemId;
            this.count = count;
            this.price = price;
        }
    }

    /**
     * Appends without a duplicate check, so an entry's slot is its position in insertion order.
     * Every eight entries add one grid row.
     */
    public void addBuy(int id, int amount, int price) {
        buyItems.add(new ShopItem(id, amount, price));
    }

    public void addSell(int id, int amount, int price) {
        sellItems.add(new ShopItem(id, amount, price));
    }

    /**
     * Called once per frame to paint and to consume input. Each hit test uses the current client
     * mouse fields and zeroes clickState when it acts, so one press does not fire a second control
     * later in the frame.
     */
    public void draw(Graphics g) {
        // More than 40 entries means more than five rows of eight, and the panel then widens by 12
        // pixels, to 457 instead of 445. With a game width of 765 and a short list, left becomes
        // (765 - 445) / 2 = 160.
        boolean bloatShopItems = buyItems.size() > 40 || sellItems.size() > 40;
        int newWidth = 445 + (bloatShopItems ? 12 : 0);

        width = newWidth;
        left = (client.gameWidth - newWidth) / 2;

        top = (client.gameHeight - 300) / 2;

        // Bounds are reapplied every frame because left and top follow the current game size.
        listWidget.setBounds(buyListId, left + 24, top + 39, 433, 261);
        listWidget.setBounds(sellListId, left + 24, top + 39, 433, 261);


        listWidget.handleInput(client.mouseX, client.mouseY, client.mouseWheel, client.mouseButtonDown);


        // Translucent grey body 300 pixels tall. The title strip stops 100 pixels short of the
        // right edge, where the close button is drawn at the end.
        g.fillRect(left, top, width, 300, ColorUtil.rgb(160, 160, 160), 128);

        g.fillRect(left, top, width - 100, 20, 192);
        g.drawString(title, left + 5, top + 14, 0xffffff, 1);

        g.drawRect(left - 1, width + 2, top - 1, 300 + 2, 0);

        g.drawHLine(left, top + 20, width, 0);

        // Tab buttons start one pixel left of the panel. Sell sits at left - 1 when there are no
        // buy entries; otherwise it sits 99 pixels right of Buy, overlapping Buy's 100 pixel width
        // by one pixel.
        int bx = left - 1;

        if (buyItems.size() > 0) {
            drawButton(g, bx, top + 20, 100, 20, "Buy", mode == 0, new ResetStateAction(this));
            bx += 99;
        }

        if (sellItems.size() > 0) {
            drawButton(g, bx, top + 20, 100, 20, "Sell", mode == 1, new SetStateAction(this));
        }


        g.drawHLine(left, top + 39, width, 0);


        if (isBuying()) {

            // Buy mode calls resetScroll on the buy widget, clears the sell widget and refills it
            // with one empty row per grid row. The scroll position it then reads comes from that
            // sell widget.
            listWidget.resetScroll(buyListId);

            listWidget.clear(sellListId);

            // Rows needed at eight cells each: 17 entries give 16 / 8 + 1 = 3 rows. An empty list
            // gives -1 / 8 + 1 = 1, because Java integer division truncates toward zero.
            int lastIndex = (buyItems.size() - 1);
            int maxRows = ((lastIndex / 8) + 1);

            for (int i = 0; i < maxRows; i++) {
                listWidget.addRow(sellListId, i, "", 0, null, null);
            }

            // The scroll position counts rows, so multiplying by 8 gives the first visible entry;
            // scroll row 2 starts at entry 16.
            int idx = listWidget.scrollPositions[sellListId] * 8;

            int scrollRow = (idx / 8);

            // When scrollRow exceeds scrollLimit minus the five visible rows, the position steps
            // back one row. This happens once per frame, and idx for this frame is not recomputed.
            if (scrollRow > listWidget.scrollLimit[sellListId] - 5) {
                listWidget.setScrollPosition(sellListId, scrollRow - 1);
            }

            // Walks a 5 by 8 viewport, and idx advances only when an entry was drawn, so cells
            // past the end of the list stay empty. Cell (i, j) sits at left + 5 + 55j, top + 45 +
            // 51i, leaving a 5 pixel gap around each 50 by 46 cell.
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 8; j++) {
                    ShopItem item = null;

                    if (idx >= 0 && idx < buyItems.size()) {
                        item = buyItems.get(idx);
                    }

                    if (item != null) {

                        int y = top + 45 + i * 51;
                        int x = left + 5 + j * 55;

                        g.fillRect(x, y, 50, 46, ColorUtil.rgb(160, 160, 160), 128);

                        int borderColor = 0;

                        // The selected cell keeps its yellow border wherever the mouse is.
                        if (selectedSlot != -1 && idx == selectedSlot) {
                            borderColor = 0xffff00;
                        }

                        else if (client.mouseX >= x && client.mouseX <= x + 50) {
                            // hovering only highlights while no slot is selected
                            if (client.mouseY >= y && client.mouseY <= y + 46 && selectedSlot == -1) {
                                borderColor = 0xffff00;

                                // A clickState of 2 on a cell selects it and opens the menu at the
                                // mouse. Zeroing clickState stops the same press reaching the menu
                                // or buttons drawn later this frame.
                                if (client.clickState == 2) {
                                    selectedSlot = idx;
                                    menuX = client.mouseX;
                                    menuY = client.mouseY;
                                    menuOpen = true;
                                    client.clickState = 0;
                                }
                            }
                        }


                        g.drawRect(x, 50, y, 46, borderColor);
                        g.drawSprite(g.spriteOf(item.itemId), x, y, 48, 32, ItemDefinitions.getItem(item.itemId).spriteMask, 0, ItemDefinitions.getItem(item.itemId).spriteMask2, 0xff, false, 0, 1);


                        Item definition = ItemDefinitions.getItem(item.itemId);

                        // When the definition has an unnotedId above zero, that item's sprite is
                        // drawn smaller on top of the base sprite, offset by 7 and 8 pixels.
                        if (definition.unnotedId > 0) {

                            Item slotDefinition = ItemDefinitions.getItem(definition.unnotedId);

                            g.drawSprite(g.spriteOf(definition.unnotedId),
                                    x + 7, y + 8, 33, 23, slotDefinition.spriteMask,
                                    0,
                                    slotDefinition.spriteMask2, 0xff, false, 0, 1);
                        }

                        // Buy cells show the shop's stock count. The y value returned by drawing
                        // it anchors the price strip 13 pixels above.
                        String countString = Calc.concatStringInt("", item.count);

                        int textX = x + 1;

                        int textBottom = Calc.drawStringAndStep(y, 10, g, countString, textX, 0x00ff00, 1, y, 46);

                        g.fillRect(textX, textBottom - 13, 48, 12, 0x101010, 128);

                        g.drawHLine(textX, textBottom - 13, 48, borderColor);


                        if (currencyId > 0) {

                            int iconX = x;

                            // With the default currencyId of 10, the icon is drawn 4 pixels
                            // further left and 15 pixels wide instead of 11.
                            if (currencyId == 10) {
                                iconX -= 4;
                            }

                            g.drawSprite(g.spriteOf(currencyId), iconX, textBottom - 13, currencyId == 10 ? 15 : 11, 11, ItemDefinitions.getItem(currencyId).spriteMask,
                                    0,
                                    ItemDefinitions.getItem(currencyId).spriteMask2, 0xff, false, 0, 1);
                        }

                        // The price goes at x + 25, half of the 50 pixel cell width, with the
                        // @yel@ tag prefixed.
                        g.drawStringAligned(x + 25, textBottom - 3, new StringBuilder().append("@yel@").append(item.price).toString(), 0, 0, 0);

                        idx++;
                    }
                }
            }

        }

        else if (mode == 1) {

            // The sell branch mirrors the buy branch with the widget roles swapped: rows for
            // sellItems go to buyListId, and that widget's scroll position chooses the first
            // visible entry.
            listWidget.resetScroll(sellListId);

            listWidget.clear(buyListId);

            int lastIndex = (sellItems.size() - 1);
            int maxRows = ((lastIndex / 8) + 1);

            for (int i = 0; i < maxRows; i++) {
                listWidget.addRow(buyListId, i, "", 0, null, null);
            }

            int idx = listWidget.scrollPositions[buyListId] * 8;

            int scrollRow = (idx / 8);

            if (scrollRow > listWidget.scrollLimit[buyListId] - 5) {
                listWidget.setScrollPosition(buyListId, scrollRow - 1);
            }

            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 8; j++) {
                    ShopItem item = null;

                    if (idx >= 0 && idx < sellItems.size()) {
                        item = sellItems.get(idx);
                    }

                    if (item != null) {

                        int y = top + 45 + i * 51;
                        int x = left + 5 + j * 55;

                        g.fillRect(x, y, 50, 46, ColorUtil.rgb(160, 160, 160), 128);

                        int borderColor = 0;

                        // Items the inventory holds none of get a red border and a shown count of
                        // "0". Items the inventory holds get a green border.
                        int heldCount = (int) client.countInventoryItem(item.itemId);

                        // Selection and hover borders are green or red according to heldCount,
                        // instead of the buy grid's yellow.
                        if (selectedSlot != -1 && idx == selectedSlot) {
                            borderColor = heldCount > 0 ? 0x00ff00 : 0xff0000;
                        }

                        else if (client.mouseX >= x && client.mouseX <= x + 50) {
                            if (client.mouseY >= y && client.mouseY <= y + 46 && selectedSlot == -1) {
                                borderColor = heldCount > 0 ? 0x00ff00 : 0xff0000;

                                if (client.clickState == 2) {
                                    selectedSlot = idx;
                                    menuX = client.mouseX;
                                    menuY = client.mouseY;
                                    menuOpen = true;
                                    client.clickState = 0;
                                }
                            }
                        }

                        g.drawSprite(g.spriteOf(item.itemId), x, y, 48, 32, ItemDefinitions.getItem(item.itemId).spriteMask, 0, ItemDefinitions.getItem(item.itemId).spriteMask2, 0xff, false, 0, 1);

                        Item definition = ItemDefinitions.getItem(item.itemId);

                        if (definition.unnotedId > 0) {

                            Item slotDefinition = ItemDefinitions.getItem(definition.unnotedId);

                            g.drawSprite(g.spriteOf(definition.unnotedId),
                                    x + 7, y + 8, 33, 23, slotDefinition.spriteMask,
                                    0,
                                    slotDefinition.spriteMask2, 0xff, false, 0, 1);
                        }

                        // The shown count is heldCount, right-aligned 3 pixels in from the cell's
                        // right edge and 15 above its bottom. It is drawn cyan when held and red
                        // otherwise.
                        String countString = heldCount > 0 ? Calc.concatStringInt("", heldCount) : "0";

                        int countRight = x + 50 - 3;

                        g.drawStringRight(countRight,
                                countString,
                                y + 46 - 15, heldCount > 0 ? 0xffff : 0xff0000, 1);


                        // Unlike the buy grid, the border here is drawn after the sprites. The
                        // price strip sits a fixed 13 pixels above the cell bottom.
                        g.drawRect(x, 50, y, 46, borderColor);

                        g.fillRect(x + 1, y + 46 - 13, 48, 12, 0x101010, 128);

                        g.drawHLine(x + 1, y + 46 - 13, 48, borderColor);

                        g.drawStringAligned(x + 25, y + 46 - 3, new StringBuilder().append("@yel@").append(item.price).toString(), 0, 0, 0);

                        idx++;
                    }
                }
            }

        }

        // Money is the inventory count of currencyId, or pvpPoints when currencyId is zero or
        // below.
        String money = currencyId > 0 ? "My money: @yel@" + client.countInventoryItem(currencyId) : "PvP Points: @yel@" + client.pvpPoints;


        // In buy mode a currency label sits just left of the money text. Both widths are measured
        // at font 1 and subtracted from the right edge, with 8 pixels of margin instead of 5 so
        // the two strings do not touch.
        if (isBuying()) {
            String currencyType = "Currency: @yel@" + (currencyId > 0 ? ItemDefinitions.getItem(currencyId).name : "PvP Points") + "@whi@, ";
            g.drawString(currencyType, left + width - g.measureText(1, money) - g.measureText(1, currencyType) - 8, top + 34, 0xffffff, 1);
        }

        g.drawString(money, left + width - g.measureText(1, money) - 5, top + 34, 0xffffff, 1);

        // Buy menu handling. A null entry or the mouse leaving the menu area clears both menuOpen
        // and selectedSlot.
        if (menuOpen && isBuying()) {
            if (selectedSlot != -1) {

                ShopItem item = buyItems.get(selectedSlot);

                if (item != null) {

                    String name = ItemDefinitions.getItem(item.itemId).name;

                    // a stack of an item named "... (n)" shows the multiplied amount
                    if (item.count > 1) {

                        if (name.contains("(") && name.contains(")")) {
                            String amount = name.substring((name.indexOf("(") + 1), (name.indexOf(")")));

                            if (amount.matches("\\d{1,9}")) {
                                // Only a number between the first "(" and the first ")" is
                                // multiplied; other notes leave the name as it is. For example,
                                // "Foo (5)" with a count of 3 becomes "(15)Foo ".
                                int actualValue = Integer.parseInt(amount);

                                String bareName = name.replace("(" + amount + ")", "");

                                actualValue *= item.count;

                                name = new StringBuilder().append("(").append(actualValue).append(")").append(bareName).toString();
                            }
                        }
                    }


                    // Width is measured from "Buy 100 @lre@" plus the name plus "10". Height
                    // allows six font lines plus 12 pixels.
                    int menuWidth = g.measureText(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1, new StringBuilder().append("Buy 100 @lre@").append(name).append("10").toString());
                    int menuHeight = g.fontHeight(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1) * 6 + 12;

                    // Keeps the menu inside the panel. With left 160 and width 445 the limit is
                    // 600, so a 150 pixel menu opened at x 500 moves to 450. The lower limit is
                    // top + 285.
                    if (menuX + menuWidth >= left + width - 5) {
                        menuX = (left + width - 5) - menuWidth;
                    }

                    if (menuY + menuHeight >= top + 300 - 15) {
                        menuY = (top + 300 - 15) - menuHeight;
                    }

                    // The menu stays open only while the mouse is inside its area widened by 10
                    // pixels on the left, 5 above and 20 below.
                    if (client.mouseX >= menuX - 10 && client.mouseX <= menuX + menuWidth) {
                        if (client.mouseY >= menuY - 5 && client.mouseY <= menuY + menuHeight + 20) {

                            g.fillRect(menuX, menuY, menuWidth, 18, 0xd0d0d0, 176);

                            g.drawRect(menuX, menuWidth, menuY, 19, 0);

                            g.fillRect(menuX, menuY + 18, menuWidth, menuHeight, 0xd0d0d0, 176);

                            g.drawRect(menuX, menuWidth, menuY + 18, menuHeight, 0);
                            g.drawString("Choose option", menuX + 5, menuY + 14, 0xffffff, 1);


                            int color1 = 0xffffff;

                            // Option bands from menuY are 22–32, 32–52, 52–67, 67–82, 82–97 and
                            // 97–112. Each lower bound is inclusive and each upper bound
                            // exclusive, so adjacent bands never both match.
                            if (client.mouseX > menuX && client.mouseY >= menuY + 22 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 32) {
                                color1 = 0xffff00;

                                if (client.clickState == 1) {
                                    // sendBuy ends with reset, which closes the menu, and
                                    // clickState is not zeroed here.
                                    sendBuy(1);
                                }
                            }

                            Calc.drawStringNewBuilder(menuY, 32, g, Calc.concatTwo("Buy 1 @lre@", name), menuX + 5, color1, 1);


                            int color5 = 0xffffff;
                            if (client.mouseX > menuX && client.mouseY >= menuY + 32 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 52) {
                                color5 = 0xffff00;


                                if (client.clickState == 1) {
                                    sendBuy(5);
                                }
                            }
                            Calc.drawStringNewBuilder(menuY, 47, g, Calc.concatTwo("Buy 5 @lre@", name), menuX + 5, color5, 1);

                            int color10 = 0xffffff;
                            if (client.mouseX > menuX && client.mouseY >= menuY + 52 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 67) {
                                color10 = 0xffff00;


                                if (client.clickState == 1) {
                                    sendBuy(10);
                                }
                            }
                            Calc.drawStringNewBuilder(menuY, 62, g, Calc.concatTwo("Buy 10 @lre@", name), menuX + 5, color10, 1);


                            int color50 = 0xffffff;
                            if (client.mouseX > menuX && client.mouseY >= menuY + 67 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 82) {
                                color50 = 0xffff00;


                                if (client.clickState == 1) {
                                    sendBuy(50);
                                }
                            }
                            Calc.drawStringNewBuilder(menuY, 77, g, Calc.concatTwo("Buy 50 @lre@", name), menuX + 5, color50, 1);


                            int color100 = 0xffffff;
                            if (client.mouseX > menuX && client.mouseY >= menuY + 82 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 97) {
                                color100 = 0xffff00;


                                if (client.clickState == 1) {
                                    sendBuy(100);
                                }
                            }
                            Calc.drawStringNewBuilder(menuY, 92, g, Calc.concatTwo("Buy 100 @lre@", name), menuX + 5, color100, 1);


                            int colorX = 0xffffff;
                            if (client.mouseX > menuX && client.mouseY >= menuY + 97 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 112) {
                                colorX = 0xffff00;


                                if (client.clickState == 1) {
                                    // Buy X opens a text dialog with id 28 and closes the menu,
                                    // but leaves selectedSlot set.
                                    client.openDialog(new String[]{"Type the number of items to buy and press enter"}, 28, true);
                                    client.clickState = 0;
                                    menuOpen = false;
                                }
                            }
                            g.drawString(Calc.concatTwo("Buy X @lre@", name), menuX + 5, menuY + 107, colorX, 1);


                        } else {
                            menuOpen = false;
                            selectedSlot = -1;
                        }
                    } else {
                        menuOpen = false;
                        selectedSlot = -1;
                    }
                } else {
                    selectedSlot = -1;
                    menuOpen = false;

                }
            } else {
                menuOpen = false;
            }

        }


        // The sell menu runs whenever menuOpen is set in sell mode and handles its own closing.
        if (menuOpen && mode == 1) {
            drawSellMenu(g, selectedSlot);
        }


        final String txt = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        // The close button occupies the top-right 100 by 20 pixels of the panel, beside the title
        // strip.
        int x = left + width - 100;
        int y = top;
        int size = 100;

        int closeColor = 13175581;

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + size && client.mouseY <= y + 20) {
            closeColor = 0x7f0000;

            // Closing sends opcode 47 with a 0 byte and no slot or amount. It then clears the
            // selection and sets mode to -1, so neither grid is drawn afterwards.
            if (client.clickState == 1) {
                client.packetStream.writeOpcode(47);
                client.packetStream.writeByte(0);
                client.packetStream.send();
                reset();
                mode = -1;
                client.clickState = 0;
            }
        }

        g.fillRect(x, y, size, 20, closeColor, 192);

        g.drawBorder(x, y, 0, 20);

        Calc.drawStringOffset(y, 10, 5, g, txt, Calc.subtractQuotientAdd(g, 1, txt, 2, 50, x), 0xffffff, 1);


        // Called after every widget call of this frame.
        listWidget.flush();

    }

    /**
     * Clears the selection and menu but leaves mode, both lists and the menu position unchanged.
     */
    public final void reset() {
        selectedSlot = -1;
        menuOpen = false;
    }

    /**
     * Action that drawButton runs when a click lands inside the button.
     */
    public abstract static class Callback {

        public abstract void run();
    }

    /**
     * selected only picks the highlighted fill colour and does not gate the click. A click inside
     * the inclusive bounds runs cb and consumes the click.
     */
    public final void drawButton(Graphics g, int x, int y, int w, int h, final String label, boolean selected, Callback cb) {
        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {
            if (client.clickState == 1) {
                cb.run();
                client.clickState = 0;
            }
        }

        // Selected buttons get the fill 0x263751 and others black, both drawn with 192 as the last
        // fillRect argument.
        g.fillRect(x, y, w, h, selected ? 0x263751 : 0, 192);

        g.drawRect(x, w, y, h, 0);
        Calc.drawStringDivided(h, 2, y, 4, g, label, Calc.subtractQuotientAdd(g, 1, label, 2, w / 2, x), 0xffffff, 1);

    }

    /**
     * Packet layout is opcode 47, action byte 1, the selected slot as a byte, then the amount as
     * an int. selectedSlot must still index buyItems here, and the trailing reset closes the menu.
     */
    public void sendBuy(int amt) {
        client.packetStream.writeOpcode(47);

        client.packetStream.writeByte(1);

        client.packetStream.writeByte(selectedSlot);

        client.packetStream.writeInt(amt);

        client.packetStream.send();

        reset();
    }

    /**
     * Same layout as sendBuy with action byte 2, and selectedSlot indexes sellItems.
     */
    public void sendSell(int amt) {
        client.packetStream.writeOpcode(47);

        client.packetStream.writeByte(2);

        client.packetStream.writeByte(selectedSlot);

        client.packetStream.writeInt(amt);

        client.packetStream.send();

        reset();
    }

    /**
     * Only mode 0 counts as buying, and mode 1 is checked directly in draw.
     */
    public boolean isBuying() {
        return mode == 0;
    }

    /**
     * Sell counterpart of the buy menu in draw, with five options and no multiplied name. It
     * returns right after drawing, and every path that draws nothing closes the menu.
     */
    public void drawSellMenu(Graphics g, int slot) {

        if (selectedSlot == -1) {
            menuOpen = false;
            return;
        }

        ShopItem item = sellItems.get(slot);

        if (item == null) {
            selectedSlot = -1;
            menuOpen = false;
            return;
        }

        String name = ItemDefinitions.getItem(item.itemId).name;

        // Width is the measure of "Sell 30 @lre@" plus the name, plus 10 pixels. Height fits five
        // font lines plus 12.
        int menuWidth = 10 + g.measureText(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1, new StringBuilder().append("Sell 30 @lre@").append(name).toString());
        int menuHeight = g.fontHeight(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1) * 5 + 12;

        // Same clamping as the buy menu: the right limit is left + width - 5 and the lower limit
        // is top + 285.
        if (menuX + menuWidth >= left + width - 5) {
            menuX = (left + width - 5) - menuWidth;
        }

        if (menuY + menuHeight >= top + 300 - 15) {
            menuY = (top + 300 - 15) - menuHeight;
        }

        if (client.mouseX >= menuX - 10 && client.mouseX <= menuX + menuWidth) {
            if (client.mouseY >= menuY - 5 && client.mouseY <= menuY + menuHeight + 20) {

                g.fillRect(menuX, menuY, menuWidth, 18, 0xd0d0d0, 176);

                g.drawRect(menuX, menuWidth, menuY, 19, 0);

                g.fillRect(menuX, menuY + 18, menuWidth, menuHeight, 0xd0d0d0, 176);

                g.drawRect(menuX, menuWidth, menuY + 18, menuHeight, 0);
                g.drawString("Choose option", menuX + 5, menuY + 14, 0xffffff, 1);


                int color1 = 0xffffff;

                // Bands run 22–32, 32–52, 52–67, 67–82 and 82–97 from menuY, lower bound inclusive
                // and upper exclusive.
                if (client.mouseX > menuX && client.mouseY >= menuY + 22 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 32) {
                    color1 = 0xffff00;

                    if (client.clickState == 1) {
                        sendSell(1);
                    }
                }
                Calc.drawStringNewBuilder(menuY, 32, g, Calc.concatTwo("Sell 1 @lre@", name), menuX + 5, color1, 1);


                int color5 = 0xffffff;
                if (client.mouseX > menuX && client.mouseY >= menuY + 32 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 52) {
                    color5 = 0xffff00;


                    if (client.clickState == 1) {
                        sendSell(5);
                    }
                }
                Calc.drawStringNewBuilder(menuY, 47, g, Calc.concatTwo("Sell 5 @lre@", name), menuX + 5, color5, 1);

                int color10 = 0xffffff;
                if (client.mouseX > menuX && client.mouseY >= menuY + 52 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 67) {
                    color10 = 0xffff00;


                    if (client.clickState == 1) {
                        sendSell(10);
                    }
                }
                Calc.drawStringNewBuilder(menuY, 62, g, Calc.concatTwo("Sell 10 @lre@", name), menuX + 5, color10, 1);


                int color30 = 0xffffff;
                if (client.mouseX > menuX && client.mouseY >= menuY + 67 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 82) {
                    color30 = 0xffff00;


                    if (client.clickState == 1) {
                        sendSell(30);
                    }
                }
                Calc.drawStringNewBuilder(menuY, 77, g, Calc.concatTwo("Sell 30 @lre@", name), menuX + 5, color30, 1);


                int colorX = 0xffffff;
                if (client.mouseX > menuX && client.mouseY >= menuY + 82 && client.mouseX < menuX + menuWidth && client.mouseY < menuY + 97) {
                    colorX = 0xffff00;


                    if (client.clickState == 1) {
                        // Sell X uses dialog id 29, and like Buy X it keeps selectedSlot while
                        // closing the menu.
                        client.openDialog(new String[]{"Type the number of items to sell and press enter"}, 29, true);
                        client.clickState = 0;
                        menuOpen = false;
                    }
                }
                g.drawString(Calc.concatTwo("Sell X @lre@", name), menuX + 5, menuY + 92, colorX, 1);

                return;
            }
        }

        // Reached only when the mouse is outside the menu's widened area.
        menuOpen = false;
        selectedSlot = -1;


    }

}

/*
 * Draws a two-tab game shop window each frame and turns clicks on it into server packets or a
 * purchase confirmation. Tab 0 pages through ShopItem entries and tab 1 through ShopDeal entries,
 * both filled by addItem and addDeal, in a two by two card grid. The grid is scrolled by a
 * WidgetManager list whose rows each stand for two cards. A tab click sends opcode 200 with
 * subtype 2, while a Purchase button runs a ClickAction that stores pendingItemId and pendingTab
 * and opens option dialog 15. Close calls reset(false).
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.net.PacketBuffer;
import engine.render.color.ColorUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class ShopPanel2 {

    /**
     * One list widget whose rows count card pairs; its scroll position picks which pair of rows
     * fills the grid.
     */
    public final WidgetManager scrollBar;
    public final int scrollId;
    public final ArrayList<ShopItem> items;
    public final ArrayList<ShopDeal> deals;
    /**
     * pendingTab and pendingItemId hold -1 until a Purchase click stores a choice, and reset
     * returns them to -1.
     */
    public int pendingTab = -1;
    public boolean visible;
    public int selectedTab = 0;
    public int top;
    public int width;
    public int pendingItemId = -1;
    public final GameClient client;
    /**
     * One tab button is drawn per entry, stacked 74 pixels apart down the left edge.
     */
    public String[] tabNames = new String[2];
    public int left;

    public ShopPanel2(GameClient client) {

        this.client = client;
        this.width = 449;
        this.left = client.gameWidth / 2 - 449;
        this.top = client.gameHeight / 2 - 244;
        this.scrollBar = new WidgetManager(client.graphics, 1);
        this.items = new ArrayList<>();
        this.deals = new ArrayList<>();
        // The list is made at a first position; draw moves it each frame to the strip at the
        // window's right.
        this.scrollId = this.scrollBar.addWidget(this.left + 97, this.top + 80, 61, 101, 1000, 7, true, 130, 0, 0);
        // Row height 111 matches the vertical step between card rows in draw.
        this.scrollBar.setRowHeight(this.scrollId, 111);
    }

    public void draw(Graphics graphics) {
        int extraWidth = 0;
        // More than four items, counted across all tabs, widen the window by 11 pixels; with a
        // game width of 800 and five items, width is 460 and left is 170.
        if (this.items.size() > 4) {
            extraWidth += 11;
        }
        this.width = extraWidth + 449;
        this.left = (this.client.gameWidth - this.width) / 2;
        this.top = (this.client.gameHeight - 244) / 2;
        this.scrollBar.setBounds(this.scrollId, this.left + 399, this.top + 20, 61, 224);
        // The list is updated and given this frame's mouse input before drawing, so the scroll
        // position read for the cards is current; the flush at the end pairs with this.
        this.scrollBar.beginList(this.scrollId);
        this.scrollBar.updateList(this.scrollId);
        this.scrollBar.handleInput(this.client.mouseX, this.client.mouseY, this.client.mouseWheel, this.client.mouseButtonDown);
        graphics.fillRect(this.left, this.top, this.width, 244, ColorUtil.rgb(160, 160, 160), 128);
        graphics.fillRect(this.left, this.top, this.width - 151, 20, 192);
        graphics.drawString("Game Shop", this.left + 5, this.top + 14, 0xffffff, 1);
        graphics.drawBorder(this.left - 1, this.width + 2, this.top - 1, 246, 0);
        graphics.drawHorizontalLine(this.left, this.top + 20, this.width, 0);
        graphics.drawVerticalLine(this.left + 149, this.top, 0, 20);
        // The header shows the value read for id 2294, followed by sprite 2294, which is placed
        // just after the label by measuring the same text.
        graphics.drawString("DC: " + this.client.getVarValue(2294), this.left + 155, this.top + 14, 0xffffff, 1);
        Graphics coinGraphics = this.client.graphics;
        Sprite coinSprite = coinGraphics.getSprite(2294);
        int coinLabelWidth = graphics.measureText(1, Calc.newBuilder("DC: ").append(this.client.getVarValue(2294)).toString());
        coinGraphics.drawSprite(coinSprite, coinLabelWidth + this.left + 153, this.top + 1, 22, 16, 0, 0, false, 0, 1);

        // Tab buttons down the left edge
        int tabButtonY = this.top + 20 + 2;
        for (int i = 0; i < this.tabNames.length; i++) {
            String tabName = this.tabNames[i];
            // isSelected is read before this frame's click, but the hover colour equals the
            // selected colour, so a clicked tab already looks selected.
            boolean isSelected = this.selectedTab == i;
            int fillColor = ColorUtil.rgb(220, 220, 220);
            if (this.client.mouseX >= this.left + 1 && this.client.mouseY >= tabButtonY && this.client.mouseX <= this.left + 1 + 55 && this.client.mouseY <= tabButtonY + 73) {
                if (this.client.clickState == 1) {
                    this.selectedTab = i;

                    // The tab packet is opcode 200, subtype byte 2, then the tab index as one raw
                    // byte.
                    this.client.packetStream.begin(200);
                    this.client.packetStream.writeByte(2);
                    PacketBuffer tabBuffer = this.client.packetStream;
                    tabBuffer.buffer[tabBuffer.position++] = (byte) i;
                    tabBuffer.send();
                    this.client.clickState = 0;
                }
                fillColor = 2504529;
            }
            graphics.fillRect(this.left + 1, tabButtonY, 55, 73, isSelected ? 2504529 : fillColor, 128);
            graphics.drawBorder(this.left + 1, 55, tabButtonY, 73, 0);
            graphics.drawString(tabName, Calc.subtractQuotientAdd(graphics, 0, tabName, 2, 27, this.left + 1), tabButtonY + 36 + 5, 0xffffff, 0);
            // Buttons are 73 high with a one pixel gap, so the second tab starts at top + 96.
            tabButtonY += 73 + 1;
        }

        if (this.selectedTab != -1) {
            if (this.selectedTab == 0) {
                // Tab 0 lists items; an empty item list shows the empty message instead of cards.
                if (this.items.size() > 0) {
                    int itemCount = 0;
                    int rowCount = 0;
                    Iterator<ShopItem> iterator = this.items.iterator();

                    // One scroll row per two entries of the selected tab
                    while (iterator.hasNext()) {
                        ShopItem shopItem = iterator.next();
                        if (shopItem.tab == this.selectedTab) {
                            ++itemCount;
                            if (itemCount % 2 == 1) {
                                // Rows are added every frame; five matching items give rows 0, 1
                                // and 2, the last holding one card.
                                this.scrollBar.addRow(this.scrollId, rowCount, "", 0, null, null);
                                ++rowCount;
                            }
                        }
                    }

                    // The scroll position counts rows of two, so row 3 starts at the selected tab's
                    // 7th item; items of other tabs are skipped.
                    int skip = this.scrollBar.scrollPositions[this.scrollId] * 2;
                    itemCount = 0;

                    for (int i = 0; i < 2; ++i) {
                        for (int j = 0; j < 2; ++j) {
                            ShopItem cardItem;
                            // Because || short-circuits, items of other tabs are passed without
                            // using up skip. With skip 2 and items A(tab 0), X(tab 1), B(tab 0),
                            // C(tab 0), the walk passes A, X and B and stops at C; skip then goes
                            // negative and holds back nothing in later cells.
                            while (itemCount < this.items.size() && (this.items.get(itemCount).tab != this.selectedTab || skip-- > 0)) {
                                ++itemCount;
                            }
                            // Once the walk runs past the end, the cell gets no card and the later
                            // cells stay empty.
                            if (itemCount >= 0 && itemCount < this.items.size()) {
                                cardItem = this.items.get(itemCount);
                            } else {
                                cardItem = null;
                            }

                            // Cards are 195 by 110 on a 196 by 111 step, starting just right of
                            // the 56 pixel tab column and below the 21 pixel header.
                            int cardX = this.left + 56 + j * 196 + 1;
                            int cardY = this.top + 21 + 1 + i * 111;
                            // Only items of the selected tab get a card, and itemCount advances
                            // only after a card is drawn.
                            if (cardItem != null && cardItem.tab == this.selectedTab) {
                                // The definition is looked up by the entry's spriteId; its sprite
                                // fields draw the picture and its name appears in the
                                // confirmation, while the id stored for the purchase comes from
                                // itemId.
                                Item def = ItemDefinitions.get(cardItem.spriteId);
                                graphics.fillRect(cardX, cardY, 195, 110, ColorUtil.rgb(160, 160, 160), 198);
                                graphics.drawBorder(cardX, 195, cardY, 110, 0);
                                graphics.drawBorder(cardX + 3, 49, cardY + 3, 33, 4473924);

                                Graphics itemGraphics = this.client.graphics;
                                Sprite itemSprite = itemGraphics.getSprite(def.spriteIndex);
                                itemGraphics.drawSprite(itemSprite, cardX + 3, cardY + 3, 48, 32, def.spriteMask, 0, def.spriteMask2, 255, false, 0, 1);
                                graphics.drawWrapped(cardItem.name, cardX + 55, cardY + 14, 137, 0, 0xffffff, true, false);
                                graphics.drawWrapped(cardItem.description, cardX + 3, cardY + 45, 189, 0, 0xffffff, true, false);

                                // cardY now marks the card's bottom edge; the button sits 27 pixels
                                // above it.
                                cardY += 110;
                                // The click only records the pending purchase and opens a
                                // confirmation; nothing is sent here. pendingTab receives the
                                // item's tab, not its price.
                                drawButton(graphics, cardX + 2, cardY - 27, 191, 25, 1, cardItem.price, "Purchase", new ClickAction() {
                                    @Override
                                    public void execute() {
                                        // Captures this card's def and cardItem, so each button
                                        // confirms its own entry; the dialog always names a
                                        // quantity of 1.
                                        String[] lines = new String[]{"Clicking 'OK' will finalize your purchase of:", Calc.newBuilder("@cya@1 x ").append(def.name).toString()};
                                        ShopPanel2.this.pendingItemId = cardItem.itemId;
                                        ShopPanel2.this.pendingTab = cardItem.tab;
                                        ShopPanel2.this.client.showInputDialog(lines, 15, false);
                                    }
                                });
                                // Advancing past the drawn item makes the next cell's walk start
                                // at the following entry.
                                ++itemCount;
                            }
                        }
                    }
                } else {
                    this.drawEmpty(graphics);
                }
            } else if (this.selectedTab == 1) {
                if (this.deals.size() > 0) {
                    int dealCount = 0;
                    int dealRowsCount = 0;

                    ShopDeal shopDeal;
                    for (Iterator<ShopDeal> iter = this.deals.iterator(); iter.hasNext(); ) {
                        shopDeal = iter.next();
                        if (shopDeal.tab == this.selectedTab) {
                            ++dealCount;
                            if (dealCount % 2 == 1) {
                                this.scrollBar.addRow(this.scrollId, dealRowsCount, "", 0, null, null);
                                ++dealRowsCount;
                            }
                        }
                    }

                    // The start index is the scroll position times two into the whole deals list,
                    // and each drawn card advances it by one without a tab check.
                    dealCount = this.scrollBar.scrollPositions[this.scrollId] * 2;

                    for (int i = 0; i < 2; ++i) {
                        for (int j = 0; j < 2; ++j) {
                            ShopDeal cardDeal;
                            if (dealCount >= 0 && dealCount < this.deals.size()) {
                                cardDeal = this.deals.get(dealCount);
                            } else {
                                cardDeal = null;
                            }

                            int cardX = this.left + 56 + j * 196 + 1;
                            int cardY = this.top + 21 + 1 + i * 111;

                            if (cardDeal != null) {
                                graphics.fillRect(cardX, cardY, 195, 110, ColorUtil.rgb(160, 160, 160), 198);
                                graphics.drawBorder(cardX, 195, cardY, 110, 0);
                                graphics.drawBorder(cardX + 3, 49, cardY + 3, 33, 4473924);

                                int spriteX = cardX + 15;
                                int spriteY = cardY + 7 - 4;
                                Sprite dealSprite = graphics.getSprite(cardDeal.spriteId);
                                // iconType 0 shows icon 11 at cardX + 15, cardY + 5; other types
                                // show the deal's own sprite at cardX + 1, cardY + 3.
                                if (cardDeal.iconType == 0) {
                                    spriteY = cardY + 5;
                                    dealSprite = graphics.getIcon(11);
                                } else {
                                    spriteX = cardX + 1;
                                }

                                graphics.drawSprite(dealSprite, spriteX, spriteY);
                                graphics.drawString(cardDeal.title, cardX + 55, cardY + 14, 0xffffff, 0);

                                graphics.drawWrapped(cardDeal.description, cardX + 3, cardY + 44 + 3, 189, 0, 0xffffff, true, false);
                                cardY += 110;
                                // The button spans the card's width less 4 pixels and ends 2
                                // pixels above its bottom edge.
                                int buttonY = cardY - 27;
                                // PurchaseAction stores the deal id and tab and asks for a
                                // name-change or purchase confirmation depending on iconType.
                                drawButton(graphics, cardX + 2, buttonY, 191, 25, 1, cardDeal.price, "Purchase", new PurchaseAction(this, cardDeal));

                                ++dealCount;
                            }
                        }
                    }
                } else {
                    this.drawEmpty(graphics);
                }
            }
        }

        // The close button fills the right 151 pixels of the header, beside the title bar drawn
        // width - 151 wide.
        int closeX = this.left + this.width - 151;
        int closeY = this.top;
        int closeAlpha;
        String closeLabel;
        if (ClientConfig.autoSave) {
            closeLabel = "Tap to close";
        } else {
            closeLabel = "Click to close";
        }

        if (this.client.mouseX >= closeX && this.client.mouseY >= closeY && this.client.mouseX <= closeX + 151 && this.client.mouseY <= closeY + 20) {
            if (this.client.clickState == 1) {
                // Closing wipes both lists and the pending purchase, so the shop shows the empty
                // message until addItem or addDeal fill it again.
                this.reset(false);
                this.client.clickState = 0;
            }
            closeAlpha = 148;
        } else {
            closeAlpha = 255;
        }

        graphics.fillRect(closeX, closeY, 151, 20, 13175581, closeAlpha);
        graphics.drawVerticalLine(closeX, closeY, 0, 20);
        Calc.drawStringOffset(closeY, 10, 5, graphics, closeLabel, Calc.subtractQuotientAdd(graphics, 1, closeLabel, 2, 75, closeX), 16777215, 1);
        this.scrollBar.flush();
    }

    /**
     * Draws a price button and runs action inside the same call when it is clicked, so the action
     * fires during drawing and the click is consumed right after.
     */
    public final void drawButton(Graphics graphics, int x, int y, int width, int height, int fontId, int price, String label,
                                 ClickAction action) {
        int fillColor;

        // Edges are inclusive, so a 191 by 25 button reacts over 192 by 26 pixels.
        if (this.client.mouseX >= x && this.client.mouseY >= y && this.client.mouseX <= x + width && this.client.mouseY <= y + height) {
            if (this.client.clickState == 1) {
                action.execute();
                this.client.clickState = 0;
            }
            fillColor = 2504529;
        } else {
            fillColor = 8293641;
        }

        graphics.fillRect(x, y, width, height, fillColor, 128);
        graphics.drawBorder(x, width, y, height, 0);
        graphics.drawString(Calc.concatStringInt("", price), x + 5, y + height / 2 + 5, 0xffffff, fontId);

        Graphics coinGraphics = this.client.graphics;
        Sprite coinSprite = coinGraphics.getSprite(2294);
        // The coin sprite sits 3 pixels after the price text, and the label is right aligned 5
        // pixels from the button's right edge; at x 100, width 191 and a 50 pixel label it starts
        // at 236.
        int coinX = x + graphics.measureText(fontId, "" + price) + 3;
        int coinY = y + height / 2 - 11;
        coinGraphics.drawSprite(coinSprite, coinX, coinY, 27, 19, 0, 0, false, 0, 1);

        graphics.drawString(label, x + width - graphics.measureText(fontId, label) - 5, y + height / 2 + 5, 12694901, fontId);
    }

    /**
     * Sends opcode 200 followed by two bytes; each value keeps only its low 8 bits.
     */
    public void sendSlot(int id, int sub) {

        this.client.packetStream.begin(200);

        // Two raw bytes after the opcode: sub first, then id
        PacketBuffer buffer = this.client.packetStream;
        byte[] bytes = buffer.buffer;
        int offset = buffer.position;
        // position is advanced once before and once after the writes, so it ends two past where it
        // started.
        buffer.position = offset + 1;
        bytes[offset] = (byte) sub;

        bytes[offset + 1] = (byte) id;
        buffer.position += 1;
        this.client.packetStream.send();
    }

    /**
     * Goes back to tab 0 and clears both lists, the pending purchase and the scroll rows.
     * visible is stored as given.
     */
    public void reset(boolean visible) {
        this.items.clear();
        this.deals.clear();
        this.pendingItemId = -1;
        this.selectedTab = 0;
        this.pendingTab = -1;
        this.scrollBar.clearList(this.scrollId);
        this.visible = visible;
    }

    /**
     * quantity is accepted but not kept by ShopItem.
     */
    public void addItem(int itemId, int tab, int spriteId, int quantity, int price, String name, String description) {

        this.items.add(new ShopItem(itemId, tab, spriteId, quantity, price, name, description));
    }

    public void addDeal(int dealId, int tab, int iconType, int spriteId, int price, String title, String description) {

        this.deals.add(new ShopDeal(dealId, tab, iconType, spriteId, price, title, description));
    }

    public final void drawEmpty(Graphics graphics) {
        String text = "Sorry! No items for sale...";
        // With width 449 and a 200 pixel message, x is left + 153, half of width + 57 minus the
        // text width.
        graphics.drawString(text, (this.width + 57 - graphics.measureText(5, text)) / 2 + this.left, this.top + 80, 0xffffff, 5);
    }

    public void clearItems() {
        this.items.clear();
    }

    public void clearDeals() {
        this.deals.clear();
    }

    /**
     * One tab 0 card: itemId is what a purchase records, spriteId picks the definition drawn, and
     * tab decides which tab shows it.
     */
    public static class ShopItem {

        public int spriteId;
        public int itemId;
        public String description;
        public int price;
        public String name;
        public int tab;

        public ShopItem(int itemId, int tab, int spriteId, int quantity, int price, String name, String description) {
            this.itemId = itemId;
            this.tab = tab;
            this.spriteId = spriteId;
            this.price = price;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * One tab 1 card; iconType 1 makes PurchaseAction ask about a name change, and iconType 0
     * draws icon 11 instead of spriteId.
     */
    public static class ShopDeal {

        public String description;
        public String title;
        public int iconType;
        public int tab;
        public int dealId;
        public int spriteId;
        public int price;

        public ShopDeal(int dealId, int tab, int iconType, int spriteId, int price, String title, String description) {
            this.dealId = dealId;
            this.tab = tab;
            this.iconType = iconType;
            this.spriteId = spriteId;
            this.price = price;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Callback run by drawButton when its button is clicked.
     */
    public abstract static class ClickAction {

        public abstract void execute();
    }
}

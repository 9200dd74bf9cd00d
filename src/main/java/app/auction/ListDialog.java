/*
 * Draws a centred dialog with a column of name tabs on the right and a scrolling list of icon rows
 * on the left, all built from state that callers set. Each render call works out the layout again
 * from the game size and passes mouse input to the widget manager. It handles clicks on the tabs
 * and on the close button by reading game.clickState and clearing it once a click is used. Entries
 * come in through addEntry, and only those whose listIndex equals selectedIndex are drawn, so
 * picking a tab changes which entries appear. requestAction resets the view to the first tab and
 * sends the chosen id in a packet.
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
import java.util.ArrayList;
import java.util.LinkedList;

public final class ListDialog {

    /**
     * Holds the added entries for every tab together in one list; render filters it again on each
     * frame instead of keeping a separate list per tab.
     */
    public final ArrayList<ListEntry> entries;
    public final int listWidgetId;
    public final WidgetManager widgets;
    /**
     * Index into names of the chosen tab, or -1 when none is chosen; it also decides which entries
     * are shown.
     */
    public int selectedIndex;
    /**
     * Last id passed to requestAction, and -1 until then; the values 5 and 6 change one flag that
     * is passed when entry labels are drawn.
     */
    public int pendingAction;
    public boolean open;
    public String title;
    public String detail;
    public int dialogX;
    public int dialogY;

    /**
     * Tab labels in display order; a tab's position in this list is the listIndex that its entries
     * must carry.
     */
    public ArrayList<String> names;
    public final GameClient game;


    public ListDialog(GameClient game) {
        this.selectedIndex = -1;
        this.pendingAction = -1;
        this.open = false;
        this.game = game;
        this.widgets = new WidgetManager(game.graphics, 15);
        // Centres a 480 by 259 box: with an 800 by 600 game, dialogX is (800-480)/2 = 160 and
        // dialogY is (600-259)/2 = 170.
        this.dialogX = (game.gameWidth - 480) / 2;
        this.dialogY = (game.gameHeight - 259) / 2;
        this.entries = new ArrayList<>();
        this.names = new ArrayList<>();
        // render calls setBounds with different values on every frame, so the position and size
        // given here apply only until the first render.
        this.listWidgetId = this.widgets.addListBox(this.dialogX + 4, this.dialogY + 4 + 72, 476, 178, 100, 7, true);
    }

    public void render(Graphics g) {
        int width = 480;
        int height = 259;
        // The position is worked out again on each frame, so the dialog stays centred if the game
        // size changes between frames.
        this.dialogX = (game.gameWidth - width) / 2;
        this.dialogY = (game.gameHeight - height) / 2;
        widgets.setBounds(listWidgetId, dialogX + 4, dialogY + 4 + 33, 366, 222);
        // Input is passed in before the list offsets are read further down, so any scroll change
        // it causes shows up in this same frame.
        widgets.handleInput(game.mouseX, game.mouseY, game.mouseWheel, game.mouseButtonDown);

        this.game.graphics.fillRect(this.dialogX, this.dialogY, 370, height, 10000536,128);

        int x = dialogX - 1;
        int y = dialogY - 1;

        this.game.graphics.fillAlphaRect(this.dialogX, this.dialogY, 270, 20, 192);
        this.game.graphics.drawRect(x, 372, y, height + 2,0);
        this.game.graphics.drawLineHoriz(this.dialogX, this.dialogY + 20, 370, 0);
        int total = this.names.size();
        // The header shows the title and a colon, then the chosen tab name if one is chosen and
        // names is not empty, then the detail part only if detail is neither null nor empty.
        this.game.graphics.drawText(
                this.title + ": " +
                        (this.selectedIndex != -1 && total > 0
                                ? this.names.get(this.selectedIndex)
                                : "")
                        + ((this.detail == null || this.detail.isEmpty()) ? "" : Calc.newBuilder(" - ").append(this.detail).toString()),
                this.dialogX + 5,
                this.dialogY + 14,
                16777215, 1);

        // Side panel with one button per name
        int tabX = Calc.sum4(this.dialogX, 480, -105, 10);
        int panelX = Calc.sum4(this.dialogX, 480, -105, 5);
        this.game.graphics.fillRect(panelX, dialogY + 22, 105, (total * 22) + 6,
                10000536, 198);
        this.game.graphics.drawRect(Calc.sum4(this.dialogX, 480, -105, 4), 107, dialogY + 21,
                (total * 22) + 8, 0);
        for(int i = 0; i < total; i++) {
            // Tabs stack downward 22 pixels apart, starting at dialogY + 26; for i = 2 the tab
            // spans dialogY + 70 to dialogY + 90, which leaves a 2 pixel gap before the next one.
            int tabY = dialogY + 22 + 4 + i * 22;
            String name = this.names.get(i);
            int bgColor;
            // The chosen tab is found by comparing string content, so a second copy of the same
            // name in names is also drawn as chosen.
            if(this.selectedIndex != -1 && this.names.get(this.selectedIndex).equals(name)) {
                bgColor = 192;
            } else {
                if (game.mouseX >= tabX + 10 && game.mouseY >= tabY && game.mouseX <= tabX + 85 && game.mouseY <= tabY + 20) {
                    if(game.clickState == 1) {
                        for(int n = 0; n < this.names.size(); n++) {
                            // name is the list element itself, so comparing references finds its
                            // position; if the same string reference sits at several positions,
                            // the last one found wins.
                            if(this.names.get(n) == name) {
                                this.selectedIndex = n;
                                // A newly chosen tab starts its list from the top.
                                this.widgets.resetScroll(listWidgetId);
                            }
                        }
                        // Clearing clickState consumes the click so no other button reacts to it
                        // in this frame.
                        game.clickState = 0;
                    }
                    bgColor = 6652087;
                } else {
                    bgColor = 0x333333;
                }
            }
            this.game.graphics.fillRect(tabX + 10, tabY, 75, 20, bgColor,
                    192);
            this.game.graphics.drawRect(tabX + 10, 75, tabY, 20, 0x242424);
            this.game.graphics.drawText(name, Calc.subtractQuotient(
                    this.game.graphics, 1, name, 2, (tabX + 47)), tabY + 10 + 5, 16777215, 1);
        }

        this.game.graphics.fillRect(this.dialogX, this.dialogY + 21, 370, 16, 8293641, 198);
        this.game.graphics.drawText("Level", this.dialogX + 5, this.dialogY + 21 + 12, 16777215, 2);

        width = this.game.gameWidth;
        height = this.game.gameHeight;
        int listX = (width - 480) / 2;
        int listY = (height - 259) / 2;
        int adjustedX = listX + 10;
        int adjustedY = listY + 16 + 21;
        widgets.beginList(listWidgetId);
        // Entries are filtered every frame; with no tab chosen (-1), only entries added with
        // listIndex -1 appear.
        LinkedList<ListEntry> shownEntries = new LinkedList<>();
        for (ListEntry entry : entries) {
            if (entry.listIndex == selectedIndex) {
                shownEntries.add(entry);
            }
        }
        // Index of the first visible entry, taken from the list box's scroll offset.
        int startIndex = this.widgets.offsets[listWidgetId];
        int listPageSize = 5;
        int rowY = adjustedY;
        // Because the loop starts at -1, it runs one extra time, so the list box gets
        // shownEntries.size() + 1 blank rows. Only indexes from startIndex to startIndex + 5 are
        // drawn, so at most six rows appear; with startIndex 2, entries 2 through 7 are drawn.
        for (int index = -1; index < shownEntries.size(); index++) {
            widgets.setEntry(listWidgetId, index + 1, "", 0, null, null);
            if (index < startIndex || index > startIndex + listPageSize) {
                continue;
            }
            ListEntry entry = shownEntries.get(index);
            Item item = ItemDefinitions.get(entry.itemId);
            int count = entry.count;
            String name = entry.label;
            int iconSize = 50;
            // Layout example with adjustedX = 170: iconX is 185, nameX is 235, and the row
            // background starts at nameX - 75 = 160.
            int iconX = adjustedX + (iconSize - 35);
            int nameX = iconX + iconSize;
            int nameWidth = 272;
            int entryHeight = 16 + 21;
            this.game.graphics.fillRect(nameX - 75, rowY, 370, entryHeight, 4539717,90);
            if (count != -1) {
                this.game.graphics.drawText(Calc.concatStringInt("", count), adjustedX, rowY + 25, 0xffffff, 2);
            }
            this.game.graphics.drawRect(nameX - 75 - 1, 372, rowY, entryHeight + 1, 0);
            Sprite sprite = null;
            int spriteMask = 0;
            int spriteWidth = 0;
            int spriteHeight = 0;
            // An itemId of -1 draws no icon. Types 1 to 4 each choose a different sprite source;
            // any other type falls back to the item definition and draws nothing if that lookup
            // gave null.
            if (entry.itemId != -1) {
                int spriteId = entry.itemId;
                if (entry.type == 1) {
                    sprite = this.game.graphics.getItemSprite(spriteId);
                    spriteWidth = 26;
                    spriteHeight = 26;
                    spriteMask = 0;
                    this.game.graphics.drawSpriteBasic(sprite, iconX + 12, rowY + 4, spriteWidth, spriteHeight, spriteMask, 0, false, 0, 1);
                } else if (entry.type == 2) {
                    // Two particular ids are moved down by 3 or 2 pixels; every other id is drawn
                    // at rowY.
                    int iconY = spriteId == 322 ? rowY + 3 : spriteId == 592 ? rowY + 2 : rowY;
                    this.game.graphics.drawItem(spriteId, iconX, iconY, 3);
                } else if (entry.type == 3) {
                    sprite = this.game.graphics.loadSpellSprite(spriteId);
                    spriteWidth = 26;
                    spriteHeight = 26;
                    spriteMask = 0;
                    this.game.graphics.drawSpriteBasic(sprite,  iconX + 12, rowY + 4, spriteWidth, spriteHeight, spriteMask, 0, false, 0, 1);
                } else if (entry.type == 4) {
                    sprite = this.game.graphics.getSprite("projectiles", spriteId);
                    spriteWidth = 26;
                    spriteHeight = 26;
                    spriteMask = 0;
                    this.game.graphics.drawSpriteBasic(sprite, iconX + 12, rowY + 4, spriteWidth, spriteHeight, spriteMask, 0, false, 0, 1);
                } else if (item != null) {
                    sprite = this.game.graphics.loadSpriteByIndex(item.spriteIndex);
                    spriteWidth = 48;
                    spriteHeight = 32;
                    spriteMask = item.spriteMask;
                    this.game.graphics.drawSpriteBasic(sprite, iconX + 5, rowY + 2, spriteWidth, spriteHeight, spriteMask, 0, false, 0, 1);
                }
            }
            // This is false only when pendingAction is 5 or 6, so the starting value -1 and every
            // other id give true.
            boolean isSelectable = this.pendingAction != 5 && this.pendingAction != 6;
            this.game.graphics.drawWrappedString(name, (nameX + 10), (rowY + 15), nameWidth, 2, 0xffffff, isSelectable, false);

            // Each drawn row takes 37 pixels; skipped rows do not move rowY, so the first visible
            // entry always starts at adjustedY.
            rowY += entryHeight;
        }
        widgets.endList();

        int closeY = dialogY;
        int closeX = dialogX + 370 - 100;
        // The label text depends only on ClientConfig.autoSave; the button is 100 by 20 pixels and
        // sits in the top bar at the right edge of the dialog.
        String closeLabel = ClientConfig.autoSave ? "Tap to close" : "Click to close";

        int bgColor;
        if (game.mouseX >= closeX && game.mouseY >= closeY && game.mouseX <= closeX + 100 && game.mouseY <= closeY + 20) {
            if(game.clickState == 1) {
                // Closing only clears open; entries, names and the current selection all stay as
                // they were.
                open = false;
                game.clickState = 0;
            }
            bgColor = 8323072;
        } else {
            bgColor = 13175581;
        }
        g.fillRect(closeX, closeY, 100, 20, bgColor, 192);
        g.drawBorder(closeX, closeY, 0, 20);
        Calc.drawStringOffset(10, closeY, 5, g, closeLabel,
                Calc.subtractQuotientAdd(g, 1, closeLabel, 2, 50, closeX), 16777215, 1);
        widgets.endList();
    }

    public void requestAction(int id) {
        // The view goes back to the first tab and scrolls to the top here, on the local side, at
        // the moment the request is made.
        this.selectedIndex = 0;
        widgets.resetScroll(listWidgetId);
        this.pendingAction = id;
        // Packet 199 carries the byte 11 and then the id; the id is written straight into the
        // buffer as a byte, so only its low 8 bits are sent, for example 300 goes out as 44.
        this.game.packetStream.startPacket(199);
        this.game.packetStream.writeByte(11);
        PacketBuffer out = this.game.packetStream;
        out.buffer[out.position++] = (byte) id;
        out.send();
    }

    /**
     * listIndex chooses the tab the entry appears under; a count of -1 hides the number.
     */
    public void addEntry(int listIndex, int itemId, int count, String label, int type) {
        // Entries are kept in the order of the calls, which is the order their rows appear under a
        // tab.
        this.entries.add(new ListEntry(listIndex, itemId, count, label, type));
    }

    public void setOpen(boolean open) {
        // Only stores the flag; render does not read it.
        this.open = open;
    }

    /**
     * Plain data holder for one row: its tab index, icon id, count, label and icon source type.
     */
    public static class ListEntry {

        public int listIndex;
        public int itemId;
        public int count;
        public String label;
        public int type;

        public ListEntry(int listIndex, int itemId, int count, String label, int type) {
            this.listIndex = listIndex;
            this.itemId = itemId;
            this.count = count;
            this.label = label;
            this.type = type;
        }
    }
}

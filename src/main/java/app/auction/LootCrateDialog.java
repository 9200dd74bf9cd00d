/*
 * Draws a loot crate window that lists item entries in a grid and turns clicks into packets with
 * id 168. Entries are added with addItem and removed only by clear. Each render lays them out five
 * to a row and draws each item's sprite, its amount, and either a red X or a Take button. Take
 * sends sub-byte 1 plus the entry's slot, and the close button sends sub-byte 0; neither of them
 * changes items or visible here.
 */
package app.auction;

import app.util.Calc;
import engine.render.color.ColorUtil;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.graphics.Graphics;
import client.net.PacketBuffer;
import java.util.ArrayList;

public class LootCrateDialog {

    public final GameClient game;
    public boolean visible;
    public int dialogY;
    public final ArrayList<LootEntry> items;
    public int dialogX;

    public LootCrateDialog(GameClient game) {
        this.game = game;
        // These values last only until the first render, which works out the position again with a
        // different formula.
        this.dialogX = (game.gameWidth / 2) - 289;
        this.dialogY = (game.gameHeight / 2) - 156;
        this.items = new ArrayList<>();
    }

    public void render(Graphics g) {
        // Worked out again on each frame from the current game size, so the 289 by 156 window
        // stays centred.
        this.dialogX = (this.game.gameWidth - 289) / 2;
        this.dialogY = (this.game.gameHeight - 156) / 2;
        g.fillRect(this.dialogX, this.dialogY, 289, 156, ColorUtil.rgb(160, 160, 160),128);
        g.fillAlphaRect(this.dialogX, this.dialogY, 189, 20, 192);
        g.drawText("Loot Crate", this.dialogX + 5, this.dialogY + 14,
                16777215, 1);
        g.drawRect(this.dialogX - 1, 291, this.dialogY - 1, 158, 0);
        g.drawLineHoriz(this.dialogX, this.dialogY + 20, 289, 0);
        int x = dialogX + 10;
        int y = dialogY + 31;
        int i = 0;
        for(LootEntry entry : this.items) {
            // Item Box
            this.game.graphics.fillRect(x, y, 49, 34, 0xD0D0D0, 160);
            this.game.graphics.drawRect(x,50,y,35,0);
            // Item
            Item item = ItemDefinitions.get(entry.itemId);
            this.game.graphics.drawSprite(this.game.graphics.loadSpriteByIndex(item.spriteIndex), x, y, 48, 32, item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
            // When the definition points to another item id, that item's sprite is drawn on top at
            // 36 by 24, moved in by 7 and 4 pixels.
            if(item.unnotedId > 0) {
                Item linkedItem = ItemDefinitions.get(item.unnotedId);
                this.game.graphics.drawSprite(this.game.graphics.loadSpriteByIndex(linkedItem.spriteIndex), x + 7, y + 4, 36, 24, linkedItem.spriteMask, 0, linkedItem.spriteMask2, 255, false, 0, 1);
            }
            this.game.graphics.drawText(Calc.newBuilder("")
                            .append(entry.amount)
                            .toString(),
                    x + 1,y + 10, 65280, 1);
            if(entry.unavailable) {
                this.game.graphics.drawText("@red@X", x + 17, y + 25, 65280, 7);
            } else {
                // The Take button sits just below the 35 pixel tall box; its hit area runs from x
                // to x + 50 and from takeY to takeY + 20, edges included.
                int takeY = y + 34;
                if(this.game.mouseX >= x && this.game.mouseY >= takeY && this.game.mouseX <= x + 50 && this.game.mouseY <= takeY + 20) {
                    if(this.game.clickState == 1) {
                        this.game.packetStream.startPacket(168);
                        this.game.packetStream.writeByte(1);
                        PacketBuffer out = this.game.packetStream;
                        // The slot is cast to a byte, so only its low 8 bits are sent; the packet
                        // carries the slot, not the item id.
                        out.buffer[out.position++] = (byte) entry.slot;
                        out.send();
                        // Clearing clickState consumes the click so no other control reacts to it
                        // in this frame.
                        this.game.clickState = 0;
                    }
                }
                g.fillRect(x, takeY, 50, 20, 65151, 192);
                g.drawRect(x, 50, takeY, 20, 0);
                Calc.drawStringOffset(takeY, 10, 5, g, "Take",
                        Calc.subtractQuotientAdd(g, 1, "Take", 2, 25, x), 16777215, 1);

            }
            i++;
            // Boxes sit 55 pixels apart; after the fifth entry i is 5, so the sixth entry starts a
            // new row at dialogX + 10, dialogY + 93.
            if(i % 5 == 0) {
                x = dialogX + 10;
                y += 62;
            } else {
                x += 55;
            }
        }
        int closeY = this.dialogY;
        int closeX = this.dialogX + 289 - 100;
        String closeLabel = ClientConfig.autoSave ? "Tap to close" : "Click to close";

        int bgColor;
        if(this.game.mouseX >= closeX && this.game.mouseY >= closeY && this.game.mouseX <= closeX + 100 && this.game.mouseY <= closeY + 20) {
            if(this.game.clickState == 1) {
                // Close only sends sub-byte 0; visible is left unchanged here.
                this.game.packetStream.startPacket(168);
                this.game.packetStream.writeByte(0);
                this.game.packetStream.send();
                this.game.clickState = 0;
            }
            bgColor = 8323072;
        } else {
            bgColor = 13175581;
        }
        g.fillRect(closeX, closeY, 100, 20, bgColor, 192);
        g.drawBorder(closeX, closeY, 0, 20);
        Calc.drawStringOffset(10, closeY, 5, g, closeLabel,
                Calc.subtractQuotientAdd(g, 1, closeLabel, 2, 50, closeX), 16777215, 1);


    }

    /**
     * The amount is drawn in the box; an unavailable entry draws a red X instead of a Take
     * button.
     */
    public void addItem(int slot, int itemId, int amount, boolean unavailable) {
        // Entries are added in the order of the calls, which is the grid order, left to right and
        // then top to bottom.
        this.items.add(new LootEntry(slot, itemId, amount, unavailable));
    }

    public void clear() {
        // Empties the grid and leaves visibility unchanged.
        this.items.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static class LootEntry {

        public int slot;
        public int itemId;
        public int amount;
        public boolean unavailable;

        public LootEntry(int slot, int itemId, int amount, boolean unavailable) {
            this.slot = slot;
            this.itemId = itemId;
            this.amount = amount;
            this.unavailable = unavailable;
        }
    }
}

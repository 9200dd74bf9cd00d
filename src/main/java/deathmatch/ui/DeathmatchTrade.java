/*
 * Draws the pre-match screen where both players see what they carry, agree on eight rule options
 * and accept or back out. Each frame draw centers a 501-by-311 panel and paints two item grids:
 * the local inventory from the client's item arrays, and the opponent's items from the first
 * offeredCount entries of the offered arrays. It then draws the option checkboxes and the two
 * buttons and handles clicks on them. Toggling an option calls sendOptions, which withdraws local
 * acceptance and sends the whole option set, while accepting sends its own packet. Setters feed in
 * the opponent's name, options and acceptance, and reset clears them between matches.
 */
package deathmatch.ui;

import app.util.Calc;
import client.GameClient;
import client.graphics.Graphics;
import client.item.ItemDefinitions;
import client.item.Item;
import engine.render.color.ColorUtil;

public class DeathmatchTrade {
    public final GameClient client;
    public int dialogX;
    public int dialogY;
    /**
     * The number of valid entries in the two offered arrays; it must stay within their 30 slots.
     */
    public int offeredCount = 0;
    /**
     * 30 slots, one per cell of the 5-by-6 grid drawn for the opponent.
     */
    public final int[] offeredItemIds;
    public final long[] offeredAmounts;
    public boolean ready;
    public boolean accepted;
    public boolean otherAccepted;
    public String opponentName;
    /**
     * Index 7, labelled Risk-Free, also picks the warning text drawn beside the options.
     */
    public boolean[] optionStates;
    public String[] optionLabels;

    public DeathmatchTrade(GameClient client) {
       this.offeredItemIds = new int[30];
       this.offeredAmounts = new long[30];
       // The label array is built first so the flag array takes its length, eight.
       this.optionStates = new boolean[(this.optionLabels = new String[]{"No ranged", "No prayer", "No magic", "No potions", "No food", "F2P", "No custom items", "Risk-Free"}).length];
       this.client = client;
       this.dialogX = client.gameWidth / 2 - 501;
       this.dialogY = client.gameHeight / 2 - 311;
    }

    public void draw(Graphics gfx) {
       this.dialogX = (this.client.gameWidth - 501) / 2;
       this.dialogY = (this.client.gameHeight - 311) / 2;
       gfx.fillRectAlpha(this.dialogX, this.dialogY, 501, 311, ColorUtil.rgb(160, 160, 160), 128);
       gfx.fillRect(this.dialogX, this.dialogY, 501, 12, 0);
       gfx.drawString(Calc.builder("Preparing to Deathmatch with: ").append(this.opponentName).toString(), this.dialogX + 1, this.dialogY + 10, 16777215, 1);
       gfx.drawString("My Inventory", this.dialogX + 5, this.dialogY + 27, 16777215, 4);
       int index;
       int column;
       int slotX;
       int slotY;
       int overlayId;
       // Background grid of 6 rows by 5 columns at a 48 by 32 pitch; each edge box is one pixel
       // larger, so neighbouring borders share a line.
       for(index = 0; index < 6; ++index) {
          for(column = 0; column < 5; ++column) {
             slotX = this.dialogX + 5 + column * 48;
             int cellY = this.dialogY + 31 + index * 32;
             this.client.graphics.fillRectAlpha(slotX, cellY, 48, 32, 13684944, 160);
             this.client.graphics.drawBoxEdge(slotX, 49, cellY, 33, 0);
          }
       }

       for(index = 0; index < this.client.inventoryItemCount; ++index) {
          // Slot i goes to column i % 5 and row i / 5: index 7 lands in column 2, row 1, at
          // dialogX + 101, dialogY + 63.
          slotX = this.dialogX + 5 + index % 5 * 48;
          slotY = this.dialogY + 31 + index / 5 * 32;
          int itemId = this.client.inventoryItemIds[index];
          long amount = this.client.inventoryAmounts[index];
          Item item = ItemDefinitions.get(itemId);
          gfx.drawSpriteClipping(gfx.getItemSprite(item.spriteIndex), slotX, slotY, 48, 32, item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
          // Items with unnotedId >= 0 get a second, smaller sprite inset 7 by 4 pixels, drawn with
          // the masks of the item that id names.
          if (item.unnotedId >= 0) {
             overlayId = item.unnotedId;
             Item overlay = ItemDefinitions.get(overlayId);
             gfx.drawSpriteClipping(gfx.getItemSprite(item.unnotedId), slotX + 7, slotY + 4, 33, 23, overlay.spriteMask, 0, overlay.spriteMask2, 255, false, 0, 1);
          }

          // Amounts are printed only for stackable items; other slots show just the sprite.
          if (item.stackable) {
             gfx.drawString(Calc.appendLong(amount, Calc.builder("")), slotX + 1, slotY + 10, 16776960, 1);
          }
       }

       gfx.drawString("Opponent's Inventory", this.dialogX + 255, this.dialogY + 27, 16777215, 4);

       int cellY;
       for(index = 0; index < 6; ++index) {
          for(column = 0; column < 5; ++column) {
             slotX = this.dialogX + 255 + column * 48;
             cellY = this.dialogY + 31 + index * 32;
             this.client.graphics.fillRectAlpha(slotX, cellY, 48, 32, 13684944, 160);
             this.client.graphics.drawBoxEdge(slotX, 49, cellY, 33, 0);
          }
       }

       // Same layout as the inventory loop, shifted to x + 255 and read from the offered arrays
       // for offeredCount entries.
       for(index = 0; this.offeredCount > index; ++index) {
          slotX = this.dialogX + 255 + index % 5 * 48;
          slotY = this.dialogY + 31 + index / 5 * 32;
          int itemId = this.offeredItemIds[index];
          long amount = this.offeredAmounts[index];
          Item item = ItemDefinitions.get(itemId);
          gfx.drawSpriteClipping(gfx.getItemSprite(item.spriteIndex), slotX, slotY, 48, 32, item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
          if (item.unnotedId >= 0) {
             overlayId = item.unnotedId;
             Item overlay = ItemDefinitions.get(overlayId);
             gfx.drawSpriteClipping(gfx.getItemSprite(item.unnotedId), slotX + 7, slotY + 4, 33, 23, overlay.spriteMask, 0, overlay.spriteMask2, 255, false, 0, 1);
          }

          if (item.stackable) {
             gfx.drawString(Calc.appendLong(amount, Calc.builder("")), slotX + 1, slotY + 10, 16776960, 1);
          }
       }

       gfx.drawString("Deathmatch Options", this.dialogX + 6, this.dialogY + 238, 16777215, 4);
       this.client.graphics.fillRectAlpha(this.dialogX + 5, this.dialogY + 242, 239, 66, 13684944, 160);
       this.client.graphics.drawBoxEdge(this.dialogX + 5, 240, this.dialogY + 242, 67, 0);
       int boxX = this.dialogX + 10;
       int boxY = this.dialogY + 246;

       // clicking a checkbox toggles the option and sends the new set
       for(index = 0; index < this.optionLabels.length / 2; ++index) {
          gfx.drawString(this.optionLabels[index], boxX + 18, boxY + 10, 16776960, 1);
          gfx.drawBoxEdge(boxX, 11, boxY, 11, 16776960);
          // The hit area runs 49 by 12 pixels from the box corner with exclusive bounds, so it
          // also covers the start of the label.
          if (this.client.mouseX > boxX && this.client.mouseX < boxX + 49 && this.client.mouseY > boxY && this.client.mouseY < boxY + 12 && this.client.clickState == 1) {
             this.optionStates[index] = !this.optionStates[index];
             this.sendOptions();
          }

          // A set option fills a 7 by 7 square inside the 11 by 11 box.
          if (this.optionStates[index]) {
             gfx.fillRect(boxX + 2, boxY + 2, 7, 7, 16776960);
          }

          boxY += 16;
       }

       // The second column sits 100 pixels to the right and restarts at the top row.
       boxX += 100;
       boxY = this.dialogY + 246;

       for(index = this.optionLabels.length / 2; index < this.optionLabels.length; ++index) {
          gfx.drawString(this.optionLabels[index], boxX + 18, boxY + 10, 16776960, 1);
          gfx.drawBoxEdge(boxX, 11, boxY, 11, 16776960);
          if (this.client.mouseX > boxX && this.client.mouseX < boxX + 49 && this.client.mouseY > boxY && this.client.mouseY < boxY + 12 && this.client.clickState == 1) {
             // XOR with true flips the flag, the same as the negation in the first loop.
             this.optionStates[index] ^= true;
             this.sendOptions();
          }

          if (this.optionStates[index]) {
             gfx.fillRect(boxX + 2, boxY + 2, 7, 7, 16776960);
          }

          boxY += 16;
       }

       String warning;
       int warningX;
       int warningY;
       int warningColor;
       // The warning text and color depend only on the Risk-Free flag.
       if (this.optionStates[7]) {
          warning = "Risk-Free Deathmatch, you won't lose any items!";
          warningX = this.dialogX + 375;
          warningY = this.dialogY + 238;
          warningColor = 16777215;
       } else {
          warning = "If you lose your entire inventory will be lost!";
          warningX = this.dialogX + 375;
          warningY = this.dialogY + 238;
          warningColor = 16711680;
       }

       // Wrapped to 242 pixels so the text fits beside the options box.
       gfx.drawWrappedString(warning, warningX, warningY, 242, 4, warningColor, false, true);
       if (!this.accepted) {
          // Sprite 23 marks the accept button until this side accepts; after that the waiting text
          // takes its place.
          gfx.drawSprite(gfx.getUiSprite(23), this.dialogX + 255, this.dialogY + 269);
       } else {
          gfx.drawStringCentered(this.dialogX + 252 + 38, "Waiting for", 16777215, 0, 1, this.dialogY + 279);
          gfx.drawStringCentered(this.dialogX + 252 + 38, "other player", 16777215, 0, 1, this.dialogY + 289);
       }

       // Sprite 24 is drawn whatever either acceptance flag holds.
       gfx.drawSprite(gfx.getUiSprite(24), this.dialogX + 422, this.dialogY + 269);
       if (this.otherAccepted) {
          gfx.drawStringCentered(this.dialogX + 341 + 33, "Other player", 16777215, 0, 1, this.dialogY + 279);
          gfx.drawStringCentered(this.dialogX + 341 + 33, "has accepted", 16777215, 0, 1, this.dialogY + 289);
       }

       // The accept region is 254 < x < 324 and 268 < y < 291 past the panel corner; accepted is
       // set before packet 66 with 2 is sent.
       if (this.client.mouseX > this.dialogX + 254 && this.client.mouseX < this.dialogX + 324 && this.client.mouseY > this.dialogY + 268 && this.client.mouseY < this.dialogY + 291 && this.client.clickState == 1) {
          this.accepted = true;
          this.client.packetStream.newPacket(66);
          this.client.packetStream.putByte(2);
          this.client.packetStream.sendPacket();
       }

       // Sends packet 66 with 4, the same value as the confirm dialog's second button, and changes
       // no local state.
       if (this.client.mouseX > this.dialogX + 420 && this.client.mouseX < this.dialogX + 491 && this.client.mouseY > this.dialogY + 268 && this.client.mouseY < this.dialogY + 291 && this.client.clickState == 1) {
          this.client.packetStream.newPacket(66);
          this.client.packetStream.putByte(4);
          this.client.packetStream.sendPacket();
       }

    }

    public void sendOptions() {
       // Clearing accepted first means any option change drops this side's earlier acceptance and
       // brings the accept sprite back.
       this.accepted = false;
       this.client.packetStream.newPacket(66);
       // The payload is 1 followed by one 0 or 1 byte per option in index order, nine bytes for
       // eight options; newPacket must come before the puts and sendPacket after them.
       this.client.packetStream.putByte(1);

       for(int index = 0; index < this.optionStates.length; ++index) {
          this.client.packetStream.putByte(this.optionStates[index] ? 1 : 0);
       }

       this.client.packetStream.sendPacket();
    }

    public void reset() {
       // Fresh all-false flags sized to the labels; offeredCount, the offered arrays and ready are
       // left unchanged.
       this.optionStates = new boolean[this.optionLabels.length];
       this.opponentName = null;
       this.otherAccepted = false;
       this.accepted = false;
    }

    public void setAccepted(boolean accepted) {
       this.accepted = accepted;
    }

    public void setOpponentName(String opponentName) {
       this.opponentName = opponentName;
    }

    public void setOtherAccepted(boolean otherAccepted) {
       this.otherAccepted = otherAccepted;
    }

    /**
     * Stored as given; draw reads index 7 and loops over the labels' length, so the array needs at
     * least eight entries.
     */
    public void setOptionStates(boolean[] optionStates) {
       this.optionStates = optionStates;
    }

    /**
     * draw never reads this flag; it is only stored.
     */
    public void setReady(boolean ready) {
       this.ready = ready;
    }
 }

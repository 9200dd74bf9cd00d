/*
 * Draws a pouch storage window every frame in immediate mode and turns mouse clicks into requests
 * sent through the client's packet stream. draw lays out one row of pouch entries from items, then
 * a six by five grid of the client's inventory slots, hit-testing each against client.mouseX,
 * mouseY and clickState as it draws. A right click on either area stores the target in
 * selectedIndex or selectedSlot, records menuX and menuY, and sets menuOpen. Later frames draw the
 * matching withdraw or deposit menu from that shared state until an option, the close button or
 * leaving the menu clears it. withdraw and deposit send opcode 217 with an action byte, an item id
 * and an amount capped to what is held; addItem and clear fill the list that draw reads.
 */
package app.auction;

import client.ClientConfig;
import client.GameClient;
import client.graphics.Graphics;
import client.item.ItemDefinitions;
import client.item.Item;
import client.item.ItemBase;
import java.util.ArrayList;
import engine.render.color.ColorUtil;

public class PouchWindow {

	public final GameClient client;
	public int left;
	public int top;
	public boolean visible;
	/**
	 * Pouch contents in display order. An entry's position here is the index stored in
	 * selectedIndex and passed to items.get by draw and withdraw.
	 */
	public final ArrayList<PouchEntry> items;
	/**
	 * Inventory slot (0 to 29, row * 6 + col) whose deposit menu is open, or -1 when none is
	 * chosen.
	 */
	public int selectedSlot = -1;
	/**
	 * Position in items of the entry whose withdraw menu is open, or -1. When both this and
	 * selectedSlot are set, draw shows the withdraw menu.
	 */
	public int selectedIndex = -1;
	/**
	 * Top-left corner of the open menu, first taken from the mouse on the right click and then
	 * pulled left or up by draw so the menu stays inside the window; the clamped value is written
	 * back and kept on later frames.
	 */
	public int menuX;
	public int menuY;
	public boolean menuOpen;

	public PouchWindow(GameClient c) {
		this.client = c;
		// draw recomputes left and top with a different formula on every frame, so these values
		// only hold until the first draw.
		this.left = (client.gameWidth / 2) - 305;
		this.top = (client.gameHeight / 2) - 295;
		items = new ArrayList<PouchEntry>();
	}

	/** Callback run when a button drawn by {@link #drawButton} is clicked. */
	public abstract static class ClickAction {
		public abstract void onClick();
	}

	/**
	 * Draws one button and handles its click in the same call: the hit area includes all four
	 * edges, a left click (clickState 1) inside it runs action once and clears clickState, and
	 * hovering switches to activeColor. The label is centered using font 1 widths, so a 40 px
	 * label on a 64 px button starts 12 px in, with its baseline 4 px below the vertical middle.
	 */
	public final void drawButton(Graphics gfx, int xPos, int yPos, int w, int h, int inactiveColor, int activeColor,
							String label, ClickAction action) {
		int color;
		if (client.mouseX >= xPos && client.mouseY >= yPos && client.mouseX <= xPos + w && client.mouseY <= yPos + h) {
			if (client.clickState == 1) {
				action.onClick();
				client.clickState = 0;
			}
			color = activeColor;
		} else {
			color = inactiveColor;
		}
		gfx.fillBoxAlpha(xPos, yPos, w, h, color, 192);
		gfx.drawBoxOutline(xPos, w, yPos, h, 0);
		// label centered horizontally in the button
		gfx.drawString(label, xPos + w / 2 - gfx.stringWidth(1, label) / 2, yPos + h / 2 + 4, 0xFFFFFF, 1);
	}

	public void draw(Graphics gfx) {
		// Centers the 305 by 295 window on the game area each frame, e.g. a game 512 px wide gives
		// left = (512 - 305) / 2 = 103.
		left = (client.gameWidth - 305) / 2;
		top = (client.gameHeight - 295) / 2;
		final int windowWidth = 305;
		// y is a running vertical offset from top that moves down through the pouch section and
		// then the inventory section.
		int y = 26;
		int height = 295;
		final int titleWidth = 205;
		final int spaceBetweenItemsY = 34;
		final int spaceBetweenItemsX = 49;

		gfx.fillBoxAlpha(left, top,
			windowWidth, height,
			ColorUtil.rgb(160, 160, 160), 128);

		// The title bar covers the first 205 px, leaving the last 100 px for the close button
		// drawn at the end.
		gfx.fillRect(left, top, titleWidth, 20, 192);

		gfx.drawString("Pouch Storage", left + 5, top + 14, 0xFFFFFF, 1);

		gfx.drawBoxOutline(left - 1, windowWidth + 2, top - 1, height + 2, 0);

		gfx.drawHorizontalLine(left, top + 20, windowWidth, 0);

		// Pouch section frame, 158 px wide, starting 73 px in from left at top + 26.
		gfx.drawBoxOutline(left + windowWidth/2 - 79, 158, top + y, 62, 0);
		gfx.drawStringCentered(left + windowWidth/2, top + y + 15, "Pouch", 0x00FF00, 1, 0);
		y += 25;
		// pouchX = left + 84 is where the first entry is drawn; the Alerts and Empty buttons sit
		// 79 px to its left and 152 px to its right, both at top + 47.
		int pouchX = left + 79 + 5;

		// The flag is flipped locally before the packet is sent, so the label shows the new state
		// on the next frame; the packet carries the byte 36 and then 1 or 0 for the new value.
		drawButton(gfx, pouchX - 64 - 15, top + 26 + 31 - 10, 64, 20, 0xD0D0D0, 0xEEEEEE, "Alerts: " + (ClientConfig.autoRetaliate ? "@gre@on" : "@red@off"),
			new ClickAction() {
				@Override
				public void onClick() {
					ClientConfig.autoRetaliate = !ClientConfig.autoRetaliate;
					client.packetStream.beginPacket(111);
					client.packetStream.writeByte(36);
					client.packetStream.writeByte(ClientConfig.autoRetaliate ? 1 : 0);
					client.packetStream.sendPacket();
				}
			});


		int totalPouchItems = items.size();
		// The Empty button and the entry row are drawn only while the list holds entries.
		if (totalPouchItems > 0) {
			drawButton(gfx, pouchX + 158 - 6, top + 26 + 31 - 10, 64, 20, 0xC90B1D, 0x7F0000, "Empty", new ClickAction() {
				@Override
				public void onClick() {
					// pouch action 3: empty the pouch
					client.packetStream.beginPacket(217);
					client.packetStream.writeByte(3);
					client.packetStream.sendPacket();
					// Along with the request, any open menu is closed and both selections are
					// cleared.
					PouchWindow.this.menuOpen = false;
					selectedIndex = -1;
					selectedSlot = -1;
				}
			});

			// Entries run left to right in one row, 48 px apart, e.g. the third entry (slotIndex
			// 2) starts at pouchX + 96; slotIndex is the list position later stored into
			// selectedIndex.
			int xPos = 0;
			int slotIndex = 0;
			for (PouchEntry item : items) {
				int xLoc = pouchX + xPos;
				int yLoc = top + y;
				Item definition = ItemDefinitions.get(item.itemId);
				gfx.drawItemSprite(gfx.itemSprite(definition.id), xLoc, yLoc, 48, 32,
					definition.spriteMask, 0, definition.spriteMask2, 255, false, 0, 1);
				// When the definition has a positive unnotedId, a smaller 29 by 19 sprite of that
				// item is drawn 7 and 8 px inside the cell using that item's own masks; the
				// inventory grid uses the same overlay.
				if (definition.unnotedId > 0) {
					Item note = ItemDefinitions.get(definition.unnotedId);
					gfx.drawItemSprite(gfx.itemSprite(definition.unnotedId), xLoc + 7, yLoc + 8, 29, 19,
						note.spriteMask, 0, note.spriteMask2, 255, false, 0, 1);
				}
				// Counts are shown only for stackable items.
				if (definition.stackable) {
					gfx.drawString("@yel@" + item.count, xLoc + 1, yLoc + 10, 0, 1);
				}

				// A right click (clickState 2) over an entry opens the withdraw menu, but only
				// when no menu is already open. The hit area is 49 by 34 px, exclusive on every
				// edge.
				if (client.mouseX > xLoc && client.mouseX < xLoc + 48 + 1 && client.mouseY > yLoc && client.mouseY < yLoc + 34)
					if (!menuOpen && client.clickState == 2
						&& client.mouseX > xLoc && client.mouseX < xLoc + 48 + 1 && client.mouseY > yLoc && client.mouseY < yLoc + 34) {
						if (slotIndex < totalPouchItems) {
							selectedIndex = slotIndex;
							menuX = client.mouseX;
							menuY = client.mouseY;
							menuOpen = true;
							// Clearing clickState consumes the click, so no later widget in the
							// same frame reacts to it.
							client.clickState = 0;
						}
					}
				slotIndex++;
				xPos += 48;
			}
		}
		// Moves y past the pouch row: 51 + 34 + 13 = 98, where the Inventory frame starts.
		y += spaceBetweenItemsY + 13;

		gfx.drawBoxOutline(left + windowWidth / 2 - 147, 295, top + y, 192, 0);
		gfx.drawStringCentered(left + windowWidth / 2, top + y + 15, "Inventory", 0x00FFFF, 1, 0);
		y += 15;

		// The grid starts at left + 5 and top + 119, since y is 113 here and 6 more is added.
		int invOffsetX = left + 5;
		int invOffsetY = top + y + 6;
		int invSlot = 0;
		// Six columns by five rows cover slots 0 to 29 with invSlot = row * 6 + col; each cell is
		// 49 by 34 px, so slot 7 (row 1, col 1) sits at left + 54, top + 153.
		for (int row = 0; row < 5; row++) {
			for (int col = 0; col < 6; col++) {
				int xLoc = (col * spaceBetweenItemsX) + invOffsetX;
				int yLoc = (row * spaceBetweenItemsY) + invOffsetY;
				Item definition = ItemDefinitions.get(client.inventoryItemIds[invSlot]);
				// Occupied stackable slots are drawn brighter (alpha 198) than the rest (78),
				// matching the rule below that only stackable items keep a deposit menu open.
				int alpha = invSlot < client.getInventoryItemCount() && client.inventoryItemIds[invSlot] != -1 && definition.stackable ? 198 : 78;
				gfx.fillBoxAlpha(xLoc, yLoc, spaceBetweenItemsX, spaceBetweenItemsY, 0xD0D0D0, alpha);
				gfx.drawBoxOutline(xLoc, spaceBetweenItemsX + 1, yLoc, spaceBetweenItemsY + 1, 0);
				// Slots at or beyond the inventory item count, or holding id -1, are drawn empty and
				// cannot be selected.
				if (invSlot < client.getInventoryItemCount() && client.inventoryItemIds[invSlot] != -1) {
					gfx.drawItemSprite(gfx.itemSprite(client.inventoryItemIds[invSlot]), xLoc, yLoc, 48, 32,
						definition.spriteMask, 0, definition.spriteMask2, 255, false, 0, 1);
					if (definition.unnotedId > 0) {
						Item note = ItemDefinitions.get(definition.unnotedId);
						gfx.drawItemSprite(gfx.itemSprite(definition.unnotedId), xLoc + 7, yLoc + 8, 29, 19,
							note.spriteMask, 0, note.spriteMask2, 255, false, 0, 1);
					}
					if (definition.stackable) {
						gfx.drawString("@yel@" + client.getInventoryAmounts()[invSlot],
							xLoc + 1, yLoc + 10, 0,  1);
					}
				}
				// Same right-click rule as the pouch row, over the full 49 by 34 cell with its
				// edges excluded.
				if (client.mouseX > xLoc && client.mouseX < xLoc + spaceBetweenItemsX && client.mouseY > yLoc && client.mouseY < yLoc + spaceBetweenItemsY)
					if (!menuOpen && client.clickState == 2
						&& client.mouseX > xLoc && client.mouseX < xLoc + spaceBetweenItemsX && client.mouseY > yLoc && client.mouseY < yLoc + spaceBetweenItemsY)
						if (invSlot < client.getInventoryItemCount() && client.inventoryItemIds[invSlot] != -1) {
							selectedSlot = invSlot;
							menuX = client.mouseX;
							menuY = client.mouseY;
							menuOpen = true;
							client.clickState = 0;
						}
				invSlot++;

			}
		}

		// The withdraw menu is checked first, so it wins when selectedIndex and selectedSlot are
		// both set.
		if (menuOpen && selectedIndex > -1) {
			PouchEntry item = items.get(selectedIndex);
			if (item != null) {
				Item definition = ItemDefinitions.get(item.itemId);
				String itemName = definition.name;
				// Width is the longest option text plus 10 px padding, measured in font
				// ClientConfig.spriteCacheSize when autoSave is set and font 1 otherwise.
				int menuWidth = gfx.stringWidth(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1,
					"Withdraw - All-but-1 @lre@" + itemName) + 10;
				int maxY = height + top;
				// Seven option rows, so the height is seven font lines plus 12 px.
				int menuHeight = gfx.fontHeight(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1) * 7 + 12;
				// Keeps the right edge 10 px inside the window, e.g. with left 100, menuWidth 150
				// and menuX 300, 450 >= 395 so menuX becomes 245; the bottom is likewise pulled up
				// to top + 295.
				if (menuX + menuWidth >= windowWidth + left - 10)
					menuX = (windowWidth + left - 10) - menuWidth;
				if (menuY + menuHeight >= maxY)
					menuY = maxY - menuHeight;
				// The menu closes as soon as the mouse leaves its box grown by 10 px to the left,
				// 5 px above and 20 px below the bottom, which also resets selectedIndex.
				if (client.mouseX < menuX - 10 || client.mouseX > menuX + menuWidth || client.mouseY < menuY - 5 || client.mouseY > menuY + menuHeight + 20) {
					menuOpen = false;
					selectedIndex = -1;
				} else {
					gfx.fillBoxAlpha(menuX, menuY, menuWidth, 18, 0xD0D0D0, 176);
					gfx.drawBoxOutline(menuX, menuWidth, menuY, 19, 0);
					gfx.fillBoxAlpha(menuX, menuY + 18, menuWidth, menuHeight, 0xD0D0D0, 176);
					gfx.drawBoxOutline(menuX, menuWidth, menuY + 18, menuHeight, 0);
					gfx.drawString("Choose option", menuX + 5, menuY + 14, 0xFFFFFF, 1);

					// Each option row is 15 px tall from menuY + 22, so row i is hovered from
					// menuY + 22 + 15i up to but not including menuY + 37 + 15i, and its text
					// baseline is at menuY + 32 + 15i. The rows do not overlap, so one click
					// matches at most one row.
					int color1 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 22
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 37) {
						color1 = 0xFFFF00;
						if (client.clickState == 1) {
							withdraw(1);
						}

					}
					int color2 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 37
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 52) {
						color2 = 0xFFFF00;
						if (client.clickState == 1) {
							withdraw(5);
						}

					}
					int color3 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 52
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 67) {
						color3 = 0xFFFF00;
						if (client.clickState == 1) {
							withdraw(10);
						}

					}
					int color4 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 67
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 82) {
						color4 = 0xFFFF00;
						if (client.clickState == 1) {
							withdraw(50);
						}

					}
					int color5 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 82
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 97) {
						color5 = 0xFFFF00;
						if (client.clickState == 1) {
							// The quantity is asked through the client's input dialog with code
							// 26; this closes the menu but leaves selectedIndex set.
							client.showInputDialog(new String[]{"Please enter the quantity you wish to withdraw",
								"and press enter"}, 26, true);
							menuOpen = false;
							client.clickState = 0;
						}

					}
					int color6 = 0xffffff;
					if (client.mouseX > menuX && client.mouseY >= menuY + 97
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 112) {
						color6 = 0xFFFF00;
						if (client.clickState == 1) {
							// All-but-1 asks for count - 1, e.g. 250 for an entry of 251; an entry
							// of 1 sends 0.
							withdraw(item.count - 1);
						}

					}
					int color7 = 0xffffff;
					// All asks for 16000, or Integer.MAX_VALUE for item id 10, and withdraw then
					// caps it to the entry's count, so holding 20000 sends 16000 while holding 300
					// sends 300.
					if (client.mouseX > menuX && client.mouseY >= menuY + 112
						&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 127) {
						color7 = 0xFFFF00;
						if (client.clickState == 1) {
							// item id 10 may be withdrawn without the usual cap
							withdraw(definition.id == 10 ? Integer.MAX_VALUE : 16000);
						}

					}

					gfx.drawString("Withdraw - 1 @lre@" + itemName, menuX + 5, menuY + 32, color1, 1);
					gfx.drawString("Withdraw - 5 @lre@" + itemName, menuX + 5, menuY + 47, color2, 1);
					gfx.drawString("Withdraw - 10 @lre@" + itemName, menuX + 5, menuY + 62, color3, 1);
					gfx.drawString("Withdraw - 50 @lre@" + itemName, menuX + 5, menuY + 77, color4, 1);
					gfx.drawString("Withdraw - X @lre@" + itemName, menuX + 5, menuY + 92, color5, 1);
					gfx.drawString("Withdraw - All-but-1 @lre@" + itemName, menuX + 5, menuY + 107, color6, 1);
					gfx.drawString("Withdraw - All @lre@" + itemName, menuX + 5, menuY + 122, color7, 1);
				}
			}

		} else if (menuOpen && selectedSlot > -1) {
			// Deposit menu for the chosen inventory slot; it has six rows, so its height is six
			// font lines plus 12 px.
			Item definition = ItemDefinitions.get(client.inventoryItemIds[selectedSlot]);
			String itemName = definition.name;
			int menuWidth = gfx.stringWidth(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1,
				"Deposit - All @lre@" + itemName) + 10;
			// The deposit menu is kept 15 px above the window bottom and 5 px inside its right
			// edge, margins that differ from the withdraw menu's.
			int maxY = (top + height) - 15;
			int menuHeight = gfx.fontHeight(ClientConfig.autoSave ? ClientConfig.spriteCacheSize : 1) * 6 + 12;
			if (menuX + menuWidth >= windowWidth + left - 5)
				menuX = (windowWidth + left - 5) - menuWidth;
			if (menuY + menuHeight >= maxY)
				menuY = maxY - menuHeight;
			// only stackable items can be deposited into the pouch
			if (client.mouseX < menuX - 10 || client.mouseX > menuX + menuWidth || client.mouseY < menuY - 5 || client.mouseY > menuY + menuHeight + 20
				|| !definition.stackable) {
				menuOpen = false;
				selectedSlot = -1;
			} else {
				gfx.fillBoxAlpha(menuX, menuY, menuWidth, 18, 0xD0D0D0, 176);
				gfx.drawBoxOutline(menuX, menuWidth, menuY, 19, 0);
				gfx.fillBoxAlpha(menuX, menuY + 18, menuWidth, menuHeight, 0xD0D0D0, 176);
				gfx.drawBoxOutline(menuX, menuWidth, menuY + 18, menuHeight, 0);
				gfx.drawString("Choose option", menuX + 5, menuY + 14, 0xFFFFFF, 1);

				int color1 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 22
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 37) {
					color1 = 0xFFFF00;
					if (client.clickState == 1) {
						deposit(1);
					}

				}
				int color2 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 37
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 52) {
					color2 = 0xFFFF00;
					if (client.clickState == 1) {
						deposit(5);
					}

				}
				int color3 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 52
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 67) {
					color3 = 0xFFFF00;
					if (client.clickState == 1) {
						deposit(10);
					}

				}
				int color4 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 67
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 82) {
					color4 = 0xFFFF00;
					if (client.clickState == 1) {
						deposit(50);
					}

				}
				int color5 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 82
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 97) {
					color5 = 0xFFFF00;
					if (client.clickState == 1) {
						// Quantity entry uses input dialog code 25 and, like the withdraw X
						// option, leaves selectedSlot set when it closes the menu.
						client.showInputDialog(new String[]{"Please enter the quanity you wish to deposit",
							"and press enter"}, 25, true);
						client.clickState = 0;
						menuOpen = false;
					}

				}
				int color6 = 0xffffff;
				if (client.mouseX > menuX && client.mouseY >= menuY + 97
					&& client.mouseX < menuX + menuWidth && client.mouseY < menuY + 112) {
					color6 = 0xFFFF00;
					if (client.clickState == 1) {
						// As with withdraw, All asks for 16000 or Integer.MAX_VALUE for item id
						// 10, and deposit caps it to the amount held.
						deposit(definition.id == 10 ? Integer.MAX_VALUE : 16000);
					}

				}

				gfx.drawString("Deposit - 1 @lre@" + itemName, menuX + 5, menuY + 32, color1, 1);
				gfx.drawString("Deposit - 5 @lre@" + itemName, menuX + 5, menuY + 47, color2, 1);
				gfx.drawString("Deposit - 10 @lre@" + itemName, menuX + 5, menuY + 62, color3, 1);
				gfx.drawString("Deposit - 50 @lre@" + itemName, menuX + 5, menuY + 77, color4, 1);
				gfx.drawString("Deposit - X @lre@" + itemName, menuX + 5, menuY + 92, color5, 1);
				gfx.drawString("Deposit - All @lre@" + itemName, menuX + 5, menuY + 107, color6, 1);
			}
		}


		// The close button fills the 100 px to the right of the title bar, from left + 205 to left
		// + 305, with a hit area that includes its edges.
		int closeX = left + windowWidth - 100;
		int closeY = top;
		// The text depends on ClientConfig.autoSave and is centered on the button's middle, 50 px
		// in.
		String closeText = ClientConfig.autoSave ? "Tap to close" : "Click to close";
		int color;
		if (client.mouseX >= closeX && client.mouseY >= closeY && client.mouseX <= closeX + 100 && client.mouseY <= closeY + 20) {
			if (client.clickState == 1) {
				// pouch action 2: close the window
				client.packetStream.beginPacket(217);
				client.packetStream.writeByte(2);
				client.packetStream.sendPacket();
				PouchWindow.this.menuOpen = false;
				selectedIndex = -1;
				selectedSlot = -1;

				client.clickState = 0;
				}
			color = 0x7F0000;
		} else {
			color = 0xC90B1D;
		}
		gfx.fillBoxAlpha(closeX, closeY, 100, 20, color, 192);
		gfx.drawVerticalLine(closeX, closeY, 0, 20);
		gfx.drawString(closeText, closeX + 50 - gfx.stringWidth(1, closeText) / 2, closeY + 10 + 5, 0xFFFFFF, 1);
	}

	/**
	 * Sends a deposit of the selected inventory slot's item, so selectedSlot must point at a valid
	 * slot. The amount is capped to client.getInventoryCount for that item id, so asking 50 while
	 * holding 12 sends 12; then the menu, selection and mouse click fields are reset.
	 */
	public void deposit(int amount) {
		// pouch action 0: deposit from the inventory slot
		client.packetStream.beginPacket(217);
		client.packetStream.writeByte(0);
		// The packet body is the item id as a short followed by the amount as an int.
		client.packetStream.writeShort(client.inventoryItemIds[selectedSlot]);
		if (amount > client.getInventoryCount(client.inventoryItemIds[selectedSlot])) {
			amount = (int) client.getInventoryCount(client.inventoryItemIds[selectedSlot]);
		}
		client.packetStream.writeInt(amount);
		client.packetStream.sendPacket();
		menuOpen = false;
		client.clickState = 0;
		client.lastMouseButtonDown = 0;
		client.mouseButtonDown = 0;
		selectedSlot = -1;
	}

	/**
	 * Sends a withdraw for the entry at selectedIndex, which must be a valid index into items; the
	 * amount is capped to the entry's count, so 50 from an entry of 12 sends 12. Afterwards the
	 * menu, selectedIndex and the mouse click fields are reset.
	 */
	public void withdraw(int amount) {
		PouchEntry item = items.get(selectedIndex);
		if (item == null)
			return;
		// pouch action 1: withdraw from the pouch entry
		client.packetStream.beginPacket(217);
		client.packetStream.writeByte(1);
		client.packetStream.writeShort(item.itemId);
		if (amount > item.count) {
			amount = item.count;
		}
		client.packetStream.writeInt(amount);
		client.packetStream.sendPacket();
		menuOpen = false;
		selectedIndex = -1;
		client.mouseButtonDown = 0;
		client.clickState = 0;
		client.lastMouseButtonDown = 0;

	}

	/**
	 * Appends a new entry; entries with the same itemId are not merged, and each is drawn as its
	 * own cell.
	 */
	public void addItem(int itemId, int count) {
		items.add(new PouchEntry(itemId, count));
	}

	/**
	 * Empties the list without touching selectedIndex or menuOpen.
	 */
	public void clear() {
		items.clear();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * One pouch entry: the item id and how many are held, a count that is shown for stackable
	 * items and caps withdraw amounts.
	 */
	public static class PouchEntry {
		public int count;
		public int itemId;

		public PouchEntry(int itemId, int count) {
			this.itemId = itemId;
			this.count = count;
		}
	}
}

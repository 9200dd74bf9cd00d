/*
 * Draws a game client's bank window each frame and turns the player's clicks and drags into
 * packets of type 22, where the first byte picks the action: clear search, withdraw, deposit,
 * swap, note toggle, deposit by slot, loadout or move-to-tab. drawBankWindow is the per-frame
 * entry point. It draws the frame and search field, calls drawTabs and then updateVisibleItems for
 * the item grid, and draws the inventory slots, buttons and right-click menus. It hands mouse
 * state to the WidgetManager last. Item data is pushed in through addItem, updateItem, ensureTab
 * and clearItems, which keep the flat items list and the per-tab lists pointing at the same
 * BankItem objects. Flags such as menuOpen, loadoutsOpen and loadoutMenuOpen are shared by all
 * drawing methods and decide which clicks are taken. A handled click is consumed by zeroing the
 * client's click and button fields.
 */
package client.bank;

import app.util.Calc;
import lib.core.util.GraphicsUtil;
import engine.render.color.ColorUtil;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.graphics.Graphics;
import client.graphics.WidgetManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Keeps its own view state (selection, drag, open menus, tab) separate from the item data that
 * arrives from outside.
 */
public final class BankWindow
{

	/**
	 * The outer width and height size the drawn frame. The inner values become windowWidth and
	 * windowHeight and centre the loadouts panel.
	 */
	private static final int WINDOW_OUTER_WIDTH = 507;
	private static final int WINDOW_INNER_WIDTH = 500;
	private static final int WINDOW_OUTER_HEIGHT = 317;
	private static final int WINDOW_INNER_HEIGHT = 334;
	/**
	 * Shared game client whose mouse fields, inventory arrays and packet stream are read and
	 * written by every method here.
	 */
	public GameClient client;
	public final Graphics renderer;
	/**
	 * Top-left corner of the window. drawBankWindow recomputes it each frame from the game size,
	 * so it is 0 when the constructor places the widgets.
	 */
	public int windowX;
	public int windowY;
	/**
	 * Anchor of whichever context menu is open: the bank item menu, the inventory menu or the
	 * loadout menu. It is moved inward when the menu would run past the window edge.
	 */
	public int contextMenuX;
	public int contextMenuY;
	/**
	 * True while the small Save/Rename menu of a loadout is shown. While set, drawActionButton
	 * ignores clicks.
	 */
	public boolean loadoutMenuOpen;

	/**
	 * Every -1 means "nothing selected or dragged". The widget positions given here use windowX
	 * and windowY while they are still 0, and drawBankWindow resets both widgets' bounds each
	 * frame.
	 */
	public BankWindow(GameClient client) {
		selectedItem = -1;
		selectedInventorySlot = -1;
		selectedLoadout = -1;
		organizeMode = 0;
		itemDragSlot = -1;
		bankDragIndex = -1;
		loadoutsOpen = false;
		selectedTab = 0;
		items = new ArrayList<>();
		tabs = new ArrayList<>();
		visibleItems = new ArrayList<>();
		// One name per loadout button. A null entry is shown as "Loadout #n", counting from 1.
		loadoutNames = new String[8];
		tabLabelMode = 1;
		this.client = client;
		renderer = client.graphics;
		windowWidth = WINDOW_INNER_WIDTH;
		windowHeight = WINDOW_INNER_HEIGHT;
		widgetManager = new WidgetManager(renderer, 3);
		scrollList = widgetManager.addScrollList(windowX + 362, windowY + 48, 495, 170, windowWidth, 7, true);
		searchInput = widgetManager.addTextInput(windowX + 90, windowY + 85, 390, 172, 1, 36,
				false, true);
	}

	/**
	 * Empties the search text and drops keyboard focus, then sends subaction 0. The close click in
	 * drawBankWindow calls it.
	 */
	public void clearSearch()
	{
		widgetManager.clear(searchInput);
		widgetManager.controlText[searchInput] = "";
		widgetManager.focusedControl = -1;
		client.packetStream.newPacket(22);
		client.packetStream.putByte(0);
		client.packetStream.finishPacket();
	}

	/**
	 * True while the bank item or inventory context menu is open. Most hover and click handlers
	 * check it so that clicks under the menu are not taken.
	 */
	public boolean menuOpen;
	/**
	 * Flipped by the "Withdraw as" button and sent to the server by sendNoteToggle.
	 */
	public boolean withdrawNote;
	/**
	 * Index into visibleItems, not a bank slot, so it is only valid for the list built in the same
	 * or the previous frame. sendWithdraw reads it.
	 */
	public int selectedItem;
	/**
	 * Inventory index that sendDeposit reads. sendDeposit resets it to -1, so every caller sets it
	 * first.
	 */
	public int selectedInventorySlot;
	public int selectedLoadout;
	/**
	 * 0 is off, 1 is Swap and 2 is Insert, going by the button label. It is sent as a byte in both
	 * swap packets.
	 */
	public int organizeMode;
	/**
	 * Inventory slot being dragged in organize mode, or -1.
	 */
	public int itemDragSlot;
	/**
	 * Index into visibleItems of the bank item being dragged in organize mode, or -1. A drop is
	 * taken either on a grid cell or on a tab slot.
	 */
	public int bankDragIndex;
	public boolean loadoutsOpen;
	/**
	 * 0 is the ALL view over every tab. Any other value shows only that tab's list.
	 */
	public int selectedTab;
	/**
	 * Flat list of bank items. After a removal in updateItem, each item's slot equals its index.
	 */
	public ArrayList<BankItem> items;
	/**
	 * One list per tab, holding the same BankItem objects as items. Tab 0 is created by addItem
	 * when no tab exists yet.
	 */
	public ArrayList<ArrayList<BankItem>> tabs;
	/**
	 * Rebuilt each frame by updateVisibleItems. In the ALL view it is grouped by tab in tab order.
	 */
	public ArrayList<BankItem> visibleItems;
	public String[] loadoutNames;
	/**
	 * Passed through GraphicsUtil.modeIndex in drawTabs to choose how numbered tabs are labelled.
	 */
	public final int tabLabelMode;
	// The main frame element
	public WidgetManager widgetManager;
	/**
	 * Used as the length of the separator lines drawn above a tab header in the grid.
	 */
	public final int windowWidth;
	public final int windowHeight;
	/**
	 * Control ids returned by widgetManager. They are used to index its per-control arrays, such
	 * as scrollPositions and controlText.
	 */
	public int scrollList;
	public int searchInput;

	/**
	 * Draws a box button and reports a left click on it. The hover test includes both edges, and
	 * it fails while any menu or the loadouts panel is open, so these buttons cannot be pressed
	 * through an overlay. A click returns true and sets clickState to 0, so later handlers in the
	 * same frame do not see it again. A label containing "%" is drawn wrapped and centred.
	 * Otherwise it is drawn as one line, with its x taken from Calc.subtractQuotient around the
	 * box's centre.
	 */
	public final boolean drawToggleButton(final int x, final int y, final int w, final int h, final String label,
			final int font, final boolean forceColor)
	{
		int base = ColorUtil.rgb(200, 200, 200);

		if (forceColor)
			base = 0x989898;

		int color;
		boolean clicked;

		if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h && !menuOpen
				&& !loadoutMenuOpen && !loadoutsOpen)
		{
			if (client.clickState == 1)
			{
				client.clickState = 0;
				color = 0x7E8D09;
				clicked = true;
			} else
			{
				color = 0x7E8D09;
				clicked = false;
			}
		} else
		{
			color = base;
			clicked = false;
		}

		// The fill is drawn at alpha 192 and then outlined in black, whether or not the button is
		// hovered.
		renderer.drawBoxAlpha(x, y, w, h, color, 192);
		renderer.drawBoxEdge(x, w, y, h, 0x000000);

		if (label.contains("%"))
		{
			renderer.drawWrappedString(label, x + w / 2, y + (h - renderer.fontHeight(font)) / 2 + 3, w,
					font, 0xFFFFFF, true, true);

		} else
		{
			renderer.drawString(label, Calc.subtractQuotient(renderer, font, label, 2, x + (w / 2)), y + (h / 2) + 4, 0xFFFFFF,
					font);
		}

		return clicked;
	}

	/**
	 * Filters the items for the current tab and search, counts the grid rows to size the scroll
	 * list, then draws four rows of ten cells from the first item of the scrolled-to row. It also
	 * handles hover, left-click withdraw, right-click menus and organize-mode drags on each cell.
	 * If there are no tabs, selectedTab is clamped to -1, neither filter branch runs, and the grid
	 * is drawn empty.
	 */
	public final void updateVisibleItems()
	{
		// Rebuilds the filtered list every frame. The lower-cased search matches a substring of the
		// lower-cased item name, and an empty term matches everything.
		String searchTerm = widgetManager.getText(searchInput).toLowerCase();
		// Both the list's state and its entries are emptied before the loop at the end of the
		// layout pass rebuilds one entry per row.
		widgetManager.clear(scrollList);
		widgetManager.clearList(scrollList);
		visibleItems.clear();

		// Sort out of bounds
		if (selectedTab >= tabs.size())
			selectedTab = tabs.size() - 1;

		// Filter tabs
		if (selectedTab == 0)
		{

			// Walking the tabs in order keeps each tab's items together, which the row layout
			// below needs, because a tab change always starts a new row.
			for (int t = 0, len = tabs.size(); t < len; t++)
			{
				for (BankItem bankItem : tabs.get(t))
				{
					// Skip items that don't match the search
					if (searchTerm.length() > 0 && !ItemDefinitions.getItemDef(bankItem.itemId).name.toLowerCase().contains(searchTerm))
						continue;

					visibleItems.add(bankItem);
				}
			}
		} else if (selectedTab > 0)
		{
			// Only the chosen tab's list, in its own order. Because every item shares one tab, no
			// tab breaks occur in the layout.
			for (BankItem bankItem : tabs.get(selectedTab))
			{
				if (searchTerm.length() > 0 && !ItemDefinitions.getItemDef(bankItem.itemId).name.toLowerCase().contains(searchTerm))
					continue;

				visibleItems.add(bankItem);
			}
		}

		// Determine scrollbar size based on number of tabs in view
		int x = 0;
		int y = 0;
		int scrollbarSize = 0;

		// Read before the layout pass. When the pass has counted this many rows, scrollStart takes
		// the item index where the next row begins.
		int scrollRow = widgetManager.scrollPositions[scrollList];
		int size = visibleItems.size();
		// Starting with the first item's tab keeps the first row from counting as a tab change.
		int expectedTab = size > 0 ? visibleItems.get(0).tab : 0;
		int itemIndex = 0;
		int scrollStart = 0;

		// Layout pass over the same grid the renderer uses: ten items per row, and a change of tab
		// always starts a new row. Each row counted adds one to scrollbarSize. When the count
		// reaches the scroll list's position (its first shown row), scrollStart takes the item index
		// that row begins with. Position 0 leaves scrollStart at 0. Example: 12 items of tab 0 then 3
		// of tab 1 give rows starting at items 0, 10 and 12.
		outer:
		for (y = 0; y < size / 10 + 1; y++)
		{

			for (x = 0; x < 10; x++)
			{
				// Finished rendering
				if (itemIndex >= size)
				{
					// A partly filled last row counts as one more row. A full last row was already
					// counted at the bottom of the outer loop.
					if (x > 0 && scrollRow == ++scrollbarSize)
						scrollStart = itemIndex;
					break outer;
				}

				BankItem bankItem = visibleItems.get(itemIndex);
				if (bankItem.tab != expectedTab)
				{

					// Switching tab & ending scrollbar size add?
					if (!(x == 0 || x == 9))
						y--;

					// At a cell other than 0 or 9, the y-- above cancels the y++ that continue
					// outer performs, so a break in the middle of a row does not use up one of the
					// size / 10 + 1 outer passes. The item at itemIndex is not consumed. The next
					// pass reads it again at x = 0 with the new expectedTab.
					expectedTab = bankItem.tab;
					if (scrollRow == ++scrollbarSize)
						scrollStart = itemIndex;
					continue outer;
				}

				itemIndex++;
			}

			if (scrollRow == ++scrollbarSize)
				scrollStart = itemIndex;
		}

		// One blank entry per counted row, so the scroll list's range follows the number of grid
		// rows, tab breaks included.
		for (int row = 0; row < scrollbarSize; row++)
		{
			widgetManager.setListEntry(scrollList, row, "", -1, null, null);
		}

		int startIndex = scrollStart;
		// Example: startIndex 12 gives startRow 1. If startRow is greater than scrollLimit minus
		// 4, the rows drawn below, the scroll position is set back to startRow - 1.
		int startRow = startIndex / 10;

		if (startRow > widgetManager.scrollLimit[scrollList] - 4)
			widgetManager.setScrollPosition(scrollList, startRow - 1);

		// tabTint colours every cell of the current row. rowTab is the tab number shown in a
		// header. pendingTab is -1 while the row is still drawing items.
		int headerCountdown = 0;
		int tabTint;
		int rowTab, pendingTab;

		if (size > 0 && startIndex < size)
		{
			// In the ALL view, when the first shown item is not in tab 0 and the list is at the
			// top, pendingTab starts as that tab. The first drawn row then holds no items and only ends
			// by setting up the tab header for the next row.
			if (selectedTab == 0 && visibleItems.get(startIndex).tab > 0 && scrollRow == 0)
			{
				rowTab = 0;
				tabTint = 0xD0D0D0;
				pendingTab = visibleItems.get(startIndex).tab;

			} else
			{
				// The tint comes from the first item stored in that tab's list, not from the first
				// item shown, so every row of one tab gets the same tint.
				int tab = visibleItems.get(startIndex).tab;
				rowTab = tab;
				Item item = ItemDefinitions.getItemDef(tabs.get(tab).get(0).itemId);
				tabTint = item.spriteMask;
				pendingTab = -1;
			}
		} else
		{
			// With nothing to show, the cells are drawn empty with the plain grey tint.
			rowTab = 0;
			tabTint = 0xD0D0D0;
			pendingTab = -1;
		}

		// Four rows of ten cells, each 49 by 34 pixels, starting at windowX + 4, windowY + 57.
		// Example: row 1, column 2 is at windowX + 102, windowY + 91. Cells past the end of the
		// list keep item null and are drawn as empty boxes.
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				int renderX = windowX + 4 + j * 49;
				int renderY = windowY + 57 + i * 34;

				BankItem item = null;
				if (startIndex >= 0 && startIndex < size)
				{
					item = visibleItems.get(startIndex);
				}

				// A grey base is drawn at alpha 160, then the tab tint over it at alpha 80.
				renderer.drawBoxAlpha(renderX, renderY, 49, 34, 0xD0D0D0, 160);
				renderer.drawBoxAlpha(renderX, renderY, 49, 34, tabTint,
						80);

				// Draw border
				renderer.drawBoxEdge(renderX, 50, renderY, 35, 0x000000);

				// pendingTab stays -1 while the row is still drawing items. Once nextTab records a tab
				// change, the rest of the row's cells are drawn as empty boxes.
				if (pendingTab == -1 && item != null)
				{
					// Only the ALL view looks ahead for a tab change, because a single-tab view
					// never has one.
					int nextTab = pendingTab;
					if (selectedTab == 0)
					{
						// If the item after this one belongs to another tab, this is the last item
						// drawn in the row.
						int nextIndex = startIndex + 1;
						if (size > nextIndex)
						{
							// Grab the next item in the list to show the tab switch data
							BankItem nextItem = visibleItems.get(nextIndex);
							if (nextItem.tab != rowTab)
							{
								nextTab = nextItem.tab;
							}
						}
					}

					// Temporary drag item
					int dragSlot = bankDragIndex;
					if (dragSlot != -1 && dragSlot < size)
					{
						BankItem itemDrag = visibleItems.get(dragSlot);
						Item definitionDrag = ItemDefinitions.getItemDef(itemDrag.itemId);
						renderer.drawSpriteClipping(renderer.getItemSprite(itemDrag.itemId), client.mouseX,
								client.mouseY, 48, 32, definitionDrag.spriteMask, 0,
								definitionDrag.spriteMask2, 255, false, 0, 1);

						// Is it noted?
						if (definitionDrag.unnotedId > 0)
						{
							Item notedDrag = ItemDefinitions.getItemDef(definitionDrag.unnotedId);
							renderer.drawSpriteClipping(renderer.getItemSprite(definitionDrag.unnotedId), client.mouseX + 7,
									client.mouseY + 8, 29, 19, notedDrag.spriteMask,
									0, notedDrag.spriteMask2, 255, false, 0, 1);
						}
					}

					// Draw the item
					Item definition = ItemDefinitions.getItemDef(item.itemId);
					renderer.drawSpriteClipping(renderer.getItemSprite(item.itemId), renderX, renderY,
							48, 32, definition.spriteMask, 0,
							definition.spriteMask2, 255, false, 0, 1);

					// Is it noted?
					if (definition.unnotedId > 0)
					{
						Item notedItem = ItemDefinitions.getItemDef(definition.unnotedId);
						renderer.drawSpriteClipping(renderer.getItemSprite(definition.unnotedId), renderX + 7, renderY + 8,
								29, 19, notedItem.spriteMask, 0,
								notedItem.spriteMask2, 255, false, 0, 1);
					}

					// Draw the quantity
					StringBuilder sb = Calc.builder("@yel@");
					drawText(Calc.appendLong(item.amount, sb), renderX + 1,
							renderY + 10, 1, 0x00FF00);

					// Hover highlight
					if (client.getMouseFocus() == 1)
					{
						if (client.mouseX > renderX && client.mouseX < renderX + 49
								&& client.mouseY > renderY && client.mouseY < renderY + 34
								&& !menuOpen && !loadoutsOpen)
						{

							renderer.drawBoxAlpha(renderX + 1, renderY + 1, 48, 33, 0x313131, 160);

							// Item organize mode drawing
							if (organizeMode > 0 && !menuOpen && !loadoutsOpen)
							{

								// Pressing the button on a cell starts a drag from that visible
								// index. Releasing over any cell sends subaction 3 with side byte
								// 0, organizeMode, and the two items' slot fields, which are bank
								// slots and not visible indices. The click and button fields are
								// zeroed and the drag ends.
								if (bankDragIndex == -1 && client.mouseButtonDown == 1)
								{
									bankDragIndex = startIndex;
								}

								if (bankDragIndex > -1 && client.mouseButtonDown == 0)
								{
									BankItem fromItem = visibleItems.get(bankDragIndex);
									BankItem toItem = visibleItems.get(startIndex);

									int from = fromItem.slot;
									int to = toItem.slot;

									client.packetStream.newPacket(22);
									client.packetStream.putByte(3);
									client.packetStream.putByte(0);
									client.packetStream.putByte(organizeMode);
									client.packetStream.putShort(from);
									client.packetStream.putShort(to);
									client.packetStream.finishPacket();

									client.clickState = 0;
									client.mouseButtonDown = 0;
									client.lastMouseButtonDown = 0;
									bankDragIndex = -1;
								}
							} else
							{
								// Outside organize mode, a left click withdraws one of the item.
								// sendWithdraw finds it through selectedItem.
								if (client.clickState == 1 && !menuOpen && !loadoutsOpen)
								{
									selectedItem = startIndex;
									sendWithdraw(1);
								}
							}
						}

						// A right click (clickState 2) opens the withdraw menu at the mouse for
						// this cell. It does not check menuOpen, so a right click on another cell
						// moves an open menu there.
						if (client.mouseX > renderX && client.mouseX < renderX + 49
								&& client.mouseY > renderY && client.mouseY < renderY + 34
								&& !loadoutsOpen && client.clickState == 2)
						{
							selectedItem = startIndex;
							contextMenuX = client.mouseX;
							contextMenuY = client.mouseY;
							menuOpen = true;
							// Prevents stupid right-click issues with these kinda options
							client.clickState = 0;
						}
					}

					// startIndex only advances when an item is drawn. Once pendingTab takes a tab
					// from nextTab, the rest of the row's cells skip this branch and stay empty.
					startIndex++;
					pendingTab = nextTab;
				}
			}

			// headerCountdown is 0 before any tab change, so this first goes to -1 and the header is
			// skipped. It only hits 0 on the row after a tab change set it to 1. That row gets the
			// separator lines and the "Tab N" label.
			if (--headerCountdown == 0)
			{

				// Draw embedded tab stuff
				int headerX = 224;
				// The header sits on the top edge of the row's cells: three horizontal lines
				// across windowWidth, a dark box, and the tab number centred at windowX + 224.
				int headerY = i * 34 + windowY + 57;

				renderer.drawLineHoriz(windowX + 4, headerY - 1, windowWidth, 0);
				renderer.drawLineHoriz(windowX + 4, headerY, windowWidth, 0);
				renderer.drawLineHoriz(windowX + 4, headerY, windowWidth, 0);

				renderer.drawBoxAlpha(windowX + headerX - 6, headerY - 7, 45, 16, 0, 60);
				renderer.drawCenteredString(Calc.joinInt(Calc.builder("Tab "), rowTab, ""), windowX + headerX, headerY + 5,
						0xFFFFFF, 1);
			}

			// The tab change found in this row applies from the next row on: its header number,
			// its tint (the first item's spriteMask), and item drawing again.
			if (pendingTab != -1)
			{
				// The new tab's tint is taken from the first item in its list, as for the first
				// row.
				Item tabItem = ItemDefinitions.getItemDef(tabs.get(pendingTab).get(0).itemId);
				tabTint = tabItem.spriteMask;
				rowTab = pendingTab;
				pendingTab = -1;
				headerCountdown = 1;
			}
		}
	}

	/**
	 * Draws up to ten tab slots at a 49-pixel stride from windowX + 4, windowY + 23. There is one
	 * slot per existing tab, followed by a single "New" slot, after which the loop stops. Any
	 * click on an existing tab clears the search text and selects that tab. Releasing a dragged
	 * bank item over a slot sends subaction 8 with the item's bank slot as an int and the slot
	 * index as one raw byte. This includes the "New" slot, whose index equals tabs.size().
	 */
	public final void drawTabs()
	{
		// Draw tabs
		int tabX = windowX + 4;
		int tabY = windowY + 23;

		for (int tab = 0; tab < 10; tab++)
		{
			// The drop check runs before the slot is drawn, so the red highlight is covered by the
			// slot's own fill at the same alpha.
			if (client.mouseX > tabX && client.mouseY >= tabY && client.mouseX < tabX + 50
					&& client.mouseY < tabY + 35)
			{
				// Drop an item on a tab
				if (bankDragIndex > -1)
				{
					renderer.drawBoxAlpha(tabX, tabY, 50, 35, 0xFF0000, 192); // ff0000
					if (client.mouseButtonDown == 0)
					{
						// bankDragIndex still indexes last frame's visibleItems here, because
						// updateVisibleItems runs after drawTabs. drawBankWindow clears it first
						// if it is out of range.
						int bankSlot = visibleItems.get(bankDragIndex).slot;
						client.packetStream.newPacket(22);
						client.packetStream.putByte(8);
						client.packetStream.putInt(bankSlot);
						// The tab number is written straight into the buffer at position, which is
						// then advanced, instead of going through putByte.
						client.packetStream.buffer[client.packetStream.position++] = (byte) (tab);
						client.packetStream.finishPacket();

						bankDragIndex = -1;
					}
				}
			}

			if (tab < tabs.size())
			{
				// The selected tab is drawn lighter. Both states get the same dark outer and light
				// inner edges.
				int tabColor = 0x5A5A55;
				if (tab == selectedTab)
					tabColor = 0x989898;

				renderer.drawBoxAlpha(tabX, tabY, 50, 35, tabColor, 192);
				renderer.drawBoxEdge(tabX, 51, tabY, 35, 0x2E2B23);
				renderer.drawBoxEdge(tabX + 1, 49, tabY + 1, 33, 0xCCCCCC);
				if (tab == 0)
				{
					renderer.drawString("ALL", tabX + 15, tabY + 20, 0xFFFFFF, 1);
				} else
				{

					// Case 0 draws the sprite of the tab's first stored item. Case 1 draws the tab
					// number as text at the slot's corner.
					switch (GraphicsUtil.modeIndex(tabLabelMode))
					{

						case 0:
							// Empty tabs take no space and get no click handling
							if (tab >= tabs.size() || tabs.get(tab).size() == 0)
								continue;

							Item item = ItemDefinitions.getItemDef(tabs.get(tab).get(0).itemId);
							renderer.drawSpriteClipping(renderer.getItemSprite(item.id), tabX, tabY, 48, 32,
									item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
							break;
						case 1:
							renderer.drawString(Calc.concatInt("", tab), tabX, tabY, 0xFFFFFF, 1);
							break;
					}
				}

				// Any nonzero clickState counts here, so a right click selects a tab too. Clearing
				// controlText empties the search box without sending the packet that clearSearch
				// sends.
				if (client.mouseX > tabX && client.mouseY >= tabY && client.mouseX < tabX + 50
						&& client.mouseY < tabY + 35 && client.getMouseFocus() == 1)
				{
					if (client.clickState != 0)
					{

						widgetManager.controlText[searchInput] = "";
						selectedTab = tab;
						client.clickState = 0;
					}
				}
			} else
			{
				renderer.drawBoxAlpha(tabX, tabY, 50, 35, 0x5A5A55, 192);
				renderer.drawBoxEdge(tabX, 51, tabY, 35, 0x2E2B23);
				renderer.drawBoxEdge(tabX + 1, 49, tabY + 1, 33, 0xCCCCCC);
				renderer.drawString("New", tabX + 15, tabY + 20, 0xFFFFFF, 1);
				break;
			}

			tabX += 49;
		}
	}

	/**
	 * Draws the loadouts panel: eight buttons in two rows of four, a close button, and a
	 * Save/Rename menu on right click. A left click sends loadout action 1. A right click records
	 * the loadout and opens the menu at the mouse. The menu's entries open input dialogs 23 and 24
	 * and send nothing themselves.
	 */
	public final void drawLoadoutsPanel()
	{
		// The panel is 380 by 121 and centred on the inner size. Example: windowX 100 gives panelX
		// = 100 + 250 - 190 = 160.
		int panelX = (windowX + WINDOW_INNER_WIDTH / 2) - 190;
		int panelY = (windowY + WINDOW_INNER_HEIGHT / 2) - 60;

		renderer.drawBoxAlpha(panelX, panelY, 380, 121, ColorUtil.rgb(200, 200, 200), 192);
		renderer.drawBoxEdge(panelX, 380, panelY, 121, 0x000000);
		renderer.drawLineHoriz(panelX, panelY + 24, 380, 0);

		// Draws the panel title. The returned value is the x where each row of buttons starts.
		int startX = Calc.drawStringAndStep(panelY, 17, renderer, "My Loadouts", panelX + 5, 0xFFFFFF, 1, panelX, 6);

		int x = startX;
		int y = panelY + 30;

		for (int i = 0; i < 8; i++)
		{
			String name = loadoutNames[i] == null ? Calc.concatInt("Loadout #", i + 1) : loadoutNames[i];
			// drawActionButton already refuses clicks while either menu is open. The added
			// loadoutsOpen check means a click on the first frame after closing the panel sends
			// nothing.
			if (drawActionButton(x, y, 89, 40, name, 1, false) && !loadoutMenuOpen && !menuOpen
					&& loadoutsOpen)
			{
				sendLoadoutAction(i, 1);
			}

			// Right Click handler
			if (client.mouseX > x && client.mouseX < x + 89)
			{
				if (client.mouseY > y && client.mouseY < y + 40 && !loadoutMenuOpen && !menuOpen
						&& loadoutsOpen)
				{
					if (client.clickState == 2)
					{
						contextMenuX = client.mouseX;
						contextMenuY = client.mouseY;
						loadoutMenuOpen = true;
						selectedLoadout = i;
						client.clickState = 0;
					}
				}
			}

			// Buttons are 89 wide with 4 pixels between them. After the fourth (i = 3) the x
			// resets and the next row starts 45 pixels lower.
			x += 89 + 4;

			if (i % 4 == 3)
			{
				x = startX;
				y += 40 + 5;
			}
		}

		// The close button is a 25-pixel square in the panel's top-right corner. It is drawn after
		// the loadout buttons.
		x = panelX + 380;
		y = panelY;

		// Close button
		if (drawActionButton(x - 25, y, 25, 25, "X", 1, false))
		{
			loadoutsOpen = false;
		}

		// The menu stays open while the mouse is within x from contextMenuX - 10 to contextMenuX +
		// 125 and y from contextMenuY - 5 to contextMenuY + 70. The return inside keeps it.
		// Leaving that area reaches the reset at the bottom.
		if (!menuOpen && loadoutMenuOpen && loadoutsOpen)
		{

			if (client.mouseX >= contextMenuX - 10 && client.mouseX <= contextMenuX + 115 + 10)
			{
				if (client.mouseY >= contextMenuY - 5 && client.mouseY <= contextMenuY + 50 + 20)
				{
					renderer.drawBoxAlpha(contextMenuX, contextMenuY, 125, 18, 0xD0D0D0, 176);
					renderer.drawBoxEdge(contextMenuX, 125, contextMenuY, 19, 0x000000);

					renderer.drawBoxAlpha(contextMenuX, contextMenuY + 18, 125, 50, 0xD0D0D0, 176);
					renderer.drawBoxEdge(contextMenuX, 125, contextMenuY + 18, 50, 0x000000);

					drawText("Loadout #" + (selectedLoadout + 1), contextMenuX + 5, contextMenuY + 14, 1, 0xFFFFFF);

					int saveColor = 0xFFFFFF;
					int renameColor = 0xFFFFFF;

					if (client.mouseX > contextMenuX && client.mouseY >= contextMenuY + 22 && client.mouseX < contextMenuX + 125
							&& client.mouseY < contextMenuY + 32)
					{
						if (client.clickState == 1)
						{
							// Uses the stored name, or "Loadout #n" counting from 1, in the
							// confirmation text of input dialog 23.
							String name = loadoutNames[selectedLoadout] == null
									? Calc.builder("Loadout #").append(selectedLoadout + 1).toString() : loadoutNames[selectedLoadout];
							client.showInputDialog(new String[]
									{
											Calc.concat("Are you sure you wish to save: ", name),
									}, 23, false);
							client.clickState = 0;
						}

						saveColor = 0xFFFF00;
					}

					if (client.mouseX > contextMenuX && client.mouseY >= contextMenuY + 32 && client.mouseX < contextMenuX + 125
							&& client.mouseY < contextMenuY + 52)
					{
						if (client.clickState == 1)
						{

							// Same name choice, used for the rename prompt of input dialog 24.
							String name = loadoutNames[selectedLoadout] == null
									? Calc.builder("Loadout #").append(selectedLoadout + 1).toString() : loadoutNames[selectedLoadout];

							client.showInputDialog(new String[]
									{
											Calc.concat("Enter new name for ", name),
									}, 24, true);
							client.clickState = 0;
						}

						renameColor = 0xFFFF00;
					}

					drawText("Save Loadout ", contextMenuX + 5, contextMenuY + 32, 1, saveColor);
					drawText("Rename ", contextMenuX + 5, contextMenuY + 47, 1, renameColor);
					return;
				}
			}

			loadoutMenuOpen = false;
		}
	}

	/**
	 * Works like drawToggleButton but ignores loadoutsOpen, so it stays clickable inside the
	 * loadouts panel. Its label is always drawn wrapped to w - 5. The text is moved down 11
	 * pixels, or only 4 when the label is wider than w - 5. Example: on an 89-wide button, a label
	 * wider than 84 pixels uses the smaller shift.
	 */
	public final boolean drawActionButton(int x, int y, int w, int h, String label, int fontSize, boolean forceColor)
	{
		int color = ColorUtil.rgb(200, 200, 200);
		if (forceColor)
			color = 0x989898;

		boolean click = false;
		if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h
				&& !menuOpen && !loadoutMenuOpen)
		{
			color = 0x7E8D09;

			if (client.clickState == 1)
			{
				client.clickState = 0;
				click = true;
			}
		}

		renderer.drawBoxAlpha(x, y, w, h, color, 192);
		renderer.drawBoxEdge(x, w, y, h, 0x000000);

		// Text is too long, we use smaller paddings
		int labelWidth = renderer.getStringWidth(fontSize, label);
		y = w - 5 < labelWidth ? y + 4 : y + 11;

		renderer.drawWrappedString(label, x + w / 2, y + (h - renderer.fontHeight(fontSize)) / 2, w - 5,
				fontSize, 0xFFFFFF, true, true);
		return click;
	}

	/**
	 * Keeps the text-then-position order used here. renderer.drawString takes the colour before
	 * the font.
	 */
	public void drawText(String text, int x, int y, int fontSize, int color)
	{
		renderer.drawString(text, x, y, color, fontSize);
	}

	/**
	 * Runs one frame of the bank and always returns true. A choice made in the withdraw or deposit
	 * menu returns early, which skips the loadouts overlay and handleMouse for that frame. The
	 * order matters: stale indices are cleared, then tabs are drawn and can change selectedTab,
	 * then the grid is rebuilt, the widgets drawn, the buttons, inventory and menus drawn, and the
	 * widgets get the mouse last.
	 */
	public boolean drawBankWindow()
	{
		// Centres the window. Example: a game width of 765 gives (765 - 507) / 2 = 129.
		windowX = (client.gameWidth - WINDOW_OUTER_WIDTH) / 2;
		windowY = (client.gameHeight - WINDOW_OUTER_HEIGHT) / 2;

		renderer.drawTitleBar(windowX, windowY + 3, WINDOW_OUTER_WIDTH, 18, 192);
		renderer.drawBoxAlpha(windowX, windowY + 21, WINDOW_OUTER_WIDTH, 299, 0x989898, 160);
		renderer.drawBoxEdge(windowX, WINDOW_OUTER_WIDTH, windowY + 3, WINDOW_OUTER_HEIGHT, 0x000000);

		String text = selectedTab == 0 ? "Bank - All"
				: Calc.builder("Bank - Tab ").append(selectedTab).toString();
		// Both branches centre the title around windowX + 253, close to half of the 507 width.
		int x = selectedTab == 0
				? Calc.subtractQuotient(renderer, 1, text, 2, windowX + 253)
				: windowX + 253 - renderer.getStringWidth(1, Calc.builder("Bank - Tab ").append(selectedTab).toString()) / 2;

		drawText(text, x, windowY + 17, 1, 0xFFFFFF);

		// The bounds are reset each frame because windowX and windowY follow the game size.
		widgetManager.setComponentBounds(searchInput, windowX + 55, windowY + 12, 150, 20);
		renderer.drawBoxAlpha(windowX + 53, windowY + 5, 150, 15, 0, 126);
		renderer.drawBoxEdge(windowX + 53, 150, windowY + 5, 15, 0x000000);
		drawText("Search: ", windowX + 5, windowY + 16, 1, 0xFFFFFF);

		if (!ClientConfig.getAutoSave())
		{
			widgetManager.setComponentBounds(scrollList, windowX + 5, windowY + 57, 501, 137);
		} else
		{
			widgetManager.setComponentBounds(scrollList, windowX + 5, windowY + 57, 501, 137);
		}

		// The red hover covers x past windowX + 415 and y below windowY + 21. The click area below
		// is wider, from windowX + 400 and down to windowY + 27.
		boolean closeHovered = (client.getMouseX() > windowX + 400 + 15) && (client.getMouseY() >= windowY)
				&& (client.getMouseX() < windowX + WINDOW_OUTER_WIDTH)
				&& (client.getMouseY() < windowY + 12 + 9);
		text = "Close Window";
		drawText(text, windowX + 401 + 19, windowY + 17, 1, closeHovered ? 0xFF0000 : 0xFFFFFF);

		// A click on "Close Window" closes the bank
		if (client.getMouseClick() != 0 || client.getMouseDownTicks() >= 0)
		{
			if (client.getMouseClick() != 0 && !menuOpen && (client.getMouseX() > windowX + 400) && (client.getMouseY() >= windowY)
					&& (client.getMouseX() < windowX + WINDOW_OUTER_WIDTH)
					&& (client.getMouseY() < windowY + 12 + 15))
			{
				// A click here clears the search, which also sends subaction 0, and closes the
				// loadouts panel.
				clearSearch();
				loadoutsOpen = false;
			}
		}

		// drawTabs reads visibleItems before it is rebuilt, so a drag index from a list that has
		// since shrunk is dropped here.
		if (bankDragIndex >= visibleItems.size())
			bankDragIndex = -1;

		// The selection is dropped only when it is greater than the inventory item count.
		if (selectedInventorySlot > client.getInventoryItemCount())
			selectedInventorySlot = -1;

		// Draw tabs
		drawTabs();

		// Lastly draw our items and the categories
		updateVisibleItems();

		// Draw scrollbar
		widgetManager.render();

		// Draw items
		int backX = windowX - 3;
		int backY = windowY + 186;

		// The buttons share one row at windowY + 195. Example: "Withdraw as" sits at windowX + 507
		// - 99 - 99 - 99 - 47 - 12 = windowX + 151.
		if (drawToggleButton(windowX + 4, windowY + 195, 99, 18, "My Loadouts", 0, false))
		{
			if (client.getMouseFocus() == 1)
				loadoutsOpen = true;
		}

		if (drawToggleButton(windowX + WINDOW_OUTER_WIDTH - 99 - 99 - 99 - 47 - 12, windowY + 195, 98, 18,
				Calc.builder("Withdraw as: ").append(withdrawNote ? "@gre@Note" : "@red@Item").toString(), 0, false))
		{
			if (!loadoutsOpen && client.getMouseFocus() == 1)
			{
				// The local flag is flipped first, so sendNoteToggle sends the new value.
				withdrawNote = !withdrawNote;
				sendNoteToggle();
			}
		}

		if (drawToggleButton(windowX + WINDOW_OUTER_WIDTH - 99 - 99 - 47 - 12, windowY + 195, 98, 18,
				Calc.builder("Organize: ").append(organizeMode > 0 ? (organizeMode == 1 ? "@gre@Swap" : "@gre@Insert")
						: "@red@Off").toString(),
				0, false))
		{
			if (!loadoutsOpen && client.getMouseFocus() == 1)
			{
				// Cycles Off, Swap, Insert, then back to Off. The mode is only sent inside swap
				// packets.
				organizeMode++;
				if (organizeMode > 2)
					organizeMode = 0;
			}
		}

		if (drawToggleButton(Calc.sum(windowX, WINDOW_OUTER_WIDTH, -99, -12), windowY + 195, 99, 18,
				"Deposit All", 0, false))
		{
			if (!loadoutsOpen && client.getMouseFocus() == 1)
			{
				depositAll();
			}
		}

		// Three rows of ten slots. Slots at or past getInventoryItemCount are drawn as empty
		// boxes.
		int inventorySlot = 0;

		// Draw the backpack slots
		for (int i = 0; i < 3; i++)
		{
			// Draw first row
			for (int j = 0; j < 10; j++)
			{
				int x2 = (10 + backX) - 3 + j * 49;
				int y2 = backY + 28 + i * 34;
				// A slot whose equipped flag is 1 gets a red background instead of grey.
				if (inventorySlot < client.getInventoryItemCount() && client.getInventoryEquipped()[inventorySlot] == 1)
				{

					// Red box behind an equipped item
					renderer.drawBoxAlpha(x2, y2, 49, 34, 0xff0000, 160);
				} else
				{

					// Grey box behind any other slot
					renderer.drawBoxAlpha(x2, y2, 49, 34, 0xD0D0D0, 160);
				}

				// Draw border
				renderer.drawBoxEdge(x2, 50, y2, 35, 0x000000);
				// While an inventory drag is active, the dragged item's sprite is drawn at the
				// mouse, with the same small second sprite for a positive unnotedId.
				if (itemDragSlot != -1)
				{
					// Items organize, draw the swap
					if (client.getInventoryAmounts()[itemDragSlot] != -1)
					{
						// Draw the drag sprite
						Item definition = ItemDefinitions.getItemDef(client.getInventoryItemIds()[itemDragSlot]);
						renderer.drawSpriteClipping(renderer.getItemSprite(client.getInventoryItemIds()[itemDragSlot]), client.getMouseX(),
								client.getMouseY(), 48, 32, definition.getSpriteMask(), 0,
								definition.getSpriteMask2(), 255, false, 0, 1);

						if (definition.getUnnotedId() > 0)
						{
							Item noted = ItemDefinitions.getItemDef(definition.getUnnotedId());
							// Draw small bitch
							renderer.drawSpriteClipping(renderer.getItemSprite(definition.getUnnotedId()), client.getMouseX() + 7,
									client.getMouseY() + 8, 29, 19, noted.getSpriteMask(), 0,
									noted.getSpriteMask2(), 255, false, 0, 1);
						}
					}
				}

				// Draw item below slot
				if (inventorySlot < client.getInventoryItemCount())
				{
					if (client.getInventoryItemIds()[inventorySlot] != -1)
					{
						Item definition = ItemDefinitions.getItemDef(client.getInventoryItemIds()[inventorySlot]);

						// Draw the item
						renderer.drawSpriteClipping(renderer.getItemSprite(client.getInventoryItemIds()[inventorySlot]), x2, y2, 48, 32,
								definition.getSpriteMask(), 0, definition.getSpriteMask2(), 255, false, 0, 1);

						if (definition.getUnnotedId() > 0)
						{
							Item noted = ItemDefinitions.getItemDef(definition.getUnnotedId());
							// Draw small bitch
							renderer.drawSpriteClipping(renderer.getItemSprite(definition.getUnnotedId()), x2 + 7, y2 + 8,
									29, 19, noted.getSpriteMask(), 0, noted.getSpriteMask2(), 255, false, 0, 1);
						}

						// Draw the quantity
						if (definition.isMembers())
						{
							StringBuilder sb = Calc.builder("@yel@");

							drawText(Calc.appendLong(client.getInventoryAmounts()[inventorySlot], sb), x2 + 1,
									y2 + 10, 1, 0);
						}
					}
				}

				if (client.getMouseFocus() == 1 && client.getMouseX() > x2 && client.getMouseX() < x2 + 49
						&& client.getMouseY() > y2 && client.getMouseY() < y2 + 34 && !menuOpen
						&& !loadoutsOpen)
				{
					// creates a square under the item which is gray when hovering over it

					renderer.drawBoxAlpha(x2 + 1, y2 + 1, 48, 33, 0x313131, 160);

					// A right click on a slot holding an item opens the deposit menu. selectedItem
					// is not changed here, and the menu code below shows the withdraw menu
					// whenever selectedItem is 0 or more.
					if (client.getMouseClick() == 2)
					{
						if (client.getMouseX() > x2 && client.getMouseX() < x2 + 49 && client.getMouseY() > y2
								&& client.getMouseY() < y2 + 34 && (inventorySlot < client.getInventoryItemCount())
								&& client.getInventoryItemIds()[inventorySlot] != -1)
						{
							// Start items context menu.
							selectedInventorySlot = inventorySlot;
							contextMenuX = client.getMouseX();
							contextMenuY = client.getMouseY();
							menuOpen = true;
							// Prevents stupid right-click issues with these kinda options
							client.setMouseClick(0);
						}
					} else
					{
						if (organizeMode > 0 && !menuOpen && !loadoutsOpen)
						{

							// Item was first clicked
							if (client.getMouseDownTicks() > 0 && client.mouseButtonDown == 1)
							{
								if (client.getMouseDownTicks() < 2
										&& (inventorySlot < client.getInventoryItemCount()
										&& client.getInventoryItemIds()[inventorySlot] != -1))
								{
									// New drag
									itemDragSlot = inventorySlot;
								}
							} else
							{
								// Let go, swap items
								if (itemDragSlot > -1 && (client.getInventoryItemIds()[inventorySlot] != -1))
								{
									sendSwap(itemDragSlot, inventorySlot);
								}

								itemDragSlot = -1;
							}
						} else
						{
							// Outside organize mode, a left click deposits one. sendDeposit reads
							// the slot set on the line before it.
							if (client.getMouseClick() == 1 && !menuOpen && !loadoutsOpen)
							{

								// Deposit 1
								selectedInventorySlot = inventorySlot;
								sendDeposit(1);
							}
						}
					}
				}

				inventorySlot++;
			}
		}

		boolean withdraw1Hovered;
		boolean withdraw5Hovered;
		boolean withdraw10Hovered;
		boolean withdrawConfigHovered;
		boolean withdrawXHovered;
		boolean withdrawAllButOneHovered;
		boolean lastRowHovered;
		boolean depositAllHovered;

		// The withdraw menu is shown when selectedItem is 0 or more. Otherwise the deposit menu
		// for selectedInventorySlot is shown.
		if (menuOpen && !loadoutsOpen)
		{
			int height = 110;
			if (selectedItem >= 0)
			{
				// The width fits the longest label plus 10. The menu is moved so it ends 10 pixels
				// inside the right edge and above the bottom. Example: contextMenuX at windowX +
				// 450 with width 160 becomes windowX + 337.
				BankItem item = selectedItem < visibleItems.size() ? visibleItems.get(selectedItem) : null;
				if (item != null)
				{
					String name = ItemDefinitions.getItemDef(item.getItemId()).getName();
					text = "Withdraw - All-but one @lre@" + name;
					int width = renderer.getStringWidth(1, text) + 10;

					if (contextMenuX + width >= (windowX + WINDOW_OUTER_WIDTH) - 10)
						contextMenuX = (windowX + WINDOW_OUTER_WIDTH) - 10 - width;

					if (contextMenuY + height >= (windowY + WINDOW_OUTER_HEIGHT))
						contextMenuY = (windowY + WINDOW_OUTER_HEIGHT) - height;

					// The menu stays while the mouse is within the margin around it. Leaving
					// closes it and clears selectedItem. A selectedItem past the list end leaves
					// the menu flagged open but draws nothing.
					if (client.getMouseX() >= contextMenuX - 10 && client.getMouseX() <= contextMenuX + width
							&& client.getMouseY() >= contextMenuY - 5
							&& client.getMouseY() <= contextMenuY + height + 20)
					{

						renderer.drawBoxAlpha(contextMenuX, contextMenuY, width, 18, 0xD0D0D0,
								176);
						renderer.drawBoxEdge(contextMenuX, width, contextMenuY, 19, 0x000000);

						renderer.drawBoxAlpha(contextMenuX, contextMenuY + 18, width, height, 0xD0D0D0,
								176);
						renderer.drawBoxEdge(contextMenuX, width, contextMenuY + 18, height, 0x000000);

						text = "Choose option";
						drawText(text, contextMenuX + 5, contextMenuY + 14, 1, 0xFFFFFF);

						// Each row checks its own band of mouse y below contextMenuY (22 to 32, 32
						// to 52, 52 to 67 and so on), so at most one row reacts to a click. A
						// click sends and returns at once.
						int color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 22
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 32)
						{
							if (client.getMouseClick() == 1)
							{
								sendWithdraw(1);
								return true;
							}
							color = 0xFFFF00;
						}
						withdraw1Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 32
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 52)
						{
							if (client.getMouseClick() == 1)
							{
								sendWithdraw(5);
								return true;
							}
							color = 0xFFFF00;
						}

						withdraw5Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 52
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 67)
						{
							if (client.getMouseClick() == 1)
							{
								sendWithdraw(10);
								return true;
							}
							color = 0xFFFF00;
						}
						withdraw10Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 67
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 82)
						{
							if (client.getMouseClick() == 1)
							{
								// This row sends ClientConfig.sleepDelayMs as the amount and shows
								// the same value in its label.
								sendWithdraw(ClientConfig.sleepDelayMs);
								return true;
							}
							color = 0xFFFF00;
						}
						withdrawConfigHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 82
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 97)
						{
							if (client.getMouseClick() == 1)
							{

								// Withdraw-X only opens input dialog 4 and closes the menu. No
								// packet is sent here.
								client.showInputDialog(new String[]
										{
												"Please enter the number of items to withdraw",
												"and press enter"
										}, 4, true);
								menuOpen = false;
								client.setMouseClick(0);
								return true;
							}
							color = 0xFFFF00;
						}
						withdrawXHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 97
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 112)
						{
							if (client.getMouseClick() == 1)
							{
								// Example: a stored amount of 50 sends 49. A stored amount of 1
								// sends 0.
								sendWithdraw(item.getAmount() - 1);
								return true;
							}
							color = 0xFFFF00;
						}

						withdrawAllButOneHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 112
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 127)
						{
							if (client.getMouseClick() == 1)
							{
								// sendWithdraw caps the amount at the stored amount, so
								// Long.MAX_VALUE withdraws the whole stack.
								sendWithdraw(Long.MAX_VALUE);
								return true;
							}
							color = 0xFFFF00;
						}

						lastRowHovered = color == 0xFFFF00;

						drawText(Calc.concat("Withdraw - 1 @lre@", name), contextMenuX + 5,
								contextMenuY + 32, 1, withdraw1Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Withdraw - 5 @lre@", name), contextMenuX + 5,
								contextMenuY + 47, 1, withdraw5Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Withdraw - 10 @lre@", name), contextMenuX + 5,
								contextMenuY + 62, 1, withdraw10Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText("Withdraw - " + ClientConfig.sleepDelayMs + "@lre@ " + name, contextMenuX + 5,
								contextMenuY + 77, 1, withdrawConfigHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Withdraw - X @lre@", name), contextMenuX + 5,
								contextMenuY + 92, 1, withdrawXHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Withdraw - All-but one @lre@", name), contextMenuX + 5,
								contextMenuY + 107, 1, withdrawAllButOneHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Withdraw - All @lre@", name), contextMenuX + 5,
								contextMenuY + 122, 1, lastRowHovered ? 0xFFFF00 : 0xFFFFFF);
					} else
					{
						selectedItem = -1;
						menuOpen = false;
					}
				}
			} else
			{
				// Kept locally, a deposit below resets the selected slot
				int slot = selectedInventorySlot;
				if (slot > -1)
				{
					Item definition = ItemDefinitions.getItemDef(client.getInventoryItemIds()[slot]);
					String name = definition.getName();
					text = "Deposit - All-but one @lre@" + name;
					int width = renderer.getStringWidth(1, text) + 10;

					// Stackable items get a taller menu to fit the extra Wear/Wield/Remove row.
					if (definition.isStackable())
						height = 125;

					// The deposit menu is kept 5 pixels from the right edge and 15 pixels above
					// the bottom.
					if (contextMenuX + width >= (windowX + WINDOW_OUTER_WIDTH) - 5)
						contextMenuX = (windowX + WINDOW_OUTER_WIDTH) - 5 - width;

					if (contextMenuY + height >= (windowY + WINDOW_OUTER_HEIGHT) - 15)
						contextMenuY = (windowY + WINDOW_OUTER_HEIGHT) - 15 - height;

					if (client.getMouseX() >= contextMenuX - 10 && client.getMouseX() <= contextMenuX + width
							&& client.getMouseY() >= contextMenuY - 5
							&& client.getMouseY() <= contextMenuY + height + 20)
					{

						renderer.drawBoxAlpha(contextMenuX, contextMenuY, width, 18, 0xD0D0D0,
								176);
						renderer.drawBoxEdge(contextMenuX, width, contextMenuY, 19, 0x000000);

						renderer.drawBoxAlpha(contextMenuX, contextMenuY + 18, width, height, 0xD0D0D0,
								176);
						renderer.drawBoxEdge(contextMenuX, width, contextMenuY + 18, height, 0x000000);

						text = "Choose option";
						drawText(text, contextMenuX + 5, contextMenuY + 14, 1, 0xFFFFFF);

						int color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 22
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 32)
						{

							// These rows do not return after sending. sendDeposit has already
							// closed the menu and reset the selected slot, and drawing goes on
							// with the local slot and definition.
							if (client.getMouseClick() == 1)
							{
								sendDeposit(1);
							}
							color = 0xFFFF00;
						}
						boolean deposit1Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 32
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 52)
						{
							if (client.getMouseClick() == 1)
							{
								sendDeposit(5);
							}
							color = 0xFFFF00;
						}
						boolean deposit5Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 52
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 67)
						{
							if (client.getMouseClick() == 1)
							{
								sendDeposit(10);
							}
							color = 0xFFFF00;
						}
						boolean deposit10Hovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 67
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 82)
						{
							if (client.getMouseClick() == 1)
							{
								// This row sends ClientConfig.idleDelayMs as the amount and shows
								// the same value in its label.
								sendDeposit(ClientConfig.idleDelayMs);
							}
							color = 0xFFFF00;
						}
						boolean depositConfigHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 82
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 97)
						{
							if (client.getMouseClick() == 1)
							{

								client.showInputDialog(new String[]
										{
												"Please enter the number of items to deposit",
												"and press enter"
										}, 5, true);
								client.setMouseClick(0);
								menuOpen = false;
							}
							color = 0xFFFF00;
						}
						boolean depositXHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 97
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 112)
						{
							if (client.getMouseClick() == 1)
							{
								// When isMembers() is true, the slot's own amount minus one is
								// sent. Otherwise the code counts every entry of the inventory id
								// array with the same id and sends one less. Example: three slots
								// of one item send 2.
								if (definition.isMembers())
								{
									sendDeposit(client.getInventoryAmounts()[slot] - 1);
								} else
								{
									int count = 0;
									for (int i : client.getInventoryItemIds())
									{
										if (i == client.getInventoryItemIds()[slot])
										{
											count++;
										}
									}
									count -= 1;

									sendDeposit(count);
								}
								return true;
							}

							color = 0xFFFF00;
						}
						boolean depositAllButOneHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 112
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 127)
						{
							if (client.getMouseClick() == 1)
							{
								sendDeposit(Long.MAX_VALUE);
								return true;
							}
							color = 0xFFFF00;
						}

						depositAllHovered = color == 0xFFFF00;

						color = 0xFFFFFF;
						if (definition.isStackable() && client.getMouseX() > contextMenuX && client.getMouseY() >= contextMenuY + 127
								&& client.getMouseX() < contextMenuX + width
								&& client.getMouseY() < contextMenuY + 142)
						{
							if (client.getMouseClick() == 1)
							{
								// An unequipped slot sends subaction 5 and an equipped slot sends
								// subaction 6, each with the slot number. The click and selection
								// are then reset by hand, since neither sender does it.
								if (client.getInventoryEquipped()[slot] == 0)
								{
									sendDepositItem(slot);
								} else
								{
									sendDepositNotedItem(slot);
								}

								menuOpen = false;
								client.setMouseClick(0);
								client.mouseButtonDown = 0;
								client.lastMouseButtonDown = 0;
								selectedInventorySlot = -1;
								return true;
							}

							color = 0xFFFF00;
						}

						// The last row's highlight flag reuses lastRowHovered. In this menu
						// depositAllHovered holds the "All" row.
						lastRowHovered = color == 0xFFFF00;
						drawText(Calc.concat("Deposit - 1 @lre@", name), contextMenuX + 5,
								contextMenuY + 32, 1, deposit1Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Deposit - 5 @lre@", name), contextMenuX + 5,
								contextMenuY + 47, 1, deposit5Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Deposit - 10 @lre@", name), contextMenuX + 5,
								contextMenuY + 62, 1, deposit10Hovered ? 0xFFFF00 : 0xFFFFFF);

						drawText("Deposit - " + ClientConfig.idleDelayMs + "@lre@ " + name, contextMenuX + 5,
								contextMenuY + 77, 1, depositConfigHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Deposit - X @lre@", name), contextMenuX + 5,
								contextMenuY + 92, 1, depositXHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Deposit - All-but one @lre@", name), contextMenuX + 5,
								contextMenuY + 107, 1, depositAllButOneHovered ? 0xFFFF00 : 0xFFFFFF);

						drawText(Calc.appendPair(new StringBuilder(), "Deposit - All @lre@", name), contextMenuX + 5,
								contextMenuY + 122, 1, depositAllHovered ? 0xFFFF00 : 0xFFFFFF);

						if (definition.isStackable())
						{
							// An equipped slot shows "Remove". Otherwise the 0x18 bits of
							// wearBits choose between "Wear" (both clear) and "Wield".
							drawText(
									Calc.concat3(client.getInventoryEquipped()[slot] == 1
											? "Remove"
											: (definition.wearBits & 0x18) == 0 ? "Wear"
											: "Wield",
											" @lre@", name),
									contextMenuX + 5, contextMenuY + 137, 1, lastRowHovered ? 0xFFFF00 : 0xFFFFFF);
						}
					} else
					{
						menuOpen = false;
						selectedInventorySlot = -1;
					}
				}
			}
		}

		// If our my loadouts/presets are open, we draw
		// over them.
		if (loadoutsOpen)
		{
			// Dims the whole window at alpha 192 before the panel, so the bank behind the panel
			// stays visible but dark.
			renderer.drawBoxAlpha(windowX, windowY + 3, WINDOW_OUTER_WIDTH, WINDOW_OUTER_HEIGHT, 0x000000, 192);
			drawLoadoutsPanel();
		}

		// Called last so the widgets see the button fields after this frame's handlers may have
		// zeroed them.
		widgetManager.handleMouse(client.getMouseX(), client.getMouseY(), client.mouseButtonDown, client.lastMouseButtonDown);
		return true;
	}

	/**
	 * Send deposit packet
	 */
	public void sendDeposit(long amount)
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(2);
		client.packetStream.putInt(client.getInventoryItemIds()[selectedInventorySlot]);

		if (amount > client.getInventoryCount(client.getInventoryItemIds()[selectedInventorySlot]))
			amount = client.getInventoryCount(client.getInventoryItemIds()[selectedInventorySlot]);

		client.packetStream.putLong(amount);
		client.packetStream.finishPacket();
		menuOpen = false;
		client.clickState = 0;
		client.mouseButtonDown = 0;
		client.lastMouseButtonDown = 0;
		selectedInventorySlot = -1;
	}

	/**
	 * Sends one capped deposit per inventory slot. The slot is set again before each call because
	 * sendDeposit resets it to -1. Several slots with one id each send their own request.
	 */
	public final void depositAll()
	{
		for (int i = 0; i < client.getInventoryItemCount(); i++)
		{
			this.selectedInventorySlot = i;
			sendDeposit(Long.MAX_VALUE);
		}
	}

	/**
	 * The slot goes out as one raw byte, so only its low 8 bits are sent.
	 */
	public final void sendDepositItem(int slot)
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(5);
		client.packetStream.buffer[client.packetStream.position++] = (byte) (slot);
		client.packetStream.finishPacket();
	}

	/**
	 * Sends subaction 3 with side byte 1 (the bank grid drag uses 0), organizeMode and the two
	 * inventory slots as shorts. It then zeroes the click and button fields so the release is not
	 * taken again.
	 */
	public final void sendSwap(int fromSlot, int toSlot)
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(3);
		client.packetStream.putByte(1);
		client.packetStream.putByte(organizeMode);
		client.packetStream.putShort(fromSlot);
		client.packetStream.putShort(toSlot);
		client.packetStream.finishPacket();
		client.clickState = 0;
		client.mouseButtonDown = 0;
		client.lastMouseButtonDown = 0;
	}

	/**
	 * Sends subaction 7 with the action byte, then the loadout byte. Action 0 also closes the
	 * loadout menu and clears the selection. The caller in this class passes 1.
	 */
	public void sendLoadoutAction(int loadout, int action)
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(7);
		client.packetStream.buffer[client.packetStream.position++] = (byte) action;
		client.packetStream.buffer[client.packetStream.position++] = (byte) loadout;
		client.packetStream.finishPacket();

		if (action == 0)
		{
			selectedLoadout = -1;
			loadoutMenuOpen = false;
		}

	}

	/**
	 * Sends subaction 4 with 1 for notes and 0 for items.
	 */
	public final void sendNoteToggle()
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(4);
		client.packetStream.putByte(withdrawNote ? 1 : 0);
		client.packetStream.finishPacket();
	}

	/**
	 * Same layout as sendDepositItem, but with subaction 6.
	 */
	public final void sendDepositNotedItem(int slot)
	{
		client.packetStream.newPacket(22);
		client.packetStream.putByte(6);
		client.packetStream.buffer[client.packetStream.position++] = (byte) (slot);
		client.packetStream.finishPacket();
	}

	/**
	 * Looks up selectedItem in the current visibleItems. If it is out of range, nothing is sent
	 * and no state changes. Otherwise it sends subaction 1 with the item id and the amount capped
	 * at the stored amount, then closes the menu, clears the selection and zeroes the click and
	 * button fields.
	 */
	public void sendWithdraw(long amount)
	{
		BankItem item = selectedItem >= 0 && selectedItem < visibleItems.size() ? visibleItems.get(selectedItem) : null;
		if (item == null)
			return;

		client.packetStream.newPacket(22);
		client.packetStream.putByte(1);
		client.packetStream.putInt(item.itemId);

		if (amount > item.amount)
			amount = item.amount;

		client.packetStream.putLong(amount);
		client.packetStream.finishPacket();
		menuOpen = false;
		selectedItem = -1;
		client.lastMouseButtonDown = 0;
		client.clickState = 0;
		client.mouseButtonDown = 0;
	}

	/**
	 * Applies one server update. Amount 0 removes the item at list index slot, takes it out of its
	 * tab, and renumbers every remaining item so its slot equals its index. A slot at or past the
	 * list size is appended through addItem. Any other slot is found by its slot field, moved to
	 * the end of the new tab's list if its tab changed, and overwritten. The new tab's list must
	 * already exist.
	 */
	public void updateItem(int slot, int id, long amount, int newTab)
	{
		if (amount == 0L)
		{
			// Remove the item
			BankItem item = items.remove(slot);
			tabs.get(item.tab).remove(item);
			for (int i = 0, len = items.size(); i < len; i++)
				items.get(i).slot = i;

		} else
		{
			if (items.size() <= slot)
			{
				addItem(slot, id, amount, newTab);
				return;
			}

			// Found in 2 spots, items, and tabs.
			BankItem found = null;
			for (BankItem item : items)
			{
				if (item.slot == slot)
				{
					found = item;
					break;
				}
			}

			// A new tab moves the item to the end of that tab's list.
			if (found.tab != newTab)
			{
				tabs.get(found.tab).remove(found);
				tabs.get(newTab).add(found);
			}
			found.itemId = id;
			found.amount = amount;
			found.tab = newTab;
		}
	}

	/**
	 * The new item always goes to the end of items and of its tab list, so slot should equal
	 * items.size() to keep slot and index in step. Only tab 0 is created here; any higher tab must
	 * come from ensureTab first.
	 */
	public void addItem(int slot, int id, long amount, int tab)
	{
		// Grab the tab, create a new one if
		// needed.
		if (tabs.size() < 1)
		{
			tabs.add(new ArrayList<>());
		}

		// Add the item to the tab and us all at once.
		BankItem bankItem = new BankItem(slot, id, amount, tab);
		items.add(bankItem);
		tabs.get(tab).add(bankItem);
	}

	/**
	 * Adds at most one list per call. Going from s tabs to a tab n needs n - s + 1 calls in
	 * increasing order.
	 */
	public void ensureTab(int tab)
	{
		if (tabs.size() <= tab)
		{
			tabs.add(new ArrayList<>());
		}
	}

	/**
	 * Empties the three lists and cancels both drags. Selections and open menus are left as they
	 * are.
	 */
	public void clearItems()
	{
		visibleItems.clear();
		tabs.clear();
		items.clear();
		bankDragIndex = -1;
		itemDragSlot = -1;
	}

	/**
	 * One bank entry. slot is its position in items, and tab indexes tabs. equals and hashCode use
	 * all four fields, so two entries with the same values are equal, and list remove() matches by
	 * value.
	 */
	public static class BankItem
	{
		public int slot;
		public int itemId;
		public long amount;
		public int tab;

		public BankItem(int slot, int clientItemID, long clientItemCount, int clientTabID)
		{
			this.slot = slot;
			itemId = clientItemID;
			amount = clientItemCount;
			tab = clientTabID;
		}

		public long getAmount()
		{
			return amount;
		}

		public int getItemId()
		{
			return itemId;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null || BankItem.class != obj.getClass())
				return false;
			BankItem bankItem = (BankItem) obj;

			return !(slot != bankItem.slot || itemId != bankItem.itemId || amount != bankItem.amount || tab != bankItem.tab);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(slot, itemId, amount, tab);
		}
	}

}

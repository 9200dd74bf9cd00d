/*
 * Draws and drives a resizable, pannable, zoomable world-map window on each drawMap call, reading
 * mouse state from the shared client and copying the visible part of a palette-indexed map image
 * into a view buffer. World coordinates are mirrored horizontally and tripled to become map-image
 * pixels, and targetX/targetY hold the view centre in those pixels; mapX, mapY, viewWidth and
 * viewHeight are rederived from it and the zoom on every call. Location icons, region labels, the
 * player marker, an icon tooltip, a legend sidebar and name search results are layered over the
 * map in that order, and the widget pane is rendered last. The button helpers take a ClickAction
 * callback and clear client.clickState when they act on a click, so later controls in the same
 * frame see no click.
 */
package app.ui.view;

import app.util.Calc;
import client.GameClient;
import client.MouseInput;
import client.engine.image.PixelBuffer;
import client.engine.image.Sprite;
import client.graphics.Graphics;
import client.graphics.WidgetManager;

import java.util.Iterator;
import java.util.Map;

public class WorldMap {
	/**
	 * Whether the window is open; drawMap clears it when the close label is clicked, and the mouse
	 * counts as over the map only while it is set.
	 */
	public boolean visible;
	/**
	 * Pending zoom steps; drawMap adds 0.1 per step to zoom and then resets this to zero, so 2
	 * steps at zoom 1.0 give 1.2.
	 */
	public int zoomInput;
	/**
	 * Top-left map-image pixel of the sampled region, rederived in drawMap from targetX/targetY,
	 * the zoom and the sidebar state.
	 */
	public int mapX;
	public int mapY;
	/**
	 * Size in map-image pixels of the sampled region, mapWidth / zoom: at zoom 1.5 a 450-wide map
	 * area samples 300 source pixels, at 0.5 it samples 900.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * Mouse position from the previous frame of a drag; each frame pans by the difference from it
	 * and then overwrites it with the current position.
	 */
	public int dragStartX;
	public int dragStartY;
	/**
	 * View centre in map-image pixels; both at -1 means unset, which makes the next drawMap centre
	 * on the player.
	 */
	public int targetX = -1;
	public int targetY = -1;
	/**
	 * Kept within 0.5..1.5 by drawMap; the start value sits just below 1 but above the 0.99
	 * threshold under which small labels are hidden, and following an icon link restores it.
	 */
	public float zoom = 0.9999999F;
	public boolean searchOpen = false;
	public boolean sidebarOpen = false;
	public boolean showLabels = true;
	public boolean showIconTooltips = true;
	public boolean showMyPosition = true;
	/**
	 * Set when the mouse is found over an icon; while true the icon loops skip their hover tests,
	 * so the first icon hit keeps the tooltip until clearHover runs.
	 */
	public boolean iconHovered = false;
	/**
	 * Icon type picked in the legend whose map icons blink, or -1 for none.
	 */
	public int highlightedIcon = -1;
	/**
	 * Blink phase counter: icons blink while its value mod 30 is above 15, and at zero or below
	 * the highlight ends and it returns to 200.
	 */
	public int highlightTimer = 200;
	public MapLocations.MapLocation hoveredIcon = null;
	/**
	 * Screen centre of the hovered icon, used to check that the mouse is still over it.
	 */
	public int hoverX = -1;
	public int hoverY = -1;
	/**
	 * True while the left button stays held after a press over the map area.
	 */
	public boolean dragging = false;
	/**
	 * True while the top-left resize handle is held.
	 */
	public boolean panelDragged = false;
	/**
	 * Mouse position when the hover was found; the tooltip box is anchored to it and may be
	 * shifted left.
	 */
	public int hoverScreenX = -1;
	public int hoverScreenY = -1;
	public final GameClient client;
	/**
	 * The panel size includes the 12-pixel title bar above the map area; mapWidth/mapHeight are
	 * the map area and change by the same deltas on resize.
	 */
	public int panelWidth;
	public int panelHeight;
	public int mapWidth;
	public int mapHeight;
	/**
	 * Recomputed on each drawMap call to centre the panel in the game area.
	 */
	public int panelLeft;
	public int panelTop;
	/**
	 * View-sized RGB buffer filled each frame from mapSprite; reallocated when viewWidth or
	 * viewHeight changes.
	 */
	public final Sprite mapBuffer;
	/**
	 * Full map image: its buffer's indices hold one palette index per pixel and its data array is
	 * the palette.
	 */
	public final Sprite mapSprite;
	/**
	 * Holds the search text field and the legend list used by the sidebar.
	 */
	public final WidgetManager widgetPane;
	public final int searchFieldId;
	public final int listId;
	/**
	 * Holds the icon lists, region labels, legend tags and the searchable name-to-point map.
	 */
	public MapLocations mapLocations;

	/**
	 * Sizes the panel at 450x272 with a 450x260 map area and centres it with a 15-pixel upward
	 * shift. It then allocates a matching view buffer, builds the search field below the panel and
	 * the legend list, loads locations and regions, and fills the search names and the legend
	 * tags.
	 */
	public WorldMap(GameClient gameClient) {
		this.client = gameClient;
		this.panelWidth = 450;
		this.panelHeight = 272;
		this.mapWidth = 450;
		this.mapHeight = 260;
		this.panelLeft = (gameClient.gameWidth - this.panelWidth) / 2;
		this.panelTop = (gameClient.gameHeight - this.panelHeight) / 2 - 15;
		int pixelCount = this.mapWidth * this.mapHeight;
		this.mapBuffer = new Sprite();
		this.mapBuffer.buffer = new PixelBuffer(null, new int[pixelCount], this.mapWidth, this.mapHeight);
		this.mapSprite = gameClient.graphics.getSprite("map", 0);
		this.widgetPane = new WidgetManager(gameClient.graphics, 5);
		// The search field sits 15 pixels below the panel, 50 pixels in from its left edge.
		this.searchFieldId = this.widgetPane.addTextInput(this.panelLeft + 50, this.panelTop + this.panelHeight + 15,
				165, 16, 1, 17, false, true);
		this.listId = this.widgetPane.addList(this.panelLeft + 5, this.panelTop + 39, 165, 227, 70, 3, true);
		this.mapLocations = new MapLocations();
		this.mapLocations.loadLocations();
		this.mapLocations.loadRegions();
		MapLocations locations = this.mapLocations;
		// Searchable names: the search passes each point's x and y to centerOn when a result is
		// clicked, so several names may lead to the same point.
		Calc.putPair(282, 516, locations.pointsByName, "Kingdom of Asgarnia");
		Calc.putPair(217, 452, locations.pointsByName, "Edgeville");
		Calc.putPair(100, 655, locations.pointsByName, "Lumbridge");
		Calc.putPair(120, 500, locations.pointsByName, "Varrock");
		Calc.putPair(215, 3300, locations.pointsByName, "Edgeville underground");
		Calc.putPair(279, 493, locations.pointsByName, "Dwarven Mine");
		Calc.putPair(290, 469, locations.pointsByName, "Ice Mountain");
		Calc.putPair(276, 439, locations.pointsByName, "Black Knights' Fortress");
		Calc.putPair(255, 465, locations.pointsByName, "Monastery");
		Calc.putPair(230, 505, locations.pointsByName, "Barbarian Village");
		Calc.putPair(311, 3348, locations.pointsByName, "Boot");
		Calc.putPair(265, 3406, locations.pointsByName, "Mining Guild:Underground");
		Calc.putPair(323, 457, locations.pointsByName, "Goblin Village");
		Calc.putPair(328, 430, locations.pointsByName, "Chaos Temple");
		Calc.putPair(302, 557, locations.pointsByName, "Falador");
		Calc.putPair(293, 539, locations.pointsByName, "Park");
		Calc.putPair(268, 573, locations.pointsByName, "Mining Guild:Falador");
		Calc.putPair(307, 577, locations.pointsByName, "White Knights' Castle");
		Calc.putPair(352, 608, locations.pointsByName, "Crafting Guild");
		Calc.putPair(343, 634, locations.pointsByName, "Melzar's Maze");
		Calc.putPair(344, 3469, locations.pointsByName, "Melzar's Maze:Underground");
		Calc.putPair(322, 658, locations.pointsByName, "Rimmington");
		Calc.putPair(252, 653, locations.pointsByName, "Port Sarim");
		Calc.putPair(193, 630, locations.pointsByName, "Draynor Village");
		Calc.putPair(193, 630, locations.pointsByName, "Wizards' Tower");
		Calc.putPair(223, 3515, locations.pointsByName, "Wizards' Tower:Underground");
		Calc.putPair(140, 690, locations.pointsByName, "Lumbridge Swamp");
		Calc.putPair(126, 3528, locations.pointsByName, "Zanaris");
		Calc.putPair(72, 688, locations.pointsByName, "Al Kharid");
		Calc.putPair(65, 753, locations.pointsByName, "Kharidian Desert");
		Calc.putPair(20, 516, locations.pointsByName, "Digsite");
		Calc.putPair(125, 583, locations.pointsByName, "Kingdom of Misthalin");
		Calc.putPair(109, 3376, locations.pointsByName, "VTAM Corporation");
		Calc.putPair(211, 740, locations.pointsByName, "Tutorial Island");
		Calc.putPair(302, 767, locations.pointsByName, "Fishing Island");
		Calc.putPair(379, 704, locations.pointsByName, "Karamja");
		Calc.putPair(418, 627, locations.pointsByName, "Crandor");
		Calc.putPair(468, 691, locations.pointsByName, "Brimhaven");
		Calc.putPair(446, 770, locations.pointsByName, "Tai Bwo Wannai");
		Calc.putPair(412, 837, locations.pointsByName, "Shilo Village");
		Calc.putPair(411, 546, locations.pointsByName, "Entrana");
		Calc.putPair(351, 574, locations.pointsByName, "Dark Wizards Tower");
		Calc.putPair(405, 888, locations.pointsByName, "Kharazi Jungle");
		Calc.putPair(366, 489, locations.pointsByName, "Taverley");
		Calc.putPair(401, 458, locations.pointsByName, "White Wolf Mountain");
		Calc.putPair(426, 495, locations.pointsByName, "Catherby");
		Calc.putPair(457, 448, locations.pointsByName, "Camelot Castle");
		Calc.putPair(456, 520, locations.pointsByName, "Keep Le Faye");
		Calc.putPair(496, 416, locations.pointsByName, "Sinclair Mansion");
		Calc.putPair(522, 461, locations.pointsByName, "Seers' Village");
		Calc.putPair(552, 465, locations.pointsByName, "McGrubor's Wood");
		Calc.putPair(590, 453, locations.pointsByName, "Coal Trucks");
		Calc.putPair(576, 495, locations.pointsByName, "Hemenster");
		Calc.putPair(498, 541, locations.pointsByName, "Legends Guild");
		Calc.putPair(515, 3370, locations.pointsByName, "Legends Guild Underground");
		Calc.putPair(470, 553, locations.pointsByName, "Barbarian Outpost");
		Calc.putPair(574, 618, locations.pointsByName, "East Ardougne");
		Calc.putPair(553, 3444, locations.pointsByName, "Ardougne Sewers");
		Calc.putPair(604, 496, locations.pointsByName, "Kingdom of Kandarin");
		Calc.putPair(586, 518, locations.pointsByName, "Fishing Guild");
		Calc.putPair(652, 481, locations.pointsByName, "Baxtorian Falls");
		Calc.putPair(646, 550, locations.pointsByName, "Combat Training Camp");
		Calc.putPair(702, 587, locations.pointsByName, "Underground Pass Entrance");
		Calc.putPair(633, 595, locations.pointsByName, "West Ardougne");
		Calc.putPair(713, 704, locations.pointsByName, "Observatory");
		Calc.putPair(559, 650, locations.pointsByName, "Necromancer");
		Calc.putPair(581, 639, locations.pointsByName, "Clocktower");
		Calc.putPair(602, 709, locations.pointsByName, "Fight Arena");
		Calc.putPair(546, 684, locations.pointsByName, "Port Khazard");
		Calc.putPair(635, 698, locations.pointsByName, "Tree Gnome Village");
		Calc.putPair(628, 854, locations.pointsByName, "Felldip Hills");
		Calc.putPair(596, 768, locations.pointsByName, "Wizards' Guild");
		Calc.putPair(575, 3550, locations.pointsByName, "Salarin the Twisted");
		Calc.putPair(632, 759, locations.pointsByName, "Yanille");
		Calc.putPair(652, 788, locations.pointsByName, "Gu'Tanoth");
		Calc.putPair(244, 340, locations.pointsByName, "Castle");
		Calc.putPair(262, 315, locations.pointsByName, "Bandit Camp");
		Calc.putPair(312, 138, locations.pointsByName, "Frozen Waste Plateau");
		Calc.putPair(228, 134, locations.pointsByName, "Mage Arena");
		Calc.putPair(442, 3386, locations.pointsByName, "Mage Arena bank");
		Calc.putPair(175, 119, locations.pointsByName, "Deserted Keep");
		Calc.putPair(54, 119, locations.pointsByName, "Gorgons Lair");
		Calc.putPair(185, 235, locations.pointsByName, "Wilderness");
		Calc.putPair(237, 189, locations.pointsByName, "Lava Maze");
		MapLocations legend = this.mapLocations;
		// -1 entries are category headings. The others are mapicons sprite indices, matched
		// against location types when highlighting.
		Calc.addEntry(-1, "@lre@Game Features", legend.tags);
		// Entries are listed in the order added, headings included; drawLegend draws an icon and a
		// clickable row for each entry that is not a heading.
		Calc.addEntry(MapIconType.ALTAR.getValue(), "Altar", legend.tags);
		Calc.addEntry(MapIconType.BANK.getValue(), "Bank", legend.tags);
		Calc.addEntry(MapIconType.BED.getValue(), "Bed", legend.tags);
		Calc.addEntry(MapIconType.DUNGEON.getValue(), "Dungeon", legend.tags);
		Calc.addEntry(MapIconType.QUEST.getValue(), "Quest start", legend.tags);
		Calc.addEntry(MapIconType.PET.getValue(), "Boss pet drop", legend.tags);
		Calc.addEntry(MapIconType.MAP_LINK.getValue(), "Map link", legend.tags);
		Calc.addEntry(MapIconType.TRANSPORTATION.getValue(), "Transportation", legend.tags);
		Calc.addEntry(MapIconType.AGILITY_SHORTCUT.getValue(), "Agility shortcut", legend.tags);
		Calc.addEntry(MapIconType.MAKEOVER_MAGE.getValue(), "Makeover Mage", legend.tags);
		Calc.addEntry(MapIconType.WILDERNESS_POOL.getValue(), "Wilderness pool", legend.tags);
		Calc.addEntry(MapIconType.MINIGAME.getValue(), "Minigame", legend.tags);
		Calc.addEntry(-1, "@lre@Shops", legend.tags);
		Calc.addEntry(MapIconType.AMULET_SHOP.getValue(), "Amulet shop", legend.tags);
		Calc.addEntry(MapIconType.APOTHECARY.getValue(), "Apothecary", legend.tags);
		Calc.addEntry(MapIconType.RANGED_SHOP.getValue(), "Ranged shop", legend.tags);
		Calc.addEntry(MapIconType.ARMOUR_SHOP.getValue(), "Armour shop", legend.tags);
		Calc.addEntry(MapIconType.AXE_SHOP.getValue(), "Axe shop", legend.tags);
		Calc.addEntry(MapIconType.CHAINMAIL_SHOP.getValue(), "Chainmail shop", legend.tags);
		Calc.addEntry(MapIconType.CLOTHES_SHOP.getValue(), "Clothes shop", legend.tags);
		Calc.addEntry(MapIconType.COOKING_SHOP.getValue(), "Cooking shop", legend.tags);
		Calc.addEntry(MapIconType.CRAFTING_SHOP.getValue(), "Crafting shop", legend.tags);
		Calc.addEntry(MapIconType.FISHING_SHOP.getValue(), "Fishing shop", legend.tags);
		Calc.addEntry(MapIconType.FOOD_SHOP.getValue(), "Food shop", legend.tags);
		Calc.addEntry(MapIconType.GEM_SHOP.getValue(), "Gem shop", legend.tags);
		Calc.addEntry(MapIconType.GENERAL_STORE.getValue(), "General store", legend.tags);
		Calc.addEntry(MapIconType.HELMET_SHOP.getValue(), "Helmet shop", legend.tags);
		Calc.addEntry(MapIconType.HERBLAW_SHOP.getValue(), "Herblaw shop", legend.tags);
		Calc.addEntry(MapIconType.JEWELLERY_SHOP.getValue(), "Jewellery shop", legend.tags);
		Calc.addEntry(MapIconType.KEBAB_SHOP.getValue(), "Kebab shop", legend.tags);
		Calc.addEntry(MapIconType.LEGS_SHOP.getValue(), "Legs shop", legend.tags);
		Calc.addEntry(MapIconType.MACE_SHOP.getValue(), "Mace shop", legend.tags);
		Calc.addEntry(MapIconType.MAGIC_SHOP.getValue(), "Magic shop", legend.tags);
		Calc.addEntry(MapIconType.PUB.getValue(), "Pub", legend.tags);
		Calc.addEntry(MapIconType.SCIMITAR_SHOP.getValue(), "Scimitar shop", legend.tags);
		Calc.addEntry(MapIconType.SHIELD_SHOP.getValue(), "Shield shop", legend.tags);
		Calc.addEntry(MapIconType.SILK_TRADER.getValue(), "Silk trader", legend.tags);
		Calc.addEntry(MapIconType.SKIRT_SHOP.getValue(), "Skirt shop", legend.tags);
		Calc.addEntry(MapIconType.STAFF_SHOP.getValue(), "Staff shop", legend.tags);
		Calc.addEntry(MapIconType.SWORD_SHOP.getValue(), "Sword shop", legend.tags);
		Calc.addEntry(MapIconType.TANNERY.getValue(), "Tannery", legend.tags);
		Calc.addEntry(MapIconType.CUSTOM.getValue(), "Custom shop", legend.tags);
		Calc.addEntry(MapIconType.AUCTION_HOUSE.getValue(), "Auction house", legend.tags);
		Calc.addEntry(MapIconType.GOODS_VENDOR.getValue(), "Goods vendor", legend.tags);
		Calc.addEntry(MapIconType.MINING_SHOP.getValue(), "Mining shop", legend.tags);
		Calc.addEntry(MapIconType.DYE_TRADER.getValue(), "Dye trader", legend.tags);
		Calc.addEntry(MapIconType.ROPE_TRADER.getValue(), "Rope trader", legend.tags);
		Calc.addEntry(MapIconType.TEA_TRADER.getValue(), "Tea trader", legend.tags);
		Calc.addEntry(MapIconType.FUR_TRADER.getValue(), "Fur trader", legend.tags);
		Calc.addEntry(MapIconType.CANDLE_SHOP.getValue(), "Candle shop", legend.tags);
		Calc.addEntry(MapIconType.SILVER_SHOP.getValue(), "Silver shop", legend.tags);
		Calc.addEntry(MapIconType.SPICE_SHOP.getValue(), "Spice shop", legend.tags);
		Calc.addEntry(MapIconType.PK_VENDOR.getValue(), "PK vendor", legend.tags);
		Calc.addEntry(-1, "@lre@Training", legend.tags);
		Calc.addEntry(MapIconType.ANVIL.getValue(), "Anvil", legend.tags);
		Calc.addEntry(MapIconType.COMBAT_TRAINING.getValue(), "Combat training", legend.tags);
		Calc.addEntry(MapIconType.FISHING_SPOT.getValue(), "Fishing spot", legend.tags);
		Calc.addEntry(MapIconType.FURNACE.getValue(), "Furnace", legend.tags);
		Calc.addEntry(MapIconType.PICKLOCK.getValue(), "Picklock", legend.tags);
		Calc.addEntry(MapIconType.MINING_SITE.getValue(), "Mining site", legend.tags);
		Calc.addEntry(MapIconType.RARE_TREES.getValue(), "Rare trees", legend.tags);
		Calc.addEntry(MapIconType.SPINNING_WHEEL.getValue(), "Spinning wheel", legend.tags);
		Calc.addEntry(MapIconType.WATER_SOURCE.getValue(), "Water source", legend.tags);
		Calc.addEntry(MapIconType.AGILITY_TRAINING.getValue(), "Agility training", legend.tags);
		Calc.addEntry(MapIconType.COOKING_RANGE.getValue(), "Cooking range", legend.tags);
		Calc.addEntry(MapIconType.POTTERY_WHEEL.getValue(), "Pottery wheel", legend.tags);
		Calc.addEntry(MapIconType.SANDPIT.getValue(), "Sandpit", legend.tags);
		Calc.addEntry(MapIconType.WINDMILL.getValue(), "Windmill", legend.tags);
	}

	/**
	 * Checkbox row. A click inside runs the callback once and clears client.clickState, so later
	 * controls in the same frame see no click.
	 */
	public final void drawButton(Graphics graphics, int x, int y, int width, int height, String text,
			boolean checked, ClickAction callback) {
		// client is read as MouseInput here; the hover test is inclusive on all four edges.
		MouseInput mouseInput = this.client;
		int mouseX = mouseInput.mouseX;
		if (mouseX >= x) {
			int mouseY = mouseInput.mouseY;
			if (mouseY >= y && mouseX <= x + width && mouseY <= y + height) {
				graphics.fillRectAlpha(x, y, width, height, 6248269, 255);
				if (this.client.clickState == 1) {
					callback.onClick();
					this.client.clickState = 0;
				}
			}
		}

		// Icon 25 is drawn for a checked row and 26 for an unchecked one.
		Sprite checkbox;
		if (!checked) {
			checkbox = this.client.graphics.getIcon(26);
		} else {
			checkbox = this.client.graphics.getIcon(25);
		}

		// Vertical centre: for y = 100 and height = 20 it is 110, so the 10x10 box spans 105..115
		// and the text baseline sits at 113.
		int centerY = height / 2 + y;
		graphics.drawSprite(checkbox, x + 5, centerY - 5, 10, 10, 0, 0, false, 0, 1);
		graphics.drawString(text, x + 20, centerY + 3, 16748608, 0);
	}

	/**
	 * Draws the 140-pixel legend column over the left of the map: a title, the visible slice of
	 * legend tags whose rows start a highlight when clicked, and three checkbox rows that toggle
	 * the player marker, the labels and the icon tooltips.
	 */
	public final void drawLegend(Graphics graphics) {
		int mapHeight = this.mapHeight;
		int panelTop = this.panelTop;
		int rowY = panelTop + 31;
		graphics.fillRect(this.panelLeft, panelTop + 12, 140, mapHeight, 3158064);
		graphics.drawVerticalLine(this.panelLeft + 140, this.panelTop + 12, 0, mapHeight);
		graphics.drawString("Map icons", Calc.subtractQuotientAdd(graphics, 0, "Map icons", 2, 70, this.panelLeft),
				this.panelTop + 24, 16777215, 1);
		graphics.drawHorizontalLine(this.panelLeft, this.panelTop + 29, 140, 0);
		// Visible rows come from the list widget's scroll position: rows firstVisible through
		// firstVisible + 10, eleven rows at 16-pixel spacing, starting 31 pixels below panelTop.
		int firstVisible = this.widgetPane.scrollPositions[this.listId];
		int lastVisible = firstVisible + 10;
		int size = this.mapLocations.tags.size();

		// Each pass writes a blank entry at index + 1 into the list widget, so the widget holds
		// size + 1 empty rows to scroll over while the text and icons are drawn here.
		for (int index = -1; index < size; ++index) {
			this.widgetPane.setListEntry(this.listId, index + 1, "", 0, null, null);
			if (index >= firstVisible && index <= lastVisible) {
				MapLocations.Tag tag = this.mapLocations.tags.get(index);
				if (tag.index == -1) {
					// category heading
					String heading = tag.text;
					graphics.drawString(heading, 70 - graphics.stringWidth(0, heading) / 2 + this.panelLeft - 11,
							rowY + 11, 16777215, 1);
				} else {
					MouseInput mouseInput = this.client;
					int mouseX = mouseInput.mouseX;
					int left = this.panelLeft;
					// The hover area leaves out the rightmost 12 pixels of the column; a click
					// sets the highlight and restarts its timer but leaves clickState set.
					if (mouseX >= left && mouseX <= left + 140 - 12) {
						int mouseY = mouseInput.mouseY;
						if (mouseY >= rowY && mouseY <= rowY + 15) {
							graphics.fillRectAlpha(left, rowY, 140, 15, 6248269, 255);
							if (this.client.clickState == 1) {
								this.highlightedIcon = tag.index;
								this.highlightTimer = 200;
							}
						}
					}

					// The tag index is also the mapicons sprite index.
					graphics.drawSprite(graphics.getSprite("mapicons", tag.index), this.panelLeft + 5, rowY, 15, 15, 0,
							0, false, 0, 1);
					graphics.drawString(tag.text, this.panelLeft + 22, rowY + 11, 16777215, 0);
				}

				// rowY advances only for drawn rows, so the checkboxes start just below the last
				// visible row.
				rowY += 16;
			}
		}

		// The checkbox rows follow the list, each 20 high with a 1-pixel gap; each callback flips
		// one flag that drawMap reads on its next call.
		graphics.drawHorizontalLine(this.panelLeft, rowY + 2, 140, 0);
		this.drawButton(graphics, this.panelLeft + 1, rowY + 3, 138, 20, "My position", this.showMyPosition,
				new ClickAction() {
					@Override
					public void onClick() {
						WorldMap.this.showMyPosition = !WorldMap.this.showMyPosition;
					}
				});
		this.drawButton(graphics, this.panelLeft + 1, rowY + 4 + 20, 138, 20, "Map labels", this.showLabels,
				new ClickAction() {
					@Override
					public void onClick() {
						WorldMap.this.showLabels = !WorldMap.this.showLabels;
					}
				});
		this.drawButton(graphics, this.panelLeft + 1, Calc.sum4(rowY, 5, 20, 20), 138, 20, "Icon tooltips",
				this.showIconTooltips, new ClickAction() {
					@Override
					public void onClick() {
						WorldMap.this.showIconTooltips = !WorldMap.this.showIconTooltips;
					}
				});
	}

	/**
	 * Bar button. Repeating buttons act on client.mouseButtonDown and so fire every frame while pressed; the
	 * others act on a single click and consume it. Hovering turns the text orange.
	 */
	public final void drawIconButton(Graphics graphics, int x, int y, int width, int height, String text, int font,
			boolean repeat, boolean active, int icon, int textColor, WorldMap.ClickAction callback) {
		// The hit test is inclusive on all edges; a hovered button gets a grey background and
		// orange text, overriding the textColor argument.
		MouseInput mouseInput = this.client;
		int mouseX = mouseInput.mouseX;
		int mouseY;
		int background;
		if (mouseX >= x && (mouseY = mouseInput.mouseY) >= y && mouseX <= x + width && mouseY <= y + height) {
			// repeating buttons fire every frame while held, the others once per click
			if (repeat && mouseInput.mouseButtonDown == 1) {
				callback.onClick();
			} else if (!repeat && mouseInput.clickState == 1) {
				callback.onClick();
				this.client.clickState = 0;
			}

			background = 3158064;
			textColor = 16744448;
		} else {
			background = 0;
		}

		// An active button keeps the grey background and orange text even when not hovered.
		graphics.fillRectAlpha(x, y, width, height, active ? 3158064 : background, 255);
		graphics.drawRect(x - 1, width + 2, y, height + 1, 4210752);
		// Icon -1 draws no sprite. Other icons come from interfaces at 29x22, except 44 at 15x14
		// and 138, which is taken from items at 26x16, moved 3 pixels right and drawn with the
		// item flag.
		if (icon != -1) {
			Sprite sprite = graphics.getSprite("interfaces", icon);
			int spriteWidth = 29;
			int spriteHeight = 22;
			boolean isItem;
			if (icon == 44) {
				spriteWidth = 15;
				spriteHeight = 14;
				isItem = false;
			} else if (icon == 138) {
				sprite = graphics.getSprite("items", icon);
				spriteWidth = 26;
				spriteHeight = 16;
				isItem = true;
			} else {
				isItem = false;
			}

			// The sprite is centred in the button: for width 35 and icon 138 this is x + 17 - 13 -
			// 1 + 3 = x + 6.
			graphics.drawSprite(sprite, width / 2 - spriteWidth / 2 - 1 + (icon == 138 ? 3 : 0) + x,
					height / 2 + y - spriteHeight / 2, spriteWidth, spriteHeight, 0, 0, isItem, 0, 1);
		}

		// Empty text draws nothing; "+" and "-" sit 2 and 1 pixels below the vertical centre
		// instead of the default 5.
		if (!text.isEmpty()) {
			int textOffset = 5;
			if (text.equalsIgnoreCase("+")) {
				textOffset = 2;
			} else if (text.equalsIgnoreCase("-")) {
				textOffset = 1;
			}

			graphics.drawString(text, Calc.subtractQuotientAdd(graphics, font, text, 2, width / 2, x),
					height / 2 + y + textOffset, active ? 16744448 : textColor, font);
		}
	}

	/**
	 * Handles one frame of the window: resizing, layout, panning and zoom, then drawing the map,
	 * bar buttons, icons, labels, marker, tooltip, sidebar and search results in that order, so
	 * each later layer paints over the earlier ones.
	 */
	public void drawMap() {
		// the corner handle resizes the window while it is dragged
		if (!this.panelDragged && this.client.mouseX >= this.panelLeft && this.client.mouseY >= this.panelTop + 1
				&& this.client.mouseX <= this.panelLeft + 12 && this.client.mouseY <= this.panelTop + 1 + 10) {
			// A resize starts only on a press inside the 12x10 handle; moving over it without
			// pressing does nothing.
			if (this.client.mouseButtonDown == 1) {
				this.panelDragged = true;
			}
		} else if (this.panelDragged) {
			// Because the panel is recentred below, the width grows by the distance the mouse
			// moved left of panelLeft, on both sides: with panelLeft 100 and the mouse at 90,
			// deltaX is -10 and a width of 450 becomes 460 if that fits the screen width.
			MouseInput mouseInput = this.client;
			int deltaX = mouseInput.mouseX - this.panelLeft;
			int newWidth = this.panelWidth - deltaX;
			if (newWidth >= 450 && newWidth <= mouseInput.graphics.width) {
				this.mapWidth -= deltaX;
				this.panelWidth = newWidth;
			}

			// Height works the same way, with a minimum of 272 and a maximum 40 pixels below the
			// screen height.
			int deltaY = mouseInput.mouseY - this.panelTop;
			int newHeight = this.panelHeight - deltaY;
			if (newHeight >= 272 && newHeight <= mouseInput.graphics.height - 40) {
				this.mapHeight -= deltaY;
				this.panelHeight = newHeight;
			}

			// Releasing the button ends the resize; while it lasts the handle test above is
			// skipped, so the mouse may leave the handle.
			if (mouseInput.mouseButtonDown == 0) {
				this.panelDragged = false;
			}
		}

		// Recentred on every call, so resizes and game-area changes take effect at once.
		this.panelLeft = (this.client.gameWidth - this.panelWidth) / 2;
		this.panelTop = Calc.subtractDivideAdd(this.client.gameHeight, this.panelHeight, 2, -15);
		// While search is open the field is repositioned and focused; when closed the focus is
		// dropped and its text cleared, so reopening starts empty.
		if (this.searchOpen) {
			Calc.setBoundsOffset(this.panelTop, this.panelHeight, 15, this.widgetPane, this.searchFieldId,
					this.panelLeft + 50, 165, 16);
			this.widgetPane.focusedControl = this.searchFieldId;
		} else {
			this.widgetPane.focusedControl = -1;
			this.widgetPane.controlText[this.searchFieldId] = "";
		}

		if (this.sidebarOpen) {
			// Only the list box is drawn here; the legend rows themselves are drawn later by
			// drawLegend.
			this.widgetPane.drawList(this.listId, this.panelLeft + 5, this.panelTop + 29, 135, 180);
		}

		Graphics graphics = this.client.graphics;
		// The first call, or any call after the target is unset, centres on the player's tile:
		// base plus offset.
		if (this.targetX == -1 && this.targetY == -1) {
			GameClient gameClient = this.client;
			this.centerOn(gameClient.playerBaseX + gameClient.playerOffsetX,
					gameClient.playerBaseY + gameClient.playerOffsetY);
			this.mapX = (int) (this.targetX - this.mapWidth / this.zoom / 2.0F);
			this.mapY = (int) (this.targetY - this.mapHeight / this.zoom / 2.0F);
		}

		int mouseX = this.client.mouseX;
		int mouseY = this.client.mouseY;
		int clicked = this.client.clickState;
		int held = this.client.mouseButtonDown;
		int left = this.panelLeft;
		// The mouse counts as over the map only inside the panel below the 12-pixel title bar,
		// with the window visible; with the sidebar open the left 140 legend pixels are excluded.
		boolean overMap = mouseX > left && mouseY > this.panelTop + 12
				&& mouseX < this.panelWidth + left && mouseY < this.panelTop + this.panelHeight && this.visible;

		boolean sidebar = this.sidebarOpen;
		if (sidebar) {
			overMap = mouseX > left + 140 && mouseY > this.panelTop + 12
					&& mouseX < this.panelWidth + left && mouseY < this.panelTop + this.panelHeight
					&& this.visible;
		}

		if (overMap && !this.panelDragged) {
			// A press starts a drag only over the map and with no resize under way; releasing the
			// button over the map ends it.
			if (held == 1 && !this.dragging) {
				this.dragStartX = mouseX;
				this.dragStartY = mouseY;
				this.dragging = true;
			} else if (this.dragging && held == 0) {
				this.dragStartX = 0;
				this.dragStartY = 0;
				this.dragging = false;
			}

			if (this.dragging) {
				// Pans by the mouse movement since the last frame, in the opposite direction:
				// dragging 10 pixels right gives deltaX = -10 and moves the centre 10 image pixels
				// left, whatever the zoom.
				int deltaX = this.dragStartX - mouseX;
				int deltaY = this.dragStartY - mouseY;
				this.dragStartX = mouseX;
				this.dragStartY = mouseY;
				int newTargetX = this.targetX += deltaX;
				int newTargetY = this.targetY += deltaY;
				int mapWidth = this.mapWidth;
				float zoom = this.zoom;
				int newMapX = (int) (newTargetX - mapWidth / zoom / 2.0F);
				this.mapX = newMapX;
				int mapHeight = this.mapHeight;
				int newMapY = (int) (newTargetY - mapHeight / zoom / 2.0F);
				this.mapY = newMapY;
				// keep the view inside the map image
				if (newMapX < 0) {
					// Clamped so the sampled region starts at 0: at zoom 1 with a 450-wide map
					// area the centre becomes 225.
					this.targetX = (int) (mapWidth / zoom / 2.0F);
				}

				if (newMapY < 0) {
					this.targetY = (int) (mapHeight / zoom / 2.0F);
				}

				PixelBuffer source = this.mapSprite.buffer;
				int sourceWidth = source.width;
				// viewWidth and viewHeight here are still last frame's values; this clamp centres
				// the view so the region ends at the image's right or bottom edge.
				if (newMapX + this.viewWidth >= sourceWidth) {
					this.targetX = (int) (sourceWidth - mapWidth / zoom / 2.0F);
				}

				int sourceHeight = source.height;
				if (newMapY + this.viewHeight >= sourceHeight) {
					this.targetY = (int) (sourceHeight - mapHeight / zoom / 2.0F);
				}
			}
		}

		// Zoom changes are applied after panning, 0.1 per pending step, then clamped: 1.45 plus
		// one step gives 1.55, stored as 1.5.
		this.zoom = this.zoomInput * 0.1F + this.zoom;
		this.zoomInput = 0;
		if (this.zoom < 0.5D) {
			this.zoom = 0.5F;
		}

		if (this.zoom > 1.5D) {
			this.zoom = 1.5F;
		}

		// With the sidebar open the region shifts 70 source pixels left, half the sidebar width;
		// at zoom 1 this keeps the target centred in the part of the map the sidebar does not
		// cover.
		this.mapX = (int) (this.targetX - this.mapWidth / this.zoom / 2.0F) - (sidebar ? 70 : 0);
		this.mapY = (int) (this.targetY - this.mapHeight / this.zoom / 2.0F);
		// Example: mapWidth 450 at zoom 0.9999999 gives (int) 450.00005 = 450, and at zoom 1.2 it
		// gives 375.
		this.viewWidth = (int) (this.mapWidth / this.zoom);
		this.viewHeight = (int) (this.mapHeight / this.zoom);
		graphics.fillRect(left, this.panelTop, this.panelWidth, 12, 192);
		graphics.drawString("World map", this.panelLeft + 2 + 15, this.panelTop + 10, 16777215, 1);
		int closeColor = 16777215;
		// The close hit area is the title bar right of panelLeft + 362; a click hides the window
		// but leaves clickState set.
		if (mouseX > this.panelLeft + 362 && this.panelTop <= mouseY && mouseX < this.panelWidth + this.panelLeft
				&& mouseY < this.panelTop + 12) {
			closeColor = 16711680;
			if (clicked == 1) {
				this.visible = false;
			}
		}

		graphics.drawStringRight(this.panelLeft + this.panelWidth - 2, "Close window", this.panelTop + 10,
				closeColor, 1);
		// Divider 12 pixels in, separating the "X" resize handle from the title.
		graphics.drawVerticalLine(this.panelLeft + 12, this.panelTop, 0, 12);
		graphics.drawString("X", this.panelLeft + 3, this.panelTop + 9, 16777215, 0);

		PixelBuffer viewBuffer = this.mapBuffer.buffer;
		// Reallocated only when the sampled size changes; the sprite and its buffer both take the
		// new size.
		if (viewBuffer.width != this.viewWidth || viewBuffer.height != this.viewHeight) {
			int width = this.viewWidth;
			this.mapBuffer.width = width;
			viewBuffer.width = width;
			int height = this.viewHeight;
			this.mapBuffer.height = height;
			viewBuffer.height = height;
			viewBuffer.data = new int[width * height];
		}

		// copy the visible part of the palette-indexed map into the view buffer
		int pixelIndex = 0;
		// The source index is row times image width plus column. Only indices inside the index
		// array and above zero are copied, pixelIndex advances only on a copy, and copying stops
		// once the view buffer is full.
		for (int y = this.mapY; y < this.mapY + this.viewHeight; y++) {
			for (int x = this.mapX; x < this.mapX + this.viewWidth; x++) {
				PixelBuffer source = this.mapSprite.buffer;
				byte[] indices = source.indices;
				int index = source.width * y + x;
				if (indices.length > index && index > 0) {
					// Palette lookup: masking the index byte with 0xFF keeps values 128..255 from
					// turning negative.
					int rgb = source.data[indices[index] & 0xFF];
					int[] pixels = this.mapBuffer.buffer.data;
					if (pixelIndex < pixels.length) {
						pixels[pixelIndex] = rgb;
						pixelIndex++;
					}
				}
			}
		}

		// The sampled region is scaled to mapWidth x mapHeight on screen, which is how zoom takes
		// effect: at zoom 1.5, 300 source pixels fill 450 screen pixels.
		graphics.drawImage(this.mapBuffer, this.panelLeft, this.panelTop + 12, this.mapWidth, this.mapHeight, 0, 0, 0,
				255, false, 1, 1, true);
		graphics.drawRect(this.panelLeft - 1, this.panelWidth + 2, this.panelTop - 1, this.panelHeight + 2, 0);
		int barWidth = this.panelWidth;
		int barLeft = this.panelLeft;
		int barTop = this.panelTop + this.panelHeight;
		// The bar's buttons are laid out from the right edge: reset-zoom 35 pixels in, zoom in and
		// zoom out each 37 further left, then the position button, sized to its text plus 6, with
		// a 5-pixel gap.
		int positionButtonWidth = graphics.stringWidth(1, "My position") + 6;
		graphics.fillRectAlpha(barLeft, barTop, this.panelWidth, 30, 1644825, 255);
		graphics.drawRect(barLeft - 1, this.panelWidth + 2, barTop, 31, 0);
		int buttonY = barTop + 3;
		// Sidebar toggle, drawn as pressed while the sidebar is open.
		this.drawIconButton(graphics, barLeft + 5, buttonY, 35, 24, "", 4, false, this.sidebarOpen, 138, 16777215,
				new TogglePauseAction(this));
		int searchX = barLeft + 47;
		boolean searching = this.searchOpen;
		MouseInput searchInput = this.client;
		int searchMouseX = searchInput.mouseX;
		int searchMouseY;
		int searchColor;
		// The search button is hit-tested inline rather than through drawIconButton; a click
		// toggles searchOpen and clears clickState. searching holds the state before the toggle,
		// so the highlight and label follow the old state until the next call.
		if (searchMouseX >= searchX && (searchMouseY = searchInput.mouseY) >= buttonY
				&& searchMouseX <= searchX + 212 && searchMouseY <= buttonY + 24) {
			if (searchInput.clickState == 1) {
				this.searchOpen = !searching;
				searchInput.clickState = 0;
			}

			searchColor = 3158064;
		} else {
			searchColor = 0;
		}

		graphics.fillRectAlpha(searchX, buttonY, 212, 24, searching ? 3158064 : searchColor, 255);
		graphics.drawRect(searchX - 1, 214, buttonY, 25, 4210752);
		if (!searching) {
			Calc.drawStringOffset(buttonY, 12, 5, graphics, "Search",
					Calc.subtractQuotientAdd(graphics, 0, "Search", 2, 106, searchX), 10461087, 0);
		}

		int cornerX = barLeft + barWidth - 35;
		int zoomInX = cornerX - 37;
		int zoomOutX = zoomInX - 37;
		int positionX = zoomOutX - positionButtonWidth - 5;
		this.drawIconButton(graphics, positionX, buttonY, positionButtonWidth, 24, "My position", 1, false, false, -1,
				16777215, new CenterViewAction(this));
		// The zoom buttons repeat, so holding one calls its action every frame.
		this.drawIconButton(graphics, zoomOutX, buttonY, 30, 24, "-", 0, true, false, 43, 16777215,
				new ZoomOutAction(this));
		this.drawIconButton(graphics, zoomInX, buttonY, 30, 24, "+", 0, true, false, 43, 16777215,
				new ZoomInAction(this));
		this.drawIconButton(graphics, cornerX, buttonY, 30, 24, "", 4, false, false, 44, 16777215,
				new ResetZoomAction(this));
		int clipStartX = this.panelLeft;
		int clipEndX = this.mapWidth + clipStartX;
		int clipStartY = this.panelTop;
		// Icons drawn below are clipped to the map area under the title bar.
		graphics.setClip(clipStartX, clipEndX, this.mapHeight + clipStartY + 12, clipStartY + 12);
		int viewOriginX = this.panelLeft;
		int viewOriginY = this.panelTop + 12;

		// Added icons are hover-tested before the loaded ones, so where the two overlap an added
		// icon gets the tooltip.
		for (MapLocations.MapLocation secondaryLoc : this.mapLocations.secondaryLocations) {
			// Projection to map-area coordinates: mirror and triple the world x, subtract the
			// region origin, scale by zoom. With image width 2000, x = 100, mapX = 1500 and zoom 1
			// this gives 2000 - 300 - 1500 = 200.
			float srcX = this.mapSprite.buffer.width - secondaryLoc.x * 3 - this.mapX;
			float zoom = this.zoom;
			int iconWorldX = (int) (srcX * zoom);
			int iconWorldY = (int) ((secondaryLoc.y * 3 - this.mapY) * zoom);
			if (!this.isInView(iconWorldX, iconWorldY)) {
				continue;
			}

			int iconScreenX = iconWorldX + viewOriginX;
			int iconScreenY = iconWorldY + viewOriginY;
			// Subtracting 7.5 centres the 15x15 icon on its point.
			graphics.drawSprite(graphics.getSprite("mapicons", secondaryLoc.type), (int) (iconScreenX - 7.5),
					(int) (iconScreenY - 7.5), 15, 15, 0, 0, false, 0, 1);
			// The hover box reaches 7 pixels either side of the icon centre; the first hit records
			// both the icon centre and the mouse position.
			if (this.showIconTooltips && !this.iconHovered) {
				MouseInput mouseInput = this.client;
				int hoverMouseX = mouseInput.mouseX;
				if (hoverMouseX >= iconScreenX - 7 && hoverMouseX <= iconScreenX + 7) {
					int hoverMouseY = mouseInput.mouseY;
					if (hoverMouseY >= iconScreenY - 7 && hoverMouseY <= iconScreenY + 7) {
						this.iconHovered = true;
						this.hoveredIcon = secondaryLoc;
						this.hoverX = iconScreenX;
						this.hoverY = iconScreenY;
						this.hoverScreenX = hoverMouseX;
						this.hoverScreenY = hoverMouseY;
					}
				}
			}
		}

		for (MapLocations.MapLocation primaryLoc : this.mapLocations.locations) {
			float srcX = this.mapSprite.buffer.width - primaryLoc.x * 3 - this.mapX;
			float zoom = this.zoom;
			int iconWorldX = (int) (srcX * zoom);
			int iconWorldY = (int) ((primaryLoc.y * 3 - this.mapY) * zoom);
			if (!this.isInView(iconWorldX, iconWorldY)) {
				continue;
			}

			int iconScreenX = viewOriginX + iconWorldX;
			int iconScreenY = viewOriginY + iconWorldY;
			graphics.drawSprite(graphics.getSprite("mapicons", primaryLoc.type), (int) (iconScreenX - 7.5),
					(int) (iconScreenY - 7.5), 15, 15, 0, 0, false, 0, 1);
			int highlighted = this.highlightedIcon;
			// Only loaded locations blink; the added icons above are never highlighted.
			if (highlighted != -1 && primaryLoc.type == highlighted) {
				// blink the icons of the type picked in the legend
				if (this.highlightTimer % 30 > 15) {
					// Drawn while highlightTimer mod 30 is 16..29; for example 200 mod 30 = 20
					// shows it.
					graphics.drawHighlight(iconScreenX - 1, iconScreenY - 1, 15, 16776960, 128);
					graphics.drawHighlight(iconScreenX - 1, iconScreenY - 1, 7, 16777215, 255);
				}

				if (this.highlightTimer <= 0) {
					this.highlightTimer = 200;
					this.highlightedIcon = -1;
				}
			}

			if (this.showIconTooltips && !this.iconHovered) {
				MouseInput mouseInput = this.client;
				int hoverMouseX = mouseInput.mouseX;
				if (hoverMouseX >= iconScreenX - 7 && hoverMouseX <= iconScreenX + 7) {
					int hoverMouseY = mouseInput.mouseY;
					if (hoverMouseY >= iconScreenY - 7 && hoverMouseY <= iconScreenY + 7) {
						this.iconHovered = true;
						this.hoveredIcon = primaryLoc;
						this.hoverX = iconScreenX;
						this.hoverY = iconScreenY;
						this.hoverScreenX = hoverMouseX;
						this.hoverScreenY = hoverMouseY;
					}
				}
			}
		}

		graphics.resetClip();
		if (this.showLabels) {
			int labelClipStartX = this.panelLeft;
			int labelClipEndX = this.mapWidth + labelClipStartX;
			int labelClipStartY = this.panelTop;
			graphics.setClip(labelClipStartX, labelClipEndX, this.mapHeight + labelClipStartY + 12,
					labelClipStartY + 12);
			int labelOriginX = this.panelLeft;
			int labelOriginY = this.panelTop + 12;

			for (MapLocations.RegionLabel regionLabel : this.mapLocations.regionLabels) {
				float zoom = this.zoom;
				// small labels only show when zoomed in
				if (zoom < 0.99F && regionLabel.size == 0) {
					continue;
				}

				// Labels use the same mirrored, tripled projection as icons.
				int labelX = this.mapSprite.buffer.width - regionLabel.x * 3;
				int labelY = regionLabel.y * 3;
				int labelWorldX = (int) ((labelX - this.mapX) * zoom);
				int labelWorldY = (int) ((labelY - this.mapY) * zoom);
				int labelWidth = graphics.stringWidth(regionLabel.size, regionLabel.label);
				int labelHeight = graphics.fontHeight(regionLabel.size);
				// A label containing '%' spans several lines, so 12 pixels are added to the
				// vertical extent used in the visibility test.
				int labelExtent = (regionLabel.label.contains("%") ? 12 : 0) + labelHeight;
				int viewLeft = this.panelLeft;
				int labelScreenX = viewLeft + labelWorldX;
				boolean labelVisible;
				// A label is drawn only when its width and extended height can overlap the map
				// area; the rest are skipped before any text is laid out.
				if (labelScreenX - labelWidth <= this.mapWidth + viewLeft && labelWidth / 2 + labelScreenX >= viewLeft) {
					int viewTop = this.panelTop;
					int labelScreenY = viewTop + labelWorldY;
					labelVisible = labelScreenY + labelExtent >= viewTop + 12
							&& labelScreenY - labelExtent <= viewTop + this.mapHeight;
				} else {
					labelVisible = false;
				}

				if (labelVisible) {
					String text = regionLabel.label;
					int textX = labelWorldX + labelOriginX - labelWidth / 2;
					int textY = labelWorldY + labelOriginY - labelHeight / 2;
					int color = regionLabel.color;
					int size = regionLabel.size;
					// Two dark copies, offset one pixel left and one pixel up, give the label a
					// shadow before the coloured text goes on top.
					graphics.drawTextBlock(text, textX - 1, textY, 400, size, 986895, true, false);
					graphics.drawTextBlock(text, textX, textY - 1, 400, size, 986895, true, false);
					graphics.drawTextBlock(text, textX, textY, 400, size, color, true, false);
				}
			}

			graphics.resetClip();
		}

		// Marks the player's tile with the same projection: a 6x6 white square, a black outline
		// and the player name above it.
		if (this.showMyPosition) {
			int positionClipStartX = this.panelLeft;
			int positionClipEndX = this.mapWidth + positionClipStartX;
			int positionClipStartY = this.panelTop;
			graphics.setClip(positionClipStartX, positionClipEndX, this.mapHeight + positionClipStartY + 12,
					positionClipStartY + 12);
			int positionOriginX = this.panelLeft;
			int positionOriginY = this.panelTop + 12;
			GameClient gameClient = this.client;
			int localX = gameClient.playerBaseX + gameClient.playerOffsetX;
			int localY = gameClient.playerBaseY + gameClient.playerOffsetY;
			float srcX = this.mapSprite.buffer.width - localX * 3 - this.mapX;
			float zoom = this.zoom;
			int projectedIntY = (int) ((localY * 3 - this.mapY) * zoom);
			int finalX = positionOriginX + (int) (srcX * zoom);
			int finalY = positionOriginY + projectedIntY;
			graphics.fillRectAlpha(finalX, finalY, 6, 6, 16777215, 255);
			graphics.drawRect(finalX, 6, finalY, 6, 0);
			graphics.drawCenteredString(this.client.localPlayer.name, finalX, finalY - 2, 16777215, 0);
			graphics.resetClip();
		}

		// The labelled block lets a shown tooltip leave early and skip clearHover, so the hover
		// state carries into the next call and the icon loops do not search again while the mouse
		// stays on that icon.
		tooltip: {
			if (this.showIconTooltips) {
				MouseInput mouseInput = this.client;
				int tooltipMouseX = mouseInput.mouseX;
				int viewLeft = this.panelLeft;
				// The tooltip stays only while the mouse is inside the map area, right of the
				// sidebar if open, and within 7 pixels of the stored icon centre; otherwise the
				// hover state is cleared.
				if (tooltipMouseX >= (this.sidebarOpen ? 140 : 0) + viewLeft) {
					int tooltipMouseY = mouseInput.mouseY;
					int viewTop = this.panelTop;
					if (tooltipMouseY >= viewTop + 12 && tooltipMouseX <= viewLeft + this.panelWidth
							&& tooltipMouseY <= viewTop + this.panelHeight
							&& tooltipMouseX >= this.hoverX - 7 && tooltipMouseX <= this.hoverX + 7
							&& tooltipMouseY >= this.hoverY - 7 && tooltipMouseY <= this.hoverY + 7
							&& this.iconHovered && this.hoveredIcon != null) {
						// labels may hold several lines separated by '%'
						String longestLine = this.hoveredIcon.label;
						// extraLines ends as the line count minus one and stays -1 without '%':
						// for "A%BB%C" the longest line is "BB" and extraLines is 2, adding 28
						// pixels to the box height.
						int extraLines = -1;
						if (longestLine.contains("%")) {
							String[] lines = this.hoveredIcon.label.split("%");
							int longestLength = 0;
							for (int line = 0; line < lines.length; line++) {
								if (longestLength < lines[line].length()) {
									longestLength = lines[line].length();
									longestLine = lines[line];
								}

								extraLines++;
							}
						}

						// If the box would pass the right edge of the map area, its anchor moves
						// left by the text width plus 12.
						if (graphics.stringWidth(2, longestLine) + this.hoverScreenX + 5 > this.panelLeft
								+ this.mapWidth) {
							this.hoverScreenX -= graphics.stringWidth(2, longestLine) + 12;
						}

						graphics.fillRect(this.hoverScreenX + 7, this.hoverScreenY - graphics.fontHeight(2) + 35,
								graphics.stringWidth(2, longestLine) + 5,
								(extraLines > -1 ? extraLines * 14 : 0) + (graphics.fontHeight(2) + 1), 16777120);
						graphics.drawRect(this.hoverScreenX + 7, graphics.stringWidth(2, longestLine) + 5,
								this.hoverScreenY - graphics.fontHeight(2) + 35,
								graphics.fontHeight(2) + 1 + (extraLines > -1 ? extraLines * 14 : 0), 0);
						graphics.drawTextBlock(this.hoveredIcon.label, this.hoverScreenX + 9, this.hoverScreenY + 33,
								400, 2, 0, true, false);
						// Without a click the tooltip stays and the hover state is kept.
						if (this.client.clickState != 1) {
							break tooltip;
						}

						// clicking an icon with a target moves the map there
						MapLocations.MapLocation hovered = this.hoveredIcon;
						// An icon with both link coordinates at 0 or above moves the view there
						// and resets the zoom, after which the block ends normally and the hover
						// is cleared; a link coordinate of -1 or less ends the block early and
						// keeps the hover.
						int linkX = hovered.targetX;
						if (linkX <= -1) {
							break tooltip;
						}

						int linkY = hovered.targetY;
						if (linkY <= -1) {
							break tooltip;
						}

						this.centerOn(linkX, linkY);
						this.zoom = 0.9999999F;
					}
				}

				this.clearHover();
			}
		}

		if (this.sidebarOpen) {
			// The sidebar list is updated and given the mouse state before the legend is drawn
			// over the map.
			this.widgetPane.updateList(this.listId);
			this.widgetPane.handleMouse(mouseX, mouseY, held, this.client.viewMode);
			this.drawLegend(graphics);
		}

		if (this.searchOpen) {
			String query = this.widgetPane.getText(this.searchFieldId);
			// A null or empty query shows no results.
			if (query != null && query.length() > 0) {
				int startX = this.panelLeft + 46;
				int rowY = this.panelTop + this.panelHeight - 18;
				int shown = 0;

				// Matching is a case-insensitive substring test; at most 12 results are drawn,
				// stacked upward in 20-pixel steps from 18 pixels above the panel bottom.
				for (Map.Entry<String, MapLocations.Point> entry : this.mapLocations.pointsByName.entrySet()) {
					if (!entry.getKey().toLowerCase().contains(query.toLowerCase())) {
						continue;
					}

					if (shown >= 12) {
						break;
					}

					MouseInput mouseInput = this.client;
					int rowMouseX = mouseInput.mouseX;
					int rowMouseY;
					int rowColor;
					if (rowMouseX >= startX && rowMouseX < startX + 214 && (rowMouseY = mouseInput.mouseY) >= rowY
							&& rowMouseY <= rowY + 19) {
						// A click centres on the result and empties the query, which hides the
						// results from the next call on; clickState is left set.
						if (mouseInput.clickState == 1) {
							this.centerOn(entry.getValue().x, entry.getValue().y);
							this.widgetPane.controlText[this.searchFieldId] = "";
						}

						rowColor = 6248269;
					} else {
						rowColor = 3158064;
					}

					graphics.fillRect(startX, rowY, 214, 20, rowColor);
					graphics.drawStringAligned(startX + 5, rowY + 13, entry.getKey(), 1, 16777215, 0);
					rowY -= 20;
					++shown;
				}
			}
		}

		// Rendered last, so the search field draws over the map.
		this.widgetPane.render();
	}

	/**
	 * Adds to the secondary list, which is drawn and hover-tested before the loaded locations; x
	 * and y are world coordinates, projected like any location.
	 */
	public void addMapIcon(String label, int type, int x, int y) {
		this.mapLocations.secondaryLocations.add(new MapLocations.MapLocation(label, type, x, y));
	}

	/**
	 * Removes only the first added icon at exactly x and y, and does nothing if none match.
	 */
	public void removeMapIcon(int x, int y) {
		Iterator<MapLocations.MapLocation> iterator = this.mapLocations.secondaryLocations.iterator();

		while (iterator.hasNext()) {
			MapLocations.MapLocation location = iterator.next();
			if (location.x == x && location.y == y) {
				iterator.remove();
				break;
			}
		}
	}

	/**
	 * Returns the hover state to none; with iconHovered false the tooltip test fails and the icon
	 * loops search again.
	 */
	public final void clearHover() {
		this.iconHovered = false;
		this.hoveredIcon = null;
		this.hoverX = -1;
		this.hoverY = -1;
		this.hoverScreenX = -1;
		this.hoverScreenY = -1;
	}

	/**
	 * World to map-image pixels: x is tripled and mirrored against the image width, y is tripled.
	 * With image width 2000, (100, 200) gives a target of (1700, 600).
	 */
	public void centerOn(int x, int y) {
		this.targetX = this.mapSprite.buffer.width - x * 3;
		this.targetY = y * 3;
	}

	/**
	 * Takes coordinates relative to the map area's top-left and allows 5 pixels past each edge, so
	 * icons partly over the border still draw; the tests reduce to x in -5..mapWidth + 5 and y in
	 * -5..mapHeight + 5.
	 */
	public boolean isInView(int x, int y) {
		int left = this.panelLeft;
		if (left + x - 5 > this.mapWidth + left) {
			return false;
		}

		if (x + 5 + left < left) {
			return false;
		}

		int top = this.panelTop;
		if (top + y + 5 < top) {
			return false;
		}

		return y + top <= top + this.mapHeight + 5;
	}

	/**
	 * Callback for the button helpers; onClick runs during drawing, on the frame the click or held
	 * button is seen.
	 */
	public abstract static class ClickAction {
		public abstract void onClick();
	}
}

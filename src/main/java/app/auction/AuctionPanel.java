/*
 * Draws an auction house panel on every frame and handles its clicks in the same pass. Each button
 * checks the mouse against its own box, runs its ClickAction while drawing and sets
 * client.clickState to 0, so later controls in that frame see no click. The listings and auctions
 * lists are filled by addListing and addAuction and emptied by the clear methods. The draw methods
 * filter and sort copies of them using shared fields: sortOrder, the filter fields, and the
 * selected row indexes. draw() must run first in each frame because it recomputes originX and
 * originY and re-applies every widget's bounds from them. User actions go to the server as packets
 * that open with newPacket(117) and a sub-type byte and end with sendPacket.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.GameClient;
import client.item.ItemDefinitions;
import client.item.Item;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import client.text.TextFormat;
import client.chat.types.ChatMessageType;
import com.rscdynasty.android.GameActivity;
import engine.render.color.ColorUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds all panel state as public mutable fields and does all drawing through instance methods.
 * draw(Graphics) is the single entry point; every other draw method is reached from it.
 */
public final class AuctionPanel {

    /**
     * One account offered for sale, built by addAuction and drawn by drawBrowseListings. id is
     * sent as a short and id2 as an int in the Buy Account packet.
     */
    public static class AuctionEntry {
        public int id;
        public int id2;
        public long price;
        /**
         * 0 and 1 each select a currency sprite next to the price. In the browse list, any other
         * value draws no price at all.
         */
        public int priceType;
        public int combatLevel;
        public int totalLevel;
        public String accountName;
        public String playerMode;
        /**
         * Hours remaining, formatted by formatTimeLeft. Sort order 5 compares it in ascending
         * order.
         */
        public int timeLeft;
        /**
         * spriteId, spriteZoom and spriteRotation go unchanged to g.drawAvatar in both the list
         * row and the detail view.
         */
        public int spriteId;
        public int spriteZoom;
        public int spriteRotation;

        public AuctionEntry(int id, int id2, long price, int priceType, int combatLevel, int totalLevel, String accName, String playerMode, int timeLeft, int spriteId, int spriteZoom, int spriteRotation) {
            this.id = id;
            this.id2 = id2;
            this.price = price;
            this.priceType = priceType;
            this.combatLevel = combatLevel;
            this.totalLevel = totalLevel;
            this.accountName = accName;
            this.playerMode = playerMode;
            this.timeLeft = timeLeft;
            this.spriteId = spriteId;
            this.spriteZoom = spriteZoom;
            this.spriteRotation = spriteRotation;
        }
    }

    /**
     * One item listing. price is the total for all of amount, so the unit price shown is price /
     * amount in integer division. Listings built locally by the item search and by the inventory
     * picker use id 0, slot -2 and an empty owner.
     */
    public static class ListingEntry {
        public int id;
        public int slot;
        /**
         * Looked up through ItemDefinitions.getItem for the name, sprite and category filters;
         * each lookup is expected to return an item.
         */
        public int itemId;
        public int amount;
        /**
         * Total price for the whole amount, not per unit. For example, 20 items at 5 each give 100
         * here.
         */
        public int price;
        /**
         * 0 marks a sell listing (Create Auction sends 0) and 1 a buy request (Publish sends 1).
         * drawOwnListings compares this value with tradeMode, and the browse tabs compare it with
         * the buying flag.
         */
        public int listingType;
        /**
         * drawOwnListings lists only entries with this flag set.
         */
        public boolean isOwn;
        public String owner;
        public int timeLeft;

        public ListingEntry(int id, int slot, int itemId, int amount, int price, String owner, int timeLeft, boolean isOwn, int listingType) {
            this.id = id;
            this.slot = slot;
            this.itemId = itemId;
            this.amount = amount;
            this.price = price;
            this.owner = owner;
            this.timeLeft = timeLeft;
            this.isOwn = isOwn;
            this.listingType = listingType;
        }
    }

    /**
     * Abstract base class for all clickable actions in the auction panel.
     * Each button/interactive element has a specific action defined here.
     */
    public abstract static class ClickAction {
        /**
         * Runs synchronously inside a draw call, before the rest of the frame is drawn. Fields it
         * changes therefore affect the controls drawn after it in the same frame.
         */
        public abstract void execute();
    }

    /**
     * Sort order for auction listings:
     * 0 = Price Down, 1 = Price Up, 2 = Account Name,
     * 3 = Combat Level Down, 4 = Combat Level Up, 5 = Time Left
     */
    public int sortOrder = 0;

    /**
     * Label for the current sort order button.
     */
    public String sortLabel = "Price Down";

    // Item category structure
    public Map<String, List<String>> itemCategories = new LinkedHashMap<>();

    // Player modes for auction account sales
    public Map<String, List<String>> playerModes = new LinkedHashMap<>();
    /**
     * Reads sortOrder on every comparison, so both comparators follow whatever value the sort
     * button last set. draw() sorts listings in place with it on each frame of the item tabs.
     */
    public final Comparator<ListingEntry> listingComparator = new Comparator<ListingEntry>() {
        @Override
        public int compare(ListingEntry o1, ListingEntry o2) {
            if (sortOrder == 0) {
                // Ascending total price. Differences are taken by int subtraction.
                return o1.price - o2.price;
            } else if (sortOrder == 1) {
                return o2.price - o1.price;
            } else if (sortOrder == 2) {
                // Case-insensitive item name order; each comparison does two definition lookups.
                return ItemDefinitions.getItem(o1.itemId).name.compareToIgnoreCase(ItemDefinitions.getItem(o2.itemId).name);
            } else if (sortOrder == 3) {
                // Unit price by integer division. For example, price 100 with amount 3 gives 33,
                // which is compared against the other listing's unit price.
                return o1.price / o1.amount - o2.price / o2.amount;
            } else if (sortOrder == 4) {
                return o2.price / o2.amount - o1.price / o1.amount;
            } else if (sortOrder == 5) {
                return o1.timeLeft - o2.timeLeft;
            }

            // Reached only for sortOrder values outside 0..5. The sort button never sets those,
            // and draw() and the close action reset sortOrder to 0.
            return ItemDefinitions.getItem(o1.slot).name.compareToIgnoreCase(ItemDefinitions.getItem(o2.slot).name);
        }
    };
    /**
     * Shares sortOrder with listingComparator, so one button press reorders whichever list the
     * current tab shows. drawBrowseListings sorts auctions in place with it on each frame.
     */
    public final Comparator<AuctionEntry> auctionComparator = new Comparator<AuctionEntry>() {
        @Override
        public int compare(AuctionEntry o1, AuctionEntry o2) {
            if (sortOrder == 0) {
                // Long.compare avoids subtraction on the long prices.
                return Long.compare(o1.price, o2.price);
            } else if (sortOrder == 1) {
                return Long.compare(o2.price, o1.price);
            } else if (sortOrder == 2) {
                return o1.accountName.compareToIgnoreCase(o2.accountName);
            } else if (sortOrder == 3) {
                // Ascending combat level by int subtraction; 4 reverses the operands for
                // descending order.
                return o1.combatLevel - o2.combatLevel;
            } else if (sortOrder == 4) {
                return o2.combatLevel - o1.combatLevel;
            } else if (sortOrder == 5) {
                return o1.timeLeft - o2.timeLeft;
            }

            // Fallback for sortOrder outside 0..5: case-insensitive account name order.
            return o1.accountName.compareToIgnoreCase(o2.accountName);
        }
    };

    /**
     * Source of mouse position, clickState, screen size, inventory, the packet stream and the
     * graphics used for sprites.
     */
    public final GameClient client;
    /**
     * 0 shows the Browse view, 1 shows the player's Auctions view (drawSellTab). The tab buttons
     * and the close action set it.
     */
    public int viewMode;
    /**
     * Browse sub-tab: 0 sell listings, 1 buy requests, 2 account sales. draw() draws nothing in
     * the browse body for other values.
     */
    public int listingTab;
    /**
     * Auctions-view sub-tab: 0 Sell Item, 1 Buy Item, 2 Sell Account. It is also matched against
     * ListingEntry.listingType in drawOwnListings.
     */
    public int tradeMode;
    /**
     * Every listing received through addListing. Sorting happens in place, while filtering builds
     * a new list on each frame, so selection indexes refer to that filtered list and not to this
     * one.
     */
    public final ArrayList<ListingEntry> listings;
    public final ArrayList<AuctionEntry> auctions;
    /**
     * Controls of the Browse view, drawn by widgets.drawPanel at the end of the browse branches.
     */
    public final WidgetManager widgets;
    /**
     * Controls of the Auctions view, drawn by rightWidgets.drawPanel at the end of drawSellTab.
     */
    public final WidgetManager rightWidgets;
    /**
     * Top-left of the panel. draw() recomputes it on each frame to centre the panel, and all
     * coordinates are offsets from it.
     */
    public int originX;
    public int originY;
    public final int panelWidth;
    public final int panelHeight;
    public final int listWidget;
    public final int searchField;
    /**
     * Item picked in the Buy Item search. While set, drawCreateAuction shows the quantity and
     * price form instead of the search.
     */
    public ListingEntry selectedItem;
    /**
     * Inventory grid slot, 0..29, highlighted as the source of newListing; -1 means none.
     */
    public int selectedSlot = -1;
    /**
     * Sell listing being prepared from an inventory slot. takeTypedQuantity updates it from the
     * typed fields while one of them has focus.
     */
    public ListingEntry newListing = null;
    /**
     * Row index into the filtered browse list of the current frame, or -1 for list mode. It is
     * reset to -1 whenever it reaches past that list's end.
     */
    public int selectedListing = -1;
    /**
     * Row index into the own-listings list built by drawOwnListings; -1 hides the Cancel Auction
     * button.
     */
    public int selectedAuction = -1;
    /**
     * 1 shows the inventory grid in the Sell Item tab, 0 shows the player's own listings there.
     */
    public int inventoryOpen = 0;
    /**
     * Written by setVisible and by the close action; draw() itself never reads it.
     */
    public boolean visible = false;
    /**
     * Account sale currency sent as the last byte of the sale packet: 0 draws the Dynasty Coins
     * sprite, 1 the GP sprite.
     */
    public int priceCurrency = 0;
    /**
     * Parsed from accountPriceField while it has focus. Only a value above zero shows the Post
     * Account button.
     */
    public long accountPrice = 0;

    // Control ids
    public final int amountField;
    /**
     * Each id is the index returned by the WidgetManager that owns the control. It indexes that
     * manager's controlText and scrollPositions arrays, so an id must only be used with its own
     * manager.
     */
    public final int priceTotalField;
    public final int countField;
    public final int priceEachField;
    public final int listingsWidget;
    public final int accountPriceField;
    public final int categoryWidget;
    public final int searchItemField;
    public final int itemsWidget;

    // Filter state
    public int filterType = 0;
    /**
     * Index of the selected sub-category within the selected category's list, or -1 for none. For
     * item categories it must equal the code of a constant in the matching Item enum.
     */
    public int filterValue = -1;
    /**
     * Name of the selected category. drawCategories shows sub-rows only under the entry whose key
     * equals it.
     */
    public String filterKey = null;
    /**
     * Holds the very String object taken from the sub-category list, because drawCategories
     * compares it with == to mark the selected row.
     */
    public String selectedName = null;

    /**
     * Sets initial widget positions from an origin of half the screen minus the panel size. draw()
     * replaces every bound on each frame, so only the sizes and control ids fixed here last.
     */
    public AuctionPanel(GameClient client) {
        this.client = client;
        panelWidth = 502;
        panelHeight = 300;
        // Provisional values only; draw() centres the panel with (gameWidth - panelWidth) / 2
        // before anything is drawn.
        originX = client.gameWidth / 2 - panelWidth;
        originY = client.gameHeight / 2 - panelHeight;
        listings = new ArrayList<>();
        auctions = new ArrayList<>();
        // Two separate managers let the Browse view and the Auctions view draw and clear their
        // controls independently.
        widgets = new WidgetManager(client.graphics, 5);
        rightWidgets = new WidgetManager(client.graphics, 15);
        listWidget = widgets.addScrollList(originX + 109, originY + 78, 390, 204, 1000, 7, true);
        searchField = widgets.addTextInput(originX + 4, originY + 45, 165, 20, 1, 36, false, true);
        amountField = widgets.addTextInput(originX + 105, originY + 219, 101, 18, 1, 10, false, true);
        priceTotalField = rightWidgets.addTextInput(originX + 60, originY + 106, 80, 20, 1, 10, false, true);
        countField = rightWidgets.addTextInput(originX + 60, originY + 188, 80, 20, 1, 10, false, true);
        priceEachField = rightWidgets.addTextInput(originX + 60, originY + 147, 80, 20, 1, 10, false, true);
        accountPriceField = rightWidgets.addTextInput(originX + 60, originY + 147, 150, 20, 1, 11, false, true);
        listingsWidget = rightWidgets.addScrollList(originX + 229, originY + 45, 270, 205, 1000, 7, true);
        categoryWidget = widgets.addScrollList(originX + 3, originY + 59, 103, 223, 100, 5, true);
        // The only control added with addListBox; it holds the Buy Item search results.
        itemsWidget = rightWidgets.addListBox(originX + 90, originY + 85, 390, 172, 1000, 7, true);
        searchItemField = rightWidgets.addTextInput(originX + 7, originY + 86, 140, 20, 1, 36, false, true);

        // The LinkedHashMap keeps insertion order, and that order is the filterType value: All 0,
        // Weapon 1, Armour 2, through Perks 13. The browse filter in draw() maps each of those
        // numbers to an item auctionCategory.
        itemCategories.put("All", null);
        // Sub-list positions become filterValue, so "Two-Handed" is 0 and "Crossbow" is 9. Each
        // must match the code of an Item.WeaponType constant, or draw() throws.
        itemCategories.put("Weapon",
                Arrays.asList("Two-Handed", "One-Handed", "Battle Axes", "Axes", "Maces", "Scimitars", "Daggers",
                        "Staves", "Bow", "Crossbow"));

        itemCategories.put("Armour", Arrays.asList("Helm", "Body", "Legs", "Shield", "Cape"));
        itemCategories.put("Clothes", Arrays.asList("Hat", "Robe (top)", "Robe (bottom)", "Boots", "Glove"));

        itemCategories.put("Consumable", Arrays.asList("Food", "Raw Food", "Potion", "Unfinished Potion", "Cocktail",
                "Strong Beverage"));
        itemCategories.put("Projectile", Arrays.asList("Runes", "Arrow", "Bolt", "Dart", "Thrown", "Spears", "Cannon"));
        itemCategories.put("Jewelry", Arrays.asList("Amulet", "Ring", "Unstrung Amulet", "Uncut Gem", "Cut Gem"));
        itemCategories.put("Trade Goods", Arrays.asList("Ore", "Bar", "Herb", "Muddy Herb", "Log", "Bone",
                "Ingredients", "Pottery", "Materials"));
        itemCategories.put("Miscellaneous", Arrays.asList("Junk", "Keys", "Tools"));
        itemCategories.put("Rare", Arrays.asList("Original", "Custom"));
        itemCategories.put("Container", Arrays.asList("Bag", "Box", "Chest"));
        // A null list means the category has no sub-rows. The filter in draw() for 11..13 checks
        // the category only.
        itemCategories.put("Pet", null);
        itemCategories.put("Quest", null);
        itemCategories.put("Perks", null);

        // Player modes for auction account sales
        playerModes.put("All", null);
        // Second entry, so selecting it sets filterType 1, which drawBrowseListings tests. A
        // sub-row sets filterValue to the mode's index, such as 1 for "Ironman".
        playerModes.put("Player Mode",
                Arrays.asList("Regular", "Ironman", "Ultimate Ironman", "Player Killing", "Veteran", "Hardcore"));
    }

    /**
     * Draws the category buttons of the left sidebar and, below the selected category,
     * its sub-categories.
     *
     * <p>Clicking a category selects it, or clears the filter when it was already selected;
     * clicking a sub-category sets {@link #filterValue}.</p>
     *
     * @param g surface to draw on.
     * @param categoryMap Map from category name to optional sub-items (values may be null).
     */
    public final void drawCategories(Graphics g, Map<String, List<String>> categoryMap) {
        // Both list widgets are emptied and refilled row by row on each frame, so their row counts
        // always match the current map and selection.
        widgets.clear(listWidget);
        widgets.clear(categoryWidget);
        int row = 0;
        // y advances only for rows actually drawn, so rows scrolled above the window take no
        // space.
        int y = originY + 59 + 16;

        // Calculate visible button range based on scroll position
        int startIndex = widgets.scrollPositions[categoryWidget];
        int endIndex = startIndex + 10;
        int currentIndex = 0;

        for (Map.Entry<String, List<String>> entry : categoryMap.entrySet()) {
            String name = entry.getKey();
            // Registered whether or not it is visible, so the scroll list knows the full row
            // count.
            widgets.setListEntry(categoryWidget, row, "", -1, null, null);

            // This is the category's position in categoryMap, and it is the value stored in
            // filterType. It counts only top-level entries, while row also counts sub-category
            // rows.
            final int categoryIndex = currentIndex;
            currentIndex++;

            // Only draw if in visible range
            if (row >= startIndex && row <= endIndex) {
                int xoff = originX + 2;
                // Highlighted when its map position equals filterType.
                drawButton(g, xoff, y, 91, 18, name, true,
                        filterType == categoryIndex, new ClickAction() {
                            @Override
                            public void execute() {
                                // A second click on the selected category clears every filter
                                // field; -1 matches no category, so the sub-rows disappear too.
                                if (filterType == categoryIndex) {
                                    // Clear filter
                                    filterType = -1;
                                    filterValue = -1;
                                    filterKey = null;
                                    selectedName = null;
                                } else {
                                    // Set category filter
                                    selectedListing = -1;
                                    filterType = categoryIndex;
                                    filterValue = -1;
                                    filterKey = name;
                                    // Returns the item list to its top because its contents
                                    // change.
                                    widgets.resetScroll(listWidget);
                                }
                            }
                        });

                y += 20;
            }

            row++;

            // Draw subcategories if this category is selected
            if (filterType != -1 && name.equals(filterKey)) {
                List<String> list = entry.getValue();
                if (list != null) {
                    for (String element : list) {
                        widgets.setListEntry(categoryWidget, row, "", -1, null, null);

                        // Only draw if in visible range
                        if (row >= startIndex && row <= endIndex) {
                            int x = originX + 2;
                            String label = client.truncate(element, 14);
                            // Reference comparison; it works because selectedName is always
                            // assigned from this same list element.
                            boolean selected = selectedName == element;
                            int colour = selected ? 2455250 : 3355443;

                            // Button hover effect
                            if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + 91 && client.mouseY <= y + 18) {
                                colour = selected ? 2455250 : 8678935;
                                if (client.clickState == 1) {
                                    selectedListing = -1;
                                    selectedName = element;
                                    // indexOf returns the first position, so sub-list names must
                                    // be unique within a category. For example, "Body" under
                                    // Armour gives 1.
                                    filterValue = list.indexOf(element);
                                    widgets.resetScroll(listWidget);
                                    client.clickState = 0;
                                }
                            }

                            // Draw button
                            g.drawBoxAlpha(x, y, 91, 18, colour, 98);
                            g.drawBoxEdge(x, 91, y, 18, 2368548);
                            g.drawString(label, Calc.centerX(g, 0, label, 2, 45, x),
                                    y + 9 + 5, 16777215, 0);

                            y += 20;
                        }
                        row++;
                    }
                }
            }
        }
    }

    /**
     * Render the player's coin balance area at the bottom-right of the panel.
     *
     * <p>Draws a background rectangle, the coin sprite (id 10), and the formatted coin
     * balance text.</p>
     *
     * @param g surface to draw on.
     */
    public final void drawCoinBalance(Graphics g) {
        // Box width follows the text width w of the formatted coin count. The box starts at
        // originX - 7 + panelWidth - (w + 32) and is w + 26 wide, so it grows leftwards from a
        // fixed right edge. For example, w = 40 gives a 66-pixel box ending at originX +
        // panelWidth - 13.
        g.drawBoxAlpha(originX - 7 + panelWidth - (g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 32),
                originY + 284 + 16, g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 26, 18, 2697513, 192);
        // The sprite sits 7 pixels left of the box so its left part sticks out.
        client.graphics.drawSprite(client.graphics.getSprite(10),
                originX - 7 + panelWidth - (g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 32) - 7,
                originY + 278 + 16, 32, 24, 0, 0, false, 0, 1);
        g.drawBoxEdge(originX - 7 + panelWidth - (g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 32),
                g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 27, originY + 284 + 16, 18, 0);
        // Text starts w + 8 pixels left of originX - 7 + panelWidth, inside the box's right end.
        Calc.drawStringOffset(originY, 297, 16,
                g, formatNumber(client.countInventoryItem(10)),
                originX - 7 + panelWidth - (g.textWidth(1, formatNumber(client.countInventoryItem(10))) + 8), 16777215,
                1);

    }

    /**
     * Draw the account sales view: player mode sidebar, search box, sort button and the
     * list of account auctions. When an auction is selected its details are shown instead,
     * with the Cancel, View Stats, View Account Hub and Buy Account buttons.
     *
     * @param g surface to draw on.
     */
    public final void drawBrowseListings(Graphics g) {
        // Only the account auctions are drawn below, sorted by the current order. This method reads
        // the auctions list, filtered by name and player mode.
        Collections.sort(auctions, auctionComparator);
        // Clears both list widgets before drawCategories, which clears them again and re-registers
        // its own rows.
        widgets.clear(listWidget);
        widgets.clear(categoryWidget);
        drawCategories(g, playerModes);
        drawCoinBalance(g);
        g.drawString("Search:", originX + 4, originY + 31, 16777215, 0);
        g.drawBoxAlpha(originX + 2, originY + 34, 165, 20, 1644564, 192);
        g.drawBoxEdge(originX + 2, 165, originY + 34, 20, 2368548);
        String input = widgets.getText(searchField);
        // Built fresh on each frame, so selectedListing refers to positions in this list.
        LinkedList<AuctionEntry> filtered = new LinkedList<AuctionEntry>();
        String searchFilter = input.toLowerCase();
        String accountFilter = null;

        // The mode filter applies only when "Player Mode" (position 1) is selected with a sub-row.
        // An index past the list leaves accountFilter null and shows all modes.
        if (filterType == 1 && filterValue != -1) {
            List<String> categoryList = playerModes.get("Player Mode");
            if (categoryList != null && filterValue < categoryList.size()) {
                accountFilter = categoryList.get(filterValue);
            }
        }

        for (AuctionEntry auction : auctions) {
            if (accountFilter == null) {
                // Case-insensitive substring match on the account name.
                if (auction.accountName.toLowerCase().contains(searchFilter)) {
                    filtered.add(auction);
                }
            } else {
                // The mode filter reads playerMode. The match ignores case.
                if (auction.playerMode.equalsIgnoreCase(accountFilter) && auction.accountName.toLowerCase().contains(searchFilter)) {
                    filtered.add(auction);
                }
            }
        }

        g.drawString("Sort by:", originX + 180, originY + 31, 16777215, 0);
        drawButton(g, originX + 178, originY + 34, 120, 20, sortLabel, false, false, new ClickAction() {
            @Override
            public void execute() {
                // Steps 0..5 and wraps. For example, 5 + 1 reaches 6, which resets to 0 with the
                // label "Price Down".
                sortOrder = (sortOrder + 1) >= 6 ? 0 : sortOrder + 1;
                sortLabel = sortOrder == 0 ? "Price Down"
                        : sortOrder == 1 ? "Price Up"
                        : sortOrder == 2 ? "Account Name"
                        : sortOrder == 3 ? "Combat Level Down"
                        : sortOrder == 4 ? "Combat Level Up"
                        : sortOrder == 5 ? "Time Left" : sortLabel;
                // Re-sorts at once. The filtered list for this frame was already built from the
                // old order, so the new order shows on the next frame.
                Collections.sort(auctions, auctionComparator);
            }
        });
        // List mode. Detail mode below takes over once a row is clicked.
        if (selectedListing == -1) {
            widgets.clear(listWidget);
            widgets.hide(amountField);
            widgets.show(listWidget);
            // The account price box belongs to the Auctions view and is hidden while browsing.
            rightWidgets.hide(accountPriceField);
            int xoff = Calc.sum(originX, 90, 12, 9);
            int y = originY + 83 + 16;
            g.drawBoxAlpha(xoff - 4, y - 23, 392, 18, 8293641, 192);
            g.drawBoxEdge(xoff - 4, 393, y - 24, 223, 2368548);
            g.drawString("Avatar", xoff + 1, y - 10, 16777215, 1);
            g.drawString("Skill Total", xoff + 178, y - 10, 16777215, 1);
            g.drawString("Time Left", xoff + 248, originY + 73 + 16, 16777215, 1);
            g.drawString("Price", xoff + 316, y - 10, 16777215, 1);
            int row = -1;

            // Six rows, startIndex through startIndex + 5, each 34 pixels high, fit the list area.
            int startIndex = widgets.scrollPositions[listWidget];
            int endIndex = startIndex + 5;
            // Row 0 is registered before the entries
            widgets.setListEntry(listWidget, row + 1, "", -1, null, null);
            for (AuctionEntry auction : filtered) {
                // At most 500 entries are registered and drawn. row ends at 500 when the cap is
                // hit.
                if (++row >= 500) {
                    break;
                }

                // Entry n is registered at row n + 1, after the header row registered above.
                widgets.setListEntry(listWidget, row + 1, "", -1, null, null);

                // Only rows in the scroll window are drawn; the rest only count towards the scroll
                // range.
                if (row >= startIndex && row <= endIndex) {
                    boolean selected = selectedListing == row;

                    // Outside the row box: red fill if selected, otherwise the normal fill.
                    // Inside: hover fill, and a click selects this filtered row, puts "1" in the
                    // amount field and focuses it.
                    if (client.mouseX < xoff - 3 || client.mouseY < y - 5 || client.mouseX > xoff + 375 || client.mouseY > y - 5 + 33) {
                        g.drawBoxAlpha(xoff - 3, y - 5, 391, 34, selected ? 16711680 : 1162167621, 128);
                    } else {
                        g.drawBoxAlpha(xoff - 3, y - 5, 391, 34, 8678935, 128);
                        if (client.clickState == 1) {
                            selectedListing = row;
                            widgets.controlText[amountField] = "1";
                            widgets.focusedControl = amountField;
                            client.clickState = 0;
                        }
                    }

                    long price = auction.price;

                    g.drawAvatar(auction.spriteId, auction.spriteZoom, auction.spriteRotation, xoff - 12, y - 8, 0);
                    g.drawString(Calc.appendIntAndString(Calc.drawStringNewBuilder(y + 16, -5, g, auction.accountName, xoff + 51, 16777215, 1).append(auction.playerMode).append(" (Lv."), auction.combatLevel, ")"), xoff + 50, y + 16 + 7, 16777215, 2);
                    g.drawString(TextFormat.groupDigits(auction.totalLevel), xoff + 179, y + 16, 16777215, 0);
                    g.drawString(formatTimeLeft(auction.timeLeft), xoff + 266, y + 16, 16777215, 2);
                    int priceType = auction.priceType;

                    // priceType picks the currency sprite; both branches draw the price in short
                    // form through formatGold.
                    if (priceType == 0) {
                        client.graphics.drawSpriteTinted(client.graphics.getSprite(2294), xoff + 310, y + 1, 32, 20, 0, 0, 0, 255, false, 0, 1);
                        g.drawString(formatGold(price), xoff + 289 + 53, y + 16, 16777215, 0);
                    } else if (priceType == 1) {
                        client.graphics.drawSpriteTinted(client.graphics.getSprite(10), xoff + 305, y - 3, 37, 24, 0, 0, 0, 255, false, 0, 1);
                        g.drawString(formatGold(price), xoff + 289 + 53, y + 16, 16777215, 0);
                    }

                    g.drawLineHoriz(xoff - 4, y - 5, 393, 2368548);
                    y += 34;
                }
            }

            // When the loop finishes normally, row + 1 equals the number of registered entries.
            String countText = "Users " + (row + 1) + " (" + filtered.size() + " total)";
            Calc.drawStringOffset(originY, 73, 16, g, countText, xoff + 50, 16777215, 1);
        } else if (selectedListing != -1 && selectedListing < filtered.size()) {
            int xoff = originX + 99;
            int y = originY + 85 + 16;
            widgets.hide(listWidget);
            rightWidgets.hide(accountPriceField);

            // LinkedList.get walks the list up to the index on each frame.
            AuctionEntry auction = filtered.get(selectedListing);
            g.drawBoxAlpha(xoff + 8, y - 25, 293, 18, 2455250, 192);
            g.drawLineHoriz(xoff + 8, y - 7, 392, 2368548);
            g.drawBoxEdge(xoff + 8, 393, y - 26, 223, 2368548);
            // Returns to list mode; viewMode is already 0 in this view.
            drawActionButton(g, xoff + 301, y - 26, 100, 20, "Cancel", false, new ClickAction() {
                @Override
                public void execute() {
                    viewMode = 0;
                    selectedListing = -1;
                }
            });
            long price = auction.price;
            String title = Calc.newBuilder("Buy Account Auction: ").append(auction.accountName).toString();
            // Its return value becomes centerX, the left edge of the avatar frame and of the two
            // buttons below.
            int centerX = Calc.drawStringAndStep(y, -11, g, title, xoff + 14, 16777215, 1, xoff, 11);
            g.drawBoxAlpha(centerX, y - 4, 49, 33, 268435455, 128);
            g.drawBoxEdge(centerX, 50, y - 4, 34, 0);
            g.drawAvatar(auction.spriteId, auction.spriteZoom, auction.spriteRotation, xoff + 4, y - 8, 0);
            int linesY = Calc.drawStringAndStep(y, 29, g, Calc.drawStringNewBuilder(y, 17, g, Calc.drawStringNewBuilder(y, 7, g, auction.accountName, xoff + 63, 16776960, 1).append("Level ").append(auction.combatLevel).append(", ").append(auction.playerMode).toString(), xoff + 63, 16777215, 0).append("Skill Total ").append(TextFormat.groupDigits(auction.totalLevel)).toString(), xoff + 63, 16777215, 0, y, 35);
            drawButton(g, centerX, linesY, 120, 18, "View Stats", true, false, new ClickAction() {
                @Override
                public void execute() {
                    // Fills the controller's name input with the account name before the lookup,
                    // so the controller shows the same name it searched.
                    AuctionController controller = client.auctionController;
                    controller.widgets.controlText[controller.nameInput] = auction.accountName;
                    controller.lookup(auction.accountName);
                }
            });
            drawButton(g, centerX, linesY + 23, 120, 18, "View Account Hub", true, false, new ClickAction() {
                @Override
                public void execute() {
                    ((GameActivity) client.host).openUrl(Calc.newBuilder("https://accounts.example/details/?q=").append(auction.accountName.replace(" ", "+")).toString());
                }
            });
            g.drawLineHoriz(xoff + 14, y + 100, 381, 2368548);

            if (client.staff) {
                drawActionButton(g, xoff + 191, y + 73, 200, 22, "[Staff] Delete Auction", false, new ClickAction() {
                    @Override
                    public void execute() {
                    }
                });
            }
            xoff += 12;

            String buyPrice = formatNumber(price);

            // Determine currency
            int priceType = auction.priceType;
            g.drawStringCentered(xoff + 196, y + 140, "@gre@Buy Price:", 16777215, 4, 0);

            if (priceType == 0) {
                // Sprite and text are centred on xoff + 196 from the text width of buyPrice; the
                // sprite sits 20 pixels further left.
                client.graphics.drawSprite(client.graphics.getSprite(2294),
                        (xoff + 196) - ((g.textWidth(1, buyPrice) + 32) / 2) - 20, y + 140 + 4,
                        32, 20, 0, 0, false, 0, 1);
                g.drawString(buyPrice, (xoff + 196) - ((g.textWidth(1, buyPrice) + 8) / 2), y + 140 + 19, 16777215, 1);
            } else if (priceType == 1) {
                client.graphics.drawSprite(client.graphics.getSprite(10),
                        (xoff + 196) - ((g.textWidth(1, buyPrice) + 32) / 2) - 20, y + 140,
                        32, 24, 0, 0, false, 0, 1);
                g.drawString(buyPrice, (xoff + 196) - ((g.textWidth(1, buyPrice) + 8) / 2), y + 140 + 19, 16777215, 1);
            }

            // Full-width button that sends sub-type 9 with the auction's id and id2, then returns
            // to list mode. No local state changes until the server answers.
            drawActionButton(g, xoff - 4, y + 175, 393, 22, "Buy Account", false,
                    new ClickAction() {
                        @Override
                        public void execute() {
                            client.packetStream.newPacket(117);
                            client.packetStream.putByte(9); // Buy account packet
                            // Written as a short, so the id must fit in 16 bits on the wire.
                            client.packetStream.writeShort(auction.id);
                            client.packetStream.putInt(auction.id2);
                            client.packetStream.sendPacket();
                            selectedListing = -1;
                        }
                    });
        } else {
            selectedListing = -1;
        }

        // Drawn last so the manager's scroll bars and text inputs appear over the custom rows.
        widgets.drawPanel();
    }

    /**
     * Render a generic clickable button used across the panel for consistent visuals and interactions.
     *
     * <p>Handles hover visuals, click detection and executes the provided action when clicked.
     * The label is yellow when enabled and not highlighted, white otherwise.</p>
     *
     * @param g surface to draw on.
     * @param x Top-left x position.
     * @param y Top-left y position.
     * @param width Width in pixels.
     * @param height Height in pixels.
     * @param text Button label text.
     * @param isEnabled Enabled state (affects text color).
     * @param isHighlighted Highlighted state (affects background color).
     * @param action ClickAction executed when user clicks the button.
     *
     * @see ClickAction
     */
    public final void drawButton(Graphics g, int x, int y, int width, int height, String text, boolean isEnabled, boolean isHighlighted, ClickAction action) {
        // Highlight colour wins over hover, so a highlighted button looks the same whether hovered
        // or not.
        int colour = isHighlighted ? 2455250 : 3355443;

        // Bounds are inclusive on all four sides. The action runs before this button is drawn, so
        // any state it changes shows in the colours only from the next frame.
        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height) {
            colour = isHighlighted ? 2455250 : 8678935;
            if (client.clickState == 1) {
                action.execute();
                client.clickState = 0;
            }
        }

        g.drawBoxAlpha(x, y, width, height, colour, 198);
        g.drawBoxEdge(x, width, y, height, 2368548);
        // Text is centred on width / 2 and its baseline sits 5 pixels below the vertical middle.
        // The label is yellow only when enabled and not highlighted.
        g.drawString(text, Calc.centerX(g, 1, text, 2, width / 2, x),
                height / 2 + y + 5, isEnabled && !isHighlighted ? 16776960
                : 16777215, 1);
    }

    /**
     * Render an action button used for mutating operations (create/publish/cancel).
     *
     * <p>Similar to {@link #drawButton} but uses a different background color and slightly
     * different hover behavior; caller provides the exact action to execute.</p>
     *
     * @param g surface to draw on.
     * @param x Top-left x.
     * @param y Top-left y.
     * @param width Width.
     * @param height Height.
     * @param text Label text.
     * @param isEnabled Enabled/disable toggle (affects colors).
     * @param action ClickAction executed on click.
     *
     * @see ClickAction
     */
    public final void drawActionButton(Graphics g, int x, int y, int width, int height, String text, boolean isEnabled, ClickAction action) {
        // isEnabled changes only the colours; a click runs the action either way, so actions check
        // their own preconditions.
        int colour = isEnabled ? 6659294 : 6685189;

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height) {
            // Hovering changes the colour only for buttons drawn as not enabled.
            colour = isEnabled ? 6659294 : 12587781;
            if (client.clickState == 1) {
                action.execute();
                client.clickState = 0;
            }
        }

        g.drawBoxAlpha(x, y, width, height, colour, 192);
        g.drawBoxEdge(x, width, y, height, 2368548);
        Calc.drawStringDivided(height, 2, y, 5, g, text, Calc.centerX(g, 1, text, 2, width / 2, x),
                16777215, 1);
    }

    /**
     * Render a tab button (Browse/Auctions etc) with a flat background.
     *
     * @param g surface to draw on.
     * @param x Top-left x.
     * @param y Top-left y.
     * @param width Width.
     * @param height Height.
     * @param text Label text.
     * @param isEnabled Whether the tab is active or not.
     * @param action ClickAction executed when clicked.
     */
    public final void drawTabButton(Graphics g, int x, int y, int width, int height, String text, boolean isEnabled, ClickAction action) {
        // The active tab keeps its colour on hover; inactive tabs light up.
        int colour = isEnabled ? 2455250 : 2697513;

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + width && client.mouseY <= y + height) {
            colour = isEnabled ? 2455250 : 8678935;
            if (client.clickState == 1) {
                action.execute();
                client.clickState = 0;
            }
        }

        g.drawBoxAlpha(x, y, width, height, colour, 192);
        g.drawBoxEdge(x, width, y, height, 0);
        Calc.drawStringDivided(height, 2, y, 5, g, text, Calc.centerX(g, 1, text, 2, width / 2, x),
                16777215, 1);
    }

    /**
     * Render a simple checkbox-like toggle used for currency selection.
     *
     * @param g surface to draw on.
     * @param label Label text next to the toggle.
     * @param isChecked Checked state.
     * @param x Top-left x.
     * @param y Top-left y.
     * @param w width of the checkbox
     * @param h height of the checkbox
     * @param action ClickAction executed when the checkbox is clicked
     */
    public final void drawCheckbox(Graphics g, String label, boolean isChecked, int x, int y, int w, int h, ClickAction action) {
        // No hover feedback. The fixed light grey fill is drawn at alpha 128 behind the checkmark.
        int colour = ColorUtil.rgb(220, 220, 220);

        if (client.mouseX >= x && client.mouseY >= y && client.mouseX <= x + w && client.mouseY <= y + h) {
            if (client.clickState == 1) {
                action.execute();
                client.clickState = 0;
            }
        }

        g.drawBoxAlpha(x, y, w, h, colour, 128);
        g.drawBoxEdge(x, w, y, h, 0);

        // Sprite 25 is drawn inset by 2 pixels only when checked; the label always sits 20 pixels
        // right of the box.
        if (isChecked) {
            // checkmark
            g.drawSprite(client.graphics.getSprite(25),
                    x + 2, y + 2, 13, 10, 0, 0, false, 0, 1);
        }

        g.drawString(label, x + 20, y + 12, 16777215, 1);

    }

    /**
     * Draw the form of the Buy Item tab (item preview, quantity fields, publish/cancel buttons).
     *
     * <p>This function supports two views:
     * - When an item has been selected: allow editing quantity/price and publish.
     * - When no item selected: allow searching items to create a listing.</p>
     *
     * @param g surface to draw on.
     */
    public final void drawCreateAuction(Graphics g) {
        // Draws the Buy Item form's left column. It alternates between the item search and the
        // edit form depending on whether selectedItem is set.
        int xoff = originX + 3;
        int y = originY + 75;
        g.drawBoxAlpha(xoff, originY + 27 + 16, 145, 18, 8293641, 192);
        g.drawLineHoriz(originX + 3, originY + 26 + 19 + 16, 145, 2368548);
        String title = "Create Auction";
        int centerX = Calc.centerX(g, 1, title, 2, 72, originX);
        Calc.drawStringOffset(originY, 40, 16, g, title, centerX, 16777215, 1);
        g.drawBoxEdge(originX + 2, 146, originY + 26 + 16, 256, 2368548);

        if (selectedItem != null) {
            // Search controls are hidden while editing so they cannot take clicks under the form.
            rightWidgets.hide(searchItemField);
            rightWidgets.hide(itemsWidget);
            g.drawBoxEdge(xoff + 72 - 25, 50, y - 11, 34, 0);
            g.drawBoxAlpha(xoff + 73 - 25, y - 10, 48, 32, 268435455, 128);

            Item item = ItemDefinitions.getItem(selectedItem.itemId);

            client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), xoff + 73 - 25, y - 10, 48, 32,
                    item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);

            // Brings selectedItem up to date with the typed fields before countField is read for
            // display.
            takeTypedQuantity(selectedItem);
            int slotAmount = 0;
            try {
                // Text that does not parse leaves slotAmount at 0 for display only; the listing
                // itself took its numbers in takeTypedQuantity.
                slotAmount = Integer.parseInt(rightWidgets.getText(countField));
            } catch (Exception e) {
            }

            g.drawString(String.valueOf(slotAmount), xoff + 73 - 25, y + 1, 65280, 1);
            g.drawWrappedString(ItemDefinitions.getItem(selectedItem.itemId).name, xoff + 70, y + 34, 140, 1, 16776960, false, false);
            g.drawLineHoriz(originX + 3, originY + 129, 145, 2368548);
            // The three boxes sit 41 pixels apart, matching the count and price fields, which
            // draw() moves down 28 in this trade mode.
            g.drawBoxAlpha(originX + 57, originY + 120 + 20, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 120 + 20, 20, 3482395);
            Calc.drawStringOffset(originY, 133, 20, g, "GP Total:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 160 + 10, 137, 2236962);
            g.drawBoxAlpha(originX + 57, originY + 161 + 20, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 161 + 20, 20, 3482395);
            Calc.drawStringOffset(originY, 174, 20, g, "GP Each:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 160 + 10 + 41, 137, 2236962);
            g.drawBoxAlpha(originX + 57, originY + 202 + 20, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 202 + 20, 20, 3482395);
            Calc.drawStringOffset(originY, 215, 20, g, "Quantity:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 160 + 10 + 41 + 41, 137, 2236962);
            rightWidgets.show(countField);
            rightWidgets.show(priceTotalField);
            rightWidgets.show(priceEachField);

            // Coerces a zero or negative amount or price to 1. It then sends sub-type 1 with item
            // id, amount, total price and listing type 1, and clears the fields and selection so
            // the search shows again.
            drawActionButton(g, xoff - 1, y + 198, 146, 25, "Publish", false, new ClickAction() {
                @Override
                public void execute() {
                    if (selectedItem != null) {
                        if (selectedItem.amount <= 0) {
                            selectedItem.amount = 1;
                        }

                        if (selectedItem.price <= 0) {
                            selectedItem.price = 1;
                        }

                        client.packetStream.newPacket(117);
                        client.packetStream.putByte(1);
                        client.packetStream.putInt(selectedItem.itemId);
                        client.packetStream.putInt(selectedItem.amount);
                        client.packetStream.putInt(selectedItem.price);
                        client.packetStream.putByte(1);
                        client.packetStream.sendPacket();
                        rightWidgets.controlText[countField] = "";
                        rightWidgets.controlText[priceTotalField] = "";
                        rightWidgets.controlText[priceEachField] = "";
                        rightWidgets.hide(countField);
                        rightWidgets.hide(priceTotalField);
                        rightWidgets.hide(priceEachField);
                        inventoryOpen = 0;
                        newListing = null;
                        selectedSlot = -1;
                        selectedItem = null;
                    }
                }
            });

            // Clears only selectedItem; the search branch on the next frame hides the three
            // fields.
            drawActionButton(g, xoff + 122, y - 11, 20, 20, "X", false, new ClickAction() {
                @Override
                public void execute() {
                    AuctionPanel.this.selectedItem = null;
                }
            });
        } else {
            rightWidgets.show(searchItemField);
            rightWidgets.show(itemsWidget);

            g.drawString("Search Item", xoff + 3, y - 2, 16777215, 1);
            ArrayList<ListingEntry> results = new ArrayList<ListingEntry>();

            String search = rightWidgets.getText(searchItemField);

            // An empty search lists nothing. Otherwise every definition index is scanned, skipping
            // null entries, noted forms (unnotedId not -1) and untradeable items.
            if (search.length() > 0) {
                for (int i = 0; i < ItemDefinitions.items.size(); i++) {
                    Item item = ItemDefinitions.getItem(i);
                    if (item == null)
                        continue;
                    if (item.name.toLowerCase().contains(search.toLowerCase())) {
                        if (item.unnotedId != -1) {
                            continue;
                        }
                        if (!item.untradeable) {
                            // Search results are built locally: slot -2, amount 1, price equal to
                            // the item's price, and type 1 for a buy-side listing.
                            results.add(new ListingEntry(0, -2, i, 1, item.price, "", 0, false, 1));

                        }
                    }
                }
            }

            g.drawBoxEdge(xoff + 2, 140, y + 2, 20, 0);
            g.drawBoxAlpha(xoff + 2, y + 2, 140, 20, 3683377, 128);

            // Emptied and refilled on each frame, like the other lists.
            rightWidgets.clear(itemsWidget);
            y += 24;
            int row = 0;

            // Calculate visible button range based on scroll position
            int startIndex = rightWidgets.scrollPositions[itemsWidget];
            int endIndex = startIndex + 5;

            for (ListingEntry result : results) {
                // row is incremented first, so up to 500 results are registered, at indexes
                // row - 1 from 0.
                if (++row > 500) {
                    break;
                }

                rightWidgets.setListEntry(itemsWidget, row - 1, "", 0, null, null);

                // Only draw if in visible range
                if (row - 1 >= startIndex && row - 1 <= endIndex) {
                    Item item = ItemDefinitions.getItem(result.itemId);
                    // The hover box is 129 pixels wide while the row is drawn 140 wide, so the
                    // row's right end does not react.
                    if (client.mouseX >= xoff + 2 && client.mouseY >= y && client.mouseX <= xoff + 2 + 129 && client.mouseY <= y + 34
                            - 2) {
                        g.drawBoxAlpha(xoff + 2, y, 140, 34, 8678935, 128);
                        if (client.clickState == 1) {
                            // Picking a result switches the form to edit mode on the next frame
                            // and seeds count 1 with the item's price in both price fields.
                            selectedItem = result;
                            rightWidgets.controlText[countField] = "1";
                            rightWidgets.controlText[priceTotalField] = "" + item.price;
                            rightWidgets.controlText[priceEachField] = "" + item.price;
                            client.clickState = 0;
                        }
                    } else {
                        g.drawBoxAlpha(xoff + 2, y, 140, 34, 1162167621, 128);
                    }

                    // The name is cut to 22 characters and wrapped to 90 pixels beside the
                    // 36-pixel icon.
                    g.drawWrappedString(client.truncate(item.name, 22), xoff + 2 + 37,
                            y + 17 - 2, 90, 1, 16777215, false, false);
                    g.drawBoxAlpha(xoff + 2, y, 37, 34, 268435455, 128);
                    g.drawBoxEdge(xoff + 2, 140, y, 34, 0);
                    client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), xoff + 2, y, 36, 32,
                            item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
                    y += 33;
                }
            }

            // Hidden here because the same fields show in the edit branch; this keeps them off the
            // search view.
            rightWidgets.hide(countField);
            rightWidgets.hide(priceTotalField);
            rightWidgets.hide(priceEachField);
        }
    }

    /**
     * Draws the player's Auctions view with its Sell Item, Buy Item and Sell Account tabs.
     *
     * <p>This function draws the per-tab controls and sets up the right-hand
     * panels based on the active trade mode {@link #tradeMode}.</p>
     *
     * @param g surface to draw on.
     */
    public final void drawSellTab(Graphics g) {
        // drawOwnListings re-registers its rows, but only in tradeModes 0 and 1.
        rightWidgets.clear(listingsWidget);
        int xoff = originX + 182;
        int lineY = originY + 40 + 16;
        // Tab widths follow the label widths plus 34, and each tab starts one pixel before the
        // previous one ends so their borders overlap.
        int tabWidth = g.textWidth(2, "Sell Item") + 34;
        drawTabButton(g, originX + 3, originY + 23, tabWidth, 20, "Sell Item", tradeMode == 0, new ClickAction() {
            @Override
            public void execute() {
                // Leaving Buy Item or Sell Account: hides their controls and drops the Buy Item
                // selection.
                tradeMode = 0;
                rightWidgets.hide(searchItemField);
                rightWidgets.hide(itemsWidget);
                rightWidgets.hide(accountPriceField);
                selectedItem = null;
            }
        });
        int offset = tabWidth - 1;
        tabWidth = g.textWidth(2, "Buy Item") + 34;
        drawTabButton(g, originX + 3 + offset, originY + 23, tabWidth, 20, "Buy Item",
                tradeMode == 1, new ClickAction() {
            @Override
            public void execute() {
                rightWidgets.hide(accountPriceField);
                tradeMode = 1;
                // Drops the Sell Item draft but keeps selectedItem, so a half-filled Buy Item form
                // survives tab switches.
                newListing = null;
            }
        });
        offset = offset + (tabWidth - 1);
        tabWidth = g.textWidth(2, "Sell Account") + 34;
        drawTabButton(g, originX + 3 + offset, originY + 23, tabWidth, 20, "Sell Account",
                tradeMode == 2, new ClickAction() {
            @Override
            public void execute() {
                // Hides every item control and shows only the account price box.
                tradeMode = 2;
                selectedItem = null;
                newListing = null;
                rightWidgets.hide(priceTotalField);
                rightWidgets.hide(priceEachField);
                rightWidgets.hide(countField);
                widgets.hide(amountField);
                rightWidgets.show(accountPriceField);
                rightWidgets.hide(searchItemField);
                rightWidgets.hide(itemsWidget);
            }
        });

        if (tradeMode == 0) {
            if (newListing != null) {
                // Only while a draft exists; the fields are shown after a slot is picked.
                takeTypedQuantity(newListing);
            }
            // The right frame is 12 pixels taller while the inventory grid is open, to fit its six
            // rows.
            g.drawBoxEdge(originX + 137 + 13, 350, originY + 26 + 16, inventoryOpen == 1 ? 236 : 224, 2368548);
            g.drawBoxAlpha(originX + 3, originY + 27 + 16, 145, 18, 8293641, 192);
            g.drawLineHoriz(originX + 3, originY + 26 + 19 + 16, 145, 2368548);
            String title = "Create Auction";
            int centerX = Calc.centerX(g, 1, title, 2, 72, originX);
            Calc.drawStringOffset(originY, 40, 16, g, title, centerX, 16777215, 1);
            g.drawBoxEdge(originX + 2, 146, originY + 26 + 16, 256, 2368548);
            g.drawBoxAlpha(originX + 57, originY + 96 + 16, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 96 + 16, 20, 3482395);
            Calc.drawStringOffset(originY, 109, 16, g, "GP Total:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 126 + 16, 137, 2236962);
            g.drawBoxAlpha(originX + 57, originY + 137 + 16, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 137 + 16, 20, 3482395);
            Calc.drawStringOffset(originY, 150, 16, g, "GP Each:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 167 + 16, 137, 2236962);
            g.drawBoxAlpha(originX + 57, originY + 178 + 16, 80, 20, 789516, 228);
            g.drawBoxEdge(originX + 57, 80, originY + 178 + 16, 20, 3482395);
            Calc.drawStringOffset(originY, 191, 16, g, "Quantity:", originX + 6, 16777215, 0);
            g.drawLineHoriz(originX + 5, originY + 208 + 16, 137, 2236962);

            // Sends the same sub-type 1 as Publish, but with listing type 0, after raising a
            // non-positive amount or price to 1. It then clears the fields, closes the grid and
            // drops the draft and slot.
            drawActionButton(g, originX + 2, originY + 257 + 16, 146, 25, "Create Auction",
                    newListing == null, new ClickAction() {
                        @Override
                        public void execute() {
                            if (newListing != null) {
                                if (newListing.amount <= 0) {
                                    newListing.amount = 1;
                                }

                                if (newListing.price <= 0) {
                                    newListing.price = 1;
                                }

                                client.packetStream.newPacket(117);
                                client.packetStream.putByte(1);
                                client.packetStream.putInt(newListing.itemId);
                                client.packetStream.putInt(newListing.amount);
                                client.packetStream.putInt(newListing.price);
                                client.packetStream.putByte(0);
                                client.packetStream.sendPacket();
                                rightWidgets.controlText[countField] = "";
                                rightWidgets.controlText[priceTotalField] = "";
                                rightWidgets.controlText[priceEachField] = "";
                                rightWidgets.hide(countField);
                                rightWidgets.hide(priceTotalField);
                                rightWidgets.hide(priceEachField);
                                inventoryOpen = 0;
                                newListing = null;
                                selectedSlot = -1;
                            }
                        }
                    });

            g.drawLineHoriz(originX + 5, originY + 85 + 16, 137, 2236962);
            int width = 49;
            int height = 32;
            int boxX = originX + 5;
            int boxY = originY + 48 + 16;
            boolean slotSelected = newListing != null;
            int colour = 3683377;
            // Clicking the item box opens the inventory grid even when a draft already exists, so
            // the item can be swapped.
            if (client.mouseX >= boxX && client.mouseY >= boxY && client.mouseX <= boxX + width && client.mouseY <= boxY + height) {
                colour = slotSelected ? 3683377 : 4280431;
                if (client.clickState == 1) {
                    inventoryOpen = 1;
                    client.clickState = 0;
                }
            }

            g.drawBoxAlpha(boxX, boxY, width, height, colour, 192);
            if (slotSelected) {
                Item item = ItemDefinitions.getItem(newListing.itemId);
                client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), boxX, boxY, 48, 32,
                        item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);

                // Noted items draw their unnoted item's sprite smaller on top of their own.
                if (item.unnotedId >= 0) {
                    Item noted = ItemDefinitions.getItem(item.unnotedId);
                    client.graphics.drawSpriteTinted(client.graphics.getSprite(noted.spriteIndex), boxX + 7,
                            boxY + 5, 33, 23, noted.spriteMask,
                            0, noted.spriteMask2, 255, false, 0, 1);
                }

                g.drawWrappedString(item.name, boxX + width + 46, boxY + 16 - 2, 89, 1, 16776960, false, false);
            } else {
                Calc.drawStringOffset(boxY, 16, 5, g, "Item", Calc.centerX(g, 1, "Item", 2, 24,
                        boxX), 16777215, 1);
            }

            g.drawBoxEdge(boxX, width, boxY, 32, 0);
            // Grid of 6 rows by 5 columns, 30 slots, numbered row by row, so slot = y * 5 + x.
            // Slot 7 is row 1, column 2, drawn at x = 2 * 49 + xoff + 20.
            if (inventoryOpen == 1) {
                g.drawBoxAlpha(originX + 151, originY + 27 + 16, 348, 18, 8293641, 192);
                g.drawLineHoriz(originX + 151, originY + 45 + 16, 349, 2368548);
                title = Calc.finishStrings(new StringBuilder(), client.localPlayer.accountName, "'s Inventory");
                Calc.drawStringOffset(originY, 40, 16, g, title, originX + 151 + 4, 16777215,
                        1);
                drawActionButton(g, originX + 420, originY + 26 + 16, 80, 20, "Cancel", false,
                        new ClickAction() {
                            @Override
                            public void execute() {
                                // Closes the grid and clears the draft, slot and own-listing
                                // selection, and hides the three price fields.
                                inventoryOpen = 0;
                                newListing = null;
                                selectedSlot = -1;
                                selectedAuction = -1;
                                rightWidgets.hide(priceEachField);
                                rightWidgets.hide(priceTotalField);
                                rightWidgets.hide(countField);
                            }
                        });

                int slot = 0;

                for (int y = 0; y < 6; y++) {
                    for (int x = 0; x < 5; x++) {
                        final int slotX = x * 49 + (xoff + 20);
                        int slotY = y * 34 + (lineY + 11);
                        g.drawBoxAlpha(slotX, slotY, 49, 34, 13684944, 160);
                        if (selectedSlot == slot) {
                            g.drawBoxAlpha(slotX, slotY, 49, 34, 255, 160);
                        }

                        g.drawBoxEdge(slotX, 50, slotY, 35, 0);
                        // Slots past inventoryItemCount, or holding id -1, draw as empty cells.
                        if (slot < client.inventoryItemCount && client.inventoryItemIds[slot] != -1) {
                            Item item = ItemDefinitions.getItem(client.inventoryItemIds[slot]);
                            client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex),
                                    slotX, slotY, 48,
                                    32, item.spriteMask, 0,
                                    item.spriteMask2, 255, false, 0, 1);

                            if (item.unnotedId >= 0) {
                                item = ItemDefinitions.getItem(item.unnotedId);
                                client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), slotX + 7,
                                        slotY + 4, 33, 23,
                                        item.spriteMask, 0, item.spriteMask2,
                                        255, false, 0, 1);
                            }

                            g.drawString(String.valueOf(client.inventoryAmounts[slot]),
                                    slotX + 1, slotY + 10, 65280, 1);
                        }

                        // Strict bounds, unlike the buttons, so the cell's edge pixels do not
                        // react.
                        if (client.mouseX > slotX && client.mouseX < slotX + 49 && client.mouseY > slotY
                                && client.mouseY < slotY + 34) {
                            g.drawBoxAlpha(slotX, slotY, 49, 34, 13684944, 160);
                            // Clicks past inventoryItemCount are ignored but not consumed.
                            if (client.clickState == 1 && slot < client.inventoryItemCount) {
                                client.clickState = 0;
                                int itemId = client.inventoryItemIds[slot];
                                int amount = (int) client.countInventoryItem(itemId);
                                // Item id 10 and untradeable items are refused with a game
                                // message, and drawSellTab returns at once.
                                if (itemId == 10 || ItemDefinitions.getItem(itemId).untradeable) {
                                    client.showMessage(ChatMessageType.GAME, null, null, "This object cannot be added to auction", 0);
                                    return;
                                }
                                if (amount > 0) {
                                    selectedSlot = slot;
                                    // The listing price is the total, the item's price times amount. For
                                    // example, price 5 with 20 held gives 100.
                                    newListing = new ListingEntry(0, -2, itemId, amount,
                                            ItemDefinitions.getItem(itemId).price * amount, "", 0, false, 0);
                                    rightWidgets.show(priceEachField);
                                    rightWidgets.show(priceTotalField);
                                    rightWidgets.show(countField);
                                    rightWidgets.controlText[countField] = Calc.numberText(amount, "");
                                    rightWidgets.controlText[priceTotalField] = Calc.numberText(ItemDefinitions.getItem(itemId).price
                                            * amount, "");
                                    rightWidgets.controlText[priceEachField] = Calc.numberText(ItemDefinitions.getItem(itemId).price, "");
                                }
                            }
                        }

                        slot++;
                    }
                }
            } else if (inventoryOpen == 0) {
                // The own-listings list takes the right side whenever the grid is closed.
                drawOwnListings(g);
            }
        } else if (tradeMode == 1) {
            g.drawBoxEdge(originX + 137 + 13, 350, originY + 26 + 16, inventoryOpen == 1 ? 236 : 224, 2368548);
            // Buy Item draws the form and, beside it, the player's own buy requests.
            drawCreateAuction(g);
            drawOwnListings(g);
        } else if (tradeMode == 2) {
            g.drawBoxAlpha(originX + 3, originY + 26 + 16, 496, 255, 1162167621, 128);
            g.drawBoxEdge(originX + 3, 496, originY + 26 + 16, 255, 2368548);
            rightWidgets.show(accountPriceField);
            // While the price field has focus, its digits (0 for other text) are the account price.
            if (rightWidgets.focusedControl == accountPriceField) {
                String typed = rightWidgets.getText(accountPriceField);
                // Up to 18 digits always fits a long, since the largest long has 19. For example,
                // "2500" gives 2500, and "25k" or an empty box gives 0.
                accountPrice = typed.matches("\\d{1,18}") ? Long.parseLong(typed) : 0;
            }
            lineY = originY + 57;
            xoff = originX + 3 + 247;
            g.drawStringCentered(xoff, lineY,
                    Calc.newBuilder("Account for Sale: @yel@").append(client.localPlayer.accountName).toString(),
                    16777215, 4, 0);
            g.drawLineHoriz(originX + 6, lineY + 5, 490, 0);
            lineY += 20;
            g.drawStringCentered(xoff, lineY, "Auction duration: @ora@7 Days", 16777215, 4, 0);
            g.drawLineHoriz(originX + 6, lineY + 5, 490, 0);
            lineY += 20;
            g.drawStringCentered(xoff, lineY, "Service fee: @gre@2 Dynasty coins (Upon successful sale)",
                    16777215, 4, 0);
            g.drawLineHoriz(originX + 6, lineY + 5, 490, 0);
            lineY += 20;
            g.drawStringCentered(xoff, lineY, "Important Information:", 16711680, 4, 0);
            lineY += 15;
            g.drawStringCentered(xoff, lineY,
                    "-You are charged 2 dynasty coins (if unsuccessful sale they are restored back to you)",
                    16777215, 1, 0);
            lineY += 15;
            g.drawStringCentered(xoff, lineY,
                    "-Accounts that expire the sale duration will be automatically restored back to you",
                    16777215, 1, 0);
            lineY += 15;
            g.drawStringCentered(xoff, lineY,
                    "-Your account will be deactivated as soon as you list it for sale",
                    16777215, 1, 0);
            lineY += 15;
            g.drawStringCentered(xoff, lineY,
                    "-In order to cancel your account sale, you need to reach out to admins",
                    16777215, 1, 0);
            lineY += 15;
            g.drawStringCentered(xoff, lineY,
                    "-If your account has been sold, the process is @red@irreversible",
                    16777215, 1, 0);
            g.drawLineHoriz(originX + 6, lineY + 5, 490, 0);
            lineY += 20;
            g.drawStringCentered(xoff, lineY, "I want to sell my account for:", 16776960, 4, 0);
            // The two checkboxes are 110 pixels apart, starting 70 pixels left of centre; each
            // click sets priceCurrency.
            int checkboxX = originX + 247 - 70;
            lineY += 5;
            drawCheckbox(g, "Dynasty Coins", priceCurrency == 0, checkboxX, lineY, 16, 16, new ClickAction() {
                @Override
                public void execute() {
                    priceCurrency = 0;
                }
            });
            checkboxX += 110;
            drawCheckbox(g, "GP", priceCurrency == 1, checkboxX, lineY, 16, 16, new ClickAction() {
                @Override
                public void execute() {
                    priceCurrency = 1;
                }
            });
            lineY += 20;

            // The currency sprite follows priceCurrency, left of the price box.
            if (priceCurrency == 0) {
                client.graphics.drawSprite(client.graphics.getSprite(2294), originX + 3 + 140, lineY - 1, 32, 20, 0,
                        0, false, 0, 1);
            } else if (priceCurrency == 1) {
                client.graphics.drawSprite(client.graphics.getSprite(10), originX + 3 + 140, lineY - 5, 32, 24, 0, 0,
                        false, 0, 1);
            }

            g.drawBoxAlpha(Calc.sum(originX, 3, 247, -75), lineY, 150, 20, 789516, 228);
            g.drawBoxEdge(originX + 3 + 247 - 75, 150, lineY, 20, 3482395);
            lineY += 30;
            // Echoes the parsed price through formatNumber with the chosen currency name.
            g.drawStringCentered(xoff, lineY,
                    new StringBuilder().append(formatNumber(accountPrice)).append(priceCurrency == 0 ? " Dynasty coins" : " GP").toString(),
                    16777215, 1, 0);
            lineY += 5;

            // Shown only for a positive price; the action object gets this panel.
            if (accountPrice > 0) {
                drawActionButton(g, Calc.sum(originX, 3, 247, -75), lineY, 150, 25, "Post Account", false,
                        new PostAccountAction(this));
            }
        }

        rightWidgets.drawPanel();
    }

    /**
     * Render the player's own listings of the current trade mode.
     *
     * <p>Draws a header, a list of the player's listings with item icons and time left,
     * and a cancel button for the selected listing.</p>
     *
     * @param g surface to draw on.
     */
    public final void drawOwnListings(Graphics g) {
        // Keeps only the player's own listings of the active trade mode: sell listings (type 0) in
        // Sell Item and buy requests (type 1) in Buy Item.
        LinkedList<ListingEntry> ownListings = new LinkedList<ListingEntry>();

        for (ListingEntry listing : listings) {
            if (listing.isOwn && listing.listingType == tradeMode) {
                ownListings.add(listing);
            }
        }

        int xoff = originX + 210 + 13;
        int y = originY + 54 + 16;
        g.drawBoxAlpha(xoff - 72, y - 27, 348, 18, 8293641, 192);
        g.drawLineHoriz(xoff - 73, y - 9, 350, 2368548);
        g.drawString("Item", xoff - 68, y - 14, 16777215, 1);
        g.drawString("Price", xoff + 105, y - 14, 16777215, 1);
        g.drawString("Time Left", xoff + 208, y - 14, 16777215, 1);

        int row = -1;

        // Calculate visible button range based on scroll position
        int startIndex = rightWidgets.scrollPositions[listingsWidget];
        int endIndex = startIndex + 5;

        y += 2;
        // Row 0 is registered before the entries
        rightWidgets.setListEntry(listingsWidget, row + 1, "", -1, null, null);
        for (final ListingEntry listing : ownListings) {
            row++;

            // Entry n goes at row n + 1 after the header entry, so the scroll range covers every
            // listing.
            rightWidgets.setListEntry(listingsWidget, row + 1, "", -1, null, null);

            // Only draw if in visible range
            if (row >= startIndex && row <= endIndex) {
                // Hover covers the 348-pixel-wide row; a click stores the row index into
                // ownListings.
                if (client.mouseX >= xoff - 72 && client.mouseY >= y - 11 && client.mouseX <= xoff + 275 - 12
                        && client.mouseY <= y - 11 + 34 - 1) {
                    g.drawBoxAlpha(xoff - 72, y - 11, 348, 34, 8678935, 128);
                    if (client.clickState == 1) {
                        client.clickState = 0;
                        selectedAuction = row;
                    }
                } else {
                    g.drawBoxAlpha(xoff - 72, y - 11, 348, 34,
                            selectedAuction == row ? 16711680 : 1162167621, 128);
                }

                g.drawBoxEdge(xoff - 73, 350, y - 11, 35, 2368548);
                Item item = ItemDefinitions.getItem(listing.itemId);
                if (item != null) {
                    int price = listing.price;
                    // Unit price by integer division, shown as 0 when price is zero or negative.
                    int priceEach = price > 0 ? price / listing.amount : 0;
                    g.drawWrappedString(item.name, xoff - 17, y + 17 - 14, 118, 2, 16777215, false,
                            false);
                    g.drawString("Each:", xoff + 105, y + 17 - 15, 12694901, 0);
                    g.drawString(formatGold(priceEach), xoff + 133, y + 17 - 15, 16777215, 0);
                    g.drawString(tradeMode == 0 ? "Buyout:" : "Full Price:", xoff + 105, y + 17, 12694901, 0);
                    // The label "Full Price:" is wider than "Buyout:", so its number moves 9
                    // pixels right.
                    g.drawString(formatGold(price), xoff + 105 + 38 + (tradeMode == 0 ? 0 : 9), y + 17, 16777215, 0);
                    g.drawString(formatTimeLeft(listing.timeLeft), xoff + 240, y + 17 - 14, 16777215, 2);

                    g.drawBoxAlpha(xoff - 72, y - 10, 50, 33, 268435455, 128);

                    client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), xoff - 72, y - 10, 48, 32,
                            item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
                    // The returned value becomes y for the next row.
                    y = Calc.drawStringAndStep(y - 10, 11, g, String.valueOf(listing.amount), xoff - 71, 65280, 1, y, 34);
                }
            }
        }

        // The Cancel Auction button shows while any row index is stored; the click checks that the
        // index still lies inside ownListings.
        int i = selectedAuction;

        if (i >= 0) {
            int colour = 6685189;
            if (client.mouseX >= originX + 386 && client.mouseY >= originY + 260 + 16 && client.mouseX <= originX + 386 + 114
                    && client.mouseY <= Calc.sum(originY, 20, 260, 16)) {
                colour = 12587781;
                if (client.clickState == 1 && i < ownListings.size()) {
                    client.clickState = 0;
                    // Sends sub-type 2 with the listing id as a short and its slot as an int, then
                    // drops the selection.
                    int id = ownListings.get(selectedAuction).id;
                    int slot = ownListings.get(selectedAuction).slot;
                    client.packetStream.newPacket(117);
                    client.packetStream.putByte(2); // Cancel listing packet
                    client.packetStream.writeShort(id);
                    client.packetStream.putInt(slot);
                    client.packetStream.sendPacket();
                    selectedAuction = -1;
                }
            }

            g.drawBoxAlpha(originX + 386, originY + 260 + 16, 114, 22, colour, 192);
            g.drawBoxEdge(originX + 386, 114, originY + 260 + 16, 22, 2368548);
            xoff = originX + 386 + 15;
            Calc.drawStringOffset(originY, 275, 16, g, "Cancel Auction", xoff, 16777215, 1);
        }
    }

    /**
     * Positions and draws the auction panel: its frame, the navigation buttons and the
     * content selected by {@link #viewMode} and {@link #listingTab}.
     *
     * @param g surface to draw on.
     * @return always true.
     */
    public boolean draw(Graphics g) {
        // Centres the panel, leaving 18 pixels for the tab row drawn below it at originY + 300.
        // For example, a 600-pixel-high screen gives originY = (600 - 300 - 18) / 2 = 141.
        originX = (client.gameWidth - panelWidth) / 2;
        originY = (client.gameHeight - panelHeight - 18) / 2;
        // Every control's bounds are re-applied from the new origin on each frame, so a screen
        // resize moves the controls with the panel.
        Calc.setBoundsOffset(originY, 78, 16, widgets, listWidget, originX + 109, 390, 204);
        widgets.setBounds(searchField, originX + 4, originY + 45, 165, 20);
        Calc.setBoundsOffset(originY, 219, 16, widgets, amountField, originX + 114, 101, 18);
        Calc.setBoundsOffset(originY, 45, 16, rightWidgets, listingsWidget, originX + 229, 270, 205);
        // In Buy Item the three fields move 28 pixels down to sit under that form's taller item
        // preview.
        rightWidgets.setBounds(countField, originX + 60, originY + 188 + 16 + (tradeMode == 1 ? 28 : 0), 80, 20);
        rightWidgets.setBounds(priceTotalField, originX + 60, originY + 106 + 16 + (tradeMode == 1 ? 28 : 0), 80, 20);
        rightWidgets.setBounds(priceEachField, originX + 60, originY + 147 + 16 + (tradeMode == 1 ? 28 : 0), 80, 20);
        rightWidgets.setBounds(accountPriceField, originX + 178, originY + 247, 150, 20);
        Calc.setBoundsOffset(originY, 59, 16, widgets, categoryWidget, originX + 3, 103, 223);
        rightWidgets.setBounds(searchItemField, originX + 7, originY + 86, 140, 20);
        Calc.setBoundsOffset(originY, 20, 79, rightWidgets, itemsWidget, originX, 147, 198);
        g.drawBoxAlpha(originX, originY, panelWidth, panelHeight, ColorUtil.rgb(160, 160, 160), 128);
        // The title bar stops 100 pixels short of the right edge, which leaves room for the close
        // button.
        g.fillRect(originX, originY, panelWidth - 100, 20, 192);
        g.drawString(viewMode == 0 ? "Browse Auctions" : Calc.finishStrings(new StringBuilder(), client.localPlayer.accountName, "'s Auctions"), originX + 5, originY + 14, 16777215, 1);
        g.drawBoxEdge(originX - 1, panelWidth + 2, originY - 1, panelHeight + 2, 0);
        g.drawLineHoriz(originX, originY + 20, panelWidth, 0);
        int tabWidth = g.textWidth(2, "Browse") + 34;

        // Both view tabs drop keyboard focus from both managers, so typing cannot reach a hidden
        // field.
        drawTabButton(g, originX + 12, originY + 300, tabWidth, 20, "Browse", viewMode == 0, new ClickAction() {
            @Override
            public void execute() {
                viewMode = 0;
                widgets.focusedControl = -1;
                rightWidgets.focusedControl = -1;
            }
        });
        tabWidth = g.textWidth(2, "Auctions") + 34;
        drawTabButton(g, originX + g.textWidth(2, "Auctions") + 40,  originY + 300, tabWidth, 20,
                "Auctions", viewMode == 1, new ClickAction() {
            @Override
            public void execute() {
                viewMode = 1;
                widgets.focusedControl = -1;
                rightWidgets.focusedControl = -1;
            }
        });

        if (viewMode == 0) {
            drawActionButton(g, originX + 309, originY + 34, 191, 20, "Refresh Auctions", false,
                    new ClickAction() {
                        @Override
                        public void execute() {
                            // Sub-type 3 with no payload.
                            client.packetStream.newPacket(117);
                            client.packetStream.putByte(3); // Refresh packet
                            client.packetStream.sendPacket();
                            widgets.focusedControl = -1;
                            rightWidgets.focusedControl = -1;
                        }
                    });

            tabWidth = g.textWidth(2, "Sell Listings") + 34;
            // Switching sub-tab resets the sort to 0, because sortOrder is shared by both
            // comparators.
            drawTabButton(g, originX + 177, originY + 56, tabWidth, 20, "Sell Listings",
                    listingTab == 0, new ClickAction() {
                        @Override
                        public void execute() {
                            sortOrder = 0;
                            sortLabel = "Price Down";
                            listingTab = 0;
                            widgets.focusedControl = -1;
                            rightWidgets.focusedControl = -1;
                        }
                    });
            int tabOffset = tabWidth - 1;
            tabWidth = g.textWidth(2, "Buy Requests") + 34;
            drawTabButton(g, originX + 177 + tabOffset, originY + 56, tabWidth, 20, "Buy Requests",
                    listingTab == 1, new ClickAction() {
                        @Override
                        public void execute() {
                            sortOrder = 0;
                            sortLabel = "Price Down";
                            listingTab = 1;
                            widgets.focusedControl = -1;
                            rightWidgets.focusedControl = -1;
                        }
                    });
            tabOffset += tabWidth - 1;
            tabWidth = g.textWidth(2, "Account Sales") + 34;
            drawTabButton(g, originX + 177 + tabOffset, originY + 56, tabWidth, 20, "Account Sales",
                    listingTab == 2, new ClickAction() {
                        @Override
                        public void execute() {
                            // Acts only when switching to the tab: it resets the sort and sends
                            // sub-type 8 once, rather than on every click.
                            if (listingTab != 2) {
                                sortOrder = 0;
                                sortLabel = "Price Down";
                                listingTab = 2;
                                client.packetStream.newPacket(117);
                                client.packetStream.putByte(8);
                                client.packetStream.sendPacket();
                                widgets.focusedControl = -1;
                                rightWidgets.focusedControl = -1;
                            }
                        }
                    });
        }

        int closeX = originX + panelWidth - 100;
        int closeY = originY;
        String closeLabel = ClientConfig.autoSave ? "Tap to close" : "Click to close";
        // Sends sub-type 4 and resets fields, scroll positions, selections, filters, sort order
        // and focus to their starting values. Account Sales falls back to tab 0; tabs 0 and 1 are
        // kept.
        ClickAction close = new ClickAction() {
            @Override
            public void execute() {
                client.packetStream.newPacket(117);
                client.packetStream.putByte(4); // Close packet
                client.packetStream.sendPacket();
                widgets.clear(searchField);
                widgets.resetScroll(listWidget);
                rightWidgets.resetScroll(listingsWidget);
                widgets.controlText[searchField] = "";
                rightWidgets.controlText[countField] = "";
                rightWidgets.controlText[priceEachField] = "";
                rightWidgets.controlText[priceTotalField] = "";
                rightWidgets.controlText[accountPriceField] = "";
                inventoryOpen = 0;
                newListing = null;
                selectedSlot = -1;
                selectedAuction = -1;
                selectedListing = -1;
                viewMode = 0;
                // Reset filters
                filterType = 0;
                filterValue = -1;
                filterKey = null;
                selectedName = null;
                sortOrder = 0;
                sortLabel = "Price Down";
                widgets.focusedControl = -1;
                rightWidgets.focusedControl = -1;
                if (listingTab == 2) {
                    listingTab = 0;
                }
                visible = false;
            }
        };
        int colour;

        // Inclusive 100 by 20 hit box at the top right; a hover darkens it and a click runs the
        // close action at once.
        if (client.mouseX < closeX || client.mouseY < closeY || client.mouseX > closeX + 100 || client.mouseY > closeY + 20) {
            colour = 13175581;
        } else {
            colour = 8323072;
            if (client.clickState == 1) {
                close.execute();
                client.clickState = 0;
            }
        }

        g.drawBoxAlpha(closeX, closeY, 100, 20, colour, 192);
        g.drawLineVert(closeX, closeY, 0, 20);
        Calc.drawStringOffset(closeY, 10, 5, g, closeLabel, Calc.centerX(g, 1, closeLabel, 2, 50, closeX), 16777215, 1);
        if (viewMode == 0) {
            // Only 0, 1 and 2 draw content; any other listingTab leaves the browse body empty.
            if (listingTab != 0 && listingTab != 1) {
                if (listingTab == 2) {
                    drawBrowseListings(g);
                }
            } else {
                // true on Buy Requests. It decides which listingType is skipped and the Sell or
                // Buy wording in the detail view.
                boolean buying = listingTab == 1;
                // In-place sort of the shared list on each frame, before filtering, so the
                // filtered copy keeps this order.
                Collections.sort(listings, listingComparator);
                widgets.clear(listWidget);
                widgets.clear(categoryWidget);
                drawCategories(g, itemCategories);
                drawCoinBalance(g);
                g.drawString("Search:", originX + 4, originY + 31, 16777215, 0);
                g.drawBoxAlpha(originX + 2, originY + 34, 165, 20, 1644564, 192);
                g.drawBoxEdge(originX + 2, 165, originY + 34, 20, 2368548);
                String searchText = widgets.getText(searchField);
                g.drawString("Sort by:", originX + 180, originY + 31, 16777215, 0);

                // The sort action object receives this panel.
                drawButton(g, originX + 178, originY + 34, 120, 20, sortLabel, false, false, new SortCycleAction(this));

                LinkedList<ListingEntry> filtered = new LinkedList<ListingEntry>();

                String searchName = searchText.toLowerCase();
                for (ListingEntry listing : listings) {
                    Item item = ItemDefinitions.getItem(listing.itemId);

                    // Buy Requests skips type 0 and Sell Listings skips type 1, so each tab shows
                    // one side.
                    if (listing.listingType == (buying ? 0 : 1)) {
                        continue;
                    }

                    // Category id that the item must have (0 = any) and optional sub-category
                    int category = 0;
                    Object subValue = null;
                    // filterType is the position of the clicked entry in itemCategories, in
                    // insertion order. Weapon is 1, Armour 2 and so on up to Perks at 13, and each
                    // position is checked against item.auctionCategory. Reordering or inserting map
                    // entries changes which categoryId each button filters on.
                    if (filterType == 1) {
                        category = 1;
                        if (filterValue != -1) {
                            for (Item.WeaponType c : Item.WeaponType.values()) {
                                if (c.code == filterValue) {
                                    subValue = c;
                                    break;
                                }
                            }
                            // A sub-category index that matches no enum id throws out of draw()
                            // for every listing. Each sub-list position in itemCategories must
                            // therefore equal the code of a constant in the matching Item enum.
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 2) {
                        category = 2;
                        if (filterValue != -1) {
                            for (Item.ArmourSlot e : Item.ArmourSlot.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 3) {
                        category = 3;
                        if (filterValue != -1) {
                            for (Item.ArmourPiece e : Item.ArmourPiece.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 4) {
                        category = 4;
                        if (filterValue != -1) {
                            for (Item.Consumable e : Item.Consumable.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 5) {
                        category = 5;
                        if (filterValue != -1) {
                            for (Item.Ammunition e : Item.Ammunition.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 6) {
                        category = 6;
                        if (filterValue != -1) {
                            for (Item.Jewellery e : Item.Jewellery.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 7) {
                        category = 7;
                        if (filterValue != -1) {
                            for (Item.Material e : Item.Material.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 8) {
                        category = 8;
                        if (filterValue != -1) {
                            for (Item.ItemCategory e : Item.ItemCategory.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 9) {
                        category = 9;
                        if (filterValue != -1) {
                            for (Item.Origin e : Item.Origin.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 10) {
                        category = 10;
                        if (filterValue != -1) {
                            for (Item.Container e : Item.Container.values()) {
                                if (e.code == filterValue) {
                                    subValue = e;
                                    break;
                                }
                            }
                            if (subValue == null) {
                                throw new IllegalArgumentException(Calc.prefixNumber("Invalid value: ", filterValue));
                            }
                        }
                    } else if (filterType == 11) {
                        category = 11;
                    } else if (filterType == 12) {
                        category = 12;
                    } else if (filterType == 13) {
                        category = 13;
                    }

                    // category 0 accepts every item, and a null subValue accepts every group. The
                    // name must contain the lowercased search text, compared with the item name
                    // lowercased.
                    if ((category == 0 || item.auctionCategory == category) && (subValue == null || item.parentGroup == subValue)
                            && item.name.toLowerCase().contains(searchName)) {
                        filtered.add(listing);
                    }
                }

                // Starts at -1 so the first listing becomes row 0 after the pre-increment.
                int row = -1;
                if (selectedListing == -1) {
                    widgets.clear(listWidget);
                    widgets.hide(amountField);
                    widgets.show(listWidget);
                    rightWidgets.hide(accountPriceField);
                    // Same column layout as the account list: item icon, name, time and the price
                    // pair.
                    int xoff = Calc.sum(originX, 90, 12, 9);
                    int y = originY + 83 + 16;
                    g.drawBoxAlpha(xoff - 4, y - 23, 392, 18, 8293641, 192);
                    g.drawBoxEdge(xoff - 4, 393, y - 24, 223, 2368548);
                    g.drawString("Item", xoff + 1, y - 10, 16777215, 1);
                    g.drawString("Price", xoff + 295, y - 10, 16777215, 1);

                    int startIndex = widgets.scrollPositions[listWidget];
                    int endIndex = startIndex + 5;
                    // Row 0 is registered before the entries
                    widgets.setListEntry(listWidget, row + 1, "", -1, null, null);
                    for (final ListingEntry listing : filtered) {
                        // At most 500 entries are registered. row ends at 500 when the cap is
                        // hit.
                        if (++row >= 500) {
                            break;
                        }

                        widgets.setListEntry(listWidget, row + 1, "", -1, null, null);

                        if (row >= startIndex && row <= endIndex) {
                            boolean selected = selectedListing == row;

                            if (client.mouseX < xoff - 3 || client.mouseY < y - 5 || client.mouseX > xoff + 375 || client.mouseY > y - 5 + 33) {
                                g.drawBoxAlpha(xoff - 3, y - 5, 391, 34, selected ? 16711680 : 1162167621, 128);
                            } else {
                                g.drawBoxAlpha(xoff - 3, y - 5, 391, 34, 8678935, 128);
                                if (client.clickState == 1) {
                                    selectedListing = row;
                                    widgets.controlText[amountField] = "1";
                                    widgets.focusedControl = amountField;
                                    client.clickState = 0;
                                }
                            }

                            Item item = ItemDefinitions.getItem(listing.itemId);
                            final int total = listing.price;
                            int each;

                            // Unit price by integer division, skipped for a zero or negative
                            // total.
                            if (total > 0) {
                                each = total / listing.amount;
                            } else {
                                each = 0;
                            }

                            // Names are cut to 21 characters to fit the column.
                            String shortName = client.truncate(item.name, 21);
                            g.drawString(shortName, xoff + 50, y + 16, 16777215, 2);
                            g.drawString(formatTimeLeft(listing.timeLeft), xoff + 200, y + 16, 16777215, 2);
                            g.drawString(Calc.drawStringNewBuilder(y + 16, -8, g, formatGold(each) + " (each)", xoff + 295, 16777215, 0).append(formatGold(total)).append(" (all)").toString(), xoff + 295, y + 16 + 10 - 4, 16777215, 0);
                            g.drawBoxAlpha(xoff - 3, y - 4, 49, 33, 268435455, 128);
                            g.drawLineHoriz(xoff - 4, y - 5, 393, 2368548);

                            client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), xoff - 3, y - 5, 48,
                                    32, item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);
                            // The amount is drawn over the item icon's top-left corner.
                            g.drawString(String.valueOf(listing.amount), xoff + 1 - 3, y + 10 - 4, 65280, 1);
                            y += 34;
                        }
                    }

                    // The first number counts rows registered and the second the full filtered
                    // list.
                    g.drawString("Items " + (row + 1) + " (" + filtered.size() + " total)", xoff + 49, originY + 73 + 16, 16777215, 1);
                    Calc.drawStringOffset(originY, 73, 16, g, "Time Left", xoff + 201, 16777215, 1);
                }

                // Detail view of the selected filtered row; a stale index past the list falls to
                // the reset below.
                if (selectedListing != -1 && selectedListing < filtered.size()) {
                    int xoff = originX + 99;
                    int y = originY + 85 + 16;
                    widgets.hide(listWidget);
                    // The amount input is shown only here; list mode hides it.
                    widgets.show(amountField);
                    rightWidgets.hide(accountPriceField);
                    ListingEntry listing = filtered.get(selectedListing);
                    g.drawBoxAlpha(xoff + 8, y - 25, 293, 18, 2455250, 192);
                    g.drawLineHoriz(xoff + 8, y - 7, 392, 2368548);
                    g.drawBoxEdge(xoff + 8, 393, y - 26, 223, 2368548);
                    // The cancel action object receives this panel.
                    drawActionButton(g, xoff + 301, y - 26, 100, 20, "Cancel", false, new CancelListingAction(this));
                    Item item = ItemDefinitions.getItem(listing.itemId);
                    int total = listing.price;
                    // listing.price is the total for the whole amount, and the unit price is its
                    // integer quotient. The division only runs for a positive price, so a zero
                    // price never divides.
                    int each = total > 0 ? total / listing.amount : 0;
                    xoff = xoff + 14;
                    g.drawLineHoriz(xoff, y + 100, 390, 2368548);
                    // On Buy Requests the player would sell into the request; on Sell Listings
                    // they would buy.
                    g.drawString((buying ? "Sell " : "Buy ") + "Auction: " + item.name, xoff, y - 11, 16777215, 1);
                    g.drawString(item.description, xoff + 50, y + 8, 16777215, 1);
                    g.drawBoxAlpha(xoff - 3, y - 4, 49, 33, 268435455, 128);
                    g.drawBoxEdge(xoff - 3, 50, y - 4, 34, 0);

                    client.graphics.drawSpriteTinted(client.graphics.getSprite(item.spriteIndex), xoff - 3, y - 4, 48, 32,
                            item.spriteMask, 0, item.spriteMask2, 255, false, 0, 1);

                    g.drawString(String.valueOf(listing.amount), xoff - 1, y + 8, 65280, 1);
                    String listingTime = formatTimeLeft(listing.timeLeft);
                    g.drawString(Calc.drawStringNewBuilder(y, 22, g, listingTime, xoff + 49, 16777215, 2).append("Quantity: ").append(formatNumber(listing.amount)).toString(), xoff - 2, y + 52, 16777215, 1);
                    g.drawString(Calc.drawStringNewBuilder(y + 52, 14, g, Calc.newBuilder("Each: ").append(formatNumber(each)).toString(), xoff - 2, 16777215, 1).append("Buyout: ").append(formatNumber(total)).toString(), xoff - 2, y + 80, 16777215, 1);
                    // The owner name and the delete button appear only for staff clients; the
                    // delete action receives this panel and the listing.
                    if (client.staff) {
                        String owner = (buying ? "Buyer: " : "Seller: ") + listing.owner;
                        int x = Calc.drawStringAndStep(y, 65, g, owner,
                                xoff - 14 + 186 + 100 - g.textWidth(1, listing.owner), 16776960, 1, xoff - 14, 191);
                        drawActionButton(g, x, y + 73, 200, 22, "[Staff] Delete Item", false, new DeleteListingAction(this, listing));
                    }

                    int inputY = Calc.drawStringAndStep(y, 120, g, Calc.finishStrings(Calc.newBuilder("Enter amount to "), buying ? "Sell" : "Buy", ":"),
                            xoff - 2, 16777215, 1, y, 125);
                    g.drawBoxAlpha(xoff - 2, inputY, 100, 18, 2236962, 255);
                    g.drawBoxEdge(xoff - 2, 101, inputY, 18, 5592405);
                    String typed = widgets.getText(amountField);
                    int amount = 0;
                    // One to 9 digits always fit in an int; other text shows no button. The value
                    // is then clamped into 1..listing.amount, so 0 becomes 1 and 50
                    // becomes the listed amount when only 20 are listed.
                    if (typed.matches("\\d{1,9}")) {
                        amount = Integer.parseInt(typed);

                        if (amount > listing.amount) {
                            amount = listing.amount;
                        }

                        if (amount <= 0) {
                            amount = 1;
                        }

                        // Example: a listing of 20 for 100 gives each = 5, and typing 4 gives 20
                        // coins.
                        int totalPrice = amount * each;

                        if (amount <= listing.amount) {
                            drawActionButton(g, xoff - 6,
                                    Calc.drawStringAndStep(y, 156, g,
                                            (buying ? "@gre@You will receive: " : "@red@You will be charged: ")
                                                    + formatNumber(totalPrice) + " coins.",
                                            xoff - 2, 16777215, 1, y, 175),
                                    393, 22, buying ? "Sell Item" : "Buy Item", false,
                                    new TradeListingAction(this, buying, listing));
                        }
                    }

                } else {
                    // Clears a selection whose index no longer fits the filtered list, such as
                    // after the search text changed.
                    selectedListing = -1;
                }

                // Draws the browse manager's controls over the rows.
                widgets.drawPanel();
            }
        } else if (viewMode == 1) {
            drawSellTab(g);
        }

        return true;
    }

    /**
     * Sends the account sale request when a price has been set.
     *
     * @param password text sent with the request
     *
     * @see #accountPrice
     * @see #priceCurrency
     */
    public void postAccountSale(String password) {

        // A price of zero or less sends nothing, which guards against a call without a typed
        // price.
        if (accountPrice <= 0) {
            return;
        }

        // Packet layout: sub-type 7, the given text, the price as a long, then priceCurrency as
        // one byte.
        client.packetStream.newPacket(117);
        client.packetStream.putByte(7); // Post account sale packet
        client.packetStream.putString(password);
        client.packetStream.putLong(accountPrice);
        client.packetStream.putByte(priceCurrency);
        client.packetStream.sendPacket();
    }

    /**
     * Fill the count and price inputs of the listing editor.
     *
     * @param qty Value for countField.
     * @param unitPrice Value for priceEachField, the box under "GP Each", as the inventory picker fills it.
     * @param price Value for priceTotalField, the box under "GP Total".
     */
    public final void setQuantityFields(int qty, int unitPrice, int price) {
        // Each field gets its number through Calc.prefixNumber with an empty prefix.
        // takeTypedQuantity then restores the focused field to the text as typed.
        rightWidgets.controlText[priceTotalField] = Calc.prefixNumber("", price);
        rightWidgets.controlText[priceEachField] = Calc.prefixNumber("", unitPrice);
        rightWidgets.controlText[countField] = Calc.prefixNumber("", qty);
    }

    /**
     * While Quantity, GP Each or GP Total has focus, the listing being made takes the typed numbers (text that
     * is not a number counts 0): the total follows Quantity x GP Each, or GP Each follows a typed GP Total.
     * setQuantityFields fills the other two fields; the typed text stays as it is.
     */
    final void takeTypedQuantity(ListingEntry listing) {
        // Runs on each frame while a draft exists. Example with Quantity focused: typed "3" and GP
        // Each "10" give amount 3 and price 30. With GP Total focused, "100" and Quantity 4 give
        // price 100 and GP Each 25. With amount 0, GP Each keeps its typed value and no division
        // happens.
        int field = rightWidgets.focusedControl;
        if (field == countField || field == priceTotalField || field == priceEachField) {
            String typed = rightWidgets.getText(field);
            // Quantity is always re-read, whichever of the three fields has focus.
            listing.amount = typedNumber(countField);
            int each = typedNumber(priceEachField); // the box under "GP Each"
            listing.price = field == priceTotalField ? typedNumber(priceTotalField) : listing.amount * each;
            setQuantityFields(listing.amount, field == priceTotalField && listing.amount > 0
                    ? listing.price / listing.amount : each, listing.price);
            // Puts back the exact text in the focused field so the user's typing is not rewritten
            // while they type.
            rightWidgets.controlText[field] = typed;
        }
    }

    /**
     * Accepts 1 to 9 digits only, which always fits an int; anything else, including a sign or
     * separators, yields 0.
     */
    private int typedNumber(int field) {
        String text = rightWidgets.getText(field);
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : 0;
    }

    /**
     * Add an account auction to the auctions list.
     */
    public void addAuction(int id, int id2, long price, int priceType, int combatLevel, int skillTotal, String accountName, String playerMode, int timeLeft, int spriteId, int spriteZoom, int spriteRotation) {
        // skillTotal is stored as totalLevel.
        auctions.add(new AuctionEntry(id, id2, price, priceType, combatLevel, skillTotal, accountName, playerMode, timeLeft, spriteId, spriteZoom, spriteRotation));
    }

    /**
     * Add an item listing to the listings list.
     */
    public void addListing(int id, int slot, int itemId, int amount, int price, String owner, int timeLeft, boolean isOwn, int listingType) {
        // Appends without removing duplicates; callers empty the list first through clearListings
        // when a full refresh arrives.
        listings.add(new ListingEntry(id, slot, itemId, amount, price, owner, timeLeft, isOwn, listingType));
    }

    public final String formatGold(long gold) {
        if (gold >= 1_000_000_000) {
            // RoundingMode.DOWN drops the extra digits, so 1,999,999,999 shows 1.99B and not
            // 2.00B.
            return "@ora@" + BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(1_000_000_000L), 2, RoundingMode.DOWN) + "B";
        } else if (gold >= 1_000_000) {
            return "@gre@" + BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(1_000_000L), 2, RoundingMode.DOWN) + "M";
        } else if (gold >= 1_000) {
            return BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(1_000L), 2, RoundingMode.DOWN) + "@whi@K";
        } else {
            return String.valueOf(gold);
        }
    }

    /**
     * Format remaining time as a colored string (hours, days or minutes).
     *
     * @param hoursLeft Integer hours remaining in auction.
     * @return Formatted string with color codes and time unit.
     */
    public final String formatTimeLeft(int hoursLeft) {
        // Zero or negative hours read as expired.
        if (hoursLeft <= 0) {
            return "@red@Expired";
        }

        String text, colour = "@gre@";
        // From 24 hours on, whole days in green by integer division; for example, 50 hours gives
        // "2d".
        if (hoursLeft >= 24) {
            int days = hoursLeft / 24;
            text = colour + days + "d";
        } else if (hoursLeft >= 60) {
            int minutes = hoursLeft * 60;
            text = colour + minutes + "m";
        } else {

            // Under a day the colour tracks urgency: 1 hour, 2 to 3, 4 to 6, 7 to 12, 13 to 16 and
            // 17 to 20 each get their own code, and 21 to 23 stay green.
            if (hoursLeft == 1) {
                colour = "@red@";
            } else if (hoursLeft <= 3) {
                colour = "@or3@";
            } else if (hoursLeft <= 6) {
                colour = "@or2@";
            } else if (hoursLeft <= 12) {
                colour = "@lre@";
            } else if (hoursLeft <= 16) {
                colour = "@or1@";
            } else if (hoursLeft <= 20) {
                colour = "@gr1@";
            } else if (hoursLeft > 24) {
                colour = "";
            }

            text = colour + hoursLeft + "h";
        }

        return text;
    }

    /**
     * Format a number with comma grouping; large values get a colored short form
     * (K, million, billion) followed by the full number in parentheses.
     *
     * @param value Numeric value to format (GP or dynasty coins).
     * @return Formatted string (possibly containing color codes and parentheses).
     */
    public final String formatNumber(long value) {
        // Inserts a comma every three digits from the right. Walking leftwards keeps earlier
        // positions valid, so 1234567 becomes "1,234,567".
        String grouped = String.valueOf(value);
        for (int x = grouped.length() - 3; x > 0; x -= 3) {
            grouped = grouped.substring(0, x) + "," + grouped.substring(x);
        }
        // Cases are chosen by the grouped text's length, commas included. Thirteen or more
        // characters, about a billion up, give billions: 1,234,567,890 gives "@ora@1 billion"
        // followed by the full number in brackets.
        if (grouped.length() > 12) {
            return Calc.newBuilder("@ora@")
                    .append(grouped.substring(0, grouped.length() - 12))
                    .append(" billion @whi@(")
                    .append(grouped)
                    .append(")")
                    .toString();
        } else if (grouped.length() > 8) {
            return Calc.newBuilder("@gre@")
                    .append(grouped.substring(0, grouped.length() - 8))
                    .append(" million @whi@(")
                    .append(grouped)
                    .append(")")
                    .toString();
        }
        // Five to eight characters give thousands: "12,345" gives "@cya@12K @whi@(12,345)" and
        // "1,234" gives "@cya@1K @whi@(1,234)".
        if (grouped.length() > 4) {
            return Calc.newBuilder("@cya@")
                    .append(grouped.substring(0, grouped.length() - 4))
                    .append("K @whi@(")
                    .append(grouped)
                    .append(")")
                    .toString();
        }
        return grouped;
    }

    /**
     * Clear the list of account auctions.
     */
    public void clearAuctions() {
        // Selection indexes are left as they are; the draw code drops selectedListing once it is
        // past the end of the rebuilt filtered list.
        auctions.clear();
    }

    /**
     * Clear the list of item listings.
     */
    public void clearListings() {
        // Own-listing and browse selections keep their indexes; drawOwnListings checks its index
        // against the list size before cancelling.
        listings.clear();
    }

    /**
     * Set panel visibility.
     *
     * @param isVisible true to show the panel, false to hide it.
     */
    public void setVisible(boolean isVisible) {
        // Only stores the flag; draw() does not check it, so callers decide whether to call draw.
        visible = isVisible;
    }
}

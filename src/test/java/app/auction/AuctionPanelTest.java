/*
 * Drives the auction panel with taps at game coordinates and checks its fields and the opcode 117
 * packets it sends. open gives every test the same two first lines, "1 str:Me" and "30 byte:1",
 * and then any listing, account or inventory lines the test needs. packet builds the expected
 * bytes, which are compared with what the server recorded. SELL is opcode 32 with three rows whose
 * short and int a buy sends back: 7/3, 8/4 and 9/6. Only row 9 ends in byte 1, and it is the only
 * row the Buy Requests tab lists.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.GameTest;
import java.nio.ByteBuffer;
import org.junit.Test;

public class AuctionPanelTest extends GameTest {
    /**
     * The panel under test, taken from the client once start returns.
     */
    AuctionPanel ap;
    // originX 157, originY 101 on the 816 x 520 game area
    static final String SELL = "32 short:3"
            + " short:7 int:3 short:1 int:2 int:40 str:Bob short:30 byte:0 byte:0"
            + " short:8 int:4 short:13 int:5 int:50 str:Ann short:5 byte:0 byte:0"
            + " short:9 int:6 short:20 int:1 int:30 str:Cid short:2 byte:0 byte:1";
    /**
     * Opcode 31 with two accounts: 4 (int 40, price 900, Quillwort, "Ironman") and 5 (int 50,
     * price 100, Foo Bar, "Regular"). Buying one sends back its short and int.
     */
    static final String ACCOUNTS = "31 short:2 short:4 int:40 long:900 byte:1 byte:80 short:1200 str:Quillwort"
            + " str:Ironman short:50 short:1 short:2 short:3 short:5 int:50 long:100 byte:0 byte:20 short:300"
            + " str:Foo Bar str:Regular short:3 short:1 short:2 short:3";

    void open(String... more) {
        String[] script = new String[more.length + 2];
        script[0] = "1 str:Me";
        script[1] = "30 byte:1";
        // The test's own lines come after the two fixed ones, so they reach the client after them.
        System.arraycopy(more, 0, script, 2, more.length);
        start(script);
        ap = client.auctionPanel;
    }

    static byte[] packet(int op, Object... fields) {
        // ByteBuffer writes big-endian by default. Strings go in as their default-charset bytes
        // plus a 0 terminator, and any other object is written as an int. packet(117, (byte) 5,
        // (short) 7, 3) is 117, 5, 0, 7, 0, 0, 0, 3. The buffer holds at most 64 bytes.
        ByteBuffer b = ByteBuffer.allocate(64);
        b.put((byte) op);
        for (Object f : fields) {
            if (f instanceof Byte) b.put((Byte) f);
            else if (f instanceof Short) b.putShort((Short) f);
            else if (f instanceof Long) b.putLong((Long) f);
            else if (f instanceof String) b.put(((String) f).getBytes()).put((byte) 0);
            else b.putInt((Integer) f);
        }
        // Only the bytes written are copied out, so the array is exactly as long as the packet.
        byte[] out = new byte[b.position()];
        b.rewind();
        b.get(out);
        return out;
    }

    int tabX(String before, String label) {
        // The first listing tab starts 177 px right of originX. Each later tab follows the font-2
        // width of the label before it plus a 33 px gap, and the +10 lands inside the tab.
        return ap.originX + 177 + (before == null ? 0 : client.graphics.textWidth(2, before) + 33) + 10;
    }

    @Test
    public void closeSendsFourAndResetsTheView() {
        open(SELL);
        tap(300, 210);
        ap.filterType = 3;
        // (607, 110) is the close button; the filter was set by hand so the test can see close
        // reset it.
        tap(607, 110);
        assertArrayEquals(packet(117, (byte) 4), sent(117));
        assertFalse(ap.visible);
        assertEquals(-1, ap.selectedListing);
        assertEquals(0, ap.filterType);
    }

    @Test
    public void browseAndAuctionsTabsSwitchTheView() {
        open();
        // The label width plus 50 puts the tap on the Auctions tab, which sits beside the browse
        // tab at originX.
        tap(ap.originX + client.graphics.textWidth(2, "Auctions") + 50, 410);
        assertEquals(1, ap.viewMode);
        tap(ap.originX + 20, 410);
        assertEquals(0, ap.viewMode);
    }

    @Test
    public void refreshSendsThree() {
        open();
        tap(480, 140);
        assertArrayEquals(packet(117, (byte) 3), sent(117));
    }

    @Test
    public void buyRequestsTabShowsBuyListingsAndResetsTheSort() {
        open(SELL);
        // Set beforehand so the test can see the tab switch reset it.
        ap.sortOrder = 3;
        tap(tabX("Sell Listings", "Buy Requests"), 165);
        assertEquals(1, ap.listingTab);
        assertEquals(0, ap.sortOrder);
        // Taps the first row, then the action button at (300, 385).
        tap(300, 210);
        tap(300, 385);
        // the only buy listing (id 9) is sold into: 117/6
        assertArrayEquals(packet(117, (byte) 6, (short) 9, 6, 1), sent(117));
    }

    @Test
    public void accountSalesAsksTheServerAndItsReplySelectsTheTab() {
        open();
        // The third tab: 177 past the origin, then both earlier labels, each with its 33 px gap.
        int x = ap.originX + 177 + client.graphics.textWidth(2, "Sell Listings") + 33
                + client.graphics.textWidth(2, "Buy Requests") + 33 + 10;
        tap(x, 165);
        assertEquals(2, ap.listingTab);
        assertArrayEquals(packet(117, (byte) 8), sent(117));
        // A second tap before the reply sends nothing, and awaitPacket returns null.
        tap(x, 165);
        assertNull(server.awaitPacket(117));
        // The account list answers the request: the tab stays selected and holds both accounts.
        send(ACCOUNTS);
        assertEquals(2, ap.listingTab);
        assertEquals(2, ap.auctions.size());
    }

    void openAccounts() {
        open(ACCOUNTS);
    }

    @Test
    public void accountDetailsBuyTheAccountThenClose() {
        openAccounts();
        tap(300, 210);
        assertEquals(0, ap.selectedListing);
        tap(300, 385);
        // accounts are drawn by the current sort, Price Down: Foo Bar (100) before Quillwort (900)
        assertArrayEquals(packet(117, (byte) 9, (short) 5, 50), sent(117));
        assertEquals(-1, ap.selectedListing);
        // (300, 244) is the second row, and the cancel button at (560, 180) closes it again.
        tap(300, 244);
        tap(560, 180);
        assertEquals(-1, ap.selectedListing);
    }

    @Test
    public void viewStatsAsksForTheAccountAndHubOpensItsPage() {
        openAccounts();
        tap(300, 210);
        // View Stats puts the account's name in the name box and sends it as a "stats" command on
        // opcode 38.
        tap(280, 240);
        assertEquals("Foo Bar", client.auctionController.widgets.controlText[client.auctionController.nameInput]);
        assertArrayEquals(packet(38, "stats Foo Bar"), sent(38));
        // Hub opens the account's page through the activity's openUrl, with the space in the name
        // sent as "+"; Robolectric records the started intent.
        tap(280, 265);
        assertEquals("https://accounts.example/details/?q=Foo+Bar",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playerModeFilterKeepsOnlyThatMode() {
        openAccounts();
        tap(ap.originX + 10, 200);
        // (originX + 10, 200) opens the filter and y 220 picks the "Regular" player mode; the
        // first row is then account 5, and buying it sends 5 and 50.
        tap(ap.originX + 10, 220);
        assertEquals("Regular", ap.selectedName);
        tap(300, 210);
        tap(300, 385);
        assertArrayEquals(packet(117, (byte) 9, (short) 5, 50), sent(117));
    }

    @Test
    public void categoryFilterAndSubCategoryNarrowTheItems() {
        open(SELL);
        // For listings the same spot selects filter type 1. y 340 picks "Daggers", and row 0 is
        // then listing 7 with int 3.
        tap(ap.originX + 10, 200);
        assertEquals(1, ap.filterType);
        tap(ap.originX + 10, 340);
        assertEquals("Daggers", ap.selectedName);
        tap(300, 210);
        tap(300, 385);
        assertArrayEquals(packet(117, (byte) 0, (short) 7, 3, 1), sent(117));
    }

    @Test
    public void itemSortCyclesWithItemLabels() {
        open(SELL);
        // (360, 145) cycles the sort. One tap moves it to "Price Up", and one more frame later
        // listing 8 is first.
        tap(360, 145);
        assertEquals("Price Up", ap.sortLabel);
        frames(1);
        assertEquals(8, ap.listings.get(0).id);
        tap(360, 145);
        assertEquals("Item Name", ap.sortLabel);
    }

    @Test
    public void openingAListingFocusesItsAmountAndCancelLeavesIt() {
        open(SELL);
        tap(300, 210);
        assertEquals(0, ap.selectedListing);
        // A newly opened listing starts its amount at 1 and focuses that field, so typing goes
        // into it.
        assertEquals("1", ap.widgets.controlText[ap.amountField]);
        assertEquals(ap.amountField, ap.widgets.focusedControl);
        tap(560, 180);
        assertEquals(-1, ap.selectedListing);
    }

    @Test
    public void buyItemSendsTheTypedAmount() {
        open(SELL);
        tap(300, 244);
        // Written straight into the field rather than typed. The buy sends listing 8 with int 4
        // and amount 3, and the row stays open.
        ap.widgets.controlText[ap.amountField] = "3";
        tap(300, 385);
        assertArrayEquals(packet(117, (byte) 0, (short) 8, 4, 3), sent(117));
        assertEquals(1, ap.selectedListing);
    }

    @Test
    public void aLetterInTheAmountThrowsNothingAndSendsNothing() {
        open(SELL);
        tap(300, 244);
        // A typed letter makes the amount unreadable, so the buy tap sends nothing and the next
        // 117 packet the server sees is close, 4.
        type("x");
        tap(300, 385);
        tap(607, 110);
        assertArrayEquals(packet(117, (byte) 4), sent(117));
    }

    @Test
    public void staffDeleteSendsFive() {
        // With "10 byte:1" before SELL, the button at (500, 285) deletes the selected listing with
        // 117/5, sending its short and int.
        open("10 byte:1", SELL);
        tap(300, 210);
        tap(500, 285);
        assertArrayEquals(packet(117, (byte) 5, (short) 7, 3), sent(117));
    }

    void ownView(int tab) {
        // Switches to the Auctions view and then taps one of its tabs: Sell Item is at originX +
        // 10, and each later tab is one label width plus 33 px further right.
        tap(ap.originX + client.graphics.textWidth(2, "Auctions") + 50, 410);
        int x = ap.originX + 10;
        if (tab > 0) x += client.graphics.textWidth(2, "Sell Item") + 33;
        if (tab > 1) x += client.graphics.textWidth(2, "Buy Item") + 33;
        tap(x, 130);
    }

    @Test
    public void sellTabsChooseTheTradeMode() {
        open();
        ownView(1);
        assertEquals(1, ap.tradeMode);
        ownView(2);
        assertEquals(2, ap.tradeMode);
    }

    @Test
    public void inventoryPickerFillsTheFormAndRefusesCoinsAndUntradeables() {
        // Three inventory slots, at x 380, 429 and 478: item 1 x 2, item 10 x 500 and item 25 x 1.
        open("2 byte:3 short:1 int:2 byte:0 short:10 int:500 byte:0 short:25 int:1 byte:0");
        ownView(0);
        // (180, 180) opens the inventory picker.
        tap(180, 180);
        assertEquals(1, ap.inventoryOpen);
        tap(429, 185);
        // The second and third slots are refused with a message and leave no new listing.
        assertNull(ap.newListing);
        assertEquals("This object cannot be added to auction", client.messages.get(client.messages.size() - 1));
        tap(478, 185);
        assertNull(ap.newListing);
        tap(380, 185);
        // Item 1 fills the form with its whole stack of 2 and a price each of 10, so publishing
        // sends a total of 20.
        assertEquals(1, ap.newListing.itemId);
        assertEquals("2", ap.rightWidgets.controlText[ap.countField]);
        assertEquals("10", ap.rightWidgets.controlText[ap.priceEachField]);
        tap(200, 385);
        assertArrayEquals(packet(117, (byte) 1, 1, 2, 20, (byte) 0), sent(117));
        assertNull(ap.newListing);
    }

    @Test
    public void createAuctionSendsTheTypedQuantityAndTotal() {
        open("2 byte:2 short:10 int:500 byte:0 short:13 int:9 byte:0");
        ownView(0);
        tap(180, 180);
        tap(429, 185);
        frames(1);
        // (250, 310) is the count box, where "\b4" makes the count 4 and the total 80. (250, 228)
        // is the total box, where 500 over a count of 4 gives 125 each.
        tap(250, 310);
        type("\b4");
        assertEquals("80", ap.rightWidgets.controlText[ap.priceTotalField]);
        tap(250, 228);
        type("\b\b500");
        assertEquals("125", ap.rightWidgets.controlText[ap.priceEachField]);
        tap(200, 385);
        assertArrayEquals(packet(117, (byte) 1, 13, 4, 500, (byte) 0), sent(117));
    }

    @Test
    public void cancelAnOwnListing() {
        // One listing, 11 with int 12, posted by "Me", the name the login gave, so it appears in
        // the player's own view.
        open("32 short:1 short:11 int:12 short:1 int:2 int:40 str:Me short:30 byte:1 byte:0");
        ownView(0);
        tap(400, 170);
        assertEquals(0, ap.selectedAuction);
        tap(560, 385);
        assertArrayEquals(packet(117, (byte) 2, (short) 11, 12), sent(117));
    }

    @Test
    public void buyRequestSearchSkipsNotedItemsAndPublishes() {
        open();
        ownView(1);
        // Written straight into the search box. The next frame runs the search, and its first
        // result at (200, 210) is item 20 with count 1.
        ap.rightWidgets.controlText[ap.searchItemField] = "iron bar";
        frames(1);
        tap(200, 210);
        assertEquals(20, ap.selectedItem.itemId);
        assertEquals("1", ap.rightWidgets.controlText[ap.countField]);
        tap(200, 385);
        // Buy requests end in byte 1, where sales end in 0.
        assertArrayEquals(packet(117, (byte) 1, 20, 1, 28, (byte) 1), sent(117));
        assertNull(ap.selectedItem);
    }

    @Test
    public void publishSendsTheTypedQuantityTimesEach() {
        open();
        ownView(1);
        ap.rightWidgets.controlText[ap.searchItemField] = "iron bar";
        frames(1);
        tap(200, 210);
        frames(1);
        // (250, 297) is the price-each box, set to 30, and (250, 338) is the count, set to 5; 5 x
        // 30 gives the total of 150.
        tap(250, 297);
        type("\b\b30");
        tap(250, 338);
        type("\b5");
        tap(200, 385);
        assertArrayEquals(packet(117, (byte) 1, 20, 5, 150, (byte) 1), sent(117));
    }

    @Test
    public void aTypedAccountPriceShowsPostAccountAndIsSent() {
        open();
        ownView(2);
        frames(1);
        // (400, 358) is the price box. Once it holds a price, (400, 385) posts the account and
        // asks for the password, and Enter sends the password with the price as a long.
        tap(400, 358);
        type("7000");
        tap(400, 385);
        type("pw\n");
        assertArrayEquals(packet(117, (byte) 7, "pw", 7000L, (byte) 0), sent(117));
    }

    @Test
    public void accountSaleTakesCurrencyPriceAndPassword() {
        // "33 long:5000" gives a price of 5000 with nothing typed. (450, 325) switches the
        // currency to 1 and (340, 325) switches it back to 0.
        open("33 long:5000");
        ownView(2);
        tap(450, 325);
        assertEquals(1, ap.priceCurrency);
        tap(340, 325);
        assertEquals(0, ap.priceCurrency);
        tap(400, 385);
        // Posting opens dialog 30, which takes the password.
        assertEquals(30, client.dialogId);
        type("secret\n");
        assertArrayEquals(packet(117, (byte) 7, "secret", 5000L, (byte) 0), sent(117));
    }

    @Test
    public void coinBalanceAndNumberFormats() {
        open("2 byte:2 short:10 int:12000 byte:0 short:10 int:345 byte:0");
        // Two stacks of item 10, 12,000 and 345, are counted together as 12,345 and shown as 12K.
        assertEquals("@cya@12K @whi@(12,345)", ap.formatNumber(client.countInventoryItem(10)));
        assertEquals("@gre@1 million @whi@(1,234,567)", ap.formatNumber(1234567));
        assertEquals("999", ap.formatNumber(999));
        // formatGold keeps two decimals, so 1,234,567 becomes 1.23M. formatTimeLeft counts hours,
        // so 48 is 2d and 0 is Expired.
        assertEquals("@gre@1.23M", ap.formatGold(1234567));
        assertEquals("@red@Expired", ap.formatTimeLeft(0));
        assertEquals("@gre@2d", ap.formatTimeLeft(48));
        assertEquals("@or3@3h", ap.formatTimeLeft(3));
    }
}

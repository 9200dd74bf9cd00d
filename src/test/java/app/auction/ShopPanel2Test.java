/*
 * Tests the game shop panel. Message 49 comes first, message 44 names the tabs Items and Deals,
 * and messages 45 and 46 fill them with items and deals. A Purchase tap opens confirm dialog 15,
 * and Yes sends packet 200 with action 0 for an item or 1 for a deal, plus its id. Tab taps send
 * 200/2. The wheel moves the cards one row at a time, and paging counts only the items of the
 * selected tab.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/**
 * The game shop: panel at (183, 138) (178 with more than four items), tabs 55 x 73 down its left edge, cards of
 * 195 x 110 with a "Purchase" button 83 px below their top; the confirm dialog's Yes is at (318, 285).
 */
public class ShopPanel2Test extends GameTest {
    private ShopPanel2 shop;

    /**
     * `items` replaces the default Items message; the deals message adds deals 7 and 8, deal 8
     * being the name change.
     */
    private void open(String items) {
        start("49 short:2294 int:750", "44 str:Items str:Deals", items, "46 byte:2 short:7 byte:1 byte:0 short:3 int:40"
                + " str:Bonus str:Double_xp short:8 byte:1 byte:1 short:4 int:90 str:Rename str:A_new_name");
        shop = client.shopPanel2;
    }

    private void open() {
        open("45 byte:1 short:11 byte:0 short:11 int:1 int:25 str:Bread str:Fresh");
    }

    @Test
    public void aTabButtonSelectsItsTab() {
        open();
        assertTrue(shop.visible);
        tap(200, 260);
        // Selecting the second tab sends {200, 2, 1} before the shop changes `selectedTab`.
        assertArrayEquals(new byte[]{(byte) 200, 2, 1}, sent(200));
        assertEquals(1, shop.selectedTab);
    }

    @Test
    public void anItemIsBoughtAfterTheConfirmation() {
        open();
        tap(300, 255);
        assertEquals(15, client.dialogId);
        // The second dialog line gives the amount and the item name in cyan.
        assertEquals("@cya@1 x Bread", client.dialogLines[1]);
        tap(340, 295);
        assertArrayEquals(new byte[]{(byte) 200, 0, 11}, sent(200));
    }

    @Test
    public void aNameChangeDealAsksItsOwnQuestion() {
        open();
        tap(200, 260);
        tap(500, 255);
        assertEquals("Are you sure you want to proceed with a name change?", client.dialogLines[0]);
        tap(340, 295);
        // The tab switch sent its own 200 packet first; that one is taken off so the deal's packet
        // is compared.
        sent(200); // the tab switch
        assertArrayEquals(new byte[]{(byte) 200, 1, 8}, sent(200));
    }

    @Test
    public void pagesCountOnlyTheSelectedTabsItems() {
        // Item 1 is in tab 1 and items 2–25 are in tab 0, so the first card of tab 0 is item 2.
        StringBuilder items = new StringBuilder("45 byte:25 short:1 byte:1 short:1 int:1 int:5 str:Other str:x");
        for (int id = 2; id <= 25; id++) {
            items.append(" short:").append(id).append(" byte:0 short:").append(id).append(" int:1 int:5 str:Item str:x");
        }
        open(items.toString());
        tap(300, 255);
        assertEquals(2, shop.pendingItemId);
        // This closes the confirm dialog without buying, so the wheel can act on the shop.
        tap(460, 295);
        client.mouseX = 600;
        client.mouseY = 200;
        client.mouseWheel = 1;
        frames(1);
        tap(300, 255);
        // Cards sit two to a row, so one wheel step moves past items 2 and 3 and the first card
        // becomes item 4.
        assertEquals(4, shop.pendingItemId);
    }

    @Test
    public void theFifthCardIsReachedByScrolling() {
        StringBuilder items = new StringBuilder("45 byte:5");
        for (int id = 1; id <= 5; id++) {
            items.append(" short:").append(id).append(" byte:0 short:").append(id).append(" int:1 int:5 str:Item str:x");
        }
        open(items.toString());
        client.mouseX = 600;
        client.mouseY = 200;
        client.mouseWheel = 2;
        frames(1);
        // With five items the panel sits at y 178; two wheel steps bring the fifth card up so y
        // 366 hits its Purchase button.
        tap(300, 366);
        assertEquals(5, shop.pendingItemId);
    }

    @Test
    public void closingEmptiesAndHidesTheShop() {
        open();
        tap(550, 148);
        assertFalse(shop.visible);
        // Closing also empties the item list, not only the panel's visibility.
        assertTrue(shop.items.isEmpty());
    }
}

/*
 * Drives the shop panel with server packets, taps and long presses, then checks its fields and the
 * bytes it sends under opcode 47. Every test first calls open. It feeds a login packet, the shop
 * header with the chosen mode, a stock list and a second list, and then reads client.shopPanel, so
 * shop is only usable after open. A sent packet holds an action byte (0 close, 1 buy, 2 sell), the
 * slot byte and a four-byte big-endian amount: {47, 1, 0, 0, 0, 0, 100} buys 100 of slot 0.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import client.item.Item;
import client.item.ItemDefinitions;
import org.junit.Test;

/** The shop: panel at (185, 110), Buy/Sell buttons at (184, 130)/(283, 130), cells of 55 x 51 from (190, 155). */
public class ShopPanelTest extends GameTest {
    /**
     * Set by open and null until a test calls it.
     */
    private ShopPanel shop;

    private void open(int mode, String buyList) {
        // The mode byte in the header packet makes the panel start in buy mode (0) or sell mode
        // (1).
        start("2 byte:1 short:10 int:900 byte:0", "40 byte:" + mode + " short:10 int:0 str:General store", buyList,
                "42 byte:2 short:20 int:0 int:28 short:22 int:1 int:4");
        shop = client.shopPanel;
    }

    private void open(int mode) {
        // The default stock has two entries, for items 1 and 11, so slots 0 and 1 are the only
        // filled cells.
        open(mode, "41 byte:2 short:1 int:5 int:10 short:11 int:3 int:12");
    }

    /** A long press (or right click) at game coordinates. */
    private void press(int x, int y) {
        client.mouseX = x;
        client.mouseY = y;
        // pendingClick is set before a single frame runs, so the panel sees the press on its next
        // update.
        client.pendingClick = 2;
        frames(1);
    }

    /** Taps the menu row whose band starts dy below the menu's top. */
    private void option(int dy) {
        // The 5 px and 1 px offsets put the tap just inside a row band, so dy is the top of that
        // band measured from menuY.
        tap(shop.menuX + 5, shop.menuY + dy + 1);
    }

    @Test
    public void buyAndSellButtonsSwitchTheMode() {
        open(0);
        // x 300 is inside the Sell button, which starts at 283, and x 200 is inside Buy, which
        // starts at 184.
        tap(300, 135);
        assertEquals(1, shop.mode);
        tap(200, 135);
        assertEquals(0, shop.mode);
    }

    @Test
    public void aPressedCellOpensItsMenuAndLeavingItClosesIt() {
        open(0);
        // x 260 is 70 px right of the grid's start at 190, and 70 / 55 rounds down to column 1, so
        // slot 1 is chosen.
        press(260, 170);
        assertTrue(shop.menuOpen);
        assertEquals(1, shop.selectedSlot);
        // Moving the pointer off the menu, with no click, is enough to close it and clear the
        // selection.
        client.mouseX = 10;
        frames(1);
        assertFalse(shop.menuOpen);
        assertEquals(-1, shop.selectedSlot);
    }

    @Test
    public void buyRowsSendTheSlotAndAmount() {
        open(0);
        press(260, 170);
        option(22);
        // The band 22 px down sends an amount of one for the pressed slot 1.
        assertArrayEquals(new byte[]{47, 1, 1, 0, 0, 0, 1}, sent(47));
        press(210, 170);
        // In buy mode the band 82 px down sends an amount of 100, here for slot 0, because x 210
        // is in column 0.
        option(82);
        assertArrayEquals(new byte[]{47, 1, 0, 0, 0, 0, 100}, sent(47));
    }

    @Test
    public void aNoteInTheNameThatIsNoNumberLeavesTheBuyMenuWorking() {
        open(0);
        Item dagger = ItemDefinitions.getItem(1);
        String name = dagger.name;
        // The suffix is not a number, and the buy row must still send an amount of 1.
        dagger.name = name + " (sharp)";
        try {
            press(210, 170);
            option(22);
            assertArrayEquals(new byte[]{47, 1, 0, 0, 0, 0, 1}, sent(47));
        } finally {
            // The panel sees the name change through this item object, so the name is put back in
            // finally even when an assertion fails.
            dagger.name = name;
        }
    }

    @Test
    public void buyXSendsTheTypedAmount() {
        open(0);
        press(210, 170);
        option(97);
        // Buy X opens input dialog 28, and the typed line ending in a newline submits 250, which
        // lands in the last amount byte.
        assertEquals(28, client.dialogId);
        type("250\n");
        assertArrayEquals(new byte[]{47, 1, 0, 0, 0, 0, (byte) 250}, sent(47));
    }

    @Test
    public void aRejectedOrCancelledBuyXLeavesTheMenusWorking() {
        open(0);
        press(210, 170);
        option(97);
        // "x1" is not a number, so it is rejected, and the next press must still open a menu.
        type("x1\n");
        press(260, 170);
        assertTrue(shop.menuOpen);
        option(97);
        // This tap cancels the second Buy X dialog, after which a fresh press on slot 0 must still
        // select it.
        tap(468, 295);
        press(210, 170);
        assertEquals(0, shop.selectedSlot);
    }

    @Test
    public void sellRowsAndSellX() {
        open(1);
        press(210, 170);
        // In sell mode the band at 32 sells 5 of slot 0, and the band at 82 opens dialog 29 rather
        // than sending 100 as it does in buy mode.
        option(32);
        assertArrayEquals(new byte[]{47, 2, 0, 0, 0, 0, 5}, sent(47));
        press(260, 170);
        option(82);
        assertEquals(29, client.dialogId);
        type("3\n");
        assertArrayEquals(new byte[]{47, 2, 1, 0, 0, 0, 3}, sent(47));
    }

    @Test
    public void theWheelScrollsTheGridByRowsOfEight() {
        // 250 entries cycling through item ids 1 to 8 fill 32 rows of eight, the last row only
        // partly.
        StringBuilder list = new StringBuilder("41 byte:250");
        for (int i = 0; i < 250; i++) {
            list.append(" short:").append(1 + i % 8).append(" int:1 int:1");
        }
        open(0, list.toString());
        client.mouseX = 210;
        client.mouseY = 170;
        // One wheel step moves the grid by one row, so the top-left cell now holds slot 8 instead
        // of slot 0.
        client.mouseWheel = 1;
        frames(1);
        press(210, 170);
        assertEquals(8, shop.selectedSlot);
    }

    @Test
    public void theWheelReachesTheLastRowOfAStockLongerThanAPage() {
        StringBuilder list = new StringBuilder("41 byte:50");
        for (int i = 0; i < 50; i++) {
            list.append(" short:").append(1 + i % 8).append(" int:1 int:1");
        }
        open(0, list.toString());
        client.mouseX = 210;
        client.mouseY = 170;
        // 50 entries make 7 rows. Five steps stop at a two-row scroll: a press at y 370 is view
        // row 4 ((370 - 155) / 51), and it lands on slot 48, the first slot of the last row.
        client.mouseWheel = 5;
        frames(1);
        press(210, 370);
        assertEquals(48, shop.selectedSlot);
    }

    @Test
    public void closeSendsActionZeroAndTheServerClosesThePanel() {
        open(0);
        // Close only sends action 0 and sets mode to -1, and the panel stays visible until the
        // server's opcode 43 arrives.
        tap(580, 120);
        assertArrayEquals(new byte[]{47, 0}, sent(47));
        assertEquals(-1, shop.mode);
        send("43");
        assertFalse(shop.visible);
    }
}

/*
 * Tests the pouch storage window. Message 2 fills the inventory with item 10 × 500 and item 1 × 1,
 * and message 47 fills the pouch with item 15 × 120 and item 10 × 1. Right-clicks open an amount
 * menu on a pouch entry or an inventory cell. Each choice sends packet 217, the action, the item
 * id as a short and the amount as an int. The X options open a number dialog. The buttons toggle
 * alerts, empty the pouch and close, and message 48 hides the window.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import client.ClientConfig;
import org.junit.Test;

/**
 * Pouch storage: window at (255, 112), Alerts (260, 159), Empty (491, 159), pouch entries from (339, 163),
 * inventory cells of 49 x 34 from (260, 231), close strip from (460, 112).
 */
public class PouchWindowTest extends GameTest {
    private PouchWindow pouch;

    private void open() {
        start("2 byte:2 short:10 int:500 byte:0 short:1 int:1 byte:0", "47 byte:2 short:15 int:120 short:10 int:1");
        pouch = client.pouchWindow;
    }

    /**
     * A pending click of 2 is a right-click; one frame lets the window open its menu.
     */
    private void press(int x, int y) {
        client.mouseX = x;
        client.mouseY = y;
        client.pendingClick = 2;
        frames(1);
    }

    /**
     * `dy` is a pixel offset from the menu's top, which selects the row; 1 px is added to land
     * inside it.
     */
    private void option(int dy) {
        tap(pouch.menuX + 5, pouch.menuY + dy + 1);
    }

    @Test
    public void alertsToggleAndAreSent() {
        // The flag is set first so the toggle has a known value to flip from true to false.
        ClientConfig.autoRetaliate = true;
        open();
        tap(280, 168);
        assertArrayEquals(new byte[]{111, 36, 0}, sent(111));
        assertFalse(ClientConfig.autoRetaliate);
    }

    @Test
    public void emptyAndCloseSendTheirActions() {
        open();
        tap(510, 168);
        assertArrayEquals(new byte[]{(byte) 217, 3}, sent(217));
        tap(500, 120);
        assertArrayEquals(new byte[]{(byte) 217, 2}, sent(217));
        send("48");
        assertFalse(pouch.visible);
    }

    @Test
    public void withdrawRowsAreCappedAtTheCount() {
        open();
        press(360, 180);
        assertTrue(pouch.menuOpen);
        option(67);
        assertArrayEquals(new byte[]{(byte) 217, 1, 0, 15, 0, 0, 0, 50}, sent(217));
        press(360, 180);
        option(97);
        // The larger withdraw row sends 119 for the 120 held in the pouch.
        assertArrayEquals(new byte[]{(byte) 217, 1, 0, 15, 0, 0, 0, 119}, sent(217));
        press(400, 180);
        option(37);
        // The second pouch entry holds only one item, so this row sends 1.
        assertArrayEquals(new byte[]{(byte) 217, 1, 0, 10, 0, 0, 0, 1}, sent(217));
    }

    @Test
    public void withdrawXSendsTheTypedAmount() {
        open();
        press(360, 180);
        option(82);
        assertEquals(26, client.dialogId);
        type("30\n");
        assertArrayEquals(new byte[]{(byte) 217, 1, 0, 15, 0, 0, 0, 30}, sent(217));
    }

    @Test
    public void depositAllIsCappedAtTheAmountHeldAndOnlyStacksDeposit() {
        open();
        press(330, 250);
        // The second cell holds the single item 1 and opens no menu, while the 500-stack in the
        // first cell does.
        assertFalse(pouch.menuOpen);
        press(280, 250);
        option(97);
        // Deposit-all sends the 500 held as 0x000001F4.
        assertArrayEquals(new byte[]{(byte) 217, 0, 0, 10, 0, 0, 1, (byte) 0xf4}, sent(217));
    }

    @Test
    public void depositXSendsTheTypedAmount() {
        open();
        press(280, 250);
        option(82);
        assertEquals(25, client.dialogId);
        type("42\n");
        assertArrayEquals(new byte[]{(byte) 217, 0, 0, 10, 0, 0, 0, 42}, sent(217));
    }
}

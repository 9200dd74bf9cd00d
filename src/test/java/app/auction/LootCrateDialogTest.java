/*
 * Tests the loot crate dialog that server message 55 fills with items. Each item carries a slot
 * byte, an item id, an amount and a byte that marks it unavailable. `open` sends three items in
 * slots 4, 5 and 6, the middle one unavailable. The tests check the Take buttons and the close
 * round trip: the client sends 168 with action 0, and only the server's message 56 hides the
 * crate.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/** The crate sits at (263, 182): boxes 55 px apart from x 273, their Take buttons at y 247. */
public class LootCrateDialogTest extends GameTest {
    private LootCrateDialog open() {
        // The middle item (slot 5, amount 30) has its last byte set, so it is shown but cannot be
        // taken.
        start("55 byte:3 byte:4 short:1 int:1 byte:0 byte:5 short:21 int:30 byte:1 byte:6 short:10 int:500 byte:0");
        return client.lootCrateDialog;
    }

    @Test
    public void theCrateShowsItsItemsWithTheirAmounts() {
        LootCrateDialog crate = open();
        assertTrue(crate.visible);
        assertEquals(3, crate.items.size());
        assertEquals(30, crate.items.get(1).amount);
        assertTrue(crate.items.get(1).unavailable);
    }

    @Test
    public void takeSendsTheItemsSlotUnlessItIsUnavailable() {
        open();
        tap(290 + 55, 255);
        // Only this tap sends anything, because the one before it hit the unavailable box; the
        // packet carries slot 6, not the list index.
        tap(290 + 110, 255);
        assertArrayEquals(new byte[]{(byte) 168, 1, 6}, sent(168));
        // No second 168 packet is waiting, which proves the unavailable box sent nothing.
        assertNull(server.awaitPacket(168));
    }

    @Test
    public void closeTellsTheServerWhichClosesIt() {
        LootCrateDialog crate = open();
        tap(500, 190);
        assertArrayEquals(new byte[]{(byte) 168, 0}, sent(168));
        send("56");
        assertFalse(crate.visible);
    }
}

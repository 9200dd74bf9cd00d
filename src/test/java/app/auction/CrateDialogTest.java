/*
 * Opens the crate from an opcode 53 line with a total of 14 and two rows, (4, 3, 2 from Blue Fox)
 * and (9, 21, 50 from Red Owl). The tests check row selection, the take box that only staff get,
 * and closing, all through taps.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/** The crate sits at (204, 134): rows 34 px apart from y 181; the staff box's buttons at y 279. */
public class CrateDialogTest extends GameTest {
    private CrateDialog open(boolean staff) {
        // The "10" line comes first and gives the rank, 2 for staff and 0 otherwise, before the
        // crate opens.
        start("10 byte:" + (staff ? 2 : 0), "53 int:14 byte:2 short:4 short:3 int:2 str:Blue Fox short:9 short:21 int:50 str:Red Owl");
        return client.crateDialog;
    }

    @Test
    public void theCrateListsTheDonatedItems() {
        CrateDialog crate = open(false);
        assertTrue(crate.enabled);
        assertEquals(14, crate.donatedTotal);
        assertEquals("Red Owl", crate.items.get(1).donor);
        assertEquals(50, crate.items.get(1).quantity);
    }

    @Test
    public void anItemWithoutADefinitionStillLetsTheCrateDraw() {
        start("53 int:1 byte:1 short:0 short:9 int:2 str:Blue Fox");
        // Row 0 covers y 181 to 214, so y 195 selects it.
        tap(300, 195);
        assertEquals(0, client.crateDialog.selectedIndex);
    }

    @Test
    public void aRowTogglesItsSelectionAndOnlyStaffGetTheTakeBox() {
        CrateDialog crate = open(false);
        // y 230 falls in row 1, which covers 215 to 248, and a second tap on it clears the
        // selection.
        tap(300, 230);
        assertEquals(1, crate.selectedIndex);
        assertFalse(crate.confirmOpen);
        tap(300, 230);
        assertEquals(-1, crate.selectedIndex);
        // A staff rank that arrives later takes effect at once: the next tap on a row opens the
        // take box.
        send("10 byte:2");
        tap(300, 195);
        assertTrue(crate.confirmOpen);
    }

    @Test
    public void staffTakeTheSelectedItem() {
        CrateDialog crate = open(true);
        tap(300, 230);
        // The take button at (330, 289) sends 214 with 1 and row 1's first short, 9, then closes
        // the box and clears the selection.
        tap(330, 289);
        assertArrayEquals(new byte[]{(byte) 214, 1, 0, 9}, sent(214));
        assertFalse(crate.confirmOpen);
        assertEquals(-1, crate.selectedIndex);
    }

    @Test
    public void crossAndCancelHideTheTakeBox() {
        CrateDialog crate = open(true);
        tap(300, 195);
        // The cross at (585, 225) hides the box but keeps the row selected; the box's cancel at
        // (480, 289) hides it too.
        tap(585, 225);
        assertFalse(crate.confirmOpen);
        assertEquals(0, crate.selectedIndex);
        tap(300, 230);
        tap(480, 289);
        assertFalse(crate.confirmOpen);
    }

    @Test
    public void closeTellsTheServerWhichClosesIt() {
        CrateDialog crate = open(false);
        // (560, 140) only sends 214 with 0; the crate stays open until the server's opcode 54 line
        // arrives.
        tap(560, 140);
        assertArrayEquals(new byte[]{(byte) 214, 0}, sent(214));
        assertTrue(crate.enabled);
        send("54");
        assertFalse(crate.enabled);
    }
}

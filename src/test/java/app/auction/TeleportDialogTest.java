/*
 * Opens the teleport list with opcode 57, which holds a count and then a name and a byte for each
 * place. The tests check that a cell selects by index, that "Go!" sends opcode 199 action 13 with
 * that index, that a shorter list drops a choice that no longer exists, and that close hides the
 * list.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.GameTest;
import org.junit.Test;

/** The list sits at (210, 132): cells 98 px apart from (215, 172), "Go!" at (525, 353). */
public class TeleportDialogTest extends GameTest {
    private TeleportDialog open() {
        start("57 byte:3 str:Harbour byte:0 str:Old Mill byte:0 str:Wild Hills byte:1");
        return client.teleportDialog;
    }

    @Test
    public void aCellChoosesThatDestination() {
        TeleportDialog dialog = open();
        // x 431 is 216 px from 215, and 216 / 98 gives cell 2.
        tap(215 + 196 + 20, 185);
        assertEquals(2, dialog.selectedId);
        assertEquals("Wild Hills", dialog.locations.get(dialog.selectedId).name);
    }

    @Test
    public void goTeleportsToTheChosenDestination() {
        open();
        tap(215 + 98 + 20, 185);
        tap(550, 365);
        assertArrayEquals(new byte[]{(byte) 199, 13, 1}, sent(199));
    }

    @Test
    public void aShorterListClearsTheChoice() {
        TeleportDialog dialog = open();
        tap(215 + 196 + 20, 185);
        // The new list has one entry, so selection 2 is out of range and is reset to -1.
        send("57 byte:1 str:Harbour byte:0");
        assertEquals(-1, dialog.selectedId);
    }

    @Test
    public void closeHidesTheList() {
        TeleportDialog dialog = open();
        tap(550, 140);
        assertFalse(dialog.visible);
    }
}

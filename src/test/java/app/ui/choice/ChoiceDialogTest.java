/*
 * Drives the client's choice dialog through the GameTest harness. open starts a game with packet
 * 104 carrying item 3, amount 5 and a time in milliseconds, then reads the dialog from the client;
 * the tests tap its buttons and check the reply packet 204 and whether the dialog is still active.
 */
package app.ui.choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/** The roll's panel sits at 287,297; Greed! at 467..517 x 305..320, Pass! at 467..517 x 326..341. */
public class ChoiceDialogTest extends GameTest {
    ChoiceDialog roll;

    void open(int ms) {
        start("104 short:3 int:5 int:" + ms);
        roll = client.choiceDialog;
    }

    @Test
    public void showsTheItemUntilAnswered() {
        open(60000);
        assertTrue(roll.active);
        assertEquals(3, roll.defId);
        assertEquals(5, roll.amount);
        // 100,100 lies outside the panel, so this tap must not close the dialog.
        tap(100, 100);
        assertTrue(roll.active);
    }

    @Test
    public void greedSendsZeroAndCloses() {
        open(60000);
        tap(490, 312);
        // Greed's reply ends in 0 and Pass's in 1; the bytes before the last are the same for
        // both.
        assertArrayEquals(new byte[] {(byte) 204, 7, 0}, sent(204));
        assertFalse(roll.active);
    }

    @Test
    public void passSendsOneAndCloses() {
        open(60000);
        tap(490, 333);
        assertArrayEquals(new byte[] {(byte) 204, 7, 1}, sent(204));
        assertFalse(roll.active);
    }

    @Test
    public void closesWhenTimeRunsOutOrTheServerEndsIt() {
        // A one-millisecond limit has already run out once start returns, so the dialog is closed
        // from the start.
        open(1);
        assertFalse(roll.active);
        send("104 short:3 int:5 int:60000");
        assertTrue(roll.active);
        send("105");
        assertFalse(roll.active);
    }
}

/*
 * Checks three dialogs that the server opens. The stat manager (opcode 92) sends opcode 188
 * requests as stats and levels are chosen. The stat picker (opcode 94) sends opcode 199 actions
 * and closes only on the server's 95. The timed bar (opcodes 96 and 97) has its fill read back
 * from the rendered bitmap and its drag read from its fields.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.junit.Test;

/** The stat manager, the stat picker and the timed bar. */
public class StatDialogsTest extends app.GameTest {

    @Test
    public void statManagerPicksAStatThenALevelAndCloses() {
        start("92 byte:99");
        assertTrue(client.statDialog.visible);
        tap(260, 220); // "Attack"
        // Choosing a stat sends action 2 with the stat's index, 0 for the first, and opens that
        // stat's level list.
        assertArrayEquals(new byte[] {(byte) 188, 2, 0}, sent(188));
        assertTrue(client.statDialog.menuOpen);
        tap(240, 268); // "Level: 2"
        // Action 1 carries the stat index and the chosen level, here stat 0 at level 2.
        assertArrayEquals(new byte[] {(byte) 188, 1, 0, 2}, sent(188));
        assertFalse(client.statDialog.menuOpen);
        tap(530, 270); // "Magic", then again to close its list
        // The same action for a different stat carries index 6.
        assertArrayEquals(new byte[] {(byte) 188, 2, 6}, sent(188));
        tap(530, 270);
        assertFalse(client.statDialog.menuOpen);
        tap(560, 180);
        assertFalse(client.statDialog.visible);
    }

    @Test
    public void statPickerSelectsConfirmsAndCancels() {
        start("94");
        assertTrue(client.statPickerPanel.open);
        tap(330, 210); // the third icon
        assertEquals(2, client.statPickerPanel.selectedIndex);
        tap(408, 322); // "Confirm: Strength"
        assertArrayEquals(new byte[] {(byte) 199, 16, 2}, sent(199));
        tap(565, 150); // "x"
        assertArrayEquals(new byte[] {(byte) 199, 17}, sent(199));
        // The x only sends action 17, and the picker stays open until the server answers with
        // opcode 95.
        assertTrue(client.statPickerPanel.open);
        send("95");
        assertFalse(client.statPickerPanel.open);
    }

    @Test
    public void timedBarStartsAndFills() {
        start("96 int:3000 int:5");
        assertEquals(3000, client.dragSlider.range);
        assertEquals(5, client.dragSlider.step);
        long started = client.dragSlider.lastTime;
        send("97 int:1500");
        DragSlider bar = client.dragSlider;
        assertEquals(1500, bar.value);
        assertTrue(bar.lastTime >= started);
        // With a value of 1500 in a range of 3000, the fill reaches 140 px from the bar's left
        // edge but not 160 px.
        assertEquals(0xFF00C000, client.graphics.bitmap.getPixel(bar.posX + 140, bar.posY + 10)); // half filled
        assertNotEquals(0xFF00C000, client.graphics.bitmap.getPixel(bar.posX + 160, bar.posY + 10));
        int y = bar.posY;
        // Press, move 40 px down and release, with one frame after each step, so the bar follows
        // the finger by exactly 40 px and then stops dragging.
        touch(MotionEvent.ACTION_DOWN, bar.posX + 10.5f, y + 10.5f);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, bar.posX + 10.5f, y + 50.5f);
        frames(1);
        touch(MotionEvent.ACTION_UP, bar.posX + 10.5f, y + 50.5f);
        frames(1);
        assertEquals(y + 40, bar.posY);
        assertFalse(bar.dragging);
    }
}

/*
 * Opens the diary from a server line with opcode 60, whose category is "Harbour" and whose text is
 * 300 "Task N done." sentences, enough to need scrolling. The tests then check scrolling,
 * wrapping, picking a row and closing, all through taps at game coordinates.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import app.GameTest;
import org.junit.Test;

/** The diary sits at (204, 134); its list fills (204, 164) 395 x 192. */
public class AchievementDiaryPanelTest extends GameTest {
    private AchievementDiaryPanel open() {
        StringBuilder text = new StringBuilder("60 str:Harbour str:");
        for (int task = 0; task < 300; task++) {
            text.append("Task ").append(task).append(" done. ");
        }
        start(text.toString());
        return client.diaryPanel;
    }

    @Test
    public void theDiaryShowsItsTextAndScrolls() {
        AchievementDiaryPanel diary = open();
        assertTrue(diary.visible);
        assertEquals("Harbour", diary.category);
        // Four pixels inside the list's bottom-right corner, where one tap moves the list down by
        // one step.
        tap(204 + 395 - 4, 164 + 192 - 4);
        assertEquals(1, diary.surface.scrollPositions[diary.listId]);
    }

    @Test
    public void aPickedRowIsSentAsTheOption() {
        AchievementDiaryPanel diary = open();
        // A point one font-1 line plus two pixels below the top of the list; while the list is
        // unscrolled it is reported as option 1.
        tap(300, 164 + client.graphics.fontHeight(1) + 2);
        assertArrayEquals(new byte[]{(byte) 199, 15, 1}, sent(199));
        assertEquals(-1, diary.surface.selectedEntry[diary.listId]);
    }

    @Test
    public void aLineWiderThanTheListWrapsInsideIt() {
        // Nine "Task done. " phrases, 99 characters, are wider than the 395 px list and wrap onto
        // a second line, so the scroll limit is 2.
        start("60 str:Harbour str:" + "Task done. ".repeat(9));
        assertEquals(2, client.diaryPanel.surface.scrollLimit[client.diaryPanel.listId]);
    }

    @Test
    public void aDragScrollsWithoutChoosingARow() {
        AchievementDiaryPanel diary = open();
        // A 50-pixel drag downward in game coordinates scrolls one step and must not count as a
        // tap on a row.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, 300, 350);
        touch(MotionEvent.ACTION_UP, 300, 350);
        frames(1);
        assertEquals(1, diary.surface.scrollPositions[diary.listId]);
        tap(300, 164 + client.graphics.fontHeight(1) + 2);
        // With the list scrolled by one, the same point is now option 2.
        assertArrayEquals(new byte[]{(byte) 199, 15, 2}, sent(199));
    }

    @Test
    public void theCrossClosesTheDiary() {
        AchievementDiaryPanel diary = open();
        // (565, 150) is the diary's close cross.
        tap(565, 150);
        assertFalse(diary.visible);
    }
}

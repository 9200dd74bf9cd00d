/*
 * Checks WidgetManager's scroll lists and text inputs on an 816 x 520 Graphics. Each add method
 * returns an id that indexes the manager's state arrays. handleMouse takes x, y, the button and
 * the last frame's button, so a press counts only when that last value is 0.
 */
package client.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.Calc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetManagerTest {
    private final Graphics graphics = new Graphics(816, 520);
    private final WidgetManager widgets = new WidgetManager(graphics, 4);

    @Test
    public void listScrollsWithinItsRowsAndAClickSelectsTheRowUnderIt() {
        int row = graphics.fontHeight(1);
        int list = widgets.addScrollList(10, 10, 200, row * 5, 100, 1, true);
        for (int i = 0; i < 20; i++) {
            widgets.setListEntry(list, i, "row " + i, i, null, null);
        }
        // 20 entries in a list five rows tall; scrollBy 40 stops at 15, the last position that
        // still fills all five rows.
        assertEquals(20, widgets.scrollLimit[list]);
        widgets.scrollBy(list, 40);
        assertEquals(15, widgets.scrollPositions[list]);
        widgets.setScrollPosition(list, 3);
        widgets.beginList(list);
        // beginList takes the scroll position into offsets, which hit tests use.
        assertEquals(3, widgets.offsets[list]);

        // Row 2 of the list with offset 3 is entry 5.
        widgets.handleMouse(50, 10 + row * 2 + 1, 1, 0);
        assertEquals(5, widgets.selectedEntry[list]);
        assertTrue(widgets.selectedFlags[list]);
        // Held from the last frame: no new press, no new selection.
        widgets.handleMouse(50, 10 + 1, 1, 1);
        assertEquals(5, widgets.selectedEntry[list]);

        // Down arrow at the scrollbar's foot: one row per press, then one per frame while held.
        widgets.handleMouse(205, 10 + row * 5 - 2, 1, 0);
        assertEquals(4, widgets.scrollPositions[list]);
        widgets.handleMouse(205, 10 + row * 5 - 2, 1, 1);
        widgets.updateList(list);
        assertEquals(5, widgets.scrollPositions[list]);

        widgets.clear(list);
        widgets.beginList(list);
        // clear drops the entries, so beginList starts again at 0.
        assertEquals(0, widgets.offsets[list]);
    }

    @Test
    public void clickFocusesAFieldThatTakesKeysUpToItsLimit() {
        int field = widgets.addTextInput(10, 100, 100, 20, 1, 3, false, true);
        int other = widgets.addTextInput(10, 200, 100, 20, 1, 10, false, true);
        // A key before any field has focus goes nowhere.
        widgets.pushKey('x');
        assertEquals("", widgets.getText(field));

        widgets.handleMouse(20, 110, 1, 0);
        assertTrue(widgets.isFocused(field));
        assertFalse(widgets.isFocused(other));
        // The field takes three characters, so the fourth is dropped, and 8 removes the last one.
        for (char key : "1234".toCharArray()) {
            widgets.pushKey(key);
        }
        assertEquals("123", widgets.getText(field));
        widgets.pushKey(8);
        assertEquals("12", widgets.getText(field));
        assertEquals("", widgets.getText(other));
    }

    @Test
    public void centredTextStartsHalfItsWidthLeftOfTheCentre() {
        int width = graphics.textWidth(1, "Close");
        // Half of the 50 wide area is 50, so the text starts at 100 + 50 less half its width.
        assertEquals(100 + 50 - width / 2, Calc.subtractQuotientAdd(graphics, 1, "Close", 2, 50, 100));
    }
}

/*
 * Runs Graphics on Robolectric's native graphics to check text measurement and option-menu hit
 * testing on a 200 x 100 surface. Bounds builds a menu with a title row and one row per option,
 * each the font height plus 4.
 */
package client.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private Graphics graphics;

    @Before
    public void setUp() {
        graphics = new Graphics(200, 100);
    }

    @Test
    public void colourCodesTakeNoWidthButUnknownCodesDo() {
        // Known colour codes between @ signs add no width; an unknown one is drawn as text and
        // counted.
        assertEquals(graphics.textWidth(1, "Coins"), graphics.textWidth(1, "@red@Co@or1@ins"));
        assertTrue(graphics.textWidth(1, "@xyz@Coins") > graphics.textWidth(1, "Coins"));
    }

    @Test
    public void optionMenuMapsRowsBelowTheTitleToOptions() {
        Bounds menu = new Bounds(graphics, 1, "Choose Option");
        menu.addOption(null, "Goto", "@whi@Bob", "Bob");
        menu.addOption(null, "Kick", "@whi@Bob", "Bob");
        int row = graphics.fontHeight(1) + 4;
        // A title row and two options make three rows.
        assertEquals(3 * row, menu.height);
        // With the menu's top at 50, the title row gives -1, the third row option 1, and x past
        // the width -1.
        assertEquals(-1, menu.getClickedOption(10, 50 + row / 2, 0, 50));
        assertEquals(1, menu.getClickedOption(10, 50 + 2 * row + 1, 0, 50));
        assertEquals(-1, menu.getClickedOption(menu.width + 1, 50 + 2 * row + 1, 0, 50));
        assertEquals("Kick", menu.getOption(1));
    }
}

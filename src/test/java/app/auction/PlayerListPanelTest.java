/*
 * Tests the online-player list panel filled by server message 59. Each player carries a name, a
 * byte that marks the player as mobile, and three more fields. Message 10 sets whether the viewer
 * is an admin, which changes the right-click menu. `choose` right-clicks the first row and taps a
 * menu option by its row. The tests check scrolling, menu placement and that each option sends the
 * player's name with underscores in place of spaces.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The panel sits at (220, 132); its list starts at y 178. */
public class PlayerListPanelTest extends GameTest {
    private PlayerListPanel open(int players, boolean admin) {
        StringBuilder list = new StringBuilder("59 short:" + players);
        for (int i = 0; i < players; i++) {
            // The byte after each name is `i % 2`, so odd-numbered players are marked mobile, e.g.
            // player 29.
            list.append(i == 0 ? " str:Blue Fox" : " str:Player " + i).append(" byte:").append(i % 2).append(" byte:2 short:87 byte:0");
        }
        // Byte 3 in message 10 gives the admin menu; byte 0 gives the ordinary one.
        start("10 byte:" + (admin ? 3 : 0), list.toString());
        return client.playerListPanel;
    }

    /** Right-clicks the first player, then taps the menu's option. */
    private void choose(PlayerListPanel panel, int option) {
        client.mouseX = 300;
        client.mouseY = 181;
        // A pending click of 2 is a right-click, which opens the menu on the row under the cursor.
        client.pendingClick = 2;
        frames(1);
        assertTrue(panel.menuOpen);
        // Menu rows are the font height plus 4 px, and the first option sits one row below the
        // menu's top; option -1 therefore lands on that top row.
        int row = client.graphics.fontHeight(1) + 4;
        tap(panel.menuX + 10, panel.menuY + row * (option + 1) + row / 2);
    }

    @Test
    public void theListShowsWhoIsOnlineAndScrolls() {
        PlayerListPanel panel = open(30, false);
        assertTrue(panel.visible);
        assertEquals(30, panel.listWidget.scrollLimit[panel.listId]);
        assertTrue(panel.playerMobile[29]);
        // Tapping 4 px inside the list's bottom-right corner moves the list down one row.
        tap(220 + 375 - 4, 178 + 210 - 4);
        assertEquals(1, panel.listWidget.scrollPositions[panel.listId]);
    }

    @Test
    public void aRightClickOnThePlayerOpensTheirMenu() {
        PlayerListPanel panel = open(2, false);
        choose(panel, -1);
        assertEquals(2, panel.menu.optionCount);
        assertEquals("Add friend", panel.menu.getOption(0));
    }

    @Test
    public void theMenuOfAShortNameOpensAroundTheCursor() {
        start("59 short:1 str:Al byte:0 byte:2 short:87 byte:0");
        PlayerListPanel panel = client.playerListPanel;
        client.mouseX = 300;
        client.mouseY = 181;
        client.pendingClick = 2;
        frames(2);
        assertTrue(panel.menuOpen);
        assertTrue(panel.menuX < 300 && 300 < panel.menuX + panel.menu.width);
    }

    @Test
    public void addFriendAndAddIgnoreSendTheNameWithUnderscores() {
        PlayerListPanel panel = open(2, false);
        choose(panel, 0);
        assertEquals("\u00c3Blue_Fox\0", new String(sent(195), StandardCharsets.ISO_8859_1));
        choose(panel, 1);
        assertEquals("\u00c4Blue_Fox\0", new String(sent(196), StandardCharsets.ISO_8859_1));
        assertFalse(panel.menuOpen);
    }

    @Test
    public void adminOptionsAreSentAsCommands() {
        PlayerListPanel panel = open(2, true);
        choose(panel, 1);
        assertEquals(6, panel.menu.optionCount);
        // The admin's second option goes out as the text command "&summon Blue_Fox" on packet 38.
        assertEquals("&summon Blue_Fox\0", new String(sent(38), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void closeHidesThePanel() {
        PlayerListPanel panel = open(1, false);
        tap(540, 140);
        assertFalse(panel.visible);
    }
}

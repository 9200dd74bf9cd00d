/*
 * Covers two dialogs opened by server messages. The first is the tabbed list dialog: message 34
 * asks the server for a list and message 35 delivers it. The second is the text information panel,
 * shown by messages 36, 37 and 38. The tests check the request bytes sent back, tab switching,
 * wheel scrolling that is limited to the rows of the current tab, and the close strips. `list`
 * builds the message-35 line that several tests feed in.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

/** The list dialog (dialogX 168, dialogY 130) and the information panel (left 204, top 134). */
public class ListDialogTest extends GameTest {

    /**
     * Builds message 35 with title "Drops", subtitle "Goblin", the tabs "Common" and "Rare", and
     * `rows` entries; each row's first byte is `i % 2`, so rows alternate between the two tabs,
     * e.g. four rows put rows 0 and 2 under tab 0.
     */
    static String list(int rows) {
        StringBuilder line = new StringBuilder("35 str:Drops str:Goblin byte:2 str:Common str:Rare short:" + rows);
        for (int i = 0; i < rows; i++) {
            line.append(" byte:").append(i % 2).append(" int:1 int:").append(i).append(" str:Entry ").append(i).append(" byte:0");
        }
        return line.toString();
    }

    @Test
    public void openingAListAsksTheServerAndTabsSwitch() {
        // Message 34 with byte 3 both opens the dialog and sends request {199, 11, 3}, and the
        // list reply then selects tab 0.
        start("34 byte:3", list(4));
        ListDialog dialog = client.listDialog;
        assertArrayEquals(new byte[]{(byte) 199, 11, 3}, sent(199));
        assertTrue(dialog.open);
        assertEquals(0, dialog.selectedIndex);
        // the right part of the drawn button
        tap(635, 188);
        assertEquals(1, dialog.selectedIndex);
    }

    @Test
    public void tabsDrawBeforeAnyRequest() {
        // Only the list message arrives here, so no request has chosen a tab and `selectedIndex`
        // stays -1 while drawing.
        start(list(2));
        client.listDialog.setOpen(true);
        frames(1);
        assertEquals(-1, client.listDialog.selectedIndex);
    }

    @Test
    public void wheelScrollsTheListAndTheStripCloses() {
        start("34 byte:1", list(80));
        ListDialog dialog = client.listDialog;
        client.mouseX = 300;
        client.mouseY = 250;
        // Two wheel steps with the cursor over the list move the list's scroll position by exactly
        // 2 rows out of 80.
        client.mouseWheel = 2;
        frames(1);
        assertEquals(2, dialog.widgets.scrollPositions[dialog.listWidgetId]);
        tap(480, 140);
        assertFalse(dialog.open);
    }

    @Test
    public void aShortTabScrollsNoFurtherThanItsOwnRows() {
        StringBuilder line = new StringBuilder("35 str:Drops str:Goblin byte:2 str:Common str:Rare short:12");
        for (int i = 0; i < 12; i++) {
            // Ten rows go to tab 0 and only two to tab 1, so after switching to tab 1 there is
            // nothing to scroll and the position stays 0.
            line.append(" byte:").append(i < 10 ? 0 : 1).append(" int:1 int:").append(i).append(" str:Entry byte:0");
        }
        start("34 byte:1", line.toString());
        ListDialog dialog = client.listDialog;
        tap(635, 188);
        client.mouseX = 300;
        client.mouseY = 250;
        client.mouseWheel = 2;
        frames(1);
        assertEquals(0, dialog.widgets.scrollPositions[dialog.listWidgetId]);
    }

    @Test
    public void infoPanelAsksForAnEntryText() {
        // Message 37 lists two entries; message 38 then picks entry 1 ("Shield") as the title and
        // asks for its text with {199, 10, 1, 1}.
        start("37 byte:1 byte:2 str:Sword str:Shield", "38 byte:1 byte:1");
        assertTrue(client.infoDialog.visible);
        assertEquals("Shield", client.infoDialog.title);
        assertArrayEquals(new byte[]{(byte) 199, 10, 1, 1}, sent(199));
    }

    @Test
    public void infoPanelOpensNearTheEndScrollsAndCloses() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // The sixty "%"-separated lines are more than the panel shows, so it opens already
            // scrolled past 0, at the end of the text.
            text.append("Line ").append(i).append("%");
        }
        start("36 str:Rules str:" + text);
        InfoDialog info = client.infoDialog;
        assertTrue(info.visible);
        int end = info.widgets.scrollPositions[info.scrollId];
        assertTrue(end > 0);
        client.mouseX = 300;
        client.mouseY = 250;
        // A wheel step of -1 moves one line up from that end position.
        client.mouseWheel = -1;
        frames(1);
        assertEquals(end - 1, info.widgets.scrollPositions[info.scrollId]);
        tap(560, 144);
        assertFalse(info.visible);
    }
}

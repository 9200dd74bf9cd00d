/*
 * Exercises the clan panel in each of its modes: creating a clan (mode 1), an invite (mode 2), the
 * coming clan war (mode 3) and the clan view (mode 4) with its roster, member cards, message tab
 * and controls tab. Server packets 70 to 75 set up each mode. Every action is checked as an opcode
 * 201 packet whose first field is the action number, built with packet so the expected bytes match
 * what is sent. view and card leave the client in the clan view, and admin decides whether the
 * admin-only tabs and controls appear.
 */
package app.clan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;
import org.junit.Test;

public class ClanPanelTest extends GameTest {
    /** In a clan, as its admin (or officer), with two members; the clan view is opened. */
    static final String MEMBERS = "71 byte:2 str:Zed byte:7 byte:50 str:alt long:3600000 str:Amy byte:2 byte:80 str:officer long:0";

    /** The packet as the server receives it: ints are single bytes, strings UTF-8 ending in 0. */
    public static byte[] packet(int opcode, Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(opcode);
        for (Object field : fields) {
            if (field instanceof String) {
                out.writeBytes(((String) field).getBytes(StandardCharsets.UTF_8));
                out.write(0);
            } else {
                // write(int) keeps only the low eight bits, so a value above 255 wraps around, 300
                // becoming 44.
                out.write((Integer) field);
            }
        }
        return out.toByteArray();
    }

    /** How many packets with this opcode the server received before a marker packet sent now. */
    public long countSent(int opcode) {
        // Waiting for the marker's opcode 38 packet means every earlier packet has reached the
        // server before the count is taken.
        client.sendCommand("marker");
        sent(38);
        // Masking with 0xff reads the opcode as unsigned, so opcodes above 127, such as 201, still
        // match.
        return server.received().stream().filter(p -> (p[0] & 0xff) == opcode).count();
    }

    private ClanPanel view(boolean admin) {
        // Opcode 70 carries the admin flag; after the members list and opcode 73 arrive, the panel
        // sends action 9 without any tap.
        start("70 byte:1 byte:" + (admin ? 1 : 0) + " byte:2 str:Knights str:KN str:Welcome all", MEMBERS, "73");
        assertArrayEquals(packet(201, 9), sent(201));
        return client.clanData.panel;
    }

    private ClanPanel card(boolean admin) {
        ClanPanel panel = view(admin);
        // The first roster row is Amy, because the roster is sorted by name.
        tap(300, 200);
        return panel;
    }

    @Test
    public void createAClan() {
        start("73");
        ClanPanel panel = client.clanData.panel;
        assertEquals(1, panel.panelMode);
        tap(400, 220);
        type("Knights");
        tap(400, 290);
        type("KN");
        tap(400, 340);
        assertArrayEquals(packet(201, 0, "Knights", "KN"), sent(201));
        // Creating sends action 0 with the name and tag, and hides the panel right away.
        assertFalse(panel.visible);
    }

    @Test
    public void startCreatingAClan() {
        start("74");
        // Opcode 74 both sends action 1 and shows the create form.
        assertArrayEquals(packet(201, 1), sent(201));
        assertEquals(1, client.clanData.panel.panelMode);
        assertTrue(client.clanData.panel.visible);
    }

    @Test
    public void acceptAnInvite() {
        start("72 str:Bob str:Knights str:KN");
        assertEquals(2, client.clanData.panel.panelMode);
        tap(330, 277);
        // Accept sends action 3 and decline sends 4, and each closes the panel.
        assertArrayEquals(packet(201, 3), sent(201));
        assertFalse(client.clanData.panel.visible);
    }

    @Test
    public void declineAnInvite() {
        start("72 str:Bob str:Knights str:KN");
        tap(486, 277);
        assertArrayEquals(packet(201, 4), sent(201));
        assertFalse(client.clanData.panel.visible);
    }

    private static String war(int registered) {
        // The war time is an hour ahead so the countdown is still running; registered says whether
        // this player has already signed up.
        return "75 long:" + (System.currentTimeMillis() + 3600000) + " str:Dragons byte:" + registered
                + " byte:40 byte:1 byte:0 byte:1 byte:1 byte:2 str:Amy str:Knights str:Bob str:Dragons";
    }

    @Test
    public void seeTheComingClanWar() {
        start(war(0));
        ClanPanel panel = client.clanData.panel;
        assertTrue(panel.visible);
        assertEquals(3, panel.panelMode);
        assertEquals("Dragons", client.clanData.lastWinner);
        assertEquals(40, client.clanData.requirements[0]);
        // Participants come as name and clan pairs after the requirement bytes, so index 1 is Bob
        // of Dragons.
        assertEquals("Bob", panel.participants.get(1).name);
        assertEquals("Dragons", panel.participants.get(1).clan);
    }

    @Test
    public void registerForTheClanWarOnlyOnce() {
        start(war(0));
        tap(400, 395);
        assertArrayEquals(packet(201, 8), sent(201));
        // Once the server marks the player as registered, the button no longer sends, so only the
        // first action 8 is counted.
        send(war(1));
        tap(400, 395);
        assertEquals(1, countSent(201));
    }

    @Test
    public void openTheClanView() {
        ClanPanel panel = view(true);
        assertEquals(4, panel.panelMode);
        assertTrue(panel.visible);
    }

    @Test
    public void theRosterIsSortedByName() {
        view(true);
        assertEquals("Amy", client.clanData.members.get(0).name);
        assertEquals("Zed", client.clanData.members.get(1).name);
    }

    @Test
    public void showOrHideOfflineMembers() {
        ClanPanel panel = view(true);
        // The offline toggle sits left of its label, which is right-aligned in the 408 px panel
        // starting at x 204; leaveTheClan uses the same x2 to find the leave button 100 px further
        // left.
        int x2 = 204 + 408 - client.graphics.textWidth(0, "Show Offline Members") - 21;
        tap(x2 + 5, 357);
        assertFalse(panel.showOffline);
    }

    @Test
    public void openAMembersCard() {
        ClanPanel panel = card(true);
        assertEquals(0, panel.selectedRow);
        // The rank comes from Amy's byte 2 in MEMBERS, and the note field is filled with her
        // stored note.
        assertEquals(2, panel.selectedRank);
        assertEquals("officer", panel.widgets.getText(panel.noteInput));
    }

    @Test
    public void setAMembersNote() {
        ClanPanel panel = card(false);
        tap(400, 265);
        assertEquals(panel.noteInput, panel.widgets.focusedControl);
        // Typing adds to the end of the existing note, giving "officer!".
        type("!");
        tap(390, 325);
        assertArrayEquals(packet(201, 11, "officer!", "Amy"), sent(201));
    }

    @Test
    public void changeAMembersRankFromTheRankNames() {
        ClanPanel panel = card(true);
        tap(400, 295);
        assertTrue(panel.listOpen);
        // The rank list shown is the clan's own rankNames array itself.
        assertSame(client.clanData.rankNames, panel.options);
        tap(400, 375);
        assertEquals(3, panel.selectedRank);
        tap(470, 325);
        // Action 12 carries the member's name and then the new rank.
        assertArrayEquals(packet(201, 12, "Amy", 3), sent(201));
    }

    @Test
    public void passTheLeadership() {
        card(true);
        tap(400, 295);
        // This rank row opens confirm dialog 20 instead of sending at once; confirming then sends
        // rank 1.
        tap(400, 335);
        tap(470, 325);
        assertEquals(20, client.dialogId);
        tap(348, 295);
        assertArrayEquals(packet(201, 12, "Amy", 1), sent(201));
    }

    @Test
    public void kickAMember() {
        card(false);
        // Kicking goes through confirm dialog 19, and action 5 is sent only on confirm.
        tap(310, 325);
        assertEquals(19, client.dialogId);
        tap(348, 295);
        assertArrayEquals(packet(201, 5, "Amy"), sent(201));
    }

    @Test
    public void leaveTheClan() {
        view(false);
        int x2 = 204 + 408 - client.graphics.textWidth(0, "Show Offline Members") - 21;
        tap(x2 - 100, 356);
        assertEquals(17, client.dialogId);
        tap(348, 295);
        assertArrayEquals(packet(201, 7), sent(201));
    }

    @Test
    public void readTheMessageOfTheDay() {
        ClanPanel panel = view(false);
        // This tab shows every member the message of the day from packet 70.
        tap(366, 375);
        assertEquals(2, panel.tab);
        assertEquals("Welcome all", client.clanData.messageOfDay);
    }

    @Test
    public void setTheMessageOfTheDay() {
        view(true);
        tap(366, 375);
        tap(400, 340);
        // Admins get an edit button that opens text dialog 27, and the typed line is sent as
        // action 10.
        assertEquals(27, client.dialogId);
        type("Raid at 8\n");
        assertArrayEquals(packet(201, 10, "Raid at 8"), sent(201));
    }

    @Test
    public void setTheClanColour() {
        ClanPanel panel = view(true);
        tap(470, 375);
        assertEquals(3, panel.tab);
        tap(230, 205);
        assertSame(panel.colorNames, panel.options);
        // All 26 colour names map to different colours.
        assertEquals(26, Stream.of(panel.colorNames).map(name -> client.graphics.applyColor(name, -1)).distinct().count());
        tap(300, 268);
        assertEquals(2, panel.colorIndex);
        tap(260, 230);
        // The third colour, index 2, is sent by its name as action 13.
        assertArrayEquals(packet(201, 13, "yel"), sent(201));
    }

    @Test
    public void onlyAdminsSeeTheControlsTab() {
        ClanPanel panel = view(false);
        tap(470, 375);
        // When a non-admin taps the controls tab, tab 1 stays selected.
        assertEquals(1, panel.tab);
    }

    @Test
    public void closeAMembersCard() {
        ClanPanel panel = card(true);
        tap(490, 190);
        // Closing the card clears the selected row but keeps the clan window open.
        assertEquals(-1, panel.selectedRow);
        assertTrue(panel.visible);
    }

    @Test
    public void closeTheClanWindow() {
        ClanPanel panel = view(true);
        tap(560, 160);
        assertFalse(panel.visible);
    }
}

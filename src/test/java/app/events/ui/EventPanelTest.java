/*
 * Covers the events list that opcode 77 opens, which holds a count and then an id and a name for
 * each event. Tapping a row asks for details with opcode 215 action 1, and the server's opcode 78
 * reply fills them in. The buttons send opcode 215 actions 2 (join) and 3 (leave) or opcode 188
 * (change stats). Opcodes 80 and 81 start and stop following a running event.
 */
package app.events.ui;

import static app.clan.ClanPanelTest.packet;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

public class EventPanelTest extends GameTest {
    static final String EVENTS = "77 byte:2 short:5 str:Survival short:9 str:Snowball_War";

    private static String details(int canChangeStats) {
        // The start time is a minute ahead, and canChangeStats is the byte that shows the
        // change-stats button.
        return "78 str:Survival str:Last one standing wins short:2 short:20 short:4 long:"
                + (System.currentTimeMillis() + 60000) + " int:10 int:5 byte:" + canChangeStats + " str:Open";
    }

    private EventPanel picked(int canChangeStats) {
        start(EVENTS);
        EventPanel panel = client.eventPanel;
        assertTrue(panel.visible);
        // This tap falls in the first row, Survival, whose id 5 becomes selectedEvent.
        tap(270, 160);
        assertArrayEquals(packet(215, 1, "Survival"), sent(215));
        send(details(canChangeStats));
        return panel;
    }

    @Test
    public void pickAnEventAndSeeItsDetails() {
        EventPanel panel = picked(0);
        assertEquals(5, panel.selectedEvent);
        assertEquals("Survival", panel.eventName);
        assertEquals(20, panel.maxPlayers);
        assertEquals(10, panel.prizeItem);
    }

    @Test
    public void eachEventRowIsAsHighAsItsText() {
        start(EVENTS);
        // Each row is fontHeight(1) + 10 tall, starting at y 152, so a tap 3 px above the end of
        // the second row must still hit that row.
        tap(270, 152 + 2 * (client.graphics.fontHeight(1) + 10) - 3); // near the second row's foot
        assertArrayEquals(packet(215, 1, "Snowball_War"), sent(215));
        assertEquals(9, client.eventPanel.selectedEvent);
    }

    @Test
    public void joinTheEvent() {
        picked(0);
        tap(450, 375);
        assertArrayEquals(packet(215, 2, "Survival"), sent(215));
    }

    @Test
    public void changeStatsBeforeJoining() {
        picked(1);
        tap(530, 375);
        // With canChangeStats set, this button sends opcode 188 action 0.
        assertArrayEquals(packet(188, 0), sent(188));
    }

    @Test
    public void leaveTheQueue() {
        EventPanel panel = picked(0);
        // Opcode 79 marks the player as queued, so the join button now sends leave (action 3) and
        // clears queuedEvent.
        send("79 int:0");
        assertEquals("You are currently in queue for this event!", panel.statusMessage);
        tap(450, 375);
        assertArrayEquals(packet(215, 3), sent(215));
        assertEquals(-1, panel.queuedEvent);
    }

    @Test
    public void closeTheEventsWindow() {
        EventPanel panel = picked(0);
        tap(540, 140);
        assertFalse(panel.visible);
        assertEquals(-1, panel.selectedEvent);
    }

    @Test
    public void followARunningEvent() {
        // Opcode 80 starts following an event with 12 players left and -1 for team two, and opcode
        // 81 stops it.
        start("80 byte:1 int:12 int:-1 int:3 long:" + (System.currentTimeMillis() + 9000) + " long:0");
        EventPanel panel = client.eventPanel;
        assertTrue(panel.active);
        assertEquals(12, panel.remainingPlayers);
        assertEquals(-1, panel.teamTwoRemaining);
        send("81");
        assertFalse(panel.active);
    }
}

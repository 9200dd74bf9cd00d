/*
 * Drives the event setup panel that opcode 82 opens. A row picks the event type and fills default
 * fields, the fields and toggles set the timing, prize and rules, and publishing or stopping sends
 * a text command under opcode 38. choose opens the panel and picks a row, and fill focuses a field
 * on the y 235 line and types into it.
 */
package app.events.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class EventPanel2Test extends GameTest {
    private EventPanel2 panel;

    private String command() {
        byte[] packet = sent(38);
        // Drops the opcode byte and the terminating byte.
        return new String(packet, 1, packet.length - 2, StandardCharsets.UTF_8);
    }

    private void choose(int row) {
        start("82");
        panel = client.eventPanel2;
        assertTrue(panel.visible);
        // Rows start at y 185 and are 50 px apart.
        tap(350, 185 + row * 50);
    }

    private void fill(int x, String text) {
        tap(x, 235);
        type(text);
    }

    @Test
    public void chooseTheEventToSetUp() {
        choose(0);
        assertEquals(0, panel.eventType);
        assertEquals("0", panel.inputs.getText(panel.hoursField));
        assertEquals("1", panel.inputs.getText(panel.amountField));
        // Picking a type fills hours with "0" and amount with "1", then focuses the minutes field.
        assertEquals(panel.minsField, panel.inputs.focusedControl);
    }

    @Test
    public void stopARunningEvent() {
        start("82");
        tap(540, 285);
        // Each running event has its own stop row, and the Free_For_All command carries a number
        // in brackets.
        assertEquals("endevent Rift", command());
        tap(540, 335);
        assertEquals("endevent Free_For_All(0)", command());
    }

    @Test
    public void setTheStartDelayAndThePrize() {
        choose(0);
        fill(300, "5");
        fill(375, "10");
        assertEquals("5", panel.inputs.getText(panel.minsField));
        assertEquals("10", panel.inputs.getText(panel.itemIdField));
    }

    @Test
    public void setTheFreeForAllRules() {
        choose(3);
        // (300, 318) focuses the max defence field, while (359, 318) and (479, 318) each flip a
        // rule.
        tap(300, 318);
        assertEquals(panel.maxDefField, panel.inputs.focusedControl);
        tap(359, 318);
        tap(479, 318);
        assertTrue(panel.prayerOn);
        assertTrue(panel.p2pOn);
        assertFalse(panel.magicOn);
    }

    @Test
    public void publishTheEvent() {
        choose(0);
        fill(300, "5");
        fill(375, "10");
        tap(400, 362);
        // After the command name come hours, minutes, item id and amount: 0 from the default, 5
        // and 10 as typed, and the default 1.
        assertEquals("runsurvival 0 5 10 1", command());
        assertFalse(panel.visible);
    }

    @Test
    public void publishAFreeForAllSendsItsRulesInverted() {
        choose(3);
        fill(300, "30");
        fill(375, "10");
        tap(359, 318);
        tap(400, 362);
        // The Free_For_All command adds the rule values after the four shared fields.
        assertEquals("runffa 0 30 10 1 3 99 0 1 1 1", command());
        send("82");
        tap(540, 335);
        // Once an event has been published, the stop row's bracketed number reads 3 instead of 0.
        assertEquals("endevent Free_For_All(3)", command());
    }

    @Test
    public void publishWithoutATimerOnlyWarns() {
        choose(2);
        // The minutes were never filled, so publishing only posts this warning, and the panel
        // still closes.
        tap(400, 362);
        assertEquals("You need to set a timer on when the event should start.", client.messages.get(0));
        assertFalse(panel.visible);
    }

    @Test
    public void closeHidesThePanel() {
        start("82");
        client.eventPanel2.close();
        frames(1);
        assertFalse(client.eventPanel2.visible);
    }

    @Test
    public void leaveThePanel() {
        choose(1);
        tap(540, 140);
        assertFalse(panel.visible);
        // Leaving also clears the chosen event type.
        assertEquals(-1, panel.eventType);
    }
}

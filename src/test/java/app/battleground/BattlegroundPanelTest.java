/*
 * Opcode 76 opens the battleground prompt. Its two buttons send the text commands "joinbg" or
 * "leavebg" under opcode 38, and either one moves state from 0 to 1.
 */
package app.battleground;

import static org.junit.Assert.assertEquals;

import app.GameTest;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class BattlegroundPanelTest extends GameTest {
    private String text(byte[] packet) {
        // Skips the opcode byte at the start and the terminating byte at the end.
        return new String(packet, 1, packet.length - 2, StandardCharsets.UTF_8);
    }

    @Test
    public void joinTheBattlegrounds() {
        start("76");
        assertEquals(0, client.battlegroundPanel.state);
        tap(330, 275);
        assertEquals("joinbg", text(sent(38)));
        // Joining also sends "t" under opcode 39.
        assertEquals("t", text(sent(39)));
        assertEquals(1, client.battlegroundPanel.state);
    }

    @Test
    public void declineTheBattlegrounds() {
        start("76");
        tap(470, 275);
        assertEquals("leavebg", text(sent(38)));
        assertEquals(1, client.battlegroundPanel.state);
    }
}

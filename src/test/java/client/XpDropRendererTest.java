/*
 * Checks an XP drop from packet 121: skill and amount come from its fields, it starts at y 150 and
 * has already risen 0.75 after its first frame, and within 200 frames it has left the list.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import org.junit.Test;

public class XpDropRendererTest extends GameTest {
    @Test
    public void aDropRisesOncePerFrameAndLeavesAtTheTop() {
        start("1 str:Tester");
        send("121 byte:3 int:40");
        GameClient.XpDrop drop = client.xpDrops.get(0);
        assertEquals(3, drop.skill);
        assertEquals(40, drop.amount);
        assertTrue(drop.active);
        assertEquals(150 - 0.75f, drop.y, 0.001f);
        frames(200);
        assertTrue(client.xpDrops.isEmpty());
    }
}

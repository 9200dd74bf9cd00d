/*
 * Checks the client's main paths through the GameTest harness: start takes a list of server
 * packets, send delivers more mid-test, and sent returns what the client wrote under a packet id.
 * The tests cover login state, packet encoding, message lines, notifications, the snow effect and
 * tap routing through the widget tree.
 */
package client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import ui.widget.Widget;
import ui.widget.WidgetListener;

public class GameClientTest extends GameTest {
    @Test
    public void startsConnectsAndTakesThePlayersState() {
        // Packet 2 lists id, amount and worn flag per slot: item 10 appears twice, so
        // countInventoryItem sums 1500 + 25 = 1525, and the second slot has the worn flag set.
        start("1 str:Tester", "2 byte:2 short:10 int:1500 byte:0 short:10 int:25 byte:1", "3 byte:2 byte:40 byte:35");
        assertTrue(client.connected);
        assertEquals("Tester", client.localPlayer.name);
        assertEquals(1525, client.countInventoryItem(10));
        assertEquals(1, client.getInventoryEquipped()[1]);
        assertEquals(35, client.statLevels[1]);
    }

    @Test
    public void aPacketReachesTheServerIntact() {
        start();
        client.packetStream.beginPacket(99);
        client.packetStream.writeByte(7);
        client.packetStream.writeShort(300);
        client.packetStream.writeInt(-5);
        client.packetStream.putLong(1L << 40);
        client.packetStream.writeString("Hé");
        client.packetStream.endPacket();
        // Big-endian: 300 is 1,44 (1 * 256 + 44), -5 is -1,-1,-1,-5, and 1 << 40 puts 1 in the
        // long's third byte; the string is UTF-8, é taking two bytes, ending in a zero byte.
        assertArrayEquals(new byte[]{99, 7, 1, 44, -1, -1, -1, -5, 0, 0, 1, 0, 0, 0, 0, 0, 'H', (byte) 0xc3, (byte) 0xa9, 0}, sent(99));
        client.sendCommand("joinbg");
        // The packet id 38 reads as '&' when the bytes are decoded as text, then the command and a
        // zero byte follow.
        assertEquals("\u0026joinbg\0", new String(sent(38), StandardCharsets.UTF_8));
    }

    @Test
    public void messageLinesAreAddedChangedAndCleared() {
        start();
        // The two lines differ in one field, 65535 against 3, and only the second gets a child
        // widget.
        send("4 str:Hello short:0 short:40 byte:0 byte:1 int:16777215 short:65535 byte:1");
        send("4 str:World short:0 short:60 byte:0 byte:1 int:16777215 short:3 byte:1");
        assertEquals(2, client.messageDialog.children.size());
        assertEquals(1, client.messageDialog.children.get(1).children.size());
        // Packet 5 replaces the text of the line at the given index; packet 6 removes every line.
        send("5 byte:0 str:Changed");
        assertEquals("Changed", client.messageDialog.children.get(0).text);
        send("6");
        assertTrue(client.messageDialog.children.isEmpty());
    }

    @Test
    public void aNotificationIsPostedAndHidden() {
        start();
        send("7 byte:2 str:Server restart");
        assertTrue(client.notification.visible);
        assertEquals("Server restart", client.notification.text);
        assertEquals(2, client.notification.level);
        send("8");
        assertFalse(client.notification.visible);
    }

    @Test
    public void snowFallsOnceSwitchedOn() {
        start();
        // Five frames with snow off leave no particles, so the later ones come from packet 9.
        frames(5);
        assertTrue(client.snowEffect.particles.isEmpty());
        send("9 byte:1");
        frames(5);
        assertFalse(client.snowEffect.particles.isEmpty());
    }

    @Test
    public void aTapReachesTheWidgetTreesListener() {
        start();
        int[] clicks = {0};
        Widget button = new Widget(client);
        button.offsetX = 100;
        button.offsetY = 100;
        button.width = 50;
        button.height = 20;
        button.listener = new WidgetListener() {
            @Override
            public boolean handleClick(int button, int mouseX, int mouseY) {
                clicks[0]++;
                return true;
            }
        };
        client.messageDialog.addChild(button);
        // 10,10 misses the 50 x 20 button at 100,100 while 120,110 hits it, so only one click is
        // counted and clickState is back to 0.
        tap(10, 10);
        tap(120, 110);
        assertEquals(1, clicks[0]);
        assertEquals(0, client.clickState);
    }
}

/*
 * Walks the settings panel tab by tab. `SENDING` lists rows whose taps send packet 111 with the
 * setting id in byte 1; tapping a row twice must change the value in byte 2. Other tests check
 * values taken from `ClientConfig` (the highscore cycle, the scaled numbers and the colour bytes),
 * local options written to Config.rscd, and the close strip. The last test checks the XP Setup
 * tab, which opens the timer editor.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import client.ClientConfig;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** The game settings: every row of every tab, the saved options, the colour and the close strip. */
public class SettingsPanelTest extends app.GameTest {
    // panel at (204, 111): tabs at x 212, y 140 + 30 * tab; content from (329, 140), 21 px a row
    private static final int[][] SENDING = {
        // tab, x, y, setting id
        {0, 330, 140, 4}, {0, 330, 182, 5}, {0, 330, 203, 6}, {0, 330, 224, 9}, {0, 330, 245, 10},
        {0, 330, 266, 45}, {0, 330, 287, 24}, {0, 330, 308, 27},
        {1, 330, 140, 0}, {1, 330, 161, 1}, {1, 330, 182, 2}, {1, 330, 203, 3}, {1, 330, 224, 8},
        {1, 330, 245, 21}, {1, 330, 266, 22}, {1, 330, 287, 23}, {1, 330, 308, 26}, {1, 330, 329, 28},
        {1, 330, 350, 29},
        {2, 330, 140, 34}, {2, 330, 161, 35}, {2, 330, 182, 12}, {2, 330, 203, 46},
        {3, 330, 140, 11}, {3, 330, 161, 40}, {3, 330, 182, 41}, {3, 330, 259, 42}, {3, 330, 280, 43},
        {3, 330, 301, 44}, {3, 330, 343, 25},
        {5, 330, 140, 16}, {5, 330, 161, 17}, {5, 330, 182, 18},
        // cycling buttons: fight mode, zoom, ground items, feeds
        {0, 340, 347, 13}, {0, 340, 385, 14}, {0, 470, 347, 15}, {0, 470, 385, 33},
    };

    /**
     * Message 93 opens the settings panel on its first tab.
     */
    private void open() {
        start("93");
    }

    /**
     * Tabs are stacked 30 px apart down the left side, so `tab(3)` taps y 240.
     */
    private void tab(int tab) {
        tap(250, 150 + 30 * tab);
    }

    @Test
    public void everyRowSendsItsSettingAndFlipsIt() {
        open();
        for (int[] row : SENDING) {
            tab(row[0]);
            // Taps land 5 px below each row's top to fall inside the row.
            tap(row[1], row[2] + 5);
            byte[] first = sent(111);
            assertEquals("setting " + row[3], row[3], first[1]);
            tap(row[1], row[2] + 5);
            // Each tap flips the setting, so the value sent second differs from the first.
            assertNotEquals("setting " + row[3], first[2], sent(111)[2]);
        }
        assertTrue(client.settingsPanel.visible);
    }

    @Test
    public void highscoreHoldTimeFontAndColourSendTheirValues() {
        open();
        tab(1);
        int highscore = ClientConfig.retryCount;
        tap(330, 376);
        // This row cycles through three values, so the next one sent is `(retryCount + 1) % 3`,
        // e.g. 2 wraps to 0.
        assertArrayEquals(new byte[] {(byte) 199, 5, (byte) ((highscore + 1) % 3)}, sent(199));
        tab(5);
        ClientConfig.viewDistance = 600;
        tap(340, 250);
        // A `viewDistance` of 600 is sent as the two bytes 0 and 50.
        assertArrayEquals(new byte[] {111, 19, 0, 50}, sent(111));
        ClientConfig.spriteCacheSize = 7;
        tap(340, 285);
        assertArrayEquals(new byte[] {111, 20, 1}, sent(111));
        tab(3);
        ClientConfig.cacheKey = 0x12ab34;
        tap(400, 230); // the colour box
        // The colour box shows the stored value as "#" and six upper-case hex digits.
        assertEquals("#12AB34", client.settingsPanel.widgetManager.getText(client.settingsPanel.colorInput));
        tap(580, 230); // "Save": the typed text is never read, so the stored colour goes
        assertArrayEquals(new byte[] {111, 39, 0, 0x12, (byte) 0xab, 0x34}, sent(111));
    }

    @Test
    public void localOptionsAreSavedToTheConfigFile() throws Exception {
        open();
        File file = new File(ClientConfig.configDir, "Config.rscd");
        boolean interpolation = ClientConfig.showScrollbars;
        tap(330, 165);
        assertEquals(!interpolation, ClientConfig.showScrollbars);
        // Local options are written to Config.rscd as `name=value` lines right after the tap.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("showScrollbars=" + !interpolation));
        tab(3);
        boolean icons = ClientConfig.showXpDropsFx;
        boolean counter = ClientConfig.showMinimapIcons;
        boolean snow = ClientConfig.borderlessFullscreen;
        boolean ground = ClientConfig.limitFps;
        tap(330, 326);
        tap(330, 368);
        tap(330, 389);
        tap(450, 389);
        assertEquals(!ground, ClientConfig.limitFps);
        tap(450, 389);
        assertEquals(!icons, ClientConfig.showXpDropsFx);
        assertEquals(!counter, ClientConfig.showMinimapIcons);
        // One of these rows shows its new value on `client.snowEffect` rather than in
        // `ClientConfig`.
        assertEquals(!snow, client.snowEffect.visible);
        tab(5);
        boolean castbox = ClientConfig.autoSpeak;
        tap(330, 207);
        assertEquals(!castbox, ClientConfig.autoSpeak);
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("autoSpeak=" + !castbox));
    }

    @Test
    public void tabsXpSetupAndClose() {
        open();
        tab(3);
        assertEquals(3, client.settingsPanel.selectedTab);
        tap(560, 120);
        assertFalse(client.settingsPanel.visible);
        // Message 93 reopens the panel so the next tap can reach the XP Setup tab.
        send("93");
        tab(4); // XP Setup closes the settings and opens the timers' editor on the total
        assertFalse(client.settingsPanel.visible);
        assertEquals(18, client.timerController.selectedTimer);
    }
}

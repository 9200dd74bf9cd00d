/*
 * Drives the deathmatch screens: the setup trade from packets 110 (opponent name) and 111 (their
 * stake), the confirmation from 115 and the scoreboard from 118. RULES is eight option bytes, read
 * back as optionStates. Every reply is packet 66 whose second byte tells what was done: 1 rules, 2
 * accept the setup, 3 accept the confirmation, 4 decline.
 */
package deathmatch.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import client.graphics.Graphics;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DeathmatchTest extends GameTest {
    /**
     * Begins with a space so it can be appended straight onto a packet string.
     */
    private static final String RULES = " byte:1 byte:0 byte:0 byte:0 byte:0 byte:0 byte:0 byte:1";

    /** The setup screen (at 157,104) with an inventory and the opponent's stake of 500 coins and a dagger. */
    private DeathmatchTrade openSetup() {
        start("2 byte:2 short:1 int:1 byte:0 short:10 int:900 byte:0", "110 str:Rival",
                "111 byte:2 short:10 int:500 short:1 int:1");
        return client.deathmatchTrade;
    }

    /** The confirmation (at 163,185) with no ranged and risk-free set. */
    private DeathmatchConfirm openConfirm() {
        start("110 str:Rival", "115 str:Rival" + RULES);
        return client.deathmatchConfirm;
    }

    @Test
    public void setupShowsBothInventoriesAndTheRules() {
        DeathmatchTrade trade = openSetup();
        // Packet 112 sets the rules, 113 marks the opponent as accepted and 114 closes the setup.
        send("112" + RULES);
        send("113 byte:1 byte:0");
        frames(1);
        assertTrue(trade.ready);
        assertEquals("Rival", trade.opponentName);
        assertEquals(2, trade.offeredCount);
        assertEquals(10, trade.offeredItemIds[0]);
        assertEquals(500, trade.offeredAmounts[0]);
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false, true}, trade.optionStates);
        assertTrue(trade.otherAccepted);
        send("114");
        assertFalse(trade.ready);
    }

    @Test
    public void aRuleBoxSendsAllRulesAndDropsTheAcceptance() {
        DeathmatchTrade trade = openSetup();
        trade.setAccepted(true);
        // A rule box sends all eight rules, here with the first turned on, and drops this side's
        // acceptance; the box at 280,403 then turns the last one on too.
        tap(180, 355);
        assertArrayEquals(new byte[]{66, 1, 1, 0, 0, 0, 0, 0, 0, 0}, sent(66));
        assertFalse(trade.accepted);
        tap(280, 403);
        assertArrayEquals(new byte[]{66, 1, 1, 0, 0, 0, 0, 0, 0, 1}, sent(66));
    }

    @Test
    public void setupAccept() {
        DeathmatchTrade trade = openSetup();
        tap(440, 380);
        assertArrayEquals(new byte[]{66, 2}, sent(66));
        assertTrue(trade.accepted);
    }

    @Test
    public void setupDecline() {
        openSetup();
        tap(600, 380);
        assertArrayEquals(new byte[]{66, 4}, sent(66));
    }

    @Test
    public void confirmationReplacesTheSetupWithTheAgreedRules() {
        DeathmatchConfirm confirm = openConfirm();
        // Packet 115 closes the setup screen while opening the confirmation.
        assertFalse(client.deathmatchTrade.ready);
        assertTrue(confirm.visible);
        assertEquals("Rival", confirm.opponentName);
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false, true}, confirm.optionStates);
        send("116 byte:1");
        assertTrue(confirm.otherAccepted);
        send("117");
        assertFalse(confirm.visible);
    }

    @Test
    public void confirmationAcceptsOnceThenWaits() {
        DeathmatchConfirm confirm = openConfirm();
        tap(290, 320);
        assertArrayEquals(new byte[]{66, 3}, sent(66));
        assertTrue(confirm.accepted);
        // Once accepted, neither accept nor decline sends anything more.
        tap(290, 320);
        tap(520, 320);
        assertNull(server.awaitPacket(66));
    }

    @Test
    public void confirmationDecline() {
        openConfirm();
        tap(520, 320);
        assertArrayEquals(new byte[]{66, 4}, sent(66));
    }

    /** The result, then a tap on its close strip (at 542,146). */
    @Test
    public void resultIsShownAndClosed() {
        start("115 str:Rival" + RULES, "118 byte:1 str:Tester short:0 short:99 short:12 short:50 short:3 int:40 int:0"
                + " int:55 short:9 str:1.2s short:7 str:Rival int:10 int:20 int:0 short:0 str:-- short:0 str:02:15");
        DeathmatchScoreboard board = client.deathmatchScoreboard;
        // The scoreboard replaces the confirmation, which 115 had opened.
        assertFalse(client.deathmatchConfirm.visible);
        assertTrue(board.ready);
        assertTrue(board.lost);
        assertEquals("Tester", board.firstPlayerName);
        assertEquals(55, board.magicDamage);
        assertEquals("1.2s", board.castSpeed);
        assertEquals(20, board.otherRangedDamage);
        assertEquals("02:15", board.timeElapsed);
        List<String> drawn = new ArrayList<>();
        // A Graphics that records every drawString lets the test read the drawn text.
        client.graphics = new Graphics(816, 520) {
            @Override
            public void drawString(String s, int x, int y, int colour, int font) {
                drawn.add(s);
            }
        };
        frames(1);
        assertTrue(drawn.contains("You've @red@lost@whi@ the Deathmatch against Rival!"));
        tap(590, 156);
        // The close strip empties the names and damage, but maxHealth keeps 99.
        assertFalse(board.ready);
        assertNull(board.firstPlayerName);
        assertEquals(0, board.magicDamage);
        assertEquals(99, board.maxHealth);
    }
}

/*
 * Drives the skill calculator through the shared client that `app.GameTest` sets up. Each test
 * opens it with server message 90, then changes it by taps, typed keys or direct writes to its
 * widget text. It then reads the calculator's mode, its fields or the strings it draws. The combat
 * mode fills the level fields, estimates hits, draws the combat level and computes max hit from
 * drop-downs. The skill mode asks the server for a plan, sorts the reply and clamps typed levels
 * and XP.
 */
package app.auction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.graphics.Graphics;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The skill calculator: modes, max hit, combat level, skill plan, typing and closing. */
public class GameHostTest extends app.GameTest {

    /**
     * Every test reads the one calculator owned by the client, so values set by taps and by direct
     * writes land in the same object.
     */
    private GameHost calc() {
        return client.skillCalculator;
    }

    /**
     * Reads what the widget manager holds for a field id, whether it was typed or written straight
     * into `controlText`.
     */
    private String text(int field) {
        return calc().widgets.getText(field);
    }

    @Test
    public void combatModeFillsDefaultsAndAutoCalcEstimatesHits() {
        start("90 byte:0");
        tap(250, 200); // "Combat"
        assertEquals(1, calc().mode);
        assertEquals("1", text(calc().attackField));
        assertEquals("10", text(calc().hitsField));
        tap(540, 265); // "Auto Calc": three level-1 stats give 1154 XP, level 10
        assertEquals("10", text(calc().hitsField));
        // Writing `controlText` skips focus and key handling, so the next "Auto Calc" tap sees
        // three level-99 stats at once.
        for (int field : new int[] {calc().attackField, calc().defenceField, calc().strengthField}) {
            calc().widgets.controlText[field] = "99";
        }
        tap(540, 265); // above the last table entry the level stays 99
        assertEquals("99", text(calc().hitsField));
    }

    @Test
    public void combatLevelIsTheGameRule() {
        start("90 byte:0");
        tap(250, 200); // "Combat"
        List<String> drawn = new ArrayList<>();
        // Swapping in a Graphics whose `drawString` only records its text lets the test see the
        // drawn combat line without rendering anything.
        client.graphics = new Graphics(816, 520) {
            @Override
            public void drawString(String s, int x, int y, int colour, int font) {
                drawn.add(s);
            }
        };
        int[] fields = {calc().attackField, calc().defenceField, calc().strengthField, calc().hitsField,
                calc().rangedField, calc().prayerField, calc().magicField};
        // The expected values match a quarter of attack, defence, strength and hits plus an eighth
        // of prayer and magic: 247 / 4 + 93 / 8 = 73.375, drawn as 73; all 99s give 99 + 24.75 =
        // 123.75, drawn as 123.
        String[] levels = {"60", "55", "70", "62", "40", "43", "50"};
        for (int i = 0; i < fields.length; i++) {
            calc().widgets.controlText[fields[i]] = levels[i];
        }
        // The combat line is only recomputed while drawing, so a frame must run after the fields
        // change before `drawn` holds it.
        frames(1);
        assertTrue(drawn.contains("Your Combat Level is: @yel@73"));
        for (int field : fields) {
            calc().widgets.controlText[field] = "99";
        }
        frames(1);
        assertTrue(drawn.contains("Your Combat Level is: @yel@123"));
    }

    @Test
    public void typedLevelsGoToTheFocusedField() {
        start("90 byte:0");
        tap(250, 200);
        tap(360, 170); // "Attack:"
        type("5");
        tap(360, 200); // "Defense:"
        type("7");
        // Typing appends to the default "1" that combat mode puts in each field, so "5" makes "15"
        // and "7" makes "17".
        assertEquals("15", text(calc().attackField));
        assertEquals("17", text(calc().defenceField));
    }

    @Test
    public void maxHitFromStrengthPowerAndDropdowns() {
        start("90 byte:0");
        tap(400, 175); // "Strength Level:"
        type("99");
        tap(400, 210); // "Weapon Power:"
        type("20");
        tap(400, 250); // potion drop-down
        tap(400, 305); // "Super Strength Potion"
        tap(400, 285); // prayer drop-down
        tap(400, 360); // "Ultimate strength"
        tap(400, 325); // style drop-down
        tap(400, 355); // "Aggressive"
        // Drop-down choices are stored as indices into their option lists, counted from 0.
        assertEquals(2, calc().potionIndex);
        assertEquals(3, calc().prayerIndex);
        assertEquals(1, calc().styleIndex);
        // The two calls differ only in their flag: `true` gives the whole hit of 19, `false` the
        // fractional value near 19.56.
        assertEquals(19.0, calc().calculateResult(true), 0);
        assertEquals(19.56, calc().calculateResult(false), 0.01);
    }

    @Test
    public void skillPlanAsksTheServerAndSortsItsActions() {
        start("90 byte:0");
        tap(250, 230); // "Skill": Prayer is asked for
        // Entering skill mode sends a request at once for the default skill, with 22 in the last
        // byte; Magic later sends 23.
        assertArrayEquals(new byte[] {(byte) 199, 12, 22}, sent(199));
        frames(1);
        tap(200, 241); // "Magic"
        assertArrayEquals(new byte[] {(byte) 199, 12, 23}, sent(199));
        tap(200, 241); // a re-pick asks nothing
        tap(200, 316); // Firemaking asks nothing
        assertEquals(6, calc().selectedSkill);
        tap(200, 241); // the next request is this one: the two before sent nothing
        assertArrayEquals(new byte[] {(byte) 199, 12, 23}, sent(199));
        // The reply carries one item name ("All") and two actions; Bolt's item id 65535 comes back
        // as -1, and its 165 comes back as 16.5 XP, so XP travels in tenths.
        send("91 byte:1 str:All byte:2 byte:0 short:65535 byte:25 str:Bolt byte:1 int:165"
                + " byte:0 short:33 byte:1 str:Strike byte:3 int:55");
        frames(1);
        // Strike, sent second, is first after sorting.
        assertEquals("Strike", calc().entries.get(0).label);
        assertEquals(-1, calc().entries.get(1).itemId);
        assertEquals(16.5, calc().entries.get(1).xp, 0);
        assertEquals("All", calc().itemNames.get(0));
    }

    @Test
    public void levelsAndXpAreClampedAndTheStripCloses() {
        // A last byte of 2 opens the calculator on the skill strip, and two frames let it lay out
        // before the taps.
        start("90 byte:2");
        frames(2);
        tap(500, 150); // the current value
        type("150");
        frames(1);
        // A typed level of 150 is held to 99 once a frame has run.
        assertEquals("99", text(calc().skillInput));
        tap(350, 150); // "Current Type"
        tap(350, 190); // "Skill XP"
        assertEquals(1, calc().skillModeIndex);
        // The field is emptied first because typed digits are appended to the level text already
        // there.
        calc().widgets.controlText[calc().skillInput] = "";
        tap(500, 150); // the current value
        type("99999999");
        frames(1);
        // In "Skill XP" mode the ceiling is 13034431 XP rather than level 99.
        assertEquals("13034431", text(calc().skillInput));
        // The close strip is measured from the calculator's own origin and width, 50 px in from
        // its right edge.
        tap(calc().originX + calc().width - 50, calc().originY + 10);
        assertFalse(calc().visible);
    }
}

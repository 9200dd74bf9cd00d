/*
 * Tests that timer settings are kept per player in a properties file under the app's
 * player_configs folder, named after the login name in lower case. The controller loads this file
 * at login, so startWith writes it before logging in, and saved reads it back after the panel
 * writes. Opcode 120 carries a timer index, its type and six ints. The option list, save and
 * cancel taps then change the timers in memory and in the file together, and a type of 0 removes
 * that timer's keys.
 */
package app.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.GameTest;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TimerControllerTest extends GameTest {
    /**
     * Points at the file under test; aSecondLoginReadsAndWritesItsOwnFile moves it to the second
     * player's file.
     */
    private File file;

    /** Writes the player's timer file into the app's files folder, then logs in. */
    private TimerController startWith(String saved) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "player_configs");
        // mkdirs makes sure the folder exists before FileWriter creates the file inside it.
        dir.mkdirs();
        file = new File(dir, "tester.properties");
        try (FileWriter out = new FileWriter(file)) {
            out.write(saved);
        }
        start("1 str:Tester");
        return client.timerController;
    }

    private Properties saved() throws IOException {
        Properties p = new Properties();
        try (FileReader in = new FileReader(file)) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void theSavedTimersAreLoadedAtLogin() throws IOException {
        // Each key is the timer index, an underscore and a field name; timer 3 is not in the file,
        // so it stays at type 0.
        TimerController timers = startWith("2_TYPE=2\n2_GOAL_START_POINT=4\n2_GOAL_ENDXPLEVEL=500\n");
        assertEquals(2, timers.timers.get(2).type);
        assertEquals(4, timers.timers.get(2).goalStartPoint);
        assertEquals(500, timers.timers.get(2).goalEndXp);
        assertEquals(0, timers.timers.get(3).type);
    }

    @Test
    public void aTypeIsPickedFromTheOptionListAndSaved() throws IOException {
        TimerController timers = startWith("");
        // Timer 3 arrives with type 0 and six ints: the second becomes 3_TRACKER_STARTXPLEVEL, the
        // fifth 3_GOAL_END_POINT and the sixth goalEndXp.
        send("120 byte:3 byte:0 int:1 int:100 int:2 int:200 int:5 int:900");
        tap(420, 98);
        assertTrue(timers.menuOpen);
        // The option list opens 64 px right of the panel's left edge.
        assertEquals(timers.panelX + 64, timers.menuX);
        // This row sets type 2 and closes the list.
        tap(420, 158);
        assertFalse(timers.menuOpen);
        assertEquals(2, timers.timerType);
        // Saving clears the selection and writes the received values together with the newly
        // chosen type 2.
        tap(360, 190);
        assertEquals(-1, timers.selectedTimer);
        assertEquals(900, timers.timers.get(3).goalEndXp);
        Properties p = saved();
        assertEquals("2", p.getProperty("3_TYPE"));
        assertEquals("100", p.getProperty("3_TRACKER_STARTXPLEVEL"));
        assertEquals("5", p.getProperty("3_GOAL_END_POINT"));
    }

    @Test
    public void rowsRunTheTogglesAndAClickBesideTheListClosesIt() throws IOException {
        TimerController timers = startWith("");
        send("120 byte:3 byte:2 int:0 int:0 int:0 int:0 int:0 int:0");
        tap(420, 98);
        tap(420, 138); // "Tracker": ToggleTaskTwo in mode 2
        assertEquals(2, timers.mode);
        assertEquals(1, timers.timerType);
        tap(420, 98);
        tap(330, 150); // beside the list: phase 2 closes it
        assertEquals(2, timers.phase);
        assertFalse(timers.menuOpen);
    }

    @Test
    public void aSecondLoginReadsAndWritesItsOwnFile() throws IOException {
        startWith("2_TYPE=2\n");
        // A second login in the same session switches to that player's file, so timer 2 from the
        // first file is not carried over.
        send("1 str:Other");
        assertEquals(0, client.timerController.timers.get(2).type);
        send("120 byte:3 byte:1 int:0 int:0 int:0 int:0 int:0 int:0");
        tap(360, 190);
        // The login name "Other" maps to other.properties, which holds only what this player
        // saved.
        file = new File(file.getParentFile(), "other.properties");
        assertEquals("1", saved().getProperty("3_TYPE"));
        assertNull(saved().getProperty("2_TYPE"));
    }

    @Test
    public void typeNoneDropsTheStoredKeysAndCancelDeselects() throws IOException {
        TimerController timers = startWith("4_TYPE=1\n4_TRACKER_START_POINT=7\n");
        send("120 byte:4 byte:1 int:7 int:0 int:0 int:0 int:0 int:0");
        tap(420, 98);
        // A second tap on the opener closes the list and leaves the type unchanged.
        tap(420, 98);
        assertFalse(timers.menuOpen);
        assertEquals(1, timers.timerType);
        // This tap cancels: the selection is cleared and nothing is written.
        tap(450, 190);
        assertEquals(-1, timers.selectedTimer);
        // Receiving type 0 and then saving removes both keys from the file and sets
        // trackerStartPoint in memory back to 0.
        send("120 byte:4 byte:0 int:7 int:0 int:0 int:0 int:0 int:0");
        tap(360, 190);
        assertNull(saved().getProperty("4_TYPE"));
        assertNull(saved().getProperty("4_TRACKER_START_POINT"));
        assertEquals(0, timers.timers.get(4).trackerStartPoint);
    }

    @Test
    public void optionsAndPhaseFollowTheModeAndPhase() throws IOException {
        TimerController timers = startWith("");
        timers.mode = 1;
        // Runs the toggle tasks and the auto-close directly, with mode, type and phase set by
        // hand, to check their rules without any taps. ToggleTaskOne resets type 2 to 0,
        // ToggleTaskTwo in mode 2 sets type 1, and AutoCloseAction closes an open list only in
        // phase 2.
        new ToggleTaskTwo(timers).run();
        timers.timerType = 2;
        new ToggleTaskOne(timers).run();
        assertEquals(0, timers.timerType);
        timers.mode = 2;
        new ToggleTaskTwo(timers).run();
        assertEquals(1, timers.timerType);
        timers.busy = true;
        new ToggleTaskTwo(timers).run();
        timers.menuOpen = true;
        new AutoCloseAction(timers).run();
        assertTrue(timers.menuOpen);
        timers.phase = 2;
        new AutoCloseAction(timers).run();
        assertFalse(timers.menuOpen);
    }
}

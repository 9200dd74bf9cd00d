/*
 * Holds the timer editor, which GameClient draws while selectedTimer is not -1. Packet 120 fills
 * selectedTimer, the type and the six point and XP fields; each frame draw renders the type
 * button, its option list, and Save and Cancel. The option list runs on shared fields (menuOpen,
 * optionList, optionCount, menuX, menuY) that the open action fills, and applySelection,
 * selectOption and setPhase close it. Every button takes its click by zeroing the client's
 * clickState, and that decides which later part of draw still reacts.
 */
package app.auction;

import client.GameClient;
import client.graphics.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The skill timers and XP goals: one TimerState a skill (18) plus the total, and the editor of the selected one.
 * The editor shows while a timer is selected; its type comes from an option list; saving writes the player config.
 */
public class TimerController {
    public abstract static class TimerAction {
        public abstract void run();
    }

    public static class TimerState {
        public int type;
        public int trackerStartPoint;
        public int trackerStartXp;
        public int goalStartPoint;
        public int goalStartXp;
        public int goalEndPoint;
        public int goalEndXp;
    }

    public static class Option {
        public String name;

        public Option(String name) {
            this.name = name;
        }
    }

    public final GameClient client;
    /**
     * One state per skill and one for the total: 19 entries, index 18 being the total, matching
     * the 18 statLabels.
     */
    public final List<TimerState> timers = new ArrayList<>();
    /** Colour of the XP drop numbers, by ClientConfig.selectedSkillSlot. */
    public int[] colours = {0xffffff, 0xffff00, 0xff9040, 0x00ff00, 0x00ffff};
    /**
     * The type values 0, 1 and 2 index this list and optionNames in the same order.
     */
    public List<Option> options = List.of(new Option("None"), new Option("Tracker"), new Option("Goal"));
    public String[] optionNames = (String[]) options.stream().map(NameExtractor.INSTANCE).toArray(StringArrayFactory.INSTANCE);

    /** The timer being edited, or -1. */
    public int selectedTimer = -1;
    /**
     * The editor's working copy, apart from the timers list; packet 120 writes these fields
     * directly.
     */
    public int timerType;
    public int trackerStartPoint;
    public int trackerStartXp;
    public int goalStartPoint;
    public int goalStartXp;
    public int goalEndPoint;
    public int goalEndXp;

    public boolean paused;
    public boolean busy;
    public int mode;
    public int phase;
    public int panelX;

    /* the option list */
    public boolean menuOpen;
    public int currentSelection;
    public int savedSelection;
    public int selectedOption;
    public int optionCount;
    public String[] optionList;
    public int menuX;
    public int menuY;

    public TimerController(GameClient client) {
        this.client = client;
        for (int i = 0; i < 19; i++) {
            timers.add(new TimerState());
        }
    }

    /** Closes the option list with the given selection. */
    public static void applySelection(TimerController owner, int selection) {
        owner.menuOpen = false;
        owner.currentSelection = selection;
    }

    /** The option becomes the timer's type, and the list closes. */
    public static void selectOption(TimerController owner, int option) {
        // draw then indexes optionNames with timerType, so option has to be 0 to 2.
        owner.timerType = option;
        applySelection(owner, option);
    }

    public static void setPhase(TimerController owner, int phase) {
        owner.phase = phase;
        owner.menuOpen = false;
    }

    /** The editor of the selected timer: its type (an option list), Save and Cancel. */
    public void draw() {
        Graphics g = client.graphics;
        panelX = client.gameWidth / 2 - 100;
        g.fillRect(panelX, 60, 200, 150, 0x202020, 220);
        g.drawBoxEdge(panelX, 200, 60, 150, 0xffffff);
        // Indexes 0 to 17 show the skill's label; 18 shows "Total".
        String skill = selectedTimer < GameClient.statLabels.length ? GameClient.statLabels[selectedTimer] : "Total";
        g.drawStringCentered(panelX + 100, 78, skill + " timer", 0xffff00, 1, 0);
        g.drawString("Type:", panelX + 10, 103, 0xffffff, 1);
        // The type button is tested first, so a click on it opens the list and skips the list
        // branch for this frame.
        if (button(panelX + 64, 88, 100, optionNames[timerType])) {
            new OpenTimerAction(this, timerType).run();
        } else if (menuOpen) {
            for (int k = 0; k < optionCount; k++) {
                if (button(menuX, menuY + k * 20, 100, optionList[k])) {
                    // mode is the row taken, counted from 1: modes 1 and 2 are the toggles' options 0 and 1
                    mode = k + 1;
                    // Rows 0 and 1 run the toggle actions instead of selectOption, so with three
                    // options only row 2 sets timerType here.
                    if (k < 2) {
                        (k == 0 ? new ToggleTaskOne(this) : new ToggleTaskTwo(this)).run();
                    } else {
                        selectOption(this, k);
                    }
                }
            }
            // a click beside the open list puts the editor in phase 2, which closes the list
            if (client.clickState == 1) {
                phase = 2;
                new AutoCloseAction(this).run();
            }
        }
        // Save and Cancel are tested after the type button and the list, so they react only to a
        // click neither of those took.
        if (button(panelX + 20, 180, 70, "Save")) {
            new SavePlayerConfigAction(this).run();
        }
        if (button(panelX + 110, 180, 70, "Cancel")) {
            new ResetTimerAction(this).run();
        }
    }

    /** A 20 px high button; true when clicked this frame (the click is taken). */
    private boolean button(int x, int y, int w, String text) {
        // Half-open bounds, x to x + w - 1 and y to y + 19, so rows 20 pixels apart never both
        // match one point.
        boolean over = client.mouseX >= x && client.mouseX < x + w && client.mouseY >= y && client.mouseY < y + 20;
        client.graphics.fillRect(x, y, w, 20, over ? 0x606060 : 0x404040, 240);
        client.graphics.drawStringCentered(x + w / 2, y + 15, text, over ? 0xffff00 : 0xffffff, 1, 0);
        if (over && client.clickState == 1) {
            client.clickState = 0;
            return true;
        }
        return false;
    }
}

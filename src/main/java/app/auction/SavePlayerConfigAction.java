/*
 * Commits the edited tracker and goal values of the selected timer and writes the player's whole
 * config to disk. The edits sit in flat fields on the TimerController; run copies them into the
 * selected TimerState, then either removes or sets seven properties keyed by the timer index,
 * stores the properties file, and finally deselects the timer. Nothing happens while paused or
 * when gameState is not 1.
 */
package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.PlayerConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePlayerConfigAction extends TimerController.TimerAction {
    public final TimerController owner;

    public SavePlayerConfigAction(TimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.paused && owner.client.gameState == 1) {
            int trackerType;
            // selectedTimer must be a valid index into timers here; it is set to -1 only at the
            // end of this run.
            TimerController.TimerState timerState = owner.timers.get(owner.selectedTimer);
            // Snapshot taken before the clearing block; that block runs only for type 0 and leaves
            // it 0, so the snapshot still decides below whether keys are written.
            trackerType = owner.timerType;

            // Type 0 means no tracker: every edited value is zeroed and the slot's seven keys are
            // removed so the file keeps no stale entries. Keys are the index followed by a suffix,
            // e.g. timer 2 uses 2_TYPE and 2_GOAL_END_POINT.
            if (owner.timerType == 0) {
                owner.timerType = 0;
                owner.trackerStartPoint = 0;
                owner.goalStartPoint = 0;
                owner.goalEndPoint = 0;
                owner.trackerStartXp = 0;
                owner.goalStartXp = 0;
                owner.goalEndXp = 0;

                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_TYPE");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_TRACKER_START_POINT");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_TRACKER_STARTXPLEVEL");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_GOAL_START_POINT");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_GOAL_END_POINT");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_GOAL_STARTXPLEVEL");
                owner.client.playerConfig.properties.remove(owner.selectedTimer + "_GOAL_ENDXPLEVEL");
            }

            // The TimerState is updated in both cases and receives zeros when the type is 0.
            timerState.type = owner.timerType;
            timerState.trackerStartPoint = owner.trackerStartPoint;
            timerState.goalStartPoint = owner.goalStartPoint;
            timerState.goalEndPoint = owner.goalEndPoint;
            timerState.trackerStartXp = owner.trackerStartXp;
            timerState.goalStartXp = owner.goalStartXp;
            timerState.goalEndXp = owner.goalEndXp;

            // Writes the same seven keys removed above; the XPLEVEL keys hold the trackerStartXp,
            // goalStartXp and goalEndXp values.
            if (trackerType != 0) {
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_TYPE"),
                        timerState.type);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_TRACKER_START_POINT"),
                        timerState.trackerStartPoint);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_TRACKER_STARTXPLEVEL"),
                        timerState.trackerStartXp);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_GOAL_START_POINT"),
                        timerState.goalStartPoint);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_GOAL_STARTXPLEVEL"),
                        timerState.goalStartXp);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_GOAL_END_POINT"),
                        timerState.goalEndPoint);
                owner.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                owner.selectedTimer,
                                "_GOAL_ENDXPLEVEL"),
                        timerState.goalEndXp);
            }

            // Stores the whole property set, not just this timer, to
            // configDir/player_configs/<lowercased player name>.properties; FileOutputStream
            // truncates any existing file first.
            PlayerConfig config = owner.client.playerConfig;
            String playerName = owner.client.localPlayer.name;

            // Try-with-resources closes the stream before the success message prints; an
            // IOException is only printed, and the run still goes on to deselect.
            try {
                try (FileOutputStream stream = new FileOutputStream(new File(ClientConfig.configDir
                        + File.separator
                        + "player_configs"
                        + File.separator
                        + playerName.toLowerCase()
                        + ".properties"))) {
                    config.properties.store(stream, null);
                }
                System.out.println("Saved player config attributes.");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Deselects even when saving failed, so the next selection starts from no timer.
            owner.selectedTimer = -1;
        }
    }
}

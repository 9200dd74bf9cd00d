package app.auction;

import app.util.Calc;
import client.ClientConfig;
import client.PlayerConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the edited values into the selected timer's state and the player config, then writes the
 * config file for this player.
 */
public class SavePlayerConfigAction extends TimerController.TimerAction {
    public final TimerController owner;

    public SavePlayerConfigAction(TimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TimerController panel = owner;
        if (!panel.paused && panel.client.gameState == 1) {
            int trackerType;
            // selectedTimer must be a valid key here; other actions set it to -1.
            TimerController.TimerState timerState = panel.timers.get(panel.selectedTimer);
            // Captured before the block below; that block only runs when the type is already 0, so
            // both stay equal.
            trackerType = panel.timerType;

            // Type 0 means no timer: zero the fields and drop the stored keys so a reload cannot
            // bring them back.
            if (panel.timerType == 0) {
                panel.timerType = 0;
                panel.trackerStartPoint = 0;
                panel.goalStartPoint = 0;
                panel.goalEndPoint = 0;
                panel.trackerStartXp = 0;
                panel.goalStartXp = 0;
                panel.goalEndXp = 0;

                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_TYPE");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_TRACKER_START_POINT");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_TRACKER_STARTXPLEVEL");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_GOAL_START_POINT");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_GOAL_END_POINT");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_GOAL_STARTXPLEVEL");
                panel.client.playerConfig.properties.remove(panel.selectedTimer + "_GOAL_ENDXPLEVEL");
            }

            // Copied even for type 0, which leaves the state zeroed.
            timerState.type = panel.timerType;
            timerState.trackerStartPoint = panel.trackerStartPoint;
            timerState.goalStartPoint = panel.goalStartPoint;
            timerState.goalEndPoint = panel.goalEndPoint;
            timerState.trackerStartXp = panel.trackerStartXp;
            timerState.goalStartXp = panel.goalStartXp;
            timerState.goalEndXp = panel.goalEndXp;

            // Keys are the timer number plus a suffix, e.g. timer 2 gives "2_TYPE".
            if (trackerType != 0) {
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_TYPE"),
                        timerState.type);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_TRACKER_START_POINT"),
                        timerState.trackerStartPoint);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_TRACKER_STARTXPLEVEL"),
                        timerState.trackerStartXp);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_GOAL_START_POINT"),
                        timerState.goalStartPoint);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_GOAL_STARTXPLEVEL"),
                        timerState.goalStartXp);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_GOAL_END_POINT"),
                        timerState.goalEndPoint);
                panel.client.playerConfig.setValue(Calc.appendIntAndString(new StringBuilder(),
                                panel.selectedTimer,
                                "_GOAL_ENDXPLEVEL"),
                        timerState.goalEndXp);
            }

            PlayerConfig config = panel.client.playerConfig;
            String playerName = panel.client.localPlayer.name;

            try {
                // The path is configDir/player_configs/<lowercased name>.properties.
                // FileOutputStream does not create a missing directory; its IOException is caught
                // below.
                try (FileOutputStream stream = new FileOutputStream(new File(ClientConfig.configDir
                        + File.separator
                        + "player_configs"
                        + File.separator
                        + playerName.toLowerCase()
                        + ".properties"))) {
                    // A null comment still writes the timestamp header line.
                    config.properties.store(stream, null);
                }
                System.out.println("Saved player config attributes.");
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs even when saving failed, so the selection is always cleared.
            panel.selectedTimer = -1;
        }
    }
}

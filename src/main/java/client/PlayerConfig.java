/*
 * Loads one player's settings from player_configs/<lower-case username>.properties under
 * ClientConfig.configDir, creating the folder and an empty file when they are missing. It then
 * copies any stored timer values into the client's timer controller. After construction, getTyped
 * and setValue read and write the in-memory table as text.
 */
package client;

import app.auction.TimerController.TimerState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PlayerConfig {
    public Properties properties = new Properties();

    /**
     * Returns null for a missing key. Integer, Long and Boolean are parsed, so "42" as Integer
     * gives 42. Any other type is a plain cast of the String, so asking for Double throws
     * ClassCastException.
     */
    public <T> T getTyped(String key, Class<T> type) {
        String value = properties.getProperty(key);
        if (value == null) {
            return null;
        }
        if (type == Integer.class) {
            return type.cast(Integer.parseInt(value));
        }
        if (type == Long.class) {
            return type.cast(Long.parseLong(value));
        }
        if (type == Boolean.class) {
            return type.cast(Boolean.parseBoolean(value));
        }
        return type.cast(value);
    }

    public void setValue(String key, Object value) {
        properties.setProperty(key, value.toString());
    }

    public PlayerConfig(String username, GameClient mudclient) {
        try {
            // Lower-casing makes "ABC" and "abc" share one file.
            String name = username.toLowerCase();
            File dir = new File(ClientConfig.configDir + File.separator + "player_configs");
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, name + ".properties");
            // A new empty file loads as an empty table, which leaves every timer as it was.
            if (!file.exists())
                file.createNewFile();
            try (InputStream is = new FileInputStream(file)) {
                properties.load(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads timers 0 to 18, so the controller must hold at least 19 of them; keys look like
        // "3_TYPE". A missing key leaves that timer field alone. Text that is not an integer
        // throws NumberFormatException out of the constructor, because the catch above covers only
        // file I/O.
        for (int i = 0; i < 19; i++) {
            final TimerState timer = mudclient.timerController.timers.get(i);
            String type = properties.getProperty(i + "_TYPE");
            if (type != null)
                timer.type = Integer.parseInt(type);
            String startPoint = properties.getProperty(i + "_TRACKER_START_POINT");
            if (startPoint != null)
                timer.trackerStartPoint = Integer.parseInt(startPoint);
            String startXP = properties.getProperty(i + "_TRACKER_STARTXPLEVEL");
            if (startXP != null)
                timer.trackerStartXp = Integer.parseInt(startXP);
            String startGoal = properties.getProperty(i + "_GOAL_START_POINT");
            if (startGoal != null)
                timer.goalStartPoint = Integer.parseInt(startGoal);
            String endGoal = properties.getProperty(i + "_GOAL_END_POINT");
            if (endGoal != null)
                timer.goalEndPoint = Integer.parseInt(endGoal);
            String startGoalXP = properties.getProperty(i + "_GOAL_STARTXPLEVEL");
            if (startGoalXP != null)
                timer.goalStartXp = Integer.parseInt(startGoalXP);
            String endGoalXP = properties.getProperty(i + "_GOAL_ENDXPLEVEL");
            if (endGoalXP != null)
                timer.goalEndXp = Integer.parseInt(endGoalXP);
        }
    }
}

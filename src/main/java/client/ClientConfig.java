/*
 * Keeps the client's settings as public static fields and stores them in a properties file named
 * Config.rscd inside configDir. saveConfig walks the class's declared fields by reflection and
 * copies each eligible one into the shared properties table, then writes the table out. loadConfig
 * reads the file into that same table and sets each matching field from its text. Because both go
 * through the one table, a save writes every entry the table holds at that moment, including
 * loaded entries that match no field. Fields whose names start with "server", and fields of types
 * other than int, long, float, double and boolean, take part in neither direction.
 */
package client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Properties;

public class ClientConfig {
    /**
     * As a static, non-final int, this counter is saved and loaded like any setting. The same
     * holds for each int, long and boolean field below whose name does not start with "server".
     */
    public static int frameCounter;

    public static long sleepDelayMs = 15;

    public static long idleDelayMs = 15;

    /**
     * A String, so it is never stored or loaded. It must name an existing directory before
     * saveConfig runs, because writing Config.rscd does not create folders. Constructing a
     * PlayerConfig creates it through mkdirs.
     */
    public static String configDir = System.getProperty("user.home") + File.separator + ".dragonfire/rscdynasty";
    public static boolean autoSave;
    /**
     * The "server" name prefix keeps serverHost and serverPort out of the file in both directions,
     * so the file never overrides these defaults.
     */
    public static String serverHost = "localhost";
    public static int serverPort = 43594;

    public static int zoom = 1;

    public static boolean smoothCamera = true;
    public static boolean fullscreen;
    public static boolean showNames = false;
    public static boolean showRoofs = true;
    public static int viewDistance = 400;
    public static boolean hideSidebar = false;
    public static boolean showFps = false;
    public static int spriteCacheSize = 6;
    public static boolean showChat = true;
    public static boolean showMinimap = true;
    public static boolean showHitsplats = true;
    public static boolean showXpDropsPanel = true;
    public static boolean showTooltips = true;
    public static boolean debugOverlay = false;
    public static boolean showHealthBars = true;
    public static boolean fogEnabled = true;
    public static boolean useGpu = true;
    public static boolean acceptAid = true;
    public static boolean autoRetaliate = true;
    public static boolean limitFps = false;
    /**
     * When false, XpDropRenderer.onDraw returns before touching any drop, so queued drops neither
     * move nor expire.
     */
    public static boolean xpDropsEnabled = true;
    public static boolean showDamage = true;
    public static boolean hideChat = false;
    public static boolean showPlayerNames = true;
    public static boolean showNpcNames = true;

    public static boolean playMusic = true;
    public static boolean useMusicVolume = true;

    public static boolean lowMemory = false;
    public static int lastPanel = 0;

    public static boolean smartRender = false;
    public static int lastWorld = 0;
    public static int lastSkill = 0;
    public static int cameraMode = 1;
    public static boolean kokiri = false;
    public static boolean smallWindow = false;
    public static int cacheKey = 139872582;
    public static int retryCount = 0;
    public static boolean shiftDropEnabled = true;
    public static boolean escClearsChat = true;
    public static int loginAttempts = 0;
    public static int chatHistorySize = 100;
    public static boolean autoSpeak = false;

    public static int mouseMode = 0;

    public static boolean showMinimapIcons = true;
    public static boolean showGroundItems = true;
    public static boolean showObjectNames = true;
    public static boolean showScrollbars = true;

    /**
     * Index into the timer controller's colours array; the entry chosen is the colour of the
     * experience drop text.
     */
    public static int selectedSkillSlot = 0;
    /**
     * XpDropRenderer treats any value other than 1 or 2 as normal speed.
     */
    public static int xpDropSpeed = 0; // 0=normal, 1=slow, 2=fast
    /**
     * XpDropRenderer draws the skill icon scaled down when this is 0, and at full size for any
     * other value.
     */
    public static int xpDropStyle = 2;
    public static int defaultMode = -2;
    public static boolean bigUsernameText;
    public static boolean autoScreenshots;
    public static boolean showClanWar;
    public static boolean showCompass;
    public static boolean showLottery;
    public static boolean borderlessFullscreen;
    public static boolean showXpDropsFx;
    public static boolean zoomLocked;
    public static boolean scrollZoomEnabled = true;
    /**
     * Shared by saveConfig and loadConfig. loadConfig first adds the entries of the file to this
     * table.
     */
    public static final Properties properties = new Properties();

    /**
     * Copies every static, non-final field, except the server address, into properties, then
     * rewrites the whole file. When differenceCheck is true, a field whose stored text already
     * matches is skipped. Only int, long, float, double and boolean fields are written; fields of
     * other types are passed over.
     */
    public static void saveConfig(boolean differenceCheck) {
        // getDeclaredFields lists only this class's own fields, private ones included, and the API
        // does not fix their order.
        Field[] fields = ClientConfig.class.getDeclaredFields();
        if (!differenceCheck)
            System.out.println("Saving client configurations...");
        for (Field field : fields) {
            // Besides the server fields, these modifier checks also exclude the final properties
            // table itself.
            if (!field.getName().startsWith("server")
                    && Modifier.isStatic(field.getModifiers())
                    && !Modifier.isFinal(field.getModifiers())) {
                try {
                    // With differenceCheck true and the table holding zoom=1, a zoom of 1 skips
                    // the put, while a zoom of 2 replaces the entry with "2". The file is
                    // rewritten in full either way.
                    if (differenceCheck) {
                        if (properties.containsKey(field.getName())) {
                            // The text comparison ignores case, so a hand-edited TRUE counts as
                            // equal to true and is kept as written.
                            if (properties.get(field.getName()).toString().equalsIgnoreCase(field.get(null).toString()))
                                continue;
                        }
                    }
                    if (field.getType() == int.class) {
                        putProperty(field.getName(), field.getInt(null));
                    } else if (field.getType() == long.class) {
                        putProperty(field.getName(), field.getLong(null));
                    } else if (field.getType() == float.class) {
                        putProperty(field.getName(), field.getFloat(null));
                    } else if (field.getType() == double.class) {
                        putProperty(field.getName(), field.getDouble(null));
                    } else if (field.getType() == boolean.class) {
                        putProperty(field.getName(), field.getBoolean(null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // saveConfig and loadConfig must agree on this path. Both build it as configDir, the
        // separator and Config.rscd.
        File file = new File(configDir + File.separator + "Config.rscd");
        if (file.exists())
            file.delete();
        // An IOException here, such as from a missing configDir, is printed, and the settings then
        // exist only in memory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the autoSave
     */
    public static boolean getAutoSave() {
        return autoSave;
    }

    /**
     * Stores the value's toString text, so true becomes "true" and 15L becomes "15". A null value
     * throws NullPointerException.
     */
    public static void putProperty(String key, Object value) {
        properties.setProperty(key, value.toString());
    }

    /**
     * Reverses saveConfig: reads the file into properties, then for each stored entry sets the
     * field of the same name, parsing the text by the field's type. Without a file nothing changes.
     * Entries with no matching field are ignored. A value that does not parse is printed, and that
     * field keeps its old value.
     */
    public static void loadConfig() {
        Field[] fields = ClientConfig.class.getDeclaredFields();
        // Properties.load adds to whatever the table already holds and does not clear it, so keys
        // from an earlier load or save stay in place.
        try (FileInputStream in = new FileInputStream(configDir + File.separator + "Config.rscd")) {
            properties.load(in);
        } catch (IOException e) {
            return;
        }
        // Every entry scans the whole field array, so the work is entries times fields. Only an
        // exact name match sets anything.
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            for (Field field : fields) {
                if (!field.getName().startsWith("server") && field.getName().equals(entry.getKey())) {
                    try {
                        if (field.getType() == int.class) {
                            // Properties.load stores keys and values as Strings, so this cast
                            // holds for entries read from the file.
                            field.set(null, Integer.parseInt((String) entry.getValue()));
                        } else if (field.getType() == float.class) {
                            field.set(null, Float.parseFloat((String) entry.getValue()));
                        } else if (field.getType() == double.class) {
                            field.set(null, Double.parseDouble((String) entry.getValue()));
                        } else if (field.getType() == boolean.class) {
                            // parseBoolean never throws: "TRUE" gives true, and any other text,
                            // such as "yes", gives false.
                            field.set(null, Boolean.parseBoolean((String) entry.getValue()));
                        } else if (field.getType() == long.class) {
                            field.set(null, Long.parseLong((String) entry.getValue()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}

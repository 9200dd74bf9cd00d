package engine.render.color;

/**
 * Colour, clock and combat-level helpers shared by the screens.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** Packs 0-255 channels into 0xRRGGBB. */
    public static int rgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** A duration in milliseconds as its two largest units: "2d 5h", "3h 12m", "4m 9s", "7s". */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        if (days > 0) {
            return days + "d " + hours + "h";
        }
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        if (minutes > 0) {
            return minutes + "m " + seconds % 60 + "s";
        }
        return seconds + "s";
    }

    /**
     * (defence + hits + prayer / 2) / 4 plus the best of melee (attack + strength) * 0.325, ranged * 1.5 * 0.325
     * and magic * 1.5 * 0.325, rounded down.
     */
    public static int combatLevel(int attack, int defence, int strength, int hits, int magic, int prayer, int ranged) {
        double base = (defence + hits + prayer / 2) / 4.0;
        double melee = (attack + strength) * 0.325;
        double best = Math.max(melee, Math.max(ranged, magic) * 1.5 * 0.325);
        return (int) (base + best);
    }
}

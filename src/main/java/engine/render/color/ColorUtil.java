/*
 * Small static helpers: one packs RGB channels into one int, one reads the wall clock, one formats
 * a millisecond duration as its two largest units, and one works out a combat level from seven
 * skill levels.
 */
package engine.render.color;

/**
 * Colour, clock and combat-level helpers shared by the screens.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** Packs 0-255 channels into 0xRRGGBB. */
    public static int rgb(int r, int g, int b) {
        // Channels are shifted but not masked, so a value outside 0-255 spills into the next
        // channel; rgb(255, 128, 0) is 0xFF8000.
        return (r << 16) | (g << 8) | b;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** A duration in milliseconds as its two largest units: "2d 5h", "3h 12m", "4m 9s", "7s". */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // The modulo keeps each unit inside its parent unit: 93784000 ms is 93784 s, which is 1
        // day and 26 hours, so hours becomes 2 and the result is "1d 2h" with the minutes dropped.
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
        // A negative duration skips every branch and comes out as negative seconds: -1500 ms gives
        // "-1s".
        return seconds + "s";
    }

    /**
     * (defence + hits) / 4 + (prayer + magic) / 8 plus the best of melee (attack + strength) / 4 and ranged * 3 / 8,
     * rounded down: 123 at all 99s.
     */
    public static int combatLevel(int attack, int defence, int strength, int hits, int magic, int prayer, int ranged) {
        double base = (defence + hits) / 4.0 + (prayer + magic) / 8.0;
        double best = Math.max((attack + strength) / 4.0, ranged * 3 / 8.0);
        // The cast rounds down: with attack, defence, strength, prayer, magic and ranged at 1 and
        // hits at 10, base is 2.75 + 0.25 = 3 and best is max(0.5, 0.375) = 0.5, so 3.5 becomes 3.
        return (int) (base + best);
    }
}

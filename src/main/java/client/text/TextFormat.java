/*
 * Formats numbers for display and wraps text into lines by measuring it with one shared Paint set
 * to the client's typeface, sized per font index.
 */
package client.text;

import android.graphics.Paint;
import client.graphics.Graphics;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Number and line formatting for text the screens draw.
 */
public final class TextFormat {
    /** Pixel size of each font index 0-7. */
    private static final int[] FONT_SIZES = {11, 12, 12, 14, 14, 16, 20, 24};

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setTypeface(Graphics.typeface()); // measured in the face the screens draw with
    }

    private TextFormat() {
    }

    /** A stack amount as shown beside an item: up to 99999 in full, then thousands ("150K"), then millions ("12M"). */
    public static String formatAmount(int amount) {
        if (amount < 100000) {
            return String.valueOf(amount);
        }
        if (amount < 10000000) {
            // Example: 9999999 gives 9999K; division truncates, so 150999 also shows 150K.
            return amount / 1000 + "K";
        }
        return amount / 1000000 + "M";
    }

    /** 1234567 -> "1,234,567". */
    public static String groupDigits(int value) {
        // Locale.US fixes the separator to a comma whatever the device locale.
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * Breaks text at spaces into lines no wider than width pixels in the given font. With skipCodes the
     * inline colour codes (@whi@ ...) take no width.
     */
    public static ArrayList<String> splitLines(String text, int width, int font, boolean skipCodes) {
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            // A word that alone exceeds width still goes on its own line unbroken, since the check
            // runs only when the line already has text.
            if (line.length() > 0 && measure(candidate, font, skipCodes) > width) {
                lines.add(line.toString());
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }
        // The last line is always added, so empty text gives one empty line.
        lines.add(line.toString());
        return lines;
    }

    private static float measure(String text, int font, boolean skipCodes) {
        if (skipCodes) {
            // Any @ followed by three lowercase letters or digits and another @ is removed.
            text = text.replaceAll("@[a-z0-9]{3}@", "");
        }
        // The shared Paint's size is set and then read, so the pair is locked against other
        // threads; the font index must be 0-7.
        synchronized (PAINT) {
            PAINT.setTextSize(FONT_SIZES[font]);
            return PAINT.measureText(text);
        }
    }
}

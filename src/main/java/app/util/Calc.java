/*
 * Static helpers for drawing and string building, many of them thin aliases: centerX and textX
 * call subtractQuotientAdd, sum calls sum4, concat calls concatTwo, and several append helpers
 * share one body. Argument order differs from helper to helper, so each call must match its exact
 * parameter list.
 */
package app.util;

import app.ui.view.MapLocations;
import client.graphics.Graphics;
import client.graphics.WidgetManager;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small shared helpers the screens use for text placement, string building and the map tables.
 */
public final class Calc {

    /**
     * Private, so the class is never instantiated.
     */
    private Calc() {
    }

    /** x + half - width of text / div: the x that centres text when div is 2. */
    public static int subtractQuotientAdd(Graphics g, int font, String text, int div, int half, int x) {
        // Integer division truncates: x 100, half 50, a text 41 pixels wide and div 2 give 100 +
        // 50 - 20 = 130. A div of 0 throws ArithmeticException.
        return x + half - g.textWidth(font, text) / div;
    }

    public static int centerX(Graphics g, int font, String text, int div, int half, int x) {
        return subtractQuotientAdd(g, font, text, div, half, x);
    }

    public static int textX(Graphics g, int font, String text, int div, int half, int x) {
        return subtractQuotientAdd(g, font, text, div, half, x);
    }

    /** center - width of text / div. */
    public static int subtractQuotient(Graphics g, int font, String text, int div, int center) {
        // center 200, a text 41 wide and div 2 give 180.
        return center - g.textWidth(font, text) / div;
    }

    /** Draws text at y + h / div + k. */
    public static void drawStringDivided(int h, int div, int y, int k, Graphics g, String text, int x, int colour, int font) {
        // h / div truncates too: h 25, div 2, y 100 and k 4 draw at 116.
        g.drawString(text, x, y + h / div + k, colour, font);
    }

    /** Draws text at the summed y a + b + c. */
    public static void drawStringOffset(int a, int b, int c, Graphics g, String text, int x, int colour, int font) {
        g.drawString(text, x, a + b + c, colour, font);
    }

    public static void drawSummed(int a, int b, int c, Graphics g, String text, int x, int colour, int font) {
        drawStringOffset(a, b, c, g, text, x, colour, font);
    }

    /** Draws text at y + dy and returns base + add, the next line's y. */
    public static int drawStringAndStep(int y, int dy, Graphics g, String text, int x, int colour, int font, int base, int add) {
        g.drawString(text, x, y + dy, colour, font);
        // The return does not depend on y or dy; base 120 and add 15 give 135 whatever was drawn.
        return base + add;
    }

    /** Draws text at y + dy and returns a fresh builder for the next line. */
    public static StringBuilder drawStringNewBuilder(int y, int dy, Graphics g, String text, int x, int colour, int font) {
        g.drawString(text, x, y + dy, colour, font);
        // Returns a new empty builder; the caller's earlier builder is left as it was.
        return new StringBuilder();
    }

    /** Places control id at the summed y a + b + c. */
    public static void setBoundsOffset(int a, int b, int c, WidgetManager widgets, int id, int x, int w, int h) {
        widgets.setBounds(id, x, a + b + c, w, h);
    }

    public static int sum4(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static int sum(int a, int b, int c, int d) {
        return sum4(a, b, c, d);
    }

    public static int subtractDivideAdd(int a, int b, int c, int d) {
        // Subtracts, then divides, then adds: (50 - 10) / 3 + 5 is 18. A c of 0 throws
        // ArithmeticException.
        return (a - b) / c + d;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }

    public static String concatTwo(String a, String b) {
        // Java string concatenation writes a null operand as "null".
        return a + b;
    }

    public static String concat(String a, String b) {
        return concatTwo(a, b);
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String prefixNumber(String s, int i) {
        return s + i;
    }

    public static String concatStringInt(String s, int i) {
        return prefixNumber(s, i);
    }

    public static String concatInt(String s, int i) {
        return prefixNumber(s, i);
    }

    public static String numberText(int i, String s) {
        return i + s;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        // The builder is changed in place as well as turned into the returned string, so reusing
        // it keeps the earlier text.
        return sb.append(i).append(s).toString();
    }

    public static String joinInt(StringBuilder sb, int i, String s) {
        return appendIntAndString(sb, i, s);
    }

    public static String appendPair(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        return appendPair(sb, a, b);
    }

    public static String finishStrings(StringBuilder sb, String a, String b) {
        return appendPair(sb, a, b);
    }

    /** The value comes first, the builder second. */
    public static String appendLong(long value, StringBuilder sb) {
        // value is appended to sb, which keeps the digits afterwards.
        return sb.append(value).toString();
    }

    public static void addEntry(int index, String text, ArrayList<MapLocations.Tag> list) {
        // Tags are appended in call order, and duplicates are kept.
        list.add(new MapLocations.Tag(index, text));
    }

    public static void putPair(int x, int y, HashMap<String, MapLocations.Point> map, String name) {
        // A second Point under the same name replaces the first, as HashMap.put does.
        map.put(name, new MapLocations.Point(x, y));
    }
}

/*
 * Passes the tab display mode through unchanged, as the case index that a tab-drawing switch
 * selects on.
 */
package lib.core.util;

public final class GraphicsUtil {

    private GraphicsUtil() {
    }

    /** Tab display mode to its switch case: 0 = item icon tabs, 1 = numbered tabs. */
    public static int modeIndex(int mode) {
        return mode;
    }
}

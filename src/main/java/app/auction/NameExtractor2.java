package app.auction;

import java.util.function.Function;

/**
 * Maps a GearEntry to its label and throws ClassCastException for any other object.
 */
public final class NameExtractor2 implements Function {
    public static final NameExtractor2 INSTANCE = new NameExtractor2();

    public NameExtractor2() {
    }

    @Override
    public final Object apply(Object entry) {
        return ((GameHost.GearEntry) entry).label;
    }
}

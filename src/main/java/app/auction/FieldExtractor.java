package app.auction;

import java.util.function.Function;

public final class FieldExtractor implements Function {

    public static final FieldExtractor INSTANCE = new FieldExtractor();

    /**
     * Throws ClassCastException for anything that is not a GameHost.GearEntry.
     */
    @Override
    public final Object apply(Object entry) {
        return ((GameHost.GearEntry) entry).level;
    }
}

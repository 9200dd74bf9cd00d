package app.auction;

import java.util.function.Function;
import model.Entry;

/**
 * Maps an Entry to its name and throws ClassCastException for any other object.
 */
public final class NameExtractor2 implements Function {
    public static final NameExtractor2 INSTANCE = new NameExtractor2();

    public NameExtractor2() {
    }

    @Override
    public final Object apply(Object object) {
        return ((Entry) object).name;
    }
}

/*
 * Shared Function that maps a TimerController.Option to its name; any other input throws
 * ClassCastException.
 */
package app.auction;

import java.util.function.Function;

public final class NameExtractor implements Function {

    public static final NameExtractor INSTANCE = new NameExtractor();

    @Override
    public final Object apply(Object option) {
        return ((TimerController.Option) option).name;
    }
}

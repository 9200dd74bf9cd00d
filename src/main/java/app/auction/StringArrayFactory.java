/*
 * Shared IntFunction that builds a new String array of the given size; 3 gives a String[3] of
 * nulls.
 */
package app.auction;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {

    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}

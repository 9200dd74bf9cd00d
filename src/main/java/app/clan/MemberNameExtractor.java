/*
 * Raw Function that maps a MemberEntry to its name; any other argument makes the cast throw
 * ClassCastException.
 */
package app.clan;

import java.util.function.Function;

public final class MemberNameExtractor implements Function {
  public static final MemberNameExtractor INSTANCE = new MemberNameExtractor();

  @Override
  public final Object apply(Object entry) {
    return ((ClanData.MemberEntry)entry).name;
  }
}

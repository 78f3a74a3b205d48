/* Stand-in for Kawa's API: the served Kawa 1.7 and 3.1.1 lack it. Only what this project uses. */
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A name; there is one Symbol per name, so symbols compare by identity. */
public final class Symbol {
  private static final ConcurrentMap<String, Symbol> SYMBOLS =
      new ConcurrentHashMap<String, Symbol>();

  private final String name;

  private Symbol(String name) {
    this.name = name;
  }

  public static Symbol valueOf(String name) {
    return SYMBOLS.computeIfAbsent(name, Symbol::new);
  }

  @Override
  public String toString() {
    return name;
  }
}

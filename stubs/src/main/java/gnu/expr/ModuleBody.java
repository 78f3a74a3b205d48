/* Stand-in for Kawa's API: the served Kawa 1.7 and 3.1.1 lack it. Only what this project uses. */
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * A compiled module whose procedures are numbered by selector. matchN checks a call of N
 * arguments and, returning 0, stores it in a CallContext; applyN then runs it. The base knows no
 * selector: its matchN refuses and its applyN throws.
 */
public abstract class ModuleBody {
  /** What matchN gives for a refused call; NO_MATCH + n names the n-th argument as the bad one. */
  public static final int NO_MATCH = -786432;

  public Object apply0(ModuleMethod method) throws Throwable {
    throw unknown(method);
  }

  public Object apply1(ModuleMethod method, Object arg0) throws Throwable {
    throw unknown(method);
  }

  public Object apply2(ModuleMethod method, Object arg0, Object arg1) throws Throwable {
    throw unknown(method);
  }

  public Object apply4(ModuleMethod method, Object arg0, Object arg1, Object arg2, Object arg3)
      throws Throwable {
    throw unknown(method);
  }

  public int match0(ModuleMethod method, CallContext ctx) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod method, Object arg0, CallContext ctx) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod method, Object arg0, Object arg1, CallContext ctx) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod method, Object arg0, Object arg1, Object arg2, Object arg3,
      CallContext ctx) {
    return NO_MATCH;
  }

  private static IllegalArgumentException unknown(ModuleMethod method) {
    return new IllegalArgumentException(
        "no procedure " + method.name + " with selector " + method.selector);
  }
}

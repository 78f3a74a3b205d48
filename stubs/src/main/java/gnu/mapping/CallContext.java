/* Stand-in for Kawa's API: the served Kawa 1.7 and 3.1.1 lack it. Only what this project uses. */
package gnu.mapping;

import gnu.expr.ModuleMethod;

/** A call that a module accepted: the procedure, the number of arguments and the arguments. */
public class CallContext {
  public ModuleMethod proc;
  public int pc;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;
}

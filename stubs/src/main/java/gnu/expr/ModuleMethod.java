/* Stand-in for Kawa's API: the served Kawa 1.7 and 3.1.1 lack it. Only what this project uses. */
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

/** One procedure of a module: calling it runs the module's matchN, then its applyN. */
public class ModuleMethod {
  public final ModuleBody module;
  public final int selector;
  public final Object name;
  public final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public Object apply0() throws Throwable {
    CallContext ctx = new CallContext();
    return run(module.match0(this, ctx), ctx);
  }

  public Object apply1(Object arg0) throws Throwable {
    CallContext ctx = new CallContext();
    return run(module.match1(this, arg0, ctx), ctx, arg0);
  }

  public Object apply2(Object arg0, Object arg1) throws Throwable {
    CallContext ctx = new CallContext();
    return run(module.match2(this, arg0, arg1, ctx), ctx, arg0, arg1);
  }

  /** Calls the procedure with as many arguments as args holds. */
  public Object applyN(Object[] args) throws Throwable {
    switch (args.length) {
      case 0:
        return apply0();
      case 1:
        return apply1(args[0]);
      // Three or more arguments are cut to the first two here, while Kawa's ModuleMethod.applyN
      // passes every argument on to the module.
      default:
        return apply2(args[0], args[1]);
    }
  }

  /** Runs the call that match stored in ctx, or throws WrongType when match refused it. */
  private Object run(int match, CallContext ctx, Object... args) throws Throwable {
    if (match != 0) {
      int position = match - ModuleBody.NO_MATCH;
      Object arg = position > 0 && position <= args.length ? args[position - 1] : null;
      throw new WrongType(null, String.valueOf(name), position, arg);
    }
    switch (ctx.pc) {
      case 0:
        return module.apply0(ctx.proc);
      case 1:
        return module.apply1(ctx.proc, ctx.value1);
      case 2:
        return module.apply2(ctx.proc, ctx.value1, ctx.value2);
      default:
        return module.apply4(ctx.proc, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
    }
  }
}

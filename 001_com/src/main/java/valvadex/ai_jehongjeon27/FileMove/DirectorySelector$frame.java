/*
 * Routes calls on the form's module procedures by each ModuleMethod's numeric selector, grouped by
 * argument count (zero, one, two and four). For each count, a matchN method checks argument types,
 * stores the arguments and the procedure in the CallContext and returns 0 on success. The applyN
 * method with the same count then casts the arguments and calls either an instance method on the
 * form held in $main or a static lambda on DirectorySelector. Selectors not listed in a switch
 * fall through to the ModuleBody default for that argument count.
 */
package valvadex.ai_jehongjeon27.FileMove;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Dispatches the form's module procedures to their implementations by selector.
 */
public class DirectorySelector$frame extends ModuleBody
{
  /**
   * The form instance that receives every instance-method call made here. Nothing in this class
   * assigns it, so it must be set before any selector that uses it is applied, or that call fails
   * with a NullPointerException. Selectors that call a static DirectorySelector lambda do not read
   * it.
   */
  DirectorySelector $main;

  /**
   * Runs a one-argument procedure. Calls that yield nothing return Values.empty, so the caller
   * gets the Scheme no-value result instead of null.
   */
  @Override
  public Object apply1 (ModuleMethod method, Object arg0) throws Throwable
  {
    // The selector numbers here must match the selectors given to the ModuleMethods and the cases
    // in match1. A selector added here but not in match1 is rejected by super.match1 before it can
    // reach this code.
    switch (method.selector) {
      case 3:
    	  $main.androidLogForm(arg0);
    	  return Values.empty;
      case 5:
        {
          Symbol symbol;
          // The cast is done inside a try so that a ClassCastException becomes a WrongType
          // carrying the Scheme procedure name and the 1-based argument position, here 1.
          try {
            symbol = (Symbol) arg0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg0);
          }
          return $main.lookupInFormEnvironment (symbol);
        }
      case 7:
        {
          Symbol symbol;
          try {
            symbol = (Symbol) arg0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "is-bound-in-form-environment", 1, arg0);
          }
          // The Java boolean is boxed to the shared Boolean constants because the procedure must
          // return an Object.
          return $main.isBoundInFormEnvironment (symbol) ? Boolean.TRUE : Boolean.FALSE;
        }
      case 12:
        $main.addToFormDoAfterCreation (arg0);
        return Values.empty;
      case 13:
        $main.sendError (arg0);
        return Values.empty;
      case 14:
        $main.processException (arg0);
        return Values.empty;
      case 22:
        return DirectorySelector.lambda6(arg0);
      case 23:
        return DirectorySelector.lambda8(arg0);
      case 25:
        return DirectorySelector.lambda9(arg0);
      case 26:
        return DirectorySelector.lambda12(arg0);
      case 51:
        return $main.Spinner1$AfterSelecting(arg0);
      // Any selector not listed above, including those used only with other argument counts such
      // as 4 or 17, is handled by ModuleBody.
      default:
        return super.apply1 (method, arg0);
    }
  }

  /**
   * Checks whether a one-argument call can go to the selected procedure. On success it stores the
   * argument in value1, the method in proc and the argument count 1 in pc, then returns 0.
   */
  @Override
  public int match1 (ModuleMethod method, Object arg0, CallContext ctx)
  {
    switch (method.selector) {
      case 3:
    	ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 5:
        // A nonzero return reports a type mismatch on the first argument, and no context fields
        // are written. Only a Symbol is accepted for selectors 5 and 7.
        if (!(arg0 instanceof Symbol)) return -786431;
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 7:
        if (!(arg0 instanceof Symbol)) return -786431;
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 12:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 13:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 14:
        // Selector 14 accepts only a DirectorySelector argument; every other listed one-argument
        // selector except 5 and 7 accepts any object.
        if (!(arg0 instanceof DirectorySelector)) return -786431;
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 22:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 23:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 25:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 26:
        ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      case 51:
    	ctx.value1 = arg0;
        ctx.proc = method;
        ctx.pc = 1;
        return 0;
      default:
        return super.match1 (method, arg0, ctx);
    }
  }

  /**
   * Runs a two-argument procedure. Selector 5 is also handled by apply1, so the same procedure can
   * be called with one or two arguments; this form forwards the second argument to the
   * two-argument overload.
   */
  @Override
  public Object apply2 (ModuleMethod method, Object arg0, Object arg1) throws Throwable
  {
    switch (method.selector) {
      case 4:
        {
          Symbol symbol;
          try {
            symbol = (Symbol) arg0;
          } catch (ClassCastException e) {
            // Only the first argument is cast, so the WrongType always reports position 1. The
            // second argument is passed through without a type check.
            throw new WrongType(e, "add-to-form-environment", 1, arg0);
          }
          $main.addToFormEnvironment (symbol, arg1);
          return Values.empty;
        }
      case 5:
        {
          Symbol symbol;
          try {
            symbol = (Symbol) arg0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg0);
          }
          return $main.lookupInFormEnvironment (symbol, arg1);
        }
      case 8:
        {
          Symbol symbol;
          try {
            symbol = (Symbol) arg0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 1, arg0);
          }
          $main.addToGlobalVarEnvironment (symbol, arg1);
          return Values.empty;
        }
      case 9:
        $main.addToEvents (arg0, arg1);
        return Values.empty;
      case 11:
        $main.addToGlobalVars (arg0, arg1);
        return Values.empty;
      case 16:
        // The result of lookupHandler is returned unchanged; the other instance-method cases in
        // this switch return Values.empty.
        return $main.lookupHandler (arg0, arg1);
      case 28:
        return DirectorySelector.lambda14(arg0, arg1);
      case 29:
        return DirectorySelector.lambda16(arg0, arg1);
      case 31:
        return DirectorySelector.lambda17(arg0, arg1);
      case 32:
        return DirectorySelector.lambda19(arg0, arg1);
      case 34:
        return DirectorySelector.lambda20(arg0, arg1);
      case 35:
        return DirectorySelector.lambda22(arg0, arg1);
      default:
        return super.apply2 (method, arg0, arg1);
    }
  }

  /**
   * Accepts a two-argument call. It stores both arguments in value1 and value2, sets pc to 2 and
   * returns 0.
   */
  @Override
  public int match2 (ModuleMethod method, Object arg0, Object arg1,
                     CallContext ctx)
  {
    switch (method.selector) {
      case 4:
        // For selectors 4, 5 and 8 only the first argument is type-checked, and it must be a
        // Symbol. The other two-argument selectors accept any pair.
        if (!(arg0 instanceof Symbol)) return -786431;
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 5:
        if (!(arg0 instanceof Symbol)) return -786431;
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 8:
        if (!(arg0 instanceof Symbol)) return -786431;
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 9:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 11:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 16:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 28:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 29:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 31:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 32:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 34:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      case 35:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.proc = method;
        ctx.pc = 2;
        return 0;
      // Selectors without a two-argument form here are handled by ModuleBody, which keeps the one-
      // and two-argument forms of selector 5 apart.
      default:
        return super.match2 (method, arg0, arg1, ctx);
    }
  }

  /**
   * Runs a four-argument procedure. Selector 10 forwards its arguments without casting. Selector
   * 15 casts each argument to the type dispatchEvent declares.
   */
  @Override
  public Object apply4 (ModuleMethod method, Object arg0, Object arg1,
                        Object arg2, Object arg3) throws Throwable
  {
    switch (method.selector) {
      case 10:
        $main.addToComponents (arg0, arg1, arg2, arg3);
        return Values.empty;
      case 15:
        {
          Component component;
          try {
            // Each argument is cast in its own try so that a failure names its exact position, 1
            // through 4, in the WrongType.
            component = (Component) arg0;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 1, arg0);
          }
          String componentName;
          try {
            componentName = (String) arg1;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 2, arg1);
          }
          String eventName;
          try {
            eventName = (String) arg2;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 3, arg2);
          }
          Object[] args;
          try {
            args = (Object[]) arg3;
          } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 4, arg3);
          }
          // The boolean result from dispatchEvent is boxed to Boolean.TRUE or Boolean.FALSE for
          // the Scheme caller.
          return ($main.dispatchEvent (component, componentName, eventName, args)) ? Boolean.TRUE : Boolean.FALSE;
        }
      default:
        return super.apply4 (method, arg0, arg1, arg2, arg3);
    }
  }

  /**
   * Accepts a four-argument call, storing the arguments in value1 through value4 and setting pc to
   * 4.
   */
  @Override
  public int match4 (ModuleMethod method, Object arg0, Object arg1,
                     Object arg2, Object arg3, CallContext ctx)
  {
    switch (method.selector) {
      case 10:
        ctx.value1 = arg0;
        ctx.value2 = arg1;
        ctx.value3 = arg2;
        ctx.value4 = arg3;
        ctx.proc = method;
        ctx.pc = 4;
        return 0;
      case 15:
        // Arguments are checked in order, and each one is stored before the next is tested. The
        // returned code shows which position failed: -786431 for the first, rising by one to
        // -786428 for the fourth.
        if (!(arg0 instanceof DirectorySelector)) return -786431;
        ctx.value1 = arg0;
        // Once the first check passes, value1 is already written, so a failure here leaves a
        // partly filled context along with the error code.
        if (!(arg1 instanceof Component)) return -786430;
        ctx.value2 = arg1;
        if (!(arg2 instanceof String)) return -786429;
        ctx.value3 = arg2;
        if (!(arg3 instanceof String)) return -786428;
        ctx.value4 = arg3;
        ctx.proc = method;
        ctx.pc = 4;
        return 0;
      default:
        return super.match4 (method, arg0, arg1, arg2, arg3, ctx);
    }
  }

  /**
   * Runs a zero-argument procedure. Most cases return the value of a static lambda or an
   * event-handler method on $main. Selector 18 runs $define and returns Values.empty.
   */
  @Override
  public Object apply0 (ModuleMethod method) throws Throwable
  {
    switch (method.selector) {
      case 17:
        return DirectorySelector.lambda2();
      case 18:
        // $define is an instance call, so $main must already be set when selector 18 is applied.
        $main.$define();
        return Values.empty;
      case 19:
        return DirectorySelector.lambda3();
      case 20:
        return DirectorySelector.lambda4();
      case 21:
        return DirectorySelector.lambda5();
      case 24:
        return DirectorySelector.lambda7();
      case 27:
        return DirectorySelector.lambda11();
      case 30:
        return DirectorySelector.lambda15();
      case 33:
        return DirectorySelector.lambda18();
      case 36:
        return DirectorySelector.lambda21();
      case 37:
        return DirectorySelector.lambda23();
      case 38:
        // The Initialize and BackPressed handlers, and the Click and AfterPicking handlers further
        // down, run on the form instance, so they depend on $main.
        return $main.DirectorySelector$Initialize();
      case 39:
        return $main.DirectorySelector$BackPressed();
      case 40:
        return DirectorySelector.lambda24();
      case 41:
        return DirectorySelector.lambda25();
      case 42:
        return DirectorySelector.lambda26();
      case 43:
        return DirectorySelector.lambda27();
      case 44:
        return DirectorySelector.lambda28();
      case 45:
        return DirectorySelector.lambda29();
      case 46:
        return $main.Button3$Click();
      case 47:
        return DirectorySelector.lambda30();
      case 48:
        return DirectorySelector.lambda31();
      case 49:
        return DirectorySelector.lambda32();
      case 50:
        return DirectorySelector.lambda33();
      case 52:
        return DirectorySelector.lambda34();
      case 53:
        return DirectorySelector.lambda35();
      case 54:
        return $main.ListView1$AfterPicking();
      case 55:
        return DirectorySelector.lambda36();
      case 56:
        return DirectorySelector.lambda37();
      case 57:
        return DirectorySelector.lambda38();
      case 58:
        return DirectorySelector.lambda39();
      case 59:
        return $main.Button1$Click();
      case 60:
        return DirectorySelector.lambda40();
      case 61:
        return DirectorySelector.lambda41();
      case 62:
        return $main.Button2$Click();
      // Any other zero-argument selector, including those listed only in the one-, two- or
      // four-argument switches, goes to ModuleBody.
      default:
        return super.apply0 (method);
    }
  }

  /**
   * Accepts a zero-argument call. With no arguments to check, every listed selector records only
   * the method and pc 0 and returns 0.
   */
  @Override
  public int match0 (ModuleMethod method, CallContext ctx)
  {
    // This list must stay in step with apply0. A selector present only there would be rejected
    // here by super.match0, and one present only here would reach super.apply0 instead of its
    // handler.
    switch (method.selector) {
      case 17:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 18:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 19:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 20:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 21:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 24:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 27:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 30:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 33:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 36:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 37:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 38:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 39:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 40:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 41:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 42:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 43:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 44:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 45:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 46:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 47:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 48:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 49:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 50:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 52:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 53:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 54:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 55:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 56:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 57:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 58:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 59:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 60:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 61:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      case 62:
        ctx.proc = method;
        ctx.pc = 0;
        return 0;
      // Selectors not listed here, such as 51, which is in match1 and apply1, are left to
      // ModuleBody to accept or reject for zero arguments.
      default:
        return super.match0 (method, ctx);
    }
  }
}

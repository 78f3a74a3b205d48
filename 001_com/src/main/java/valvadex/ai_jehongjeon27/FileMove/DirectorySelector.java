/*
 * Builds a folder picker at run time and runs its blocks. $define records components, global
 * thunks and events; it then creates each component by reflection, evaluates every global thunk
 * into globalVarEnvironment, applies the property and after-creation thunks, and registers the
 * events, in that order. A fired event comes back through dispatchEvent, which checks that the
 * right component fired and then calls the ModuleMethod bound under "component$event". Handlers
 * and the static procedure bodies share state only through $instance and its globalVarEnvironment.
 * There, g$root is the storage root and g$path is the open folder. Initialize and every later move
 * end in p$open.
 */
package valvadex.ai_jehongjeon27.FileMove;

import android.util.Log;
import android.widget.Toast;

import com.gartator.ext.FileUtils.FileUtils;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ListView;
import com.google.appinventor.components.runtime.Spinner;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen that lets the user pick a folder: it lists the folders of the current folder, opens
 * one picked in the list, an ancestor chosen in the spinner or the parent (Up), and hands the
 * current folder back (Select) or nothing (Cancel). Its blocks run through DirectorySelector$frame,
 * which dispatches each procedure by selector.
 */
public class DirectorySelector extends Form
{
  private static final String LOG_TAG = "DirectorySelector";

  /**
   * Keys of globalVarEnvironment: g$ names hold variable values, which global reads, and p$ names
   * hold the procedures, which procedure fetches.
   */
  static final Symbol g$root = Symbol.valueOf("g$root");
  static final Symbol g$path = Symbol.valueOf("g$path");
  static final Symbol g$folders = Symbol.valueOf("g$folders");
  static final Symbol g$crumbs = Symbol.valueOf("g$crumbs");
  static final Symbol p$open = Symbol.valueOf("p$open");
  static final Symbol p$subfolders = Symbol.valueOf("p$subfolders");
  static final Symbol p$isFolder = Symbol.valueOf("p$isFolder");
  static final Symbol p$crumbPath = Symbol.valueOf("p$crumbPath");
  static final Symbol p$up = Symbol.valueOf("p$up");

  /** The screen that the static lambdas act on: the one whose $define ran last. */
  static DirectorySelector $instance;

  /**
   * Public because $define fills each field through getClass().getField with the component name,
   * and that finds only public fields. A field whose name differs from the name given in $define
   * makes that lookup throw and stops the rest of $define.
   */
  public HorizontalArrangement HorizontalArrangement1;
  public Label Label1;
  public Button Button3;
  public HorizontalArrangement HorizontalArrangement2;
  public Spinner Spinner1;
  public ListView ListView1;
  public HorizontalArrangement HorizontalArrangement3;
  public Button Button1;
  public Button Button2;
  public FileUtils FileUtils1;

  DirectorySelector$frame frame;
  /**
   * Holds the screen under its own name, each created component under its name, and each handler
   * under "component$event".
   */
  final Map<Symbol, Object> formEnvironment = new HashMap<Symbol, Object>();
  /**
   * Filled from the thunks in $define, then replaced by Initialize and p$open.
   */
  final Map<Symbol, Object> globalVarEnvironment = new HashMap<Symbol, Object>();
  /** Pairs of component name and event name. */
  final List<Object[]> events = new ArrayList<Object[]>();
  /** Pairs of variable name and the thunk that gives its value. */
  final List<Object[]> globalVars = new ArrayList<Object[]>();
  /** Container name, class, component name and property thunk (or null), in screen order. */
  final List<Object[]> components = new ArrayList<Object[]>();
  final List<Object> formDoAfterCreation = new ArrayList<Object>();

  @Override
  public void $define ()
  {
    // Set first because the static lambdas, and the thunks applied later in this method, reach the
    // screen only through $instance.
    $instance = this;
    // Must exist before the first method() call, since every ModuleMethod is built on it.
    frame = new DirectorySelector$frame();
    frame.$main = this;
    // Makes the screen the container that components listed under "DirectorySelector" look up, and
    // lets dispatchEvent match the screen's own Initialize and BackPressed.
    addToFormEnvironment(Symbol.valueOf("DirectorySelector"), this);
    // The value of each name is whatever its zero-argument thunk returns from apply0 later in this
    // method. The p$ thunks must therefore return ModuleMethods for procedure to cast.
    addToGlobalVars(g$root, method(17, "g$root", 0));
    addToGlobalVars(g$path, method(19, "g$path", 0));
    addToGlobalVars(g$folders, method(20, "g$folders", 0));
    addToGlobalVars(g$crumbs, method(21, "g$crumbs", 0));
    addToGlobalVars(p$open, method(24, "p$open", 0));
    addToGlobalVars(p$subfolders, method(27, "p$subfolders", 0));
    addToGlobalVars(p$isFolder, method(30, "p$isFolder", 0));
    addToGlobalVars(p$crumbPath, method(33, "p$crumbPath", 0));
    addToGlobalVars(p$up, method(36, "p$up", 0));
    addToFormDoAfterCreation(method(37, "DirectorySelector", 0));
    event("DirectorySelector", "Initialize", 38, 0);
    event("DirectorySelector", "BackPressed", 39, 0);
    // Order matters. A container must be listed before the components placed in it, because
    // creation looks the container up in formEnvironment, and a component is added there only once
    // it is made.
    component("DirectorySelector", HorizontalArrangement.class, "HorizontalArrangement1", 41);
    component("HorizontalArrangement1", Label.class, "Label1", 43);
    component("HorizontalArrangement1", Button.class, "Button3", 45);
    event("Button3", "Click", 46, 0);
    component("DirectorySelector", HorizontalArrangement.class, "HorizontalArrangement2", 48);
    component("HorizontalArrangement2", Spinner.class, "Spinner1", 50);
    // Takes one argument, the selection text that AfterSelecting passes, but the handler ignores
    // it and reads SelectionIndex.
    event("Spinner1", "AfterSelecting", 51, 1);
    component("DirectorySelector", ListView.class, "ListView1", 53);
    event("ListView1", "AfterPicking", 54, 0);
    component("DirectorySelector", HorizontalArrangement.class, "HorizontalArrangement3", 56);
    component("HorizontalArrangement3", Button.class, "Button1", 58);
    event("Button1", "Click", 59, 0);
    component("HorizontalArrangement3", Button.class, "Button2", 61);
    event("Button2", "Click", 62, 0);
    // Has no property thunk, so the property pass skips it. It still needs the public constructor
    // that takes a ComponentContainer.
    addToComponents(Symbol.valueOf("DirectorySelector"), FileUtils.class,
        Symbol.valueOf("FileUtils1"), null);
    try {
      for (Object[] c : components) {
        // Passes the container that was already created and registered under c[0].
        Object component = ((Class<?>) c[1]).getConstructor(ComponentContainer.class)
            .newInstance(lookupInFormEnvironment((Symbol) c[0]));
        getClass().getField(c[2].toString()).set(this, component);
        addToFormEnvironment((Symbol) c[2], component);
      }
      // Runs only after every component exists, in the order the globals were registered.
      for (Object[] var : globalVars)
        addToGlobalVarEnvironment((Symbol) var[0], ((ModuleMethod) var[1]).apply0());
      for (Object[] c : components)
        if (c[3] != null)
          ((ModuleMethod) c[3]).apply0();
      for (Object thunk : formDoAfterCreation)
        ((ModuleMethod) thunk).apply0();
      // Runs last, so an event fired before this point finds no registration.
      for (Object[] e : events)
        EventDispatcher.registerEventForDelegation(this, e[0].toString(), e[1].toString());
    } catch (Throwable e) {
      processException(e);
    }
  }

  ModuleMethod method (int selector, String name, int numArgs)
  {
    // numArgs is passed through unchanged as the ModuleMethod's argument count.
    return new ModuleMethod(frame, selector, name, numArgs);
  }

  private void component (String container, Class<?> type, String name, int thunkSelector)
  {
    addToComponents(Symbol.valueOf(container), type, Symbol.valueOf(name),
        method(thunkSelector, name, 0));
  }

  /** Keeps the handler under "component$event" and the event for registration. */
  private void event (String componentName, String eventName, int selector, int numArgs)
  {
    // Builds the same key that lookupHandler forms: Button3 and Click give "Button3$Click". The
    // two must stay in step.
    String handlerName = componentName + "$" + eventName;
    addToFormEnvironment(Symbol.valueOf(handlerName), method(selector, handlerName, numArgs));
    addToEvents(Symbol.valueOf(componentName), Symbol.valueOf(eventName));
  }

  static Object global (Symbol name)
  {
    // Reads $instance rather than any one screen, and gives null for a name that is not bound.
    return $instance.globalVarEnvironment.get(name);
  }

  static ModuleMethod procedure (Symbol name)
  {
    return (ModuleMethod) global(name);
  }

  public void androidLogForm (Object message)
  {
    Log.i(LOG_TAG, String.valueOf(message));
  }

  public Object lookupInFormEnvironment (Symbol name)
  {
    return lookupInFormEnvironment(name, null);
  }

  public Object lookupInFormEnvironment (Symbol name, Object defaultValue)
  {
    // containsKey tells a name bound to null apart from an unbound one, so only an unbound name
    // gives defaultValue.
    return isBoundInFormEnvironment(name) ? formEnvironment.get(name) : defaultValue;
  }

  public boolean isBoundInFormEnvironment (Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToFormEnvironment (Symbol name, Object object)
  {
    formEnvironment.put(name, object);
  }

  public void addToGlobalVarEnvironment (Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents (Object componentName, Object eventName)
  {
    events.add(new Object[] {componentName, eventName});
  }

  public void addToGlobalVars (Object var, Object valueThunk)
  {
    globalVars.add(new Object[] {var, valueThunk});
  }

  public void addToComponents (Object containerName, Object componentType, Object componentName,
      Object initThunk)
  {
    components.add(new Object[] {containerName, componentType, componentName, initThunk});
  }

  public void addToFormDoAfterCreation (Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError (Object message)
  {
    Toast.makeText(this, String.valueOf(message), Toast.LENGTH_LONG).show();
  }

  public void processException (Object exception)
  {
    androidLogForm(exception);
    sendError(exception);
  }

  /** Runs the handler only when the component registered under componentName is the one that fired. */
  @Override
  public boolean dispatchEvent (Component component, String componentName, String eventName,
      Object[] args)
  {
    // Several registrations can share one event name, so returning false lets the next one be
    // tried. When Button2 fires Click, the Button1 pair fails this check and the Button2 pair then
    // matches.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component)
      return false;
    // A failing handler is reported, and the event still counts as handled because true is
    // returned.
    try {
      ((ModuleMethod) lookupHandler(componentName, eventName)).applyN(args);
    } catch (Throwable e) {
      processException(e);
    }
    return true;
  }

  public Object lookupHandler (Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  public Object DirectorySelector$Initialize () throws Throwable
  {
    // The root is stored before opening, so Up and Back have a value to compare the path with.
    addToGlobalVarEnvironment(g$root, FileUtils1.getExternalStorageDirectory());
    return procedure(p$open).apply1(global(g$root));
  }

  /** Back goes up, and closes the screen with no value at the root. */
  public Object DirectorySelector$BackPressed () throws Throwable
  {
    // The == test works because p$up returns the Boolean constants; any other value leaves the
    // screen open.
    if (procedure(p$up).apply2(global(g$path), global(g$root)) == Boolean.FALSE)
      finish();
    return Values.empty;
  }

  /** Cancel */
  public Object Button3$Click ()
  {
    // Finishes without setResult, so the caller gets no value.
    finish();
    return Values.empty;
  }

  public Object Spinner1$AfterSelecting (Object selection) throws Throwable
  {
    // SelectionIndex counts from 1, so it equals the number of names to keep. Choosing the second
    // of crumbs "a", "b", "c" gives 2, which opens the path of "a" and then "b".
    return procedure(p$open).apply1(
        procedure(p$crumbPath).apply2(global(g$crumbs), Spinner1.SelectionIndex()));
  }

  public Object ListView1$AfterPicking () throws Throwable
  {
    return procedure(p$open).apply1(
        FileUtils1.joinPath(global(g$path).toString(), ListView1.Selection()));
  }

  /** Up */
  public Object Button1$Click () throws Throwable
  {
    return procedure(p$up).apply2(global(g$path), global(g$root));
  }

  /** Select */
  public Object Button2$Click ()
  {
    // Hands back the folder opened last, which may be the root.
    closeScreenWithValue(global(g$path));
    return Values.empty;
  }

  // The values of the globals g$root, g$path, g$folders and g$crumbs.
  static Object lambda2 ()
  {
    // g$root and g$path keep this placeholder until Initialize sets them.
    return "";
  }

  static Object lambda3 ()
  {
    return "";
  }

  static Object lambda4 ()
  {
    return new YailList();
  }

  static Object lambda5 ()
  {
    return new YailList();
  }

  // Each procedure: its REPL twin, the thunk that gives its ModuleMethod, and its body.
  static Object lambda6 (Object path) throws Throwable
  {
    return lambda8(path);
  }

  static Object lambda7 ()
  {
    return $instance.method(23, "p$open", 1);
  }

  /** p$open(path): shows path, its folders in the list and its names in the spinner. */
  static Object lambda8 (Object path) throws Throwable
  {
    // Set before anything else, so later list picks, Up and Select all use the folder now shown.
    $instance.addToGlobalVarEnvironment(g$path, path);
    $instance.Label1.Text(path.toString());
    // Goes through procedure, so it calls whatever is bound under p$subfolders. The result must be
    // a YailList for the cast below.
    $instance.addToGlobalVarEnvironment(g$folders, procedure(p$subfolders).apply1(path));
    $instance.ListView1.Elements((YailList) global(g$folders));
    $instance.addToGlobalVarEnvironment(g$crumbs,
        $instance.FileUtils1.getSubFolderList(path.toString()));
    // Replacing the items puts the spinner back at its first crumb after every open.
    $instance.Spinner1.Elements((YailList) global(g$crumbs));
    return Values.empty;
  }

  static Object lambda9 (Object path) throws Throwable
  {
    return lambda12(path);
  }

  static Object lambda11 ()
  {
    return $instance.method(26, "p$subfolders", 1);
  }

  /** p$subfolders(path): the names in path that are folders, in the order listFiles gives. */
  static Object lambda12 (Object path) throws Throwable
  {
    YailList folders = new YailList();
    // Keeps only the names that p$isFolder accepts: Docs, Music and notes.txt give Docs and Music,
    // and an empty folder gives an empty list.
    for (Object name : $instance.FileUtils1.listFiles(path.toString()))
      if (procedure(p$isFolder).apply2(path, name) == Boolean.TRUE)
        folders.add(name);
    return folders;
  }

  static Object lambda14 (Object parent, Object name)
  {
    return lambda16(parent, name);
  }

  static Object lambda15 ()
  {
    return $instance.method(29, "p$isFolder", 2);
  }

  /** p$isFolder(parent, name) */
  static Object lambda16 (Object parent, Object name)
  {
    FileUtils files = $instance.FileUtils1;
    return files.isDirectory(files.joinPath(parent.toString(), name.toString()))
        ? Boolean.TRUE : Boolean.FALSE;
  }

  static Object lambda17 (Object crumbs, Object n)
  {
    return lambda19(crumbs, n);
  }

  static Object lambda18 ()
  {
    return $instance.method(32, "p$crumbPath", 2);
  }

  /** p$crumbPath(crumbs, n): the absolute path of the first n names of crumbs. */
  static Object lambda19 (Object crumbs, Object n)
  {
    // Starts at "/", so n = 0 gives "/". n = 2 joins get(0) and then get(1) onto it.
    String path = "/";
    for (int i = 0; i < ((Number) n).intValue(); i++)
      path = $instance.FileUtils1.joinPath(path, ((YailList) crumbs).get(i).toString());
    return path;
  }

  static Object lambda20 (Object path, Object root) throws Throwable
  {
    return lambda22(path, root);
  }

  static Object lambda21 ()
  {
    return $instance.method(35, "p$up", 2);
  }

  /** p$up(path, root): opens the parent of path and gives true, or gives false at root. */
  static Object lambda22 (Object path, Object root) throws Throwable
  {
    String parent = $instance.FileUtils1.getParent(path.toString());
    // Both checks come before any opening. At the root, or when getParent gives an empty string,
    // nothing changes, and false lets Back close the screen.
    if (path.equals(root) || parent.equals(""))
      return Boolean.FALSE;
    procedure(p$open).apply1(parent);
    return Boolean.TRUE;
  }

  /** The screen's properties. */
  static Object lambda23 ()
  {
    $instance.Title("Select a folder");
    return Values.empty;
  }

  // Each visible component, in screen order: its REPL twin, then its property thunk.
  static Object lambda24 ()
  {
    return lambda25();
  }

  static Object lambda25 ()
  {
    $instance.HorizontalArrangement1.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda26 ()
  {
    return lambda27();
  }

  static Object lambda27 ()
  {
    // Label1 shares its row with Button3, so it takes the width that the button leaves.
    $instance.Label1.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda28 ()
  {
    return lambda29();
  }

  static Object lambda29 ()
  {
    // Button3 is the Cancel button in the top row; Button1 (Up) and Button2 (Select) share the
    // bottom row.
    $instance.Button3.Text("Cancel");
    return Values.empty;
  }

  static Object lambda30 ()
  {
    return lambda31();
  }

  static Object lambda31 ()
  {
    $instance.HorizontalArrangement2.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda32 ()
  {
    return lambda33();
  }

  static Object lambda33 ()
  {
    $instance.Spinner1.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda34 ()
  {
    return lambda35();
  }

  static Object lambda35 ()
  {
    $instance.ListView1.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda36 ()
  {
    return lambda37();
  }

  static Object lambda37 ()
  {
    $instance.HorizontalArrangement3.Width(LENGTH_FILL_PARENT);
    return Values.empty;
  }

  static Object lambda38 ()
  {
    return lambda39();
  }

  static Object lambda39 ()
  {
    $instance.Button1.Text("Up");
    return Values.empty;
  }

  static Object lambda40 ()
  {
    return lambda41();
  }

  static Object lambda41 ()
  {
    $instance.Button2.Text("Select");
    return Values.empty;
  }
}

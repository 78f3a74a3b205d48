/*
 * Runs DirectorySelector under Robolectric over a small folder tree made in external storage, and
 * drives it through its real views: list clicks, spinner selection, button clicks and Back. The
 * tests check the label and both adapters. For Select, Cancel and Back they also check whether the
 * activity is finishing and what result it set.
 */
package valvadex.ai_jehongjeon27.FileMove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DirectorySelectorTest {
  private String root;
  private DirectorySelector screen;

  @Before
  public void setUp() throws Exception {
    // Docs holds a chain of folders and a file, Music is empty, and notes.txt is a file, so each
    // listing shows which entries p$isFolder keeps.
    File storage = Environment.getExternalStorageDirectory();
    new File(storage, "Docs/Sub/Deep").mkdirs();
    new File(storage, "Docs/letter.txt").createNewFile();
    new File(storage, "Music").mkdirs();
    new File(storage, "notes.txt").createNewFile();
    root = storage.getAbsolutePath();
    // setup() takes the activity through creation, so Initialize has already opened the root when
    // each test starts.
    screen = Robolectric.buildActivity(DirectorySelector.class).setup().get();
  }

  private static List<Object> items(Adapter adapter) {
    List<Object> items = new ArrayList<Object>();
    for (int i = 0; i < adapter.getCount(); i++) {
      items.add(adapter.getItem(i));
    }
    return items;
  }

  private ListView list() {
    return (ListView) screen.ListView1.getView();
  }

  private Spinner spinner() {
    return (Spinner) screen.Spinner1.getView();
  }

  private String label() {
    return ((TextView) screen.Label1.getView()).getText().toString();
  }

  private void pick(String name) {
    int position = items(list().getAdapter()).indexOf(name);
    list().performItemClick(null, position, position);
  }

  private void tap(com.google.appinventor.components.runtime.Button button) {
    button.getView().performClick();
  }

  @Test
  public void openingListsTheFoldersOfTheStorageRoot() {
    assertEquals("Select a folder", screen.getTitle().toString());
    assertEquals(root, label());
    // Compared as sets, since the order that listFiles gives is not checked.
    assertEquals(new HashSet<Object>(Arrays.asList("Docs", "Music")),
        new HashSet<Object>(items(list().getAdapter())));
    // The crumbs are the root's segments: dropping the leading slash from "/a/b" and splitting
    // gives "a" and "b".
    assertEquals(Arrays.asList(root.substring(1).split("/")), items(spinner().getAdapter()));
  }

  @Test
  public void pickingAFolderOpensIt() {
    pick("Docs");
    assertEquals(root + "/Docs", label());
    assertEquals(Arrays.asList("Sub"), items(list().getAdapter()));
    pick("Sub");
    assertEquals(root + "/Docs/Sub", label());
    assertEquals(Arrays.asList("Deep"), items(list().getAdapter()));
  }

  @Test
  public void choosingAnAncestorInTheSpinnerOpensIt() {
    pick("Docs");
    pick("Sub");
    // With the crumbs ending in Docs and Sub, count - 2 is the Docs crumb. SelectionIndex then
    // gives count - 1, which is the path up to Docs.
    int docs = spinner().getAdapter().getCount() - 2;
    spinner().setSelection(docs);
    // The selection listener is reached through the main looper, so the looper is idled before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(root + "/Docs", label());
    assertEquals(Arrays.asList("Sub"), items(list().getAdapter()));
    // Opening Docs set new crumbs, which put the spinner back at its first item.
    assertEquals(0, spinner().getSelectedItemPosition());
  }

  @Test
  public void upGoesToTheParentAndStaysAtTheRoot() {
    pick("Docs");
    pick("Sub");
    tap(screen.Button1);
    assertEquals(root + "/Docs", label());
    tap(screen.Button1);
    // This Up starts at the root, where p$up opens nothing and the screen stays open.
    tap(screen.Button1);
    assertEquals(root, label());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void selectHandsBackTheCurrentFolder() {
    pick("Music");
    tap(screen.Button2);
    ShadowActivity shadow = shadowOf(screen);
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals(root + "/Music", shadow.getResultIntent().getStringExtra(Form.RESULT_NAME));
  }

  @Test
  public void cancelHandsBackNothing() {
    pick("Music");
    tap(screen.Button3);
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    assertNull(shadowOf(screen).getResultIntent());
  }

  @Test
  public void backGoesUpAndClosesAtTheRoot() {
    pick("Docs");
    screen.onBackPressed();
    assertEquals(root, label());
    assertFalse(screen.isFinishing());
    // Back now starts at the root, so p$up returns false and the screen finishes with no result.
    screen.onBackPressed();
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    assertNull(shadowOf(screen).getResultIntent());
  }
}

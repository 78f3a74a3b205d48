/*
 * Robolectric-run JUnit tests for the FileUtils component, each checking one group of its calls
 * against Android's Environment and Build values or against files the test makes itself. setUp
 * builds a live HostForm activity, binds a fresh FileUtils to it, registers the form for the two
 * events FileUtils raises, and uses the external storage root as the folder for every test file.
 * File-changing tests then check both the disk and form.handled, so they also assert how many
 * events fired and in what order.
 */
package com.gartator.ext.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs against the FileUtils copy of whichever part builds it. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
  /** An app's form whose blocks handle every event that it registered. */
  public static class HostForm extends Form {
    /**
     * Holds "componentName.eventName" for each dispatched event in call order; tests compare the
     * whole list, so an extra or missing event fails them.
     */
    final List<String> handled = new ArrayList<String>();

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName,
        Object[] args) {
      handled.add(componentName + "." + eventName);
      // Returning true reports the event as handled for every event the form receives.
      return true;
    }
  }

  private HostForm form;
  private FileUtils fu;
  private String dir;

  @Before
  public void setUp() {
    // setup() drives the activity through its start-up calls, so FileUtils is built on a running
    // form.
    form = Robolectric.buildActivity(HostForm.class).setup().get();
    fu = new FileUtils(form);
    // Registration is per form: eventsReachOnlyRegisteredHandlers shows that a form left
    // unregistered receives none of these events.
    EventDispatcher.registerEventForDelegation(form, "FileUtils1", "When_Write_Finished");
    EventDispatcher.registerEventForDelegation(form, "FileUtils1", "When_Copy_Finished");
    dir = Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /**
   * FileWriter without append replaces any earlier text, and mkdirs lets a name hold subfolders
   * such as "facts/a.txt"; returns the absolute path for use in assertions.
   */
  private String file(String name, String text) throws IOException {
    File f = new File(dir, name);
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f.getAbsolutePath();
  }

  @Test
  public void standardDirectoryNames() {
    // DIRECTORY_DOWNLOADS is expected to give "Download", singular, which is Android's
    // Environment.DIRECTORY_DOWNLOADS value.
    assertEquals(Arrays.asList("Alarms", "DCIM", "Documents", "Download", "Movies", "Music",
        "Notifications", "Pictures", "Podcasts", "Ringtones"),
        Arrays.asList(fu.DIRECTORY_ALARMS(), fu.DIRECTORY_DCIM(), fu.DIRECTORY_DOCUMENTS(),
            fu.DIRECTORY_DOWNLOADS(), fu.DIRECTORY_MOVIES(), fu.DIRECTORY_MUSIC(),
            fu.DIRECTORY_NOTIFICATIONS(), fu.DIRECTORY_PICTURES(), fu.DIRECTORY_PODCASTS(),
            fu.DIRECTORY_RINGTONES()));
  }

  @Test
  public void storageLocations() {
    assertEquals(Environment.getDataDirectory().getAbsolutePath(), fu.getDataDirectory());
    assertEquals(Environment.getDownloadCacheDirectory().getAbsolutePath(),
        fu.getDownloadCacheDirectory());
    assertEquals(dir, fu.getExternalStorageDirectory());
    assertEquals(Environment.getExternalStoragePublicDirectory("Music").getAbsolutePath(),
        fu.getExternalStoragePublicDirectory(fu.DIRECTORY_MUSIC()));
    // The state is changed after FileUtils exists, so getExternalStorageState must read it on each
    // call rather than keep an earlier value.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
    assertEquals(Environment.MEDIA_SHARED, fu.getExternalStorageState());
    assertEquals("/system", fu.getRootDirectory());
  }

  @Test
  public void sdkLevel() {
    // The expected 35 follows the SDK level the Robolectric runner uses; changing that level
    // changes this assertion.
    assertEquals(35, fu.SDK_INT());
    assertEquals(1, fu.getSdkVersionCode("BASE"));
    assertEquals(19, fu.getSdkVersionCode("KITKAT"));
    assertEquals(15, fu.getSdkVersionCode("ICE_CREAM_SANDWICH_MR1"));
    assertEquals(10000, fu.getSdkVersionCode("CUR_DEVELOPMENT"));
    // Lookup is case-sensitive: "kitkat" matches no code name and gives 0, not 19.
    assertEquals(0, fu.getSdkVersionCode("kitkat"));
  }

  @Test
  public void deviceNameNamesTheMakerOnce() {
    // Maker "acme" becomes "Acme X1"; when the model already starts with the maker, as "acme X1",
    // the maker is not repeated.
    ShadowBuild.setManufacturer("acme");
    ShadowBuild.setModel("X1");
    assertEquals("Acme X1", fu.getDeviceName());
    ShadowBuild.setModel("acme X1");
    assertEquals("Acme X1", fu.getDeviceName());
  }

  @Test
  public void pathText() {
    // The path is trimmed and split on both '/' and '\', dropping empty parts: " /a/b\c/ " gives
    // [a, b, c].
    assertEquals(Arrays.asList("a", "b", "c"), fu.getSubFolderList(" /a/b\\c/ "));
    // Only the last name's last dot counts, so a dot in the folder "d.x" gives no extension for
    // README.
    assertEquals("gz", fu.getExtension("d.x/a.tar.gz"));
    assertEquals("", fu.getExtension("d.x/README"));
    // One separator is kept at the join ("a/" + "\b" gives "a/b"), and an empty or blank side
    // gives just the other side.
    assertEquals("a/b", fu.joinPath("a/", "\\b"));
    assertEquals("b", fu.joinPath("", "b"));
    assertEquals("a", fu.joinPath("a", " "));
    assertEquals("y.txt", fu.getName("/x/y.txt/"));
    // A backslash counts as a separator here, so the parent of "/a/b\c" is "/a/b"; a single name
    // such as "a" has no parent and gives "".
    assertEquals("/a/b", fu.getParent("/a/b\\c"));
    assertEquals("", fu.getParent("a"));
    assertTrue(fu.isAbsolute("/a"));
    assertFalse(fu.isAbsolute("a/b"));
  }

  @Test
  public void fileFacts() throws IOException {
    String a = file("facts/a.txt", "12345");
    new File(dir, "facts/sub").mkdirs();
    // setLastModified takes milliseconds since the epoch; lastModifiedDate formats that time with
    // the given pattern.
    new File(a).setLastModified(1592222400000L);
    String facts = dir + "/facts";
    // Compared as sets because the listing order is not fixed; listFiles gives bare names, not
    // paths.
    assertEquals(new HashSet<Object>(Arrays.asList("a.txt", "sub")),
        new HashSet<Object>(fu.listFiles(facts)));
    // A file, not a folder, lists as empty rather than failing.
    assertTrue(fu.listFiles(a).isEmpty());
    assertTrue(fu.isDirectory(facts + "/sub"));
    assertFalse(fu.isDirectory(a));
    assertTrue(fu.exists(a));
    assertFalse(fu.exists(facts + "/none"));
    assertTrue(fu.isFile(a));
    assertFalse(fu.isFile(facts));
    // Size is in bytes: "12345" holds 5.
    assertEquals(5, fu.sizeOfFile(a));
    assertEquals("2020-06-15", fu.lastModifiedDate("yyyy-MM-dd", a));
  }

  @Test
  public void emptyPathsGiveEmptyResults() {
    assertTrue(fu.getSubFolderList(" ").isEmpty());
    assertTrue(fu.getSubFolderList("/").isEmpty());
    assertTrue(fu.listFiles("").isEmpty());
    assertEquals("", fu.getExtension(""));
    assertEquals("", fu.joinPath("", ""));
    assertEquals("", fu.getName(""));
    assertEquals("", fu.getParent(" "));
    assertFalse(fu.isAbsolute(""));
    assertFalse(fu.isDirectory(""));
    assertFalse(fu.exists(""));
    assertFalse(fu.isFile(""));
    assertEquals(0, fu.sizeOfFile(""));
    assertEquals("", fu.readFile(""));
    assertFalse(fu.writeFile("", "x"));
    assertFalse(fu.deleteFile(""));
    assertFalse(fu.renameTo("", dir + "/b"));
    // An empty target fails even though the source folder exists.
    assertFalse(fu.renameTo(dir, ""));
  }

  @Test
  public void sizeOfFolderThrows() {
    try {
      fu.sizeOfFile(dir);
      fail();
    } catch (RuntimeException e) {
      // The full message is compared, so any change to its wording in FileUtils breaks this test.
      assertEquals("[FileUtils.sizeOfFile(String)] path is not a file.", e.getMessage());
    }
  }

  @Test
  public void readFileJoinsLinesAndKeepsItsPath() throws IOException {
    String a = file("r/a.txt", "one\r\ntwo\nthree\n");
    // "\r\n" and "\n" both end a line, lines are joined with "\n" and the final newline is
    // dropped.
    assertEquals("one\ntwo\nthree", fu.readFile(a));
    assertEquals(a, fu.getReaderPath());
  }

  @Test
  public void readingAMissingFileThrows() {
    try {
      fu.readFile(dir + "/none.txt");
      fail();
    } catch (RuntimeException e) {
      // "occured" is spelled as in FileUtils' message, so the prefix match depends on that
      // spelling.
      assertTrue(e.getMessage().startsWith("[FileUtils] error occured in reading a file"));
    }
  }

  @Test
  public void writeFileAddsUntilFinishWrite() {
    // Neither "w" nor "new" exists yet, so writeFile has to create the parent folders.
    String a = dir + "/w/new/a.txt";
    assertTrue(fu.writeFile(a, " one "));
    assertTrue(fu.writeFile(a, "two\\three"));
    assertEquals(a, fu.getWriterPath());
    // While the writer stays open, writes to the same path add to the file with spaces and
    // backslashes in the text kept: " one " then "two\three" gives " one two\three". readFile
    // already sees both parts before finishWrite.
    assertEquals(" one two\\three", fu.readFile(a));
    fu.finishWrite();
    assertEquals("", fu.getWriterPath());
    // After finishWrite the next write starts a new file, so the text becomes just "four"; each of
    // the three writes raised one When_Write_Finished.
    assertTrue(fu.writeFile(a, "four"));
    assertEquals("four", fu.readFile(a));
    assertEquals(Arrays.asList("FileUtils1.When_Write_Finished",
        "FileUtils1.When_Write_Finished", "FileUtils1.When_Write_Finished"), form.handled);
  }

  @Test
  public void writeFileOfEmptyTextWritesNothing() {
    // Empty text fails with no file created and no event raised.
    assertFalse(fu.writeFile(dir + "/e.txt", ""));
    assertFalse(fu.exists(dir + "/e.txt"));
    assertTrue(form.handled.isEmpty());
  }

  @Test
  public void writeFileTurnsBackslashesInThePath() {
    // Backslashes in the path become '/', so the file lands at dir/b.txt and readFile finds it
    // under either spelling.
    assertTrue(fu.writeFile(dir + "\\b.txt", "hi"));
    assertTrue(new File(dir, "b.txt").isFile());
    assertEquals("hi", fu.readFile(dir + "\\b.txt"));
  }

  @Test
  public void deleteFileRemovesAFileOrAnEmptyFolder() throws IOException {
    String a = file("d/a.txt", "x");
    // A folder that still holds a file is not deleted; once a.txt is gone the emptied folder can
    // be.
    assertFalse(fu.deleteFile(dir + "/d"));
    assertTrue(fu.deleteFile(a));
    assertFalse(fu.exists(a));
    assertTrue(fu.deleteFile(dir + "/d"));
    assertFalse(fu.exists(dir + "/d"));
  }

  @Test
  public void deleteFileRecursiveRemovesNestedFolders() throws Exception {
    String x = file("d/x", "x");
    file("d/s/y", "y");
    file("d/s/t/z", "z");
    // Given a file, deleteFileRecursive leaves it in place.
    fu.deleteFileRecursive(x);
    assertTrue(fu.exists(x));
    // Robolectric ignores @Test(timeout), so a walk that never ends is stopped here.
    Thread walk = new Thread(new Runnable() {
      @Override
      public void run() {
        fu.deleteFileRecursive(dir + "\\d");
      }
    });
    // A daemon thread cannot keep the JVM alive if the walk hangs; join gives it at most 20
    // seconds.
    walk.setDaemon(true);
    walk.start();
    walk.join(20000);
    assertFalse("deleteFileRecursive did not return", walk.isAlive());
    assertFalse(fu.exists(dir + "/d"));
  }

  @Test
  public void renameToMovesAFile() throws IOException {
    String a = file("m/a.txt", "moved");
    new File(dir, "n").mkdirs();
    // The target folder "n" was made above; the backslashes in the target path still reach
    // dir/n/b.txt.
    assertTrue(fu.renameTo(a, dir + "\\n\\b.txt"));
    assertFalse(fu.exists(a));
    assertEquals("moved", fu.readFile(dir + "/n/b.txt"));
    // The source is gone after the first move, so renaming it again gives false.
    assertFalse(fu.renameTo(a, dir + "/n/c.txt"));
  }

  @Test
  public void copyFileReplacesTheTargetAndMakesItsFolders() throws IOException {
    String a = file("c/a.txt", "copied");
    String b = file("c/b.txt", "old text that is longer");
    // The longer old text of b.txt must be fully replaced, and the second copy must create
    // "c/new"; the source stays unchanged and each copy raises one When_Copy_Finished.
    fu.copyFile(a, b);
    fu.copyFile(a, dir + "/c/new/d.txt");
    assertEquals("copied", fu.readFile(b));
    assertEquals("copied", fu.readFile(dir + "/c/new/d.txt"));
    assertEquals("copied", fu.readFile(a));
    assertEquals(Arrays.asList("FileUtils1.When_Copy_Finished", "FileUtils1.When_Copy_Finished"),
        form.handled);
  }

  @Test
  public void copyOfAMissingSourceThrowsItsError() {
    try {
      fu.copyFile(dir + "/none.txt", dir + "/t.txt");
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getMessage(),
          e.getMessage().startsWith("[FileUtils.copyFile(String)] java.io.FileNotFoundException"));
    }
    assertTrue(form.handled.isEmpty());
  }

  @Test
  public void eventsReachOnlyRegisteredHandlers() {
    HostForm other = Robolectric.buildActivity(HostForm.class).setup().get();
    // The write itself succeeds for a form that registered nothing; only the event is withheld.
    assertTrue(new FileUtils(other).writeFile(dir + "/o.txt", "x"));
    assertTrue(other.handled.isEmpty());
  }
}

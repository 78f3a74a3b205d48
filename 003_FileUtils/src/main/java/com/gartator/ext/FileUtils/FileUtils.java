/*
 * Exposes Android storage locations, build information and file operations as blocks on a
 * non-visible App Inventor extension component. Most path methods first trim the argument and turn
 * backslashes into forward slashes. They then work on the string alone (name, parent, extension,
 * join, split) or go through java.io.File on the device. readFile and writeFile keep their reader,
 * writer and last path in instance fields, and the writer opened by writeFile stays open across
 * calls until the path changes or finishWrite closes it. writeFile and copyFile raise the
 * When_Write_Finished and When_Copy_Finished events after a successful run.
 */
package com.gartator.ext.FileUtils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Queue;

@DesignerComponent(version = 170921,
        description = "File utils collection by SampleDev.\n" +
        "using\n" +
        "<li>android.os.Environment</li>\n" +
        "<li>android.os.Build,java.io.File</li>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "images/extension.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.WRITE_EXTERNAL_STORAGE, " +
        "android.permission.READ_EXTERNAL_STORAGE")
public class FileUtils extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 1;

    private ComponentContainer container;
    private Context context;
    private static final String LOG_TAG = "FileUtils";

    public FileUtils(ComponentContainer container) {
        // The form is passed to the base component, and the container and its context are kept on
        // the instance.
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        Log.d(LOG_TAG, "FileUtils Created");
    }

    /**
     * Each DIRECTORY_* block returns the matching Environment folder name, or an empty string in
     * place of null, so blocks always receive text. These names are the values expected by
     * getExternalStoragePublicDirectory.
     */
    @SimpleFunction
    public String DIRECTORY_ALARMS() {
        if(Environment.DIRECTORY_ALARMS == null)
            return "";
        return Environment.DIRECTORY_ALARMS;
    }

    @SimpleFunction
    public String DIRECTORY_DCIM() {
        if(Environment.DIRECTORY_DCIM == null)
            return "";
        return Environment.DIRECTORY_DCIM;
    }

    @SimpleFunction
    public String DIRECTORY_DOCUMENTS() {
        if(Environment.DIRECTORY_DOCUMENTS == null)
            return "";
        return Environment.DIRECTORY_DOCUMENTS;
    }

    @SimpleFunction
    public String DIRECTORY_DOWNLOADS() {
        if(Environment.DIRECTORY_DOWNLOADS == null)
            return "";
        return Environment.DIRECTORY_DOWNLOADS;
    }

    @SimpleFunction
    public String DIRECTORY_MOVIES() {
        if(Environment.DIRECTORY_MOVIES == null)
            return "";
        return Environment.DIRECTORY_MOVIES;
    }

    @SimpleFunction
    public String DIRECTORY_MUSIC() {
        if(Environment.DIRECTORY_MUSIC == null)
            return "";
        return Environment.DIRECTORY_MUSIC;
    }

    @SimpleFunction
    public String DIRECTORY_NOTIFICATIONS() {
        if(Environment.DIRECTORY_NOTIFICATIONS == null)
            return "";
        return Environment.DIRECTORY_NOTIFICATIONS;
    }

    @SimpleFunction
    public String DIRECTORY_PICTURES() {
        if(Environment.DIRECTORY_PICTURES == null)
            return "";
        return Environment.DIRECTORY_PICTURES;
    }

    @SimpleFunction
    public String DIRECTORY_PODCASTS() {
        if(Environment.DIRECTORY_PODCASTS == null)
            return "";
        return Environment.DIRECTORY_PODCASTS;
    }

    @SimpleFunction
    public String DIRECTORY_RINGTONES() {
        if(Environment.DIRECTORY_RINGTONES == null)
            return "";
        return Environment.DIRECTORY_RINGTONES;
    }

    @SimpleFunction
    public String getDataDirectory() {
        // Each of these getters returns the absolute path of the File that Environment reports, as
        // a plain string.
        return Environment.getDataDirectory().getAbsolutePath();
    }

    @SimpleFunction
    public String getDownloadCacheDirectory() {
        return Environment.getDownloadCacheDirectory().getAbsolutePath();
    }

    @SimpleFunction
    public String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @SimpleFunction
    public String getExternalStoragePublicDirectory(String type) {
        // The public-directory lookup exists only from API 8 (FROYO), so older devices get an
        // empty string instead of a call that would fail.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            return "";
        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
    }

    @SimpleFunction
    public String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    @SimpleFunction
    public String getRootDirectory() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    @SimpleFunction
    public int SDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Maps a version-code constant name to its API level by exact, case-sensitive comparison. For
     * example, "KITKAT" gives 19. Any unlisted name gives 0, and a null name throws a
     * NullPointerException from equals.
     */
    @SimpleFunction
    public int getSdkVersionCode(final String version_name) {
        if(version_name.equals("CUR_DEVELOPMENT"))
            return Build.VERSION_CODES.CUR_DEVELOPMENT;
        if(version_name.equals("JELLY_BEAN"))
            return Build.VERSION_CODES.JELLY_BEAN;
        if(version_name.equals("JELLY_BEAN_MR1"))
            return Build.VERSION_CODES.JELLY_BEAN_MR1;
        if(version_name.equals("JELLY_BEAN_MR2"))
            return Build.VERSION_CODES.JELLY_BEAN_MR2;
        if(version_name.equals("KITKAT"))
            return Build.VERSION_CODES.KITKAT;
        if(version_name.equals("KITKAT_WATCH"))
            return Build.VERSION_CODES.KITKAT_WATCH;
        if(version_name.equals("LOLLIPOP"))
            return Build.VERSION_CODES.LOLLIPOP;
        if(version_name.equals("LOLLIPOP_MR1"))
            return Build.VERSION_CODES.LOLLIPOP_MR1;
        if(version_name.equals("BASE"))
            return Build.VERSION_CODES.BASE;
        if(version_name.equals("BASE_1_1"))
            return Build.VERSION_CODES.BASE_1_1;
        if(version_name.equals("CUPCAKE"))
            return Build.VERSION_CODES.CUPCAKE;
        if(version_name.equals("DONUT"))
            return Build.VERSION_CODES.DONUT;
        if(version_name.equals("ECLAIR"))
            return Build.VERSION_CODES.ECLAIR;
        if(version_name.equals("ECLAIR_0_1"))
            return Build.VERSION_CODES.ECLAIR_0_1;
        if(version_name.equals("ECLAIR_MR1"))
            return Build.VERSION_CODES.ECLAIR_MR1;
        if(version_name.equals("FROYO"))
            return Build.VERSION_CODES.FROYO;
        if(version_name.equals("GINGERBREAD"))
            return Build.VERSION_CODES.GINGERBREAD;
        if(version_name.equals("GINGERBREAD_MR1"))
            return Build.VERSION_CODES.GINGERBREAD_MR1;
        if(version_name.equals("HONEYCOMB"))
            return Build.VERSION_CODES.HONEYCOMB;
        if(version_name.equals("HONEYCOMB_MR1"))
            return Build.VERSION_CODES.HONEYCOMB_MR1;
        if(version_name.equals("HONEYCOMB_MR2"))
            return Build.VERSION_CODES.HONEYCOMB_MR2;
        if(version_name.equals("ICE_CREAM_SANDWICH"))
            return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if(version_name.equals("ICE_CREAM_SANDWICH_MR1"))
            return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        return 0;
    }

    @SimpleFunction
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already begins with the manufacturer is returned alone, so the maker is not
        // repeated. For example, maker "acme" with model "X1" gives "Acme X1", while model "acme
        // X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged. Null or empty input
     * gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Splits a path into its folder names after removing one leading and one trailing slash. For
     * example, " /sdcard/Music/ " gives the list [sdcard, Music].
     */
    @SimpleFunction
    public YailList getSubFolderList(String path) {
        String[] ret;
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return new YailList();
        if(path.charAt(0) == '/')
            path = path.substring(1);
        // A path that was only "/" is empty once the leading slash is stripped, and it gives an
        // empty list.
        if(path.equals(""))
            return new YailList();
        if(path.charAt(path.length()-1) == '/')
            path = path.substring(0, path.length()-1);

        ret = path.split("/");
        return YailList.makeList(ret);
    }

    /**
     * Returns the entry names of a directory (names only, not full paths). A missing path, a plain
     * file and an empty argument all give an empty list.
     */
    @SimpleFunction
    public YailList listFiles(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return new YailList();
        File file = new File(path);
        if(file.isDirectory())
            return YailList.makeList(file.list());
        return new YailList();
    }

    @SimpleFunction
    public String getExtension(String filename) {
        String[] ret;
        filename = filename.trim();
        filename.replace('\\', '/');
        if(filename.equals(""))
            return "";
        // Only the last path segment is split on dots, so a dot in a folder name is ignored. For
        // example, "a.b/c" gives "".
        filename = getName(filename);

        ret = filename.split("\\.");
        // A name without a dot, or one whose only dot is at the end, splits into one piece and has
        // no extension. "archive.tar.gz" gives "gz".
        if(ret.length <= 1)
            return "";
        return ret[ret.length-1];
    }

    /**
     * Joins two paths with exactly one slash between them by removing a single trailing slash from
     * path1 and a single leading slash from path2. For example, "a/" and "/b" give "a/b". If
     * either path is empty, the other is returned unchanged.
     */
    @SimpleFunction
    public String joinPath(String path1, String path2) {
        path1 = path1.trim();
        path1 = path1.replace('\\', '/');
        path2 = path2.trim();
        path2 = path2.replace('\\', '/');
        if(path1.equals("")) {
            if(path2.equals(""))
                return "";
            return path2;
        } else {
            if(path2.equals(""))
                return path1;
            if(path2.charAt(0) == '/')
                path2 = path2.substring(1);
            if(path1.charAt(path1.length()-1) == '/')
                path1 = path1.substring(0, path1.length()-1);
            return path1 + "/" + path2;
        }
    }

    @SimpleFunction
    public String getName(String path) {
        String[] temp;
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return "";
        // One trailing slash is dropped so that "/a/b/" yields "b" rather than an empty segment.
        if(path.charAt(path.length()-1) == '/')
            path = path.substring(0, path.length()-1);
        temp = path.split("/");
        // This is reached when the path is only slashes, such as "//", because split drops
        // trailing empty strings.
        if(temp.length == 0)
            return "";
        return temp[temp.length-1];
    }

    /**
     * Rebuilds the parent from the split segments, leaving out the last one. "/a/b" splits to ["",
     * "a", "b"] and gives "/a", "a/b/c/" gives "a/b", and "a" gives "". "/a" gives "" because its
     * first segment is empty.
     */
    @SimpleFunction
    public String getParent(String path) {
        String[] temp;
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return "";
        if(path.equals("") || path.equals("/"))
            return "";
        if(path.charAt(path.length()-1) == '/')
            path = path.substring(0, path.length()-1);
        temp = path.split("/");
        if(temp.length == 1)
            return "";
        String ret = temp[0];
        for(int i = 1; i < temp.length-1; i++)
            ret += "/" + temp[i];
        return ret;
    }

    /**
     * Because backslashes are converted first, "\a" is checked as "/a" and counts as absolute.
     */
    @SimpleFunction
    public boolean isAbsolute(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        // The existence checks below all return false for an empty path without touching the file
        // system.
        return new File(path).isAbsolute();
    }

    @SimpleFunction
    public boolean isDirectory(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        return new File(path).isDirectory();
    }

    @SimpleFunction
    public boolean exists(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        return new File(path).exists();
    }

    @SimpleFunction
    public boolean isFile(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        return new File(path).isFile();
    }

    /**
     * Returns the byte length of a regular file. An empty path gives 0, and a directory or missing
     * path throws a RuntimeException.
     */
    @SimpleFunction
    public long sizeOfFile(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return 0;
        File file = new File(path);
        if(file.isFile()) {
            try {
                return file.length();
            } catch(Exception e) {
                throw new RuntimeException("[FileUtils.sizeOfFile(String)] " + e.toString());
            }
        } else
            throw new RuntimeException("[FileUtils.sizeOfFile(String)] path is not a file.");
    }

    @SimpleFunction
    public String lastModifiedDate(final String format, String path) {
        // The format follows SimpleDateFormat patterns such as "yyyy-MM-dd HH:mm", and an invalid
        // pattern throws. A missing file has a lastModified of 0, so it is formatted as the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new File(path).lastModified());
    }

    /**
     * The reader of the most recent readFile call and the absolute path it opened are kept on the
     * instance, and getReaderPath returns that path.
     */
    BufferedReader read;
    String readerPath = "";
    @SimpleFunction
    public String readFile(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return "";

        String ret = "";

        try {
            File file = new File(path);
            read = new BufferedReader(new FileReader(file));
            // The path is recorded before any line is read, so it names the file even when reading
            // later throws.
            readerPath = file.getAbsolutePath();
            String line = read.readLine();
            if(line != null)
                ret = line;
            line = read.readLine();
            while(line != null) {
                ret += "\n" + line;
                line = read.readLine();
            }
            read.close();
        } catch(Exception e) {
            throw new RuntimeException("[FileUtils] error occured in reading a file - " + e.toString());
        }

        return ret;
    }

    /**
     * The writer and its absolute path persist between writeFile calls. A non-empty writerPath
     * means that writer is still open on that file.
     */
    BufferedWriter write;
    String writerPath = "";
    @SimpleFunction
    public boolean writeFile(String path, String toWrite) {
        path = path.trim();
        path = path.replace('\\', '/');
        // The text is written as given. Empty text returns false and leaves the file untouched.
        if(path.equals(""))
            return false;
        if(toWrite.equals(""))
            return false;
        File file = new File(path).getAbsoluteFile();
        if(!file.exists()) {
            // Missing parent folders are created so that createNewFile can succeed for a path in a
            // new folder.
            if(!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch(IOException e) {
                return false;
            }
        } else if(!file.canWrite()) {
            return false;
        }

        // A writer is opened only when the target differs from the current writerPath. Repeated
        // calls for the same file reuse the open writer, so their texts follow one another in the
        // file.
        if(!file.getAbsolutePath().equals(writerPath)) {
            try {
                if (write != null)
                    write.close();
                // Opening with append=false truncates the file. Each switch to a new path, or a
                // first write after finishWrite, therefore starts that file empty.
                write = new BufferedWriter(new FileWriter(file, false));
                writerPath = file.getAbsolutePath();
            } catch(Exception e) {
                return false;
            }
        }

        try {
            write.write(toWrite);
            // Flushing after every write puts the text on disk before the event fires, even though
            // the writer stays open.
            write.flush();
        } catch(Exception e) {
            return false;
        }
        // The event is raised synchronously and only after a successful write. Every failure path
        // above returns false without raising it.
        When_Write_Finished();
        return true;
    }

    @SimpleFunction
    public void finishWrite() {
        // Clearing writerPath makes the next writeFile open a new writer and truncate its file,
        // even when the path is the same.
        writerPath = "";
        try {
            if (write != null)
                write.close();
        } catch (Exception e) {
        }
    }

    @SimpleFunction
    public String getReaderPath() {
        return readerPath;
    }

    @SimpleFunction
    public String getWriterPath() {
        return writerPath;
    }

    /**
     * File.delete returns false for a missing path or a non-empty directory. Use
     * deleteFileRecursive for directory trees.
     */
    @SimpleFunction
    public boolean deleteFile(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        try {
            return new File(path).delete();
        } catch(Exception e) {
            throw new RuntimeException("[FileUtils.deleteFile(String)] " + e.toString());
        }
    }

    /**
     * Deletes a directory together with everything inside it. A path that is not a directory is
     * left untouched.
     */
    @SimpleFunction
    public void deleteFileRecursive(String path) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return;

        try {
            File file = new File(path);
            if(file.isDirectory()) {
                // Walks the tree with a queue; a directory is requeued after its children and deleted
                // once it lists as empty.
                Queue<File> files = new LinkedList<File>();
                files.add(file);

                // Example: D holds file f and folder S, and S holds g. The queue goes [D] ->
                // [f,S,D] -> [S,D] -> [D,g,S] -> [g,S,S,D], and then g, S and D are deleted while
                // the second S is skipped.
                while(files.size() > 0) {
                    if(files.peek().isFile()) {
                        // The walk stops at the first entry that cannot be deleted, and everything
                        // still queued remains on disk.
                        if(!files.poll().delete())
                            return;
                    } else if(files.peek().isDirectory()) {
                        // listFiles returns null for an unreadable directory. Reading length then
                        // throws, and that exception is rethrown by the catch below.
                        File[] addfiles = files.peek().listFiles();
                        // A directory reached again after its files were deleted lists as empty
                        // and is deleted here.
                        if(addfiles.length == 0) {
                            if(!files.poll().delete())
                                return;
                            continue;
                        }
                        for(int i = 0; i < addfiles.length; i++) {
                            files.add(addfiles[i]);
                        }
                        // The directory moves to the back of the queue behind its children and is
                        // revisited once they have been handled.
                        files.add(files.poll());
                    } else {
                        // Already deleted through another entry of the queue.
                        files.poll();
                    }
                }
            }
        } catch(Exception e) {
            throw new RuntimeException("[FileUtils.deleteFile(String)] " + e.toString());
        }
    }

    @SimpleFunction
    public boolean renameTo(String path, String newPath) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return false;
        newPath = newPath.trim();
        newPath = newPath.replace('\\', '/');
        if(newPath.equals(""))
            return false;
        try {
            // Returns File.renameTo's own result. A false result gives no reason.
            return new File(path).renameTo(new File(newPath));
        } catch(Exception e) {
            throw new RuntimeException("[FileUtils.renameTo(String,String)] " + e.toString());
        }
    }

    @SimpleEvent
    public void When_Write_Finished() {
        EventDispatcher.dispatchEvent(this, "When_Write_Finished");
    }

    @SimpleFunction
    public void copyFile(String path, String targetPath) {
        path = path.trim();
        path = path.replace('\\', '/');
        if(path.equals(""))
            return;
        targetPath = targetPath.trim();
        targetPath = targetPath.replace('\\', '/');
        if(targetPath.equals(""))
            return;

        File targetFile = new File(targetPath).getAbsoluteFile();
        if(!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();
        if(!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch(IOException e) {
                throw new RuntimeException("[FileUtils] " + e.toString());
            }
        }

        File sourceFile = new File(path);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel fcin = null;
        FileChannel fcout = null;

        try
        {
            inputStream = new FileInputStream(sourceFile);
            // Opening the output stream truncates an existing target, so the copy replaces its
            // previous contents.
            outputStream = new FileOutputStream(targetPath);
            fcin = inputStream.getChannel();
            fcout = outputStream.getChannel();

            long size = fcin.size();
            // transferTo may move fewer bytes than requested, so the loop keeps going from the new
            // offset. For example, a 10 MB source might move 8 MB and then 2 MB. The loop also
            // ends if a call transfers nothing.
            for(long done = 0, n; done < size && (n = fcin.transferTo(done, size - done, fcout)) > 0; done += n);
        } catch(Exception e) {
            throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
        } finally {
            // Each channel and stream is closed in its own try, with the channels closed before
            // the streams they came from.
            try {
                if(fcout != null)
                    fcout.close();
            } catch (IOException ee) {
                throw new RuntimeException("[FileUtils.copyFile(String)] " + ee.toString());
            }
            try {
                if(fcin != null)
                    fcin.close();
            } catch (IOException ee) {
                throw new RuntimeException("[FileUtils.copyFile(String)] " + ee.toString());
            }
            try {
                if(outputStream != null)
                    outputStream.close();
            } catch (IOException ee) {
                throw new RuntimeException("[FileUtils.copyFile(String)] " + ee.toString());
            }
            try {
                if(inputStream != null)
                    inputStream.close();
            } catch (IOException ee) {
                throw new RuntimeException("[FileUtils.copyFile(String)] " + ee.toString());
            }
        }
        // Reached only when the copy and every close succeeded, because any exception above leaves
        // the method first.
        When_Copy_Finished();
    }

    @SimpleEvent
    public void When_Copy_Finished() {
        EventDispatcher.dispatchEvent(this, "When_Copy_Finished");
    }
}

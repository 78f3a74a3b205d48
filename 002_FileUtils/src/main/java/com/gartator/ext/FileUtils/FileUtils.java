/*
 * Exposes Android storage and device information as App Inventor blocks: Environment directory
 * names and paths, SDK version codes, a readable device name, string-level path handling,
 * filesystem queries, and read, write, delete, rename and copy operations. Most path arguments are
 * trimmed and have backslashes turned into forward slashes before use, and most methods return an
 * empty value or false for a blank path without touching the filesystem. readFile and writeFile
 * share instance state: the reader and writer fields and their recorded absolute paths. A writer
 * stays open across writeFile calls for the same file until finishWrite or a write to another file
 * closes it. Successful writes and copies raise the When_Write_Finished and When_Copy_Finished
 * events, while most I/O failures surface as RuntimeException carrying a bracketed method tag.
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

/**
 * FileUtils Component.
 *
 * A collection of useful File Utils
 */

@DesignerComponent(
		version = 170921,
		category = ComponentCategory.EXTENSION,
		description = "File utils collection by ExampleDev.\n" +
				"using\n" +
				"<li>android.os.Environment</li>\n" +
				"<li>android.os.Build,java.io.File</li>",
		nonVisible = true,
		iconName = "images/extension.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE")
public class FileUtils extends AndroidNonvisibleComponent
		implements Component {

	/**
	 * Used only for the debug message logged by the constructor.
	 */
	private static final String LOG_TAG = "FileUtils";
	public static final int VERSION = 1;

	/**
	 * Held from construction, together with the context taken from it.
	 */
	private ComponentContainer container;

	private Context context;
	/**
	 * Reader opened by readFile; each call replaces it and closes it after reading the last line.
	 */
	BufferedReader read;
	/**
	 * Writer kept open between writeFile calls while writerPath still names the same file; it is
	 * closed by finishWrite or when writeFile switches to another file.
	 */
	BufferedWriter write;
	/**
	 * Absolute paths of the file last opened for reading and for writing; an empty writerPath
	 * makes the next writeFile open a fresh writer.
	 */
	String readerPath = "", writerPath = "";

	public FileUtils(ComponentContainer container) {
		super(container.$form());
		this.container = container;
		context = container.$context();
		Log.d(LOG_TAG, "FileUtils Created");
	}

	/**
	 * Each DIRECTORY_ block returns the matching Environment constant, or an empty string if it is
	 * null.
	 */
	@SimpleFunction
	public String DIRECTORY_ALARMS() {
		return Environment.DIRECTORY_ALARMS == null ? "" : Environment.DIRECTORY_ALARMS;
	}

	@SimpleFunction
	public String DIRECTORY_DCIM() {
		return Environment.DIRECTORY_DCIM == null ? "" : Environment.DIRECTORY_DCIM;
	}

	@SimpleFunction
	public String DIRECTORY_DOCUMENTS() {
		return Environment.DIRECTORY_DOCUMENTS == null ? "" : Environment.DIRECTORY_DOCUMENTS;
	}

	@SimpleFunction
	public String DIRECTORY_DOWNLOADS() {
		return Environment.DIRECTORY_DOWNLOADS == null ? "" : Environment.DIRECTORY_DOWNLOADS;
	}

	@SimpleFunction
	public String DIRECTORY_MOVIES() {
		return Environment.DIRECTORY_MOVIES == null ? "" : Environment.DIRECTORY_MOVIES;
	}

	@SimpleFunction
	public String DIRECTORY_MUSIC() {
		return Environment.DIRECTORY_MUSIC == null ? "" : Environment.DIRECTORY_MUSIC;
	}

	@SimpleFunction
	public String DIRECTORY_NOTIFICATIONS() {
		return Environment.DIRECTORY_NOTIFICATIONS == null ? "" : Environment.DIRECTORY_NOTIFICATIONS;
	}

	@SimpleFunction
	public String DIRECTORY_PICTURES() {
		return Environment.DIRECTORY_PICTURES == null ? "" : Environment.DIRECTORY_PICTURES;
	}

	@SimpleFunction
	public String DIRECTORY_PODCASTS() {
		return Environment.DIRECTORY_PODCASTS == null ? "" : Environment.DIRECTORY_PODCASTS;
	}

	@SimpleFunction
	public String DIRECTORY_RINGTONES() {
		return Environment.DIRECTORY_RINGTONES == null ? "" : Environment.DIRECTORY_RINGTONES;
	}

	@SimpleFunction
	public String getDataDirectory() {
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

	/**
	 * Returns an empty string below API level 8 (FROYO), where
	 * Environment.getExternalStoragePublicDirectory is not available; type is normally one of the
	 * DIRECTORY_ names above.
	 */
	@SimpleFunction
	public String getExternalStoragePublicDirectory(String type) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? "" : Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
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
	 * Matches exact, case-sensitive release names to Build.VERSION_CODES, so "KITKAT" gives 19,
	 * while "kitkat" or any name not listed gives 0.
	 */
	@SimpleFunction
	public int getSdkVersionCode(String version_name) {
		if (version_name.equals("CUR_DEVELOPMENT")) {
			return Build.VERSION_CODES.CUR_DEVELOPMENT;
		} else if (version_name.equals("JELLY_BEAN")) {
			return Build.VERSION_CODES.JELLY_BEAN;
		} else if (version_name.equals("JELLY_BEAN_MR1")) {
			return Build.VERSION_CODES.JELLY_BEAN_MR1;
		} else if (version_name.equals("JELLY_BEAN_MR2")) {
			return Build.VERSION_CODES.JELLY_BEAN_MR2;
		} else if (version_name.equals("KITKAT")) {
			return Build.VERSION_CODES.KITKAT;
		} else if (version_name.equals("KITKAT_WATCH")) {
			return Build.VERSION_CODES.KITKAT_WATCH;
		} else if (version_name.equals("LOLLIPOP")) {
			return Build.VERSION_CODES.LOLLIPOP;
		} else if (version_name.equals("LOLLIPOP_MR1")) {
			return Build.VERSION_CODES.LOLLIPOP_MR1;
		} else if (version_name.equals("BASE")) {
			return Build.VERSION_CODES.BASE;
		} else if (version_name.equals("BASE_1_1")) {
			return Build.VERSION_CODES.BASE_1_1;
		} else if (version_name.equals("CUPCAKE")) {
			return Build.VERSION_CODES.CUPCAKE;
		} else if (version_name.equals("DONUT")) {
			return Build.VERSION_CODES.DONUT;
		} else if (version_name.equals("ECLAIR")) {
			return Build.VERSION_CODES.ECLAIR;
		} else if (version_name.equals("ECLAIR_0_1")) {
			return Build.VERSION_CODES.ECLAIR_0_1;
		} else if (version_name.equals("ECLAIR_MR1")) {
			return Build.VERSION_CODES.ECLAIR_MR1;
		} else if (version_name.equals("FROYO")) {
			return Build.VERSION_CODES.FROYO;
		} else if (version_name.equals("GINGERBREAD")) {
			return Build.VERSION_CODES.GINGERBREAD;
		} else if (version_name.equals("GINGERBREAD_MR1")) {
			return Build.VERSION_CODES.GINGERBREAD_MR1;
		} else if (version_name.equals("HONEYCOMB")) {
			return Build.VERSION_CODES.HONEYCOMB;
		} else if (version_name.equals("HONEYCOMB_MR1")) {
			return Build.VERSION_CODES.HONEYCOMB_MR1;
		} else if (version_name.equals("HONEYCOMB_MR2")) {
			return Build.VERSION_CODES.HONEYCOMB_MR2;
		} else if (version_name.equals("ICE_CREAM_SANDWICH")) {
			return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		} else if (version_name.equals("ICE_CREAM_SANDWICH_MR1")) {
			return Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
		}
		return 0;
	}

	/**
	 * If the model already begins with the manufacturer string (case-sensitive), only the model is
	 * shown, so manufacturer "Google" and model "Pixel 4" give "Google Pixel 4", while "LGE" and
	 * "LGE Nexus" give "LGE Nexus".
	 */
	@SimpleFunction
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases only the first character and leaves the rest unchanged; null or empty input gives
	 * an empty string.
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
	 * Splits a path into its segments after dropping one leading and one trailing slash, so "
	 * /sdcard/Music/ " gives ["sdcard", "Music"]; a doubled slash such as "a//b" yields an empty
	 * middle segment.
	 */
	@SimpleFunction
	public YailList getSubFolderList(String path) {
		String filepath = path.trim().replace('\\', '/');
		YailList ret;

		if (filepath.equals("")) {
    		ret = new YailList();
    	} else {
    		if (filepath.charAt(0) == '/') {
    			filepath = filepath.substring(1);
    		}
    		// A path that was only "/" has nothing left after stripping the leading slash.
    		if (filepath.equals("")) {
    			return new YailList();
    		}
    		if (filepath.charAt(filepath.length() - 1) == '/') {
    			filepath = filepath.substring(0, filepath.length() - 1);
    		}

    		String[] paths = filepath.split("/");

    		ret = YailList.makeList(paths);
    	}

		return ret;
	}

	/**
	 * Returns bare entry names, not full paths, in the order File.list gives them; a blank path or
	 * one that is not a directory gives an empty list.
	 */
	@SimpleFunction
	public YailList listFiles(String path) {
		String filepath = path.trim().replace('\\', '/');
		YailList ret;

		if (filepath.equals("")) {
    		ret = new YailList();
    	} else {
    		File f = new File(filepath);

    		if (f.isDirectory()) {
    			String[] children = f.list();
    			ret = YailList.makeList(children);
    		} else {
    			ret = new YailList();
    		}
    	}

		return ret;
	}

	/**
	 * Takes the text after the last dot of the final name, so "archive.tar.gz" gives "gz",
	 * "README" and "file." give "", and ".bashrc" gives "bashrc".
	 */
	@SimpleFunction
	public String getExtension(String filename) {
		String filepath = filename.trim();
		filepath.replace('\\', '/');
		String ret;

		if (filepath.equals("")) {
    		ret = "";
    	} else {
    		// getName does the trimming and slash normalisation for the path passed here.
    		String[] filepaths = getName(filepath).split("\\.");
    		if (filepaths.length <= 1) {
    			ret = "";
    		} else {
    			ret = filepaths[filepaths.length - 1];
    		}
    	}

		return ret;
	}

	/**
	 * Joins two parts with exactly one slash when both are non-empty: "a/" and "/b" give "a/b".
	 * Only one slash is removed on each side, so "a//" and "b" give "a//b"; if either part is
	 * blank, the other is returned unchanged.
	 */
	@SimpleFunction
	public String joinPath(String path1, String path2) {
		String filepath1 = path1.trim().replace('\\', '/');
		String filepath2 = path2.trim().replace('\\', '/');
		String ret;

		if (filepath1.equals("")) {
    		if (filepath2.equals("")) {
    			ret = "";
    		} else {
    			ret = filepath2;
    		}
    	} else if (filepath2.equals("")) {
    		ret = filepath1;
    	} else {
    		if (filepath2.charAt(0) == '/') {
    			filepath2 = filepath2.substring(1);
    		}
    		if (filepath1.charAt(filepath1.length() - 1) == '/') {
    			filepath1 = filepath1.substring(0, filepath1.length() - 1);
    		}

    		ret = filepath1 + "/" + filepath2;
    	}

		return ret;
	}

	/**
	 * Returns the last segment after removing one trailing slash: "/sdcard/x.txt" gives "x.txt",
	 * and "/" gives "".
	 */
	@SimpleFunction
	public String getName(String path) {
		String filepath = path.trim().replace('\\', '/');
		String ret;

		if (filepath.equals("")) {
    		ret = "";
    	} else {
    		if (filepath.charAt(filepath.length() - 1) == '/') {
    			filepath = filepath.substring(0, filepath.length() - 1);
    		}

    		String[] paths = filepath.split("/");
    		// String.split drops trailing empty strings, so a path made only of slashes, such as
    		// "//", leaves no segments here.
    		if (paths.length == 0) {
    			ret = "";
    		} else {
    			ret = paths[paths.length - 1];
    		}
    	}

		return ret;
	}

	/**
	 * Rebuilds the path from every segment but the last. "/sdcard/Music/a.mp3" splits into ["",
	 * "sdcard", "Music", "a.mp3"] and is rejoined as "/sdcard/Music"; a single name like "a.txt",
	 * or "/a", gives "".
	 */
	@SimpleFunction
	public String getParent(String path) {
		String filepath = path.trim().replace('\\', '/');
		String ret;

		if (filepath.equals("")) {
    		ret = "";
    	} else if (filepath.equals("") || filepath.equals("/")) {
    		ret = "";
    	} else {
    		if (filepath.charAt(filepath.length() - 1) == '/') {
    			filepath = filepath.substring(0, filepath.length() - 1);
    		}

    		String[] paths = filepath.split("/");
    		if (paths.length == 1) {
    			ret = "";
    		} else {
    			// For an absolute path paths[0] is the empty string, so the slash-prefixed joins
    			// below restore the leading "/".
    			ret = paths[0];
    			for (int i = 1; i < paths.length - 1; i++){
    				ret += "/" + paths[i];
    			}
    		}
    	}

		return ret;
	}

	/**
	 * Because backslashes are converted first, "\sdcard" counts as absolute, since on Android
	 * File.isAbsolute checks for a leading slash.
	 */
	@SimpleFunction
	public boolean isAbsolute(String path) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("")) {
    		ret = false;
    	} else {
    		File f = new File(filepath);

    		ret = f.isAbsolute();
    	}

		return ret;
	}

	@SimpleFunction
	public boolean isDirectory(String path) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("")) {
    		ret = false;
    	} else {
    		File f = new File(filepath);

    		ret = f.isDirectory();
    	}

		return ret;
	}

	@SimpleFunction
	public boolean exists(String path) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("")) {
    		ret = false;
    	} else {
    		File f = new File(filepath);

    		ret = f.exists();
    	}

		return ret;
	}

	@SimpleFunction
	public boolean isFile(String path) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("")) {
    		ret = false;
    	} else {
    		File f = new File(filepath);

    		ret = f.isFile();
    	}

		return ret;
	}

	/**
	 * Returns 0 for a blank path and throws when the path is missing or is a directory; otherwise
	 * it returns the length in bytes.
	 */
	@SimpleFunction
	public long sizeOfFile(String path) {
		String filepath = path.trim().replace('\\', '/');
		long ret;

		if (filepath.equals("")) {
    		ret = 0;
    	} else {
    		File f = new File(filepath);

    		if (!f.isFile()) {
    			throw new RuntimeException("[FileUtils.sizeOfFile(String)] path is not a file.");
    		}

    		try {
				ret = f.length();
			} catch (Exception e) {
				throw new RuntimeException("[FileUtils.sizeOfFile(String)] " + e.toString());
			}
    	}

		return ret;
	}

	/**
	 * The path is used as given, without trimming or slash conversion. A missing file reports
	 * lastModified as 0, which formats as the epoch in the local zone, and an invalid pattern
	 * makes the SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	@SimpleFunction
	public String lastModifiedDate(String format, String path) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new File(path).lastModified());
	}

	/**
	 * Rejoins lines with "\n", so line endings are normalised and a final newline is dropped:
	 * "a\r\nb\n" reads back as "a\nb", and an empty file gives "".
	 */
	@SimpleFunction
	public String readFile(String path) {
		String filepath = path.trim().replace('\\', '/');
		String ret;

		if (filepath.equals("")) {
    		ret = "";
    	} else {
    		ret = "";
			File f;

			try {
				f = new File(filepath);
				read = new BufferedReader(new FileReader(f));
				readerPath = f.getAbsolutePath();

				// The first line is taken without a separator so the result has no leading
				// newline.
				String line = read.readLine();
				if (line != null) {
					ret = line;
				}
				line = read.readLine();
				for (; line != null; ) {
					ret = ret + "\n" + line;
					line = read.readLine();
				}

				read.close();
			} catch (Exception e) {
				// Any open or read failure, including a missing file, is rethrown as a
				// RuntimeException.
				throw new RuntimeException("[FileUtils] error occured in reading a file - " + e.toString());
			}
    	}

		return ret;
	}

	@SimpleFunction
	public boolean writeFile(String path, String toWrite) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret = false;

		// The content is written as given. Empty content returns false without creating the file.
		if (filepath.equals("") || toWrite.equals("")) {
    		ret = false;
    	} else {
    		// Made absolute so getParentFile is non-null for a bare name like "x.txt" and so the
    		// path compares consistently with writerPath.
    		File file = new File(filepath).getAbsoluteFile();

			// Missing parent directories and the file are created first; a failed creation, or an
			// existing file that cannot be written, returns false.
			if (!file.exists()) {
				if (!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
	            }

                try {
    				file.createNewFile();
                } catch (IOException e) {
                	return false;
				}
			} else if (!file.canWrite()) {
				return false;
			}

		    try {
		    	// A new FileWriter with append false empties the file when it is opened. Repeated
		    	// calls for the same path therefore add to the open stream: writing "a" then "b"
		    	// leaves "ab". After writing to another path or calling finishWrite, the next
		    	// write to the first path empties it again.
		    	if (!file.getAbsolutePath().equals(writerPath)) {
		    		if (write != null) {
		    			write.close();
		    		}
		    		write = new BufferedWriter(new FileWriter(file, false));
		    		writerPath = file.getAbsolutePath();
		    	}
		        write.write(toWrite);
		        // Flushing puts the text into the file at once even though the writer stays open.
		        write.flush();

		        // The event fires only after a successful flush; an exception skips it and leaves
		        // the result false.
		        When_Write_Finished();
				ret = true;
		    } catch (Exception e){
		    }
    	}

		return ret;
	}
	/**
	 * writerPath is cleared before closing, so the next writeFile opens a new writer even if close
	 * throws, which is ignored here.
	 */
	@SimpleFunction
	public void finishWrite() {
		writerPath = "";
		try {
			if (write != null) {
				write.close();
			}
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
	 * File.delete returns false for a non-empty directory or a missing path.
	 */
	@SimpleFunction
	public boolean deleteFile(String path) {
		String filepath = path.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("")) {
    		ret = false;
    	} else {

    		File f;
			try {
				f = new File(filepath);
				ret = f.delete();
			} catch (Exception e) {
				throw new RuntimeException("[FileUtils.deleteFile(String)] " + e.toString());
			}

    	}

		return ret;
	}

	/**
	 * Only directories are handled; a path to a plain file, or one that does not exist, returns
	 * without deleting anything. For a directory D holding file f and an empty subdirectory S, the
	 * queue goes [D], then [f, S, D], then f is deleted, then S is deleted, then D is deleted.
	 */
	@SimpleFunction
	public void deleteFileRecursive(String path) {
		String filepath = path.trim().replace('\\', '/');

		if (filepath.equals("")) {
    		return;
    	} else {
    		File fileOrDirectory;
			try {
				fileOrDirectory = new File(filepath);

	    		if (!fileOrDirectory.isDirectory()) {
	                return;
	            }

	    		// Breadth-first walk: a directory is re-queued after its children until it is empty
	    		Queue<File> q = new LinkedList<>();
	    		File[] addfiles;
	    		int i, len;

	    		q.add(fileOrDirectory);
	    		while (q.size() > 0) {
	    			if (q.peek().isFile()) {
	    				// A file that cannot be deleted stops the whole walk and leaves the
	    				// remaining entries in place.
	    				if (!q.poll().delete()) {
	    					return;
	    				}
	    			} else if (q.peek().isDirectory()) {
	    				addfiles = q.peek().listFiles();
	    				if (addfiles.length == 0) {
	    					// The delete result is not checked; the directory leaves the queue
	    					// either way.
	    					q.poll().delete();
	    					continue;
	    				}
	    				for (i = 0, len = addfiles.length; i < len; i++) {
	    					q.add(addfiles[i]);
	    				}
	    				// The directory goes back to the end of the queue so it is listed again
	    				// after its children have been processed.
	    				q.add(q.poll());
	    			} else {
	    				// Already deleted through another entry of the queue.
	    				q.poll();
	    			}
	    		}
			} catch (Exception e) {
				throw new RuntimeException("[FileUtils.deleteFile(String)] " + e.toString());
			}
    	}
	}

	/**
	 * Returns the result of File.renameTo; a blank source or target returns false.
	 */
	@SimpleFunction
	public boolean renameTo(String path, String newPath) {
		String filepath = path.trim().replace('\\', '/');
		String newfilepath = newPath.trim().replace('\\', '/');
		boolean ret;

		if (filepath.equals("") || newfilepath.equals("")) {
    		ret = false;
    	} else {
    		File f;
			try {
				f = new File(filepath);
				ret = f.renameTo(new File(newfilepath));
			} catch (Exception e) {
				throw new RuntimeException("[FileUtils.renameTo(String,String)] " + e.toString());
			}
    	}

		return ret;
	}

	/**
	 * Blank source or target paths return silently. Missing target directories are created, and
	 * opening the FileOutputStream empties any existing target before the bytes are copied.
	 */
	@SimpleFunction
	public void copyFile(String path, String targetPath) {
		String filepath = path.trim().replace('\\', '/');
		if (filepath.equals("")) {
    		return;
    	} else {
    		String newfilepath = targetPath.trim().replace('\\', '/');
    		if (newfilepath.equals("")) {
        		return;
        	} else {

        		// Made absolute so getParentFile is non-null for a relative target name.
        		File targetFile = new File(newfilepath).getAbsoluteFile();
                if (!targetFile.getParentFile().exists()){
                    targetFile.getParentFile().mkdirs();
                }
				if (!targetFile.exists()) {
					try {
						targetFile.createNewFile();
					} catch (IOException e) {
						throw new RuntimeException("[FileUtils] " + e.toString());
					}
				}

				File f = new File(filepath);
        		FileInputStream fis = null;
        		FileOutputStream fos = null;
        		FileChannel fcin = null;
        		FileChannel fcout = null;
        		try {
        			fis = new FileInputStream(f);
        			fos = new FileOutputStream(newfilepath);

        			fcin = fis.getChannel();
        			fcout = fos.getChannel();
                    long size = fcin.size();
                    // transferTo may move fewer bytes than requested, so the loop advances done by
                    // n until size is reached, stopping early if a call moves nothing. For
                    // example, a 10 MB file might go as 8 MB and then 2 MB.
                    for (long done = 0, n; done < size && (n = fcin.transferTo(done, size - done, fcout)) > 0; done += n);

        		} catch (Exception e) {
        			throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
        		} finally {
                    // Channels are closed before their streams, and each close failure is rethrown
                    // as a RuntimeException.
                    try {
						if (fcout != null) {
							fcout.close();
						}
					} catch (IOException e) {
						throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
					}
                    try {
						if (fcin != null) {
							fcin.close();
						}
					} catch (IOException e) {
						throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
					}
                    try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
					}
                    try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						throw new RuntimeException("[FileUtils.copyFile(String)] " + e.toString());
					}
				}

            	// Reached only when opening, copying and closing all completed without an
            	// exception.
            	When_Copy_Finished();
        	}
    	}
	}

	/**
	 * Raises the event by name through EventDispatcher; the name string must match this method's
	 * name for blocks to receive it.
	 */
	@SimpleEvent
	public void When_Write_Finished() {
		EventDispatcher.dispatchEvent(this, "When_Write_Finished");
	}

	@SimpleEvent
	public void When_Copy_Finished() {
		EventDispatcher.dispatchEvent(this, "When_Copy_Finished");
	}

}

package com.gartator.ext.FileUtils;

import android.content.Context;
import android.os.Build;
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
 * App Inventor non-visible extension. Almost every path argument is trimmed and has '\\' replaced
 * by '/' before use, and an empty path returns "", false, 0 or an empty list instead of reaching
 * File.
 */
@DesignerComponent(
		version = 170921,
		description = "File utils collection by FileKitDev.\n"
+"using\n<li>android.os.Environment</li>\n<li>android.os.Build,java.io.File</li>", 

category = ComponentCategory.EXTENSION,
nonVisible = true,
iconName = "images/extension.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames=
"android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE")
public class FileUtils 
extends AndroidNonvisibleComponent
implements Component
{
	private static final String LOG_TAG="FileUtils";
	public static final int VERSION = 1;
	
	private ComponentContainer container;// Your activity hosting this component
	private Context context;//get this in constructor through ComponentContainer
	
	BufferedReader read;//used by readFile()
	/**
	 * Shared by all writeFile calls. It is replaced when the path changes and closed by
	 * finishWrite.
	 */
	BufferedWriter write;//kept open between writeFile() calls
	
	String readerPath="";//used for readFile()
	/**
	 * An empty value means no writer is bound to a path, so the next writeFile opens a fresh one.
	 */
	String writerPath="";//used for writeFile()
	
	public FileUtils ( ComponentContainer container ) {
		super(container.$form());
		
		this.container = container;
		this.context = container.$context();//context
		Log.d(LOG_TAG,"FileUtils Created");
		
	}
	
	/*
	 * Standard directory names, usable as the type of getExternalStoragePublicDirectory().
	 */
	/**
	 * Standard directory in which to place any audio files that should be in
	 * the regular list of alarms or that the user has specifically chosen to
	 * receive as an alarm. You should always place alarm audio files into
	 * this directory.
	 */
	@SimpleFunction public String DIRECTORY_ALARMS(){
		// These constants are mapped from null to "" so that blocks never receive null.
		return android.os.Environment.DIRECTORY_ALARMS==null?"":android.os.Environment.DIRECTORY_ALARMS;
	}
	
	/**
	 * Standard directory in which to place pictures and videos that users
	 * capture with the camera. This directory may contain a mixture of
	 * pictures and other video content, but all the files stored here should
	 * represent user-generated content.
	 */
	@SimpleFunction public String DIRECTORY_DCIM(){
		return android.os.Environment.DIRECTORY_DCIM==null?"":android.os.Environment.DIRECTORY_DCIM;
	}
	
	/**
	 * Standard directory in which to place documents that have been created
	 * by the user.
	 */
	@SimpleFunction public String DIRECTORY_DOCUMENTS(){
		return android.os.Environment.DIRECTORY_DOCUMENTS==null?"":android.os.Environment.DIRECTORY_DOCUMENTS;
	}
	
	/**
	 * Standard directory in which to place files that have been downloaded by
	 * the user.
	 */
	@SimpleFunction public String DIRECTORY_DOWNLOADS(){
		return android.os.Environment.DIRECTORY_DOWNLOADS==null?"":android.os.Environment.DIRECTORY_DOWNLOADS;
	}
	
	/**
	 * Standard directory in which to place movies that are available to the
	 * user.
	 */
	@SimpleFunction public String DIRECTORY_MOVIES(){
		return android.os.Environment.DIRECTORY_MOVIES==null?"":android.os.Environment.DIRECTORY_MOVIES;
	}
	
	/**
	 * Standard directory in which to place any audio files that should be in
	 * the list of music files that the user can play.
	 */
	@SimpleFunction public String DIRECTORY_MUSIC(){
		return android.os.Environment.DIRECTORY_MUSIC==null?"":android.os.Environment.DIRECTORY_MUSIC;
	}
	
	/**
	 * Standard directory in which to place any audio files that should be in
	 * the regular list of notifications. You should always place notification
	 * audio files into this directory.
	 */
	@SimpleFunction public String DIRECTORY_NOTIFICATIONS(){
		return android.os.Environment.DIRECTORY_NOTIFICATIONS==null?"":android.os.Environment.DIRECTORY_NOTIFICATIONS;
	}
	
	/**
	 * Standard directory in which to place pictures that are available to
	 * the user. This may contain pictures from a camera.
	 */
	@SimpleFunction public String DIRECTORY_PICTURES(){
		return android.os.Environment.DIRECTORY_PICTURES==null?"":android.os.Environment.DIRECTORY_PICTURES;
	}
	
	/**
	 * Standard directory in which to place audio files that are used by the
	 * podcast application to store podcast audio.
	 */
	@SimpleFunction public String DIRECTORY_PODCASTS(){
		return android.os.Environment.DIRECTORY_PODCASTS==null?"":android.os.Environment.DIRECTORY_PODCASTS;
	}
	
	/**
	 * Standard directory in which to place any audio files that should be in
	 * the regular list of ringtones. You should always place ringtone audio
	 * files into this directory.
	 */
	@SimpleFunction public String DIRECTORY_RINGTONES(){
		return android.os.Environment.DIRECTORY_RINGTONES==null?"":android.os.Environment.DIRECTORY_RINGTONES;
	}
	/*get methods*/
	/**
	 * Return the user data directory.
	 */
	@SimpleFunction public String getDataDirectory(){
		return android.os.Environment.getDataDirectory().getAbsolutePath();
	}
	
	/**
	 * Return the download/cache content directory.
	 */
	@SimpleFunction public String getDownloadCacheDirectory(){
		return android.os.Environment.getDownloadCacheDirectory().getAbsolutePath();
	}
	/**
	 * Return the primary shared/external storage directory.
	 */
	@SimpleFunction public String getExternalStorageDirectory(){
		return android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	/**
	 * Get a top-level public external storage directory for placing files of a
	 * particular type. 
	 * Returns "" when SDK < 8.
	 */
	@SimpleFunction public String getExternalStoragePublicDirectory(String type){
		// getExternalStoragePublicDirectory exists only from API level 8, so older devices get "".
		return Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO?"":android.os.Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
	}
	/**
	 * Returns the current state of the primary "external" storage device.
	 */
	@SimpleFunction public String getExternalStorageState(){
		return android.os.Environment.getExternalStorageState();
	}
	
	/**
	 * return (/system)
	 */
	@SimpleFunction public String getRootDirectory(){
		return android.os.Environment.getRootDirectory().getAbsolutePath();
	}
	//api call level  return in SDK_INT 
	//and  comparison by SDK name is used  by getSdkVersionCode 
	
	@SimpleFunction public int SDK_INT(){
		return android.os.Build.VERSION.SDK_INT;
	}
	@SimpleFunction public int getSdkVersionCode(final String version_name){
		// Matching is exact and case-sensitive. Any other name, including later releases, gives 0.
		return version_name.equals("CUR_DEVELOPMENT")	?    Build.VERSION_CODES.CUR_DEVELOPMENT
			  :version_name.equals("JELLY_BEAN")		   ?	Build.VERSION_CODES.JELLY_BEAN
			  :version_name.equals("JELLY_BEAN_MR1")	   ?	Build.VERSION_CODES.JELLY_BEAN_MR1
			  :version_name.equals("JELLY_BEAN_MR2")	   ?	Build.VERSION_CODES.JELLY_BEAN_MR2
			  :version_name.equals("KITKAT")			   ?	Build.VERSION_CODES.KITKAT
			  :version_name.equals("KITKAT_WATCH")	       ?	Build.VERSION_CODES.KITKAT_WATCH
			  :version_name.equals("LOLLIPOP")	           ?	Build.VERSION_CODES.LOLLIPOP
			  :version_name.equals("LOLLIPOP_MR1")	       ?	Build.VERSION_CODES.LOLLIPOP_MR1
			  
			  :version_name.equals("BASE")				   ?      Build.VERSION_CODES.BASE
			  :version_name.equals("BASE_1_1")			   ?      Build.VERSION_CODES.BASE_1_1
			  :version_name.equals("CUPCAKE")	 	       ?      Build.VERSION_CODES.CUPCAKE
			  :version_name.equals("DONUT")	 	           ?      Build.VERSION_CODES.DONUT
			  :version_name.equals("ECLAIR")	 	       ?      Build.VERSION_CODES.ECLAIR
			  :version_name.equals("ECLAIR_0_1")	 	   ?      Build.VERSION_CODES.ECLAIR_0_1
			  :version_name.equals("ECLAIR_MR1")	 	   ?      Build.VERSION_CODES.ECLAIR_MR1
			  :version_name.equals("FROYO")	 	           ?      Build.VERSION_CODES.FROYO
			  :version_name.equals("GINGERBREAD")	 	   ?      Build.VERSION_CODES.GINGERBREAD
			  :version_name.equals("GINGERBREAD_MR1")	   ?     Build.VERSION_CODES.GINGERBREAD_MR1
			  :version_name.equals("HONEYCOMB")	 	       ?     Build.VERSION_CODES.HONEYCOMB
			  :version_name.equals("HONEYCOMB_MR1")	 	   ?     Build.VERSION_CODES.HONEYCOMB_MR1
			  :version_name.equals("HONEYCOMB_MR2")	 	   ?     Build.VERSION_CODES.HONEYCOMB_MR2
			  :version_name.equals("ICE_CREAM_SANDWICH")   ?     Build.VERSION_CODES.ICE_CREAM_SANDWICH
			  :version_name.equals("ICE_CREAM_SANDWICH_MR1")?    Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
			  :0;//unknown name
			  
	}
	/**
	 * Get the end-user-visible name for the end product. It usually combines
	 * the manufacturer and model name.
	 * return "MANUFACTURER MODEL" with first letter capitalized. 
	 */
	@SimpleFunction public String getDeviceName(){
		final String manufacturer = Build.MANUFACTURER;
	    final String model = Build.MODEL;
	    // This check avoids repeating the maker when the model already includes it, for example
	    // "Samsung Samsung X". The check is case-sensitive.
	    if (model.startsWith(manufacturer)) {
	        return capitalize(model);
	    } 
	    else {
	        return capitalize(manufacturer) + " " + model;
	    }
	}
	/**
	 * Only the first character changes. Null or empty input gives "".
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
	/*
	eg)  folder00/folder01/folder02/
	result = { folder00 , folder01 , folder02 }
	
	either '/' or '\\' is acceptable
	*/
	@SimpleFunction public YailList getSubFolderList(final String path){
		String fixedFolderPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedFolderPath.equals(""))return new YailList();
		
		//if fixedFolderPath starts from '/' or '\\',remove it
		if(fixedFolderPath.charAt(0)=='/')fixedFolderPath = fixedFolderPath.substring(1);
		if(fixedFolderPath.equals(""))return new YailList();
		//if fixedFolderPath ends with '/' or '\\',remove it
		if(fixedFolderPath.charAt(fixedFolderPath.length()-1)=='/')
			fixedFolderPath = fixedFolderPath.substring(0, fixedFolderPath.length()-1);
		
		final String[] temp = fixedFolderPath.split("/");
		return YailList.makeList(temp);
	}
	
	/**
	 * return the names of the files and folders in the directory,
	 * including . (hidden) files too
	 */
	@SimpleFunction public YailList listFiles(String path){
		String fixedRootPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedRootPath.equals(""))return new YailList();
		
		File parent = new File(fixedRootPath);
		// list() includes hidden entries. A path that is not a directory gives an empty list.
		return (parent.isDirectory())?YailList.makeList(parent.list()):new YailList();
	}
	/**
	 * return xxx out of a/b/c.xxx or  folder/file.xxx
	 */
	@SimpleFunction public String getExtension(String filename){
		filename = filename.trim();
		filename.replace('\\','/');
		if(filename.equals(""))return "";
		
		// split takes a regex, so the dot is escaped. "a.tar.gz" gives "gz", "README" gives "",
		// and ".bashrc" gives "bashrc".
		final String[] temp = getName(filename).split("\\.");
		return temp.length<=(1)?
				"":
				temp[temp.length-1];
	}
	/**
	 * temp/folder01 + NEW , / (folder00) + new
	 */
	@SimpleFunction public String joinPath(String path1,String path2){
		String fixedPath1 = path1.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		String fixedPath2 = path2.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		
		if(fixedPath1.equals("")){
			if(fixedPath2.equals("")){
				return "";
			}
			else{
				return fixedPath2;
			}
		}
		else{
			if(fixedPath2.equals("")){
				return fixedPath1;
			}
			else{
				//if fixedPath2 starts from '/' or '\\',remove it
				fixedPath2 = fixedPath2.charAt(0)=='/'?fixedPath2.substring(1):fixedPath2;
				//if fixedPath1 ends with '/' or '\\',remove it
				fixedPath1 = fixedPath1.charAt(fixedPath1.length()-1)=='/'?fixedPath1.substring(0, fixedPath1.length()-1):fixedPath1;
				return fixedPath1+"/"+fixedPath2;
			}
		}
	}
	
	/**
	 * get file or folder's name from path.
	 * return {temp01.txt}
	 */
	@SimpleFunction public String getName(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedPath.equals("")){
			return "";
		}
		else{						
			fixedPath = ( fixedPath.charAt( fixedPath.length() - 1 ) == '/' )?fixedPath.substring(0,fixedPath.length()-1):fixedPath;//if ends with /, remove it
			// When only separators are left, split returns no elements. "//" becomes "/" and then
			// an empty array, so "" is returned.
			final String[] temp = fixedPath.split("/");
			return temp.length==0?
					"":
					temp[temp.length-1];//if folder00/folder01/folder02 return folder02
		}
	}
	
	/**
	 * folder00/folder01/(folder02,fina.xxx)->folder00/folder01
	 * only using '/'
	 */
	@SimpleFunction public String getParent(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedPath.equals("")||fixedPath.equals("")||fixedPath.equals("/")){
			return "";
		}
		else{
			fixedPath = ( fixedPath.charAt( fixedPath.length() - 1 ) == '/' )?fixedPath.substring(0,fixedPath.length()-1):fixedPath;//if ends with /, remove it
			// A leading '/' yields an empty first element, so the root survives the rejoin. "/a/b"
			// gives "/a", "a/b/c" gives "a/b", and "a" gives "".
			final String[] temp = fixedPath.split("/");
			String temp_reuturn = "";
			if(temp.length==1){//forget about cases such as C:/
				return "";
			}
			else{
				temp_reuturn = temp[0];
				for(int i = 1 ; i < temp.length -1  ; i = i + 1 ){
					temp_reuturn += "/"+temp[i];
				}
			}
			return temp_reuturn;
		}
	}
	
	@SimpleFunction public boolean isAbsolute(String path){
		
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		return fixedPath.equals("")?
				false:
				( new File(fixedPath) ).isAbsolute();
	}
	/**
	 * To check whether path exists and is a directory
	 */
	@SimpleFunction public boolean isDirectory(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		return fixedPath.equals("")?
				false:
				( new File(fixedPath) ).isDirectory();
	}
	
	/**
	 * Check whether the path exists or not.
	 */
	@SimpleFunction public boolean exists(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		return fixedPath.equals("")?false:new File(fixedPath).exists();
	}
	@SimpleFunction public boolean isFile(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		
		return fixedPath.equals("")?false:new File(fixedPath).isFile();
	}
	
	@SimpleFunction public long sizeOfFile(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		// An empty path gives 0. A path that is not an existing regular file throws.
		if(fixedPath.equals("")){
			return 0;
		}
		else{
			File file = new File(fixedPath);
			if(file.isFile()){
				try{
					return file.length();
				}
				catch(Exception e){
					throw new RuntimeException("[FileUtils.sizeOfFile(String)] "+e.toString());	
				}
				
			}
			else{
				throw new RuntimeException("[FileUtils.sizeOfFile(String)] path is not a file.");
			}
		}
		
	}
	@SimpleFunction public String lastModifiedDate( String format,final String path){
		File file = new File(path);
		SimpleDateFormat sdfDate = new SimpleDateFormat(format);
		// File.lastModified returns 0 for a missing file, so a missing file formats as the epoch.
		return sdfDate.format(file.lastModified());
	}
	/*READ WRITE*/
	
	@SimpleFunction public String readFile(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		
		
		if(fixedPath.equals("")){
			return "";
		}
		else{
			String re = "";//return value.
			try{
				File temp = new File(fixedPath);
				read = new BufferedReader(new FileReader(temp));
				// This is set as soon as the file opens, before any line is read.
				readerPath = temp.getAbsolutePath();
				
				String buffer = read.readLine();
				if(buffer != null){
					re = buffer;
				}
				// Lines are rejoined with "\n", so line endings become "\n" and a final line break
				// is dropped. For example, "a\r\nb\n" reads back as "a\nb".
				while( (buffer = read.readLine()) != null ){
					re += "\n"+buffer;
				}
				read.close();
			}
			catch(Exception e){
				throw new RuntimeException("[FileUtils] error occured in reading a file - " + e.toString());
			}
			return re;
		}
	}
	@SimpleFunction public boolean writeFile(String path,String toWrite){
		String fixedToPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		
		if(fixedToPath.equals("")||toWrite.equals("")){
			return false;
		}
		File temp = new File(fixedToPath).getAbsoluteFile();
		//if file doesn't exist, make it down 
		if(!temp.exists()){
			if(!temp.getParentFile().exists()){
				//make it down recursively
				temp.getParentFile().mkdirs();
			}
			//make it file down
			try{
				temp.createNewFile();
			}
			catch(IOException e){
				return false;
			}
		}
		else if(!temp.canWrite()){
			return false;
		}
		try{
			//the writer stays open while the same path is written again
			if(!temp.getAbsolutePath().equals(writerPath)){
				//close previous one and open new one
				if(write!=null)write.close();
				write = new BufferedWriter(new FileWriter(temp,false));
				writerPath = temp.getAbsolutePath();
			}
			write.write(toWrite);
			// The flush after each call makes the text reach the file even though the writer is
			// not closed.
			write.flush();
		}
		catch(Exception e){
			return false;
		}
		// The event fires only after a successful write. Every failure path returns false without
		// it.
		When_Write_Finished();
		return true;
	}
	
	/**
	 * sets writerPath "" & closes current writer,
	 * so the next writeFile() opens the file again
	 */
	@SimpleFunction public void finishWrite(){
		// This is cleared before closing, so the next writeFile reopens the file even if close
		// throws.
		writerPath = "";
		//if write exists, close
		try{
			if(write!=null)write.close();
		}
		catch(Exception e){
			//ignore exception
		}
	}
	@SimpleFunction public String getReaderPath(){
		return readerPath;
	}
	@SimpleFunction public String getWriterPath(){
		return writerPath;
	}
	
	@SimpleFunction public boolean deleteFile(String path){
		String fixedPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		
		if(fixedPath.equals(""))return false;
		try{
			// Returns false for an empty path or when delete fails. A non-empty directory is not
			// removed here.
			return new File(fixedPath).delete();
		}
		catch(Exception e){
			throw new RuntimeException("[FileUtils.deleteFile(String)] "+e.toString());
		}
	}
	/**
	 * Recursively delete the folder at path and everything in it. 
	 */
	@SimpleFunction public void deleteFileRecursive (final String path) {
		String fixedFilePath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
	    if(fixedFilePath.equals(""))return;
	    try{
	    	final File temp = new File(fixedFilePath);
		    // A path that is a plain file, or that does not exist, is left untouched.
		    if(temp.isDirectory()){
		    	final Queue<File> files = new LinkedList<File>();
		    	files.add(temp);
		    	// A directory is only deleted once it lists as empty. Until then its entries are
		    	// queued behind it and the directory is sent to the back of the queue, so it is
		    	// revisited after its children. Example: for d/{x, s/{y}}, the queue goes d → x,
		    	// s, d → s, d → d, y, s → y, s → s → d, and d is checked again after each pass.
		    	while(files.size()>0){
		    		if(files.peek().isFile()){//files are deleted directly
		    			// The first failed delete ends the whole walk silently, leaving the rest
		    			// of the tree in place.
		    			if(!files.poll().delete())return;
		    		}
		    		else if(files.peek().isDirectory()){//add the elements in it to the queue
		    			final File[] addfiles = files.peek().listFiles();
		    			if(addfiles.length==0){
		    				//empty folder can be deleted now
		    				if(!files.poll().delete())return;
		    				continue;
		    			}
		    			else {
		    				for(int i = 0; i < addfiles.length;i++)files.add(addfiles[i]);
		    				//poll and add for sequntial order (break the order if poll is first)
		    				files.add(files.poll());
		    			}
		    		}
		    		else{
		    			//already deleted through another entry of the queue
		    			files.poll();
		    		}
		    	}
		    }
	    }
	    catch(Exception e){
	    	throw new RuntimeException("[FileUtils.deleteFile(String)] "+e.toString());
	    }
	}
	
	@SimpleFunction public boolean renameTo(String path,String newPath){
		String fixedBeforePath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		String fixedAfterPath = newPath.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		try{
			// Returns false without touching the filesystem when either path is empty.
			return fixedBeforePath.equals("")||fixedAfterPath.equals("")?false:(new File(fixedBeforePath)).renameTo(new File(fixedAfterPath));
		}
		catch(Exception e){//when the parameter path is problematic or..
			throw new RuntimeException("[FileUtils.renameTo(String,String)] "+e.toString());
		}
	}
	
	@SimpleFunction public void copyFile(String path,String targetPath){
		String fixedFromPath = path.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedFromPath.equals( "") )return;
		
		String fixedToPath = targetPath.trim()//trim spaces
				.replace('\\','/');//'\\'->'/'
		if(fixedToPath.equals("") )return;
		
		//if directories don't exist, make them down 
		File temp = new File(fixedToPath).getAbsoluteFile();
		
		// Missing parent folders are created before the target, because createNewFile needs them
		// to exist.
		if(! temp.getParentFile().exists() ) temp.getParentFile().mkdirs();
		
		//if file doesn't exist, make it
		if(!temp.exists()){
			try{
				temp.createNewFile();
			}
			catch(IOException e){
				throw new RuntimeException("[FileUtils] "+e.toString());
			}
			
		}
		
		File sourceFile=new File(fixedFromPath);
		FileInputStream inFs = null;
		FileOutputStream ouFs = null;
		FileChannel inFc = null;
		FileChannel ouFc = null;
		try {
			try{
				inFs = new FileInputStream(sourceFile);
			}
			catch(Exception e){
				throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());
			}
			try{
				// Opening a FileOutputStream truncates an existing target, so any old content is
				// replaced.
				ouFs = new FileOutputStream(fixedToPath);
			}
			catch(Exception e){
				throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());
			}
			
			try{
				inFc = inFs.getChannel();
				ouFc = ouFs.getChannel();
				
				long size = inFc.size();
				// transferTo may move fewer bytes than asked, so it goes on from where it stopped
				// until the source's size at this moment is copied.
				for(long done = 0, n; done < size && (n = inFc.transferTo(done, size - done, ouFc)) > 0; done += n);
			}
			catch(Exception e){
				throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());
			}
		}
		finally{
			//only close what has been opened
			if(ouFc!=null)try{ouFc.close();}catch(IOException e){throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());}
			if(inFc!=null)try{inFc.close();}catch(IOException e){throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());}
			if(ouFs!=null)try{ouFs.close();}catch(IOException e){throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());}
			if(inFs!=null)try{inFs.close();}catch(IOException e){throw new RuntimeException("[FileUtils.copyFile(String)] "+e.toString());}
		}
		// The event is reached only when no step above has thrown.
		When_Copy_Finished();
	}
	@SimpleEvent public void When_Write_Finished(){
		EventDispatcher.dispatchEvent(this, "When_Write_Finished");
	}
	@SimpleEvent public void When_Copy_Finished(){
		EventDispatcher.dispatchEvent(this, "When_Copy_Finished");
	}
	
	
}

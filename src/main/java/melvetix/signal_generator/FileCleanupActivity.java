/*
 * Holds file and view helpers next to an activity whose only own work is reading the
 * shared-preferences name from resources. deleteExternalFile removes a file under external storage
 * when the media is mounted writable. copyPath walks a file or directory tree and hands each file
 * to copyFile. removeDrawables detaches view backgrounds and child views, then requests garbage
 * collection. The static helpers share no state and need no instance.
 */
package melvetix.signal_generator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCleanupActivity extends Activity {
	
	public String sharedPrefsName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefsName = getResources().getString(R.string.SHARED_PREFS);
	}

	public boolean deleteExternalFile(String file_storage_path, String file_name) {
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		boolean isFileDeleted = false;
		String state = Environment.getExternalStorageState();
		String filePath = "";
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	    	// We can read and write the media
	    	mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	    	// We can only read the media
	    	mExternalStorageAvailable = true;
	    	mExternalStorageWriteable = false;
	    } else {
	    	 // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
	    	mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	    // The path is the external storage root, then file_storage_path, then file_name, joined by
	    // slashes, e.g. root/signals/tone.wav. True means an existing file had delete called on
	    // it; read-only or unmounted media, or a missing file, give false.
	    if ( mExternalStorageAvailable == true && mExternalStorageWriteable == true ) {
	    	filePath = file_storage_path + "/" + file_name;
	    	File file = new File(Environment.getExternalStorageDirectory() + "/" + filePath);
	    	if (file.exists()) {
	    		file.delete();
	    		isFileDeleted = true;
	    	}
	    }   		
	    return isFileDeleted;
	}
	
	/**
	 * Walks the tree depth first, clearing each background drawable's callback so the drawable no
	 * longer refers to its view, and empties each container only after its children are done.
	 */
	private static void unbindViews(View view) {
	    if (view.getBackground() != null) {
	    	view.getBackground().setCallback(null);
	    }
	    // An AdapterView, such as a ListView, refuses removeAllViews, so its rows are left to it;
	    // its parent still removes it.
	    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindViews(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}

	public static void removeDrawables(View view) {
		unbindViews(view);
		// Only a request; the runtime may run the collector later or not at all.
		System.gc();
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. An existing destination is overwritten,
	 * and try-with-resources closes both streams even when a read or write fails.
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
	    try (InputStream in = new FileInputStream(sourceFile);
	            OutputStream out = new FileOutputStream(destFile)) {
	        byte[] buf = new byte[1024];
	        int len;
	        while ((len = in.read(buf)) > 0) {
	            out.write(buf, 0, len);
	        }
	    }
	}
	
	/**
	 * Directories are created with mkdirs and each child is copied recursively; files replace any
	 * existing target. Any exception, including one from a directory that can't be listed, is
	 * printed and ends only the current call, so the caller gets no failure signal.
	 */
	public static void copyPath(String sourcePath, String destPath ) {

	    try {
	        File sourceLocation = new File (sourcePath);
	        File targetLocation = new File (destPath);

	        if (sourceLocation.isDirectory()) {
	            targetLocation.mkdirs();
	            String[] children = sourceLocation.list();
	            for (int i=0; i<children.length; i++) {
	                copyPath(new File(sourceLocation, children[i]).getPath(), new File(targetLocation, children[i]).getPath());
	            }
	        } else {
	            if(targetLocation.exists()) {
	                targetLocation.delete();
	            }
	            copyFile(sourceLocation, new File(destPath));
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
}

/*
 * Resets a log file in a Quadenex folder each time an instance is built, and the static block
 * builds one when the class loads. The file is deleted, then the folder and file are recreated and
 * one timestamped start header is appended, with I/O errors sent to logcat instead of the caller.
 */
package com.quadenex.viewrightplayer2.util.logger;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Creates the session log file under a "Quadenex" subdirectory of external storage. Every new
 * instance first deletes the file left by an earlier run.
 */
public class DebugLogger {

	/**
	 * Set false only when creating the file throws, which skips the header.
	 */
	public boolean enabled = true;

	public String fileName = "Debug.log";

	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

	public static String cachedDirectory;

	static {
		new DebugLogger();
	}

	{
		// Drop the log of the previous run
		synchronized (this) {
			File logDirectory = new File(getLogDirectory() + "/Quadenex");
			if (logDirectory.exists()) {
				File file = new File(logDirectory, fileName);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		String className = DebugLogger.class.getName();
		synchronized (this) {
			if (enabled) {
				File logDirectory = new File(getLogDirectory() + "/Quadenex");
				if (!logDirectory.exists()) {
					logDirectory.mkdir();
				}
				File file = new File(logDirectory, fileName);
				boolean logFileCreated = false;
				if (!file.exists()) {
					try {
						// Throws if the Quadenex folder is absent, as when mkdir fails for a
						// missing parent; returns false if the file already exists.
						logFileCreated = file.createNewFile();
					} catch (IOException ex) {
						Log.d("DebugLogger", "Error: " + ex);
						enabled = false;
					}
				}
				// Only a file that this call created gets the header.
				if (enabled && logFileCreated) {
					BufferedWriter fw = null;
					try {
						fw = new BufferedWriter(new FileWriter(file, true));
						fw.append(dateFormat.format(new Date())).append(": ").append(className).append(": ");
						fw.append("---------------- Start logging ------------------");
						fw.newLine();
						fw.close();
					} catch (IOException ex) {
						Log.d("DebugLogger", "Error: " + ex);
					}
				}
			}
		}
	}

	/**
	 * Uses cachedDirectory when set, else the writable external storage root, else the public
	 * Documents folder.
	 */
	public String getLogDirectory() {
		if (cachedDirectory != null) {
			return cachedDirectory;
		}
		File directory = Environment.getExternalStorageDirectory();
		if (directory.canWrite()) {
			return directory.getAbsolutePath();
		} else {
			return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
		}
	}

}

/*
 * Loads a line-based configuration text into shared in-memory maps and a list that other code
 * reads through the getters. loadConfig copies an asset over the data file when it or a companion
 * file is missing or empty, then reads the file back and parses four consecutive sections, each
 * led by a header line carrying a count. addRecord and addEntry turn record lines into objects
 * grouped into lists keyed by package name or folder path. Loading runs under fileLock, which
 * callers can also take through getFileLock.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.bean.SelectableTag;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager
{
	/**
	 * The first ConfigManager ever constructed, through getInstance or the public constructor,
	 * becomes the shared instance; later constructions make independent objects.
	 */
	private static ConfigManager instance = null;
	private static Object instanceLock = new Object();

	public ConfigManager()
	{
		if (instance == null)
		{
			instance = this;
		}
		primaryRecords = new ConcurrentHashMap();
		entryRecords = new ConcurrentHashMap();
		altRecords = new ConcurrentHashMap();
		cacheMap = new ConcurrentHashMap();
		tagMap = new ConcurrentHashMap();
		itemMap = new ConcurrentHashMap();
		names = new ArrayList();
	}
	
	private Object fileLock = new Object();
	public static ConfigManager getInstance()
	{
		synchronized (instanceLock)
		{
			if (instance == null)
			{
				instance = new ConfigManager();
			}
		}
		return instance;
	}
	
	private Map altRecords;
	private Map cacheMap;
	private Map tagMap;
	/**
	 * Maps folder path to a list of AppEntry; the live map is returned, so holders see each
	 * reload's clear and refill.
	 */
	public final Map getEntryRecords()
	{
		return entryRecords;
	}
	
	private Map primaryRecords;
	private Map entryRecords;

	/**
	 * Copies in 1000-byte chunks until read returns zero or less; neither stream is closed here,
	 * so the caller owns both.
	 */
	protected final void copyStream(InputStream in,
			OutputStream out) throws IOException
	{
		byte[] buffer = new byte[1000];
		for (int i = in.read(buffer);; i = in
				.read(buffer))
		{
			if (i <= 0)
				break;
			out.write(buffer, 0, i);
		}
	}

	/**
	 * loadConfig holds this lock for its whole run, so other code touching the same files or maps
	 * can synchronize on it to avoid racing a reload.
	 */
	public final Object getFileLock()
	{
		return this.fileLock;
	}

	private Map itemMap;
	public final Map getItemMap()
	{
		return this.itemMap;
	}
	
	private List names;
	public final List getNames()
	{
		return this.names;
	}
	
	boolean initialized =false;
	public final Map getPrimaryRecords()
	{
		return this.primaryRecords;
	}
	
	public final void loadConfig(Context context)
	{
		synchronized (this.fileLock)
		{
			
			File dataDir = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			if(!dataDir.exists())
				dataDir.mkdir();
			
			File f = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			File ftag = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			AssetManager am = context.getAssets();
			// Either file being absent or zero-length triggers the copy, so an empty ftag alone is
			// enough.
			if(!f.exists()||f.length()<=0||!ftag.exists()||ftag.length()<=0){
				try
				{
					f.createNewFile();
				}
				catch (IOException e2)
				{
					e2.printStackTrace();
				}
			    try {
			    	FileOutputStream outStream = new FileOutputStream(f);
			    	copyStream(am.open(StringDecryptor.decrypt("")),outStream);
			    	outStream.close();
			    	outStream.flush();
				} catch (FileNotFoundException e) {
					  e.printStackTrace();
				} catch (IOException e) {
			    	 e.printStackTrace();
				}    	
			}

			FileSizeHelper fsh = FileSizeHelper.getInstance();
			String filePath =  f.getPath();
			String str = fsh.readFileText(filePath);

			String[] lines = str.split("\n");
			long count = 0;

			// Every collection is emptied first, so a reload replaces content; a header with an
			// unparsable count returns below with only the sections read so far.
			this.primaryRecords.clear();
			this.entryRecords.clear();
			this.altRecords.clear();
			this.cacheMap.clear();
			this.tagMap.clear();
			this.itemMap.clear();
			this.names.clear();
			
			String[] primaryHeader = lines[0].split("");

			if (((primaryHeader[0]).equals(StringDecryptor.decrypt(""))) && (primaryHeader[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(primaryHeader[2]);
				}
				catch (Exception e)
				{
					return;
				}
			}
			
			int sectionEnd = (int) (count+1);

			/*PRIMARY MAP*/

			for (int i = 1; i < sectionEnd; i++)
			{

				String[] fields = lines[i].split("");

				// Lines with another field count are skipped but still use a slot the header
				// counted.
				if (fields.length == 7) {
					addRecord(fields);

				}			
			}

			String[] entryHeader = lines[sectionEnd].split("");
			int entryStart = sectionEnd + 1;

			// If this header does not match, sectionEnd keeps its old value below entryStart, so
			// nothing is read and the same line is read again as the tag header.
			if ((entryHeader[0].equals(StringDecryptor.decrypt(""))) && (entryHeader[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(entryHeader[2]);
				}
				catch (Exception e)
				{
					return;
				}
				sectionEnd = (int) (entryStart + count);
			}

			/*ENTRY MAP*/

			for (int i = entryStart; i < sectionEnd; i++)
			{

			
				String[] fields = lines[i].split("");

				if (fields.length == 4) {
                   addEntry(fields);
				}
			}
            /*Tags MAP*/
            String[] tagHeader = lines[sectionEnd].split("");
			int tagStart = sectionEnd + 1;

			if ((tagHeader[0].equals(StringDecryptor.decrypt(""))) && (tagHeader[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(tagHeader[2]);
				}
				catch (Exception e)
				{
					return;
				}
				sectionEnd = (int) (tagStart + count);
			}

			for (int i = tagStart; i < sectionEnd; i++) {
				String[] fields = lines[i].split("");
				if (fields.length == 2) {
					// Tags are keyed by title, so a later line with the same title replaces the
					// earlier one.
					SelectableTag item = new SelectableTag(fields[0], fields[1]);
					this.itemMap.put(item.title, item);
				}
			}

			String[] nameHeader = lines[sectionEnd].split("");
			int nameStart = sectionEnd + 1;

			if ((nameHeader[0].equals(StringDecryptor.decrypt(""))) && (nameHeader[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(nameHeader[2]);
				}
				catch (Exception e)
				{
					return;
				}
				sectionEnd = (int) (nameStart + count);
			}

			for (int i = nameStart; i < sectionEnd; i++) {
				String[] fields = lines[i].split("");
				this.names.add(fields[0]);
			}

			try
			{
				// Reached only when every section parsed without an early return.
				ftag.createNewFile();
			}
			catch (IOException e2)
			{
				e2.printStackTrace();
			}
		}
	}

	/**
	 * fields[0] is ignored; entries with the same folderPath are appended to one list in file
	 * order.
	 */
	private void addEntry(String[] fields)
	{
		AppEntry entry = new AppEntry();
		entry.appName = fields[1];
		entry.packageName = fields[2];
		entry.folderPath = fields[3];
		if(entryRecords.keySet().contains(entry.folderPath)){
			((List)entryRecords.get(entry.folderPath)).add(entry);
		}else{
			ArrayList tempArray = new ArrayList();
			tempArray.add(entry);
			entryRecords.put(entry.folderPath, tempArray);
		}
	}
	
	/**
	 * Builds an ApkInfo from seven fields; a non-integer in fields 0, 5 or 6 throws
	 * NumberFormatException, which loadConfig does not catch. recordType 1 goes to primaryRecords
	 * and any other value to altRecords, both keyed by package name with duplicates kept in file
	 * order.
	 */
	private void addRecord(String[] fields)
	{
		ApkInfo apk = new ApkInfo();
		apk.editableFlag = Integer.parseInt(fields[0]);
		apk.packageName = fields[1];
        apk.displayName = fields[2];
        apk.filePath = fields[3];
        apk.pathRule = AppUtils.resolvePathPrefix(fields[4], apk.packageName);
		if(TextUtils.isEmpty(apk.filePath)) apk.filePath = StringDecryptor.decrypt("");

        apk.recordType = Integer.parseInt(fields[5]);

		apk.matchType = Integer.parseInt(fields[6]);
		
		if(apk.recordType ==1)
		{
		
			if(primaryRecords.keySet().contains(apk.packageName)){
				((List)primaryRecords.get(apk.packageName)).add(apk);
			}else{
				ArrayList tempArray = new ArrayList();
				tempArray.add(apk);
				primaryRecords.put(apk.packageName, tempArray);
			}
		}
		else
		{
			
			if(altRecords.keySet().contains(apk.packageName)){
				((List)altRecords.get(apk.packageName)).add(apk);
			}else{
				ArrayList tempArray = new ArrayList();
				tempArray.add(apk);
				altRecords.put(apk.packageName, tempArray);
			}
		}
	}
  
}

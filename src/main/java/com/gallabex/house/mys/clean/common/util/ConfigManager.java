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
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager
{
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
	public final Map getEntryRecords()
	{
		return entryRecords;
	}
	
	private Map primaryRecords;
	private Map entryRecords;

	protected final void copyStream(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException
	{
		byte[] arrayOfByte = new byte[1000];
		for (int i = paramInputStream.read(arrayOfByte);; i = paramInputStream
				.read(arrayOfByte))
		{
			if (i <= 0)
				break;
			paramOutputStream.write(arrayOfByte, 0, i);
		}
	}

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
	
	public final void loadConfig(Context paramContext)
	{
		synchronized (this.fileLock)
		{
			
			File dataDir = new File(paramContext.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			if(!dataDir.exists())
				dataDir.mkdir();
			
			File f = new File(paramContext.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			File ftag = new File(paramContext.getFilesDir().getPath() + StringDecryptor.decrypt(""));
			AssetManager am = paramContext.getAssets();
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
			StringReader sr = new StringReader(str);

			String[] arrayOfString1 = str.split("\n");
			long count = 0;

			this.primaryRecords.clear();
			this.entryRecords.clear();
			this.altRecords.clear();
			this.cacheMap.clear();
			this.tagMap.clear();
			this.itemMap.clear();
			this.names.clear();
			
			String[] arrayOfString2 = arrayOfString1[0].split("");

			if (((arrayOfString2[0]).equals(StringDecryptor.decrypt(""))) && (arrayOfString2[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(arrayOfString2[2]);
				}
				catch (Exception e)
				{
					return;
				}
			}
			
			int tileCount1 = (int) (count+1);

			/*PRIMARY MAP*/

			for (int i = 1; i < tileCount1; i++)
			{

				String[] str_ = arrayOfString1[i].split("");

				if (str_.length == 7) {
					addRecord(str_);

				}			
			}

			String[] arrayOfString5 = arrayOfString1[tileCount1].split("");
			int tileCount2 = tileCount1 + 1;

			if ((arrayOfString5[0].equals(StringDecryptor.decrypt(""))) && (arrayOfString5[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(arrayOfString5[2]);
				}
				catch (Exception e)
				{
					return;
				}
				tileCount1 = (int) (tileCount2 + count);
			}

			/*ENTRY MAP*/

			for (int i = tileCount2; i < tileCount1; i++)
			{

			
				String[] str_ = arrayOfString1[i].split("");

				if (str_.length == 4) {
                   addEntry(str_);
				}
			}
            /*Tags MAP*/
            String[] arrayOfString6 = arrayOfString1[tileCount1].split("");
			int tileCount3 = tileCount1 + 1;

			if ((arrayOfString6[0].equals(StringDecryptor.decrypt(""))) && (arrayOfString6[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(arrayOfString6[2]);
				}
				catch (Exception e)
				{
					return;
				}
				tileCount1 = (int) (tileCount3 + count);
			}

			for (int i = tileCount3; i < tileCount1; i++) {
				String[] str_ = arrayOfString1[i].split("");
				if (str_.length == 2) {
					SelectableTag item = new SelectableTag(str_[0], str_[1]);
					this.itemMap.put(item.title, item);
				}
			}

			String[] arrayOfString7 = arrayOfString1[tileCount1].split("");
			int tileCount4 = tileCount1 + 1;

			if ((arrayOfString7[0].equals(StringDecryptor.decrypt(""))) && (arrayOfString7[1].equals(StringDecryptor.decrypt(""))))
			{
				try
				{
					count = Long.parseLong(arrayOfString7[2]);
				}
				catch (Exception e)
				{
					return;
				}
				tileCount1 = (int) (tileCount4 + count);
			}

			for (int i = tileCount4; i < tileCount1; i++) {
				String[] str_ = arrayOfString1[i].split("");
				this.names.add(str_[0]);
			}

			try
			{
				ftag.createNewFile();
			}
			catch (IOException e2)
			{
				e2.printStackTrace();
			}
		}
	}

	private void addEntry(String[] aStrings)
	{
		AppEntry entry = new AppEntry();
		entry.appName = aStrings[1];
		entry.packageName = aStrings[2];
		entry.iconPath = aStrings[3];
		if(entryRecords.keySet().contains(entry.iconPath)){
			((List)entryRecords.get(entry.iconPath)).add(entry);
		}else{
			ArrayList tempArray = new ArrayList();
			tempArray.add(entry);
			entryRecords.put(entry.iconPath, tempArray);
		}
	}
	
	private void addRecord(String[] paramArrayOfString)
	{
		ApkInfo apk = new ApkInfo();
		apk.minSdk = Integer.parseInt(paramArrayOfString[0]);
		apk.packageName = paramArrayOfString[1];
        apk.versionName = paramArrayOfString[2];
        apk.filePath = paramArrayOfString[3];
        apk.appLabel = AppUtils.resolvePathPrefix(paramArrayOfString[4], apk.packageName);
		if(TextUtils.isEmpty(apk.filePath)) apk.filePath = StringDecryptor.decrypt("");

        apk.fileSize = Integer.parseInt(paramArrayOfString[5]);

		apk.installState = Integer.parseInt(paramArrayOfString[6]);
		
		if(apk.fileSize ==1)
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

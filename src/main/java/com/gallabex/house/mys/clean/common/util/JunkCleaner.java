package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.scan.SystemPathList;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class JunkCleaner {

    static final class CacheClearTask implements Runnable {

        final class PackageDataObserver extends IPackageDataObserver.Stub {

            PackageDataObserver() {
            }

            @Override
            public final void onRemoveCompleted(String packageName, boolean succeeded) {
                try {
                    if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
                        File file = Environment.getExternalStorageDirectory();
                          List<String> junkList= JunkCleaner.getJunkDirNames();
                        for ( String junk: junkList) {
                            File dirFile = new File(file.getAbsolutePath() + File.separator + StringDecryptor.decrypt("") + File.separator + junk + StringDecryptor.decrypt(""));
                            if (dirFile.exists() && dirFile.isDirectory()) {
                                dirFile.renameTo(new File(file.getAbsolutePath() + File.separator + StringDecryptor.decrypt("") + File.separator + junk + StringDecryptor.decrypt("")));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        private final Context context;

        CacheClearTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            JunkCleaner.renameJunkDirs();
            PackageManager packageManager = this.context.getPackageManager();
            Class[] paramTypes = new Class[]{Long.TYPE, IPackageDataObserver.class};
            Long requestedSize = Long.valueOf(Long.MAX_VALUE);
            try {
                Method method = packageManager.getClass().getMethod(StringDecryptor.decrypt(""), paramTypes);
                if (method != null) {
                    method.invoke(packageManager, new Object[]{requestedSize}, new PackageDataObserver());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<String> getSystemDirNames() {
        List<String> arrayList = new ArrayList();
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        return arrayList;
    }

    public static List<String> getJunkDirNames() {
        List<String> arrayList = new ArrayList();
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        arrayList.add(StringDecryptor.decrypt(""));
        return arrayList;
    }

    public static boolean isPathPrefix(String prefix, String child) {
        boolean isParent = false;
         String[] childArr = child.split(StringDecryptor.decrypt(""));
         String[] prefixArr = prefix.split(StringDecryptor.decrypt(""));
        if (!(prefixArr == null || childArr == null || prefixArr.length == 0 || childArr.length == 0)) {
            List prefixList = new ArrayList();
             String[] arr = prefixArr;
             int length = arr.length;
            int i = 0;
            while (i < length) {
                 String part = arr[i];
                if (!TextUtils.isEmpty(part)) {
                    prefixList.add(part.trim());
                }
                i++;
            }
            List childList = new ArrayList();
            arr = childArr;
            length = arr.length;
            for (i = 0; i < length; i++) {
                 String part = arr[i];
                if (!TextUtils.isEmpty(part)) {
                    childList.add(part.trim());
                }
            }
            if (childList.size() > prefixList.size()) {
                isParent = true;
                for (i = 0; i < prefixList.size(); i++) {
                    if (!((String) prefixList.get(i)).equals(childList.get(i))) {
                        isParent = false;
                        break;
                    }
                }
            }
        }
        return isParent;
    }

    public static boolean isInList( Context context, String filename, List<String> file_list, boolean check_exist) {
          boolean ret = false;
        if (!check_exist) {
            if (filename.toLowerCase().contains(StringDecryptor.decrypt(""))) {
                return true;
            }
            if (file_list.size() == 0) {
                return false;
            }
        }
             Iterator<String> it = file_list.iterator();
            while (it.hasNext() && !(ret = filename.equals(it.next()))) {
            }
        return ret;
    }


    public static void renameJunkDirs() {
        try {
            if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
                File extFile = Environment.getExternalStorageDirectory();
                List<String> nameList = getJunkDirNames();
                for ( String s : nameList) {
                    File file = new File(extFile.getAbsolutePath() + File.separator + StringDecryptor.decrypt("") + File.separator + s + StringDecryptor.decrypt(""));
                    if (file.exists() && file.isDirectory()) {
                        file.renameTo(new File(extFile.getAbsolutePath() + File.separator + StringDecryptor.decrypt("") + File.separator + s + StringDecryptor.decrypt("")));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void clearPackageCache( final Context context) {
         Thread thread = new Thread(new CacheClearTask(context));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public static boolean matchesPackagePattern( String filter) {
         List<String> names = new ArrayList();
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        names.add(StringDecryptor.decrypt(""));
        for ( String n : names) {
            if (Pattern.compile(n).matcher(filter).find()) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesJunkPattern(String str) {
         for ( String regex: getSystemDirNames()) {
            if (Pattern.compile(regex).matcher(str).find()) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsJunkKeyword(String str) {
        boolean match = false;
        Iterator it = SystemPathList.getProtectedPaths().iterator();
        while (it.hasNext()) {
             String next = (String) it.next();
            if (str.toLowerCase().contains(next)) {
                match = true;

            }
        }
        return match;
    }

    public static boolean matchesRegex( String regex, String str) {
        if (Pattern.compile(regex).matcher(str).find()) {
            return true;
        }
        return false;
    }
}

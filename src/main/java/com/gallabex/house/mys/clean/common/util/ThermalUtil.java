/*
 * Finds and reads a temperature value from text files and scales it into a small range. getCpuTemp
 * first tries a path saved in preferences; if that gives nothing positive it scans two directory
 * trees through findInThermalDirs, then a fixed path list through findFromList. Both search
 * helpers skip paths that appear as values in the settings preferences, and on success save the
 * chosen path to preferences and App.thermalFilePath so later calls reuse it. File text comes from
 * readFile and is checked with isNumeric before parsing.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class ThermalUtil
{
    public ThermalUtil() {
    }

    /**
     * Each line comes back with a trailing newline, so a one-line file holding battery reads as
     * "battery\n"; a missing file or read error yields an empty string.
     */
    public static String readFile(String filePath) {
        StringBuffer fileData = new StringBuffer();
        if (new File(filePath).exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(filePath)));
                String line;
                while ((line = reader.readLine()) != null) {
                    fileData.append(line + "\n");
                }
                reader.close();
            } catch (IOException E) {
            }
        }
        return fileData.toString();
    }

    /**
     * Scans subdirectories of dir whose names start with startStr, in sorted name order, and
     * returns the first positive reading, or 0. A directory without the type file, or whose type
     * text is in the exclusion list, is skipped. Any exception, such as listFiles returning null
     * for an unreadable dir, ends the scan with the value found so far.
     */
    private static int findInThermalDirs(String dir,String startStr,String typeFilter,String valueFile,Context c)
    {
        int temp = 0;
        try {
            File root = new File(dir);
            if (root.exists()) {
                File[] files = root.listFiles();
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isDirectory() && file.getName().startsWith(startStr)) {
                        String typeStr = "";
                        File typef = new File(file.getAbsolutePath() + File.separator + typeFilter);
                        if (typef.exists()) {
                            typeStr = readFile(typef.getAbsolutePath());
                            // The comparisons include the newline readFile appends, so they match
                            // one-line type files exactly.
                            if (typeStr.equalsIgnoreCase("battery\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("ti-charger\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("mtktsbattery\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("GPU-therm\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("Tboard-therm\n") ||
                                    typeStr.equalsIgnoreCase("Tboard_tegra\n") ||
                                    typeStr.equalsIgnoreCase("Tdiode_tegra\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.startsWith(StringDecryptor.decrypt("")) ||
                                    typeStr.equalsIgnoreCase("pa_therm\n") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.equalsIgnoreCase("") ||
                                    typeStr.contains(StringDecryptor.decrypt("")) ||
                                    typeStr.contains(StringDecryptor.decrypt("")))
                                continue;
                        } else {
                            continue;
                        }
                        File valuef = new File(file.getAbsolutePath() + File.separator + valueFile);
                        if (valuef.exists() && !isPathStored(valuef.getAbsolutePath(), c)) {
                            String value = readFile(valuef.getAbsolutePath());
                            if (isNumeric(value.trim()) && Integer.parseInt(value.trim()) > 0) {
                                temp = Integer.parseInt(value.trim());
                                // Divides by 10 until at most 100, e.g. a raw 45000 becomes 4500,
                                // 450, then 45; this search only scales down.
                                while (temp > 100)
                                {
                                    temp /= 10;
                                }

                                // The first acceptable file wins, and its saved path lets
                                // getCpuTemp read it directly next time.
                                App.thermalFilePath = valuef.getAbsolutePath();
                                SharedPreferences prefs = ThermalUtil.getPrefs(c);
                                String pathKey = StringDecryptor.decrypt("");
                                prefs.edit().putString(pathKey, App.thermalFilePath).commit();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return temp;
    }

    /**
     * Uses the same reading rules as findInThermalDirs over explicit paths in list order, but also
     * doubles small readings until above 20, e.g. 15 becomes 30 and 5 becomes 10, 20, then 40.
     * Returns 0 when no path gives a positive number.
     */
    private static int findFromList(ArrayList<String> all,Context c)
    {
        int temp = 0;
        for (String path : all) {
            if (isPathStored(path, c)) {
                continue;
            }

            String value = readFile(path);
            if (isNumeric(value.trim()) && Integer.parseInt(value.trim()) > 0) {
                temp = Integer.parseInt(value.trim());
                while (temp > 100)
                {
                    temp /= 10;
                }
                while (temp <= 20)
                {
                    temp *= 2;
                }

                App.thermalFilePath = path;
                SharedPreferences prefs = ThermalUtil.getPrefs(c);
                String pathKey = StringDecryptor.decrypt("");
                prefs.edit().putString(pathKey, App.thermalFilePath).commit();
                break;
            }
        }
        return temp;
    }

    /**
     * A path counts as stored if it equals any value in the settings preferences, whatever the
     * key; such paths are excluded from both searches.
     */
    private static boolean isPathStored(String Path,Context c) {

        SharedPreferences prefs = ThermalUtil.getSettingsPrefs(c);
        Map<String, ?> allEntries = prefs.getAll();
        if (allEntries != null) {
            if (allEntries.containsValue(Path)) {
                return true;
            }
        }
        return false;

    }

    public static SharedPreferences getPrefs(Context context) {
        String prefsName = StringDecryptor.decrypt("");
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSettingsPrefs(Context context) {

        String prefsName = StringDecryptor.decrypt("");
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Returns a scaled reading, or 0 when nothing usable is found or the final value is negative
     * or 125 or more. Early returns after a successful directory search skip that final range
     * check.
     */
    public static int getCpuTemp(Context c) {
        String pathKey = StringDecryptor.decrypt("");
        int temp = 0;
        App.thermalFilePath = ThermalUtil.getPrefs(c).getString(pathKey, "");
        if (!TextUtils.isEmpty(App.thermalFilePath)) {
            String ThermalValue = readFile(App.thermalFilePath);
            if (isNumeric(ThermalValue.trim())) {
                temp = Integer.parseInt(ThermalValue.trim());
                while (temp > 100)
                {
                    temp /= 10;
                }
                // Doubles readings from 1 to 19, e.g. 12 becomes 24; the lower bound keeps 0 and
                // negatives out of an endless loop and leaves them to the search below.
                while (temp > 0 && temp <= 19)
                {
                    temp <<= 1;
                }
            }
        }
        if (temp <= 0) {
            // no usable stored path, start a search
            String dir = StringDecryptor.decrypt("");
            String prefix = StringDecryptor.decrypt("");
            String typeFile = StringDecryptor.decrypt("");
            String valueFile = StringDecryptor.decrypt("");
            temp = findInThermalDirs(dir, prefix, typeFile, valueFile, c);
            if(temp>0) return temp;
            dir = StringDecryptor.decrypt("");
            prefix = StringDecryptor.decrypt("");
            typeFile = StringDecryptor.decrypt("");
            valueFile = StringDecryptor.decrypt("");
            temp = findInThermalDirs(dir, prefix, typeFile, valueFile, c);
            if(temp>0) return temp;

            // fall back to a fixed list of candidate files
            ArrayList<String> all = new ArrayList<String>();
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            all.add(StringDecryptor.decrypt(""));
            // App.thermalFilePath here still holds the stored path loaded above, since the
            // directory searches change it only when they succeed and return.
            if (TextUtils.isEmpty(App.thermalFilePath)) {
                temp = findFromList(all, c);
            } else {
                String ThermalValue = readFile(App.thermalFilePath);
                // The untrimmed text, including readFile's trailing newline, is checked here,
                // while the parse below trims it.
                if (isNumeric(ThermalValue)) {
                    temp = Integer.parseInt(ThermalValue.trim());
                    while (temp > 100)
                    {
                        temp /= 10;
                    }
                    while (temp > 0 && temp <= 20)
                    {
                        temp *= 2;
                    }
                }
                // If the stored path still yields nothing positive, the fixed list is searched
                // too.
                if(temp <=0 ) {
                    temp = findFromList(all, c);
                }
            }
        }
        if(temp<0||temp>=125)
        {
            temp=0;
        }
        return temp;
    }
    /**
     * Null or empty input gives false; otherwise the whole string must match the pattern, as
     * String.matches anchors at both ends.
     */
    public static final boolean isNumeric(String str)
    {
        if (!TextUtils.isEmpty(str)) {
            String pattern = StringDecryptor.decrypt("");
            return str.matches(pattern);
        }
        return false;
    }
}

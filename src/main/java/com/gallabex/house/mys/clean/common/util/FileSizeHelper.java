/*
 * Measures a path's size by running a shell command and parsing its output, through a lazily
 * created singleton. getFileSize is the entry point and takes the command's first tab-separated
 * number as kilobytes. A separate helper reads the first entry of a zip file as text, with a
 * fallback string on failure.
 */
package com.gallabex.house.mys.clean.common.util;

import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class FileSizeHelper {
    private static FileSizeHelper instance;
    String commandPrefix = StringDecryptor.decrypt("");

    public static FileSizeHelper getInstance() {
        if (null == instance) {
            instance = new FileSizeHelper();
        }
        return instance;
    }

    /**
     * Runs a StringDecryptor prefix plus command and collects all of stdout. It then parses the
     * text before the first tab as a long. An IOException leaves 0, and a parse failure propagates
     * to the caller.
     */
    private long readSizeFromCommand(String command) {
        long result = 0L;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + command);
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                in = process.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                out.flush();
                byte[] data = out.toByteArray();
                String sizeString = new String(data);
                if (!TextUtils.isEmpty(sizeString)){
                    String[] sizes = sizeString.split("\t");
                    if ((sizes!=null)&&(sizes.length>0)){
                        // With no tab in the output, sizes[0] is the whole text including any
                        // newline. parseLong then throws NumberFormatException.
                        result = Long.parseLong(sizes[0]);
                    }

                }

            } catch (IOException e) {
            }
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * 读取Zip中第一个条目的文本
     */
    private String readZipEntryText(String file) {
        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(new File(file)));
            // Positions the stream at the first entry only. If the zip has no entries, read
            // returns -1 at once and the result is "".
            zin.getNextEntry();
            ByteArrayOutputStream out = null;
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = zin.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            // Decodes the bytes with the platform default charset. On IOException, control reaches
            // the StringDecryptor fallback below instead.
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != zin) {
                    zin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return StringDecryptor.decrypt("");
    }

    String readFileText(String file) {
        return readZipEntryText(file);
    }

    /**
     * synchronized allows only one command per instance at a time. A first field of 24 becomes 24
     * × 1024 = 24576 bytes, and any exception gives 0.
     */
    public synchronized long getFileSize(String path) {
        long result = 0L;
        try {
            result = 1024L * this.readSizeFromCommand(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

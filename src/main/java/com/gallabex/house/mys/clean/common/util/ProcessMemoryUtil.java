/*
 * Returns one process's proportional set size in bytes, asking the system ActivityManager for its
 * memory info.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;

import com.gallabex.house.clean.text.StringDecryptor;

/**
 * 读取进程PSS内存的工具类
 */
public class ProcessMemoryUtil {
    
    /**
     * 获取进程的PSS内存
     * @param context Context
     * @param pid 进程ID
     * @return PSS内存（字节）
     */
    public static long getProcessPss(Context context, int pid){
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        android.os.Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[] { pid});
        if(memInfos!=null&&memInfos.length>0){
            // getTotalPss reports kilobytes, so multiplying by 1024 gives bytes; 0 means no info
            // came back.
            return memInfos[0].getTotalPss()*1024;
        }
        return  0;
    }
}

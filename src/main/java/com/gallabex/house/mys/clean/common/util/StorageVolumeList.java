/*
 * Looks up a no-argument method on the platform StorageManager by reflection once, in the
 * constructor, and calls it on demand, returning the result cast to an Object array. A null
 * context leaves both fields null, and a missing method leaves the Method null.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.gallabex.house.clean.text.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageVolumeList {

    private Context context;
    private StorageManager storageManager;
    private Method volumeListMethod;
    public StorageVolumeList(Context context) {
        this.context = context;
        if(this.context != null){
            storageManager = (StorageManager) this.context.getSystemService(StringDecryptor.decrypt(""));
            try {
                volumeListMethod = storageManager.getClass().getMethod(StringDecryptor.decrypt(""));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Any failure, including a null method, a null manager or a result that is not an array, ends
     * in a catch that prints it and returns null, so callers must check for null.
     */
    public final Object[] getVolumeList(){
        Object[] result = null;
        try {
            result = (Object[])volumeListMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }



}

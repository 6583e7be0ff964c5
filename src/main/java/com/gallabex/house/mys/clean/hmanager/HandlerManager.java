/*
 * A process-wide singleton that owns three Handlers, chosen by ids 0 to 2. Handler 0 is built in
 * the constructor on the Looper of the thread that first calls getInstance. The other handlers are
 * created on first use, each on its own HandlerThread at minimum priority. postDelayed and cancel
 * both go through getHandler, which checks the id range.
 */
package com.gallabex.house.mys.clean.hmanager;

import android.os.Handler;
import android.os.HandlerThread;

import com.gallabex.house.clean.text.StringDecryptor;

import java.security.InvalidParameterException;

/** 管理全部Handler和HandlerThread的类.
 */
public class HandlerManager {
    private HandlerManager() {
        handlers[0] = new Handler();
    }
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs that
         * initialisation only once.
         */
        private static HandlerManager INSTANCE = new HandlerManager();
    }
    public static HandlerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void postDelayed(int handlerId, Runnable r, long delay) {
        getHandler(handlerId).postDelayed(r, delay);
    }

    public void cancel(int handlerId) {
        // A null token removes every pending callback and message on that handler, not only those
        // from postDelayed.
        getHandler(handlerId).removeCallbacksAndMessages(null);
    }

    private Handler getHandler(int handlerId) {
        // Ids outside 0 to 2, for example 3 or -1, throw InvalidParameterException.
        if (handlerId < 0 || handlerId >= HANDLER_COUNT) {
            throw new InvalidParameterException();
        }

        if (handlers[handlerId] == null) {
            synchronized (handlers) {
                // Checked again under the lock so two threads cannot start two HandlerThreads for
                // the same id.
                if (handlers[handlerId] == null) {
                    HandlerThread ht = new HandlerThread(threadNames[handlerId]);
                    if (handlerId != 0) {
                        ht.setPriority(Thread.MIN_PRIORITY);
                    }
                    ht.start();
                    Handler h = new Handler(ht.getLooper());
                    handlers[handlerId] = h;
                }
            }
        }
        return handlers[handlerId];
    }

    private static final int HANDLER_COUNT = 3;

    private static final Handler[] handlers = new Handler[HANDLER_COUNT];

    /**
     * Indexed by handler id and used as the name of each HandlerThread.
     */
    private static final String[] threadNames =
            {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
}

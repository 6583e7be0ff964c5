/*
 * Runs as its own Thread: once started, run() reads the given stream line by line until end of
 * stream and keeps none of the text. The stream is closed after a normal end and after any
 * Exception or other Throwable, and failures while closing are ignored; only Exceptions are
 * printed.
 */
package com.gallabex.house.mys.clean.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads and discards a stream until it ends, then closes it.
public final class StreamDrainer extends Thread {
    InputStream inputStream;
    String type;

    StreamDrainer(InputStream in, String type) {
        this.inputStream = in;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            BufferedReader er = new BufferedReader(new InputStreamReader(this.inputStream));
            // The loop body is empty because readLine in the condition does the consuming; a null
            // result marks end of stream.
            do {
            } while (er.readLine() != null);
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Exception e2) {
                }
            }
        } catch (Throwable th) {
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Exception e3) {
                }
            }
        }
    }
}

/*
 * Runs one text command through a child process started by Runtime.exec with a decrypted command
 * string: the command and then "exit" are written to its standard input, and the caller blocks
 * until the process ends. The process lives in a public static field that getShellProcess fills
 * lazily; execute takes it and clears the field before use, so each call gets a new process. Both
 * of the child's output streams are handed to StreamDrainer threads started before waiting.
 * Failures are printed and rethrown, and an interrupt during the wait restores the thread's
 * interrupt flag first.
 */
package com.gallabex.house.mys.clean.common.util;

import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.DataOutputStream;
import java.io.IOException;

public final class ShellUtils {
    /**
     * Null until getShellProcess starts a process, and reset to null by execute as soon as it
     * takes the process.
     */
    public static Process shellProcess;

    static {
        shellProcess = null;
    }

    /**
     * A null or empty command returns at once without starting a process.
     */
    public static void execute(String str) throws Throwable {
        if (!TextUtils.isEmpty(str)) {
            Process shellProcess = getShellProcess();
            // the command below ends this shell with "exit": the next command needs a new one
            ShellUtils.shellProcess = null;
            // Null here means exec failed inside getShellProcess; the call then ends quietly,
            // since that failure was only printed.
            if (shellProcess != null) {
                DataOutputStream dataOutputStream = null;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    dataOutputStream = new DataOutputStream(shellProcess.getOutputStream());
                    try {
                        // getBytes uses the platform default charset; the newline after it ends
                        // the command line before "exit" is sent.
                        dataOutputStream.write(str.getBytes());
                        dataOutputStream.writeBytes("\n");
                        dataOutputStream.writeBytes("exit\n");
                        // Flushing pushes the buffered command to the child before the process is
                        // waited on.
                        dataOutputStream.flush();
                        // Both readers start before waitFor, so the child's output and error
                        // streams are being read while this thread blocks.
                        new StreamDrainer(shellProcess.getErrorStream(), StringDecryptor.decrypt("")).start();
                        new StreamDrainer(shellProcess.getInputStream(), StringDecryptor.decrypt("")).start();
                        // Blocks with no timeout until the child exits; its exit value is not
                        // read, so a failing command does not raise an error here.
                        shellProcess.waitFor();
                        // The input stream is closed only after the process has ended.
                        if (dataOutputStream != null) {
                            try {
                                dataOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e2) {
                        // A write or flush IOException is printed, the stream is closed, and the
                        // same exception is rethrown to the caller.
                        try {
                            e2.printStackTrace();
                            if (dataOutputStream != null) {
                                try {
                                    dataOutputStream.close();
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        } catch (Throwable th) {
                            if (dataOutputStream != null) {
                                try {
                                    dataOutputStream.close();
                                } catch (IOException e22) {
                                    e22.printStackTrace();
                                }
                            }
                            throw th;
                        }
                        throw e2;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        if (dataOutputStream != null) {
                            try {
                                dataOutputStream.close();
                            } catch (IOException e32) {
                                e32.printStackTrace();
                            }
                        }
                        // InterruptedException from waitFor arrives through this branch; the flag
                        // is set again so code further up still sees the interrupt.
                        if (e4 instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                        }
                        throw e4;
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                    if (null != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException e322) {
                            e322.printStackTrace();
                        }
                    }
                    throw e5;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    if (null != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException e3222) {
                            e3222.printStackTrace();
                        }
                    }
                    throw e6;
                } catch (Throwable th3) {
                    if (null != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException e222) {
                            e222.printStackTrace();
                        }
                    }
                    throw th3;
                }
            }
        }
    }

    /**
     * Starts the process only when the field is null; an IOException is printed and null is
     * returned, leaving the field null so the next call tries exec again.
     */
    public static Process getShellProcess() {
        if (shellProcess == null) {
            try {
                shellProcess = Runtime.getRuntime().exec(StringDecryptor.decrypt(""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return shellProcess;
    }
}

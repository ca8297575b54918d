/*
 * Records an uncaught exception's stack trace before handing the crash on to the handler that was
 * the process default when this object was built. The constructor saves that previous default.
 * uncaughtException renders the trace to text and names it by the current epoch milliseconds plus
 * ".txt". It writes the file when a directory was given and calls upload when a URL was given,
 * then always delegates to the saved handler.
 */
package com.privinia.android.sizetool.app;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
    private String fileDir;
    private String uploadUrl;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(String fileDir, String uploadUrl) {
        this.fileDir = fileDir;
        this.uploadUrl = uploadUrl;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        long timestamp = new Date().getTime();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The whole trace, including causes, is printed into an in-memory buffer, so the same text
        // can go to both the file and upload.
        ex.printStackTrace(pw);
        String stacktraceAsString = sw.toString();
        pw.close();
        String filename = timestamp + ".txt";
        if (fileDir != null)
            writeToFile(stacktraceAsString, filename);
        if (uploadUrl != null)
            upload(stacktraceAsString, filename);


        // Delegation comes last, so the file is written before the previous handler runs.
        defaultHandler.uncaughtException(thread, ex);
    }

    private void writeToFile(String stacktraceAsString, String filename) {
        try {
            // The path is fileDir, "/", then the name; any write error is only printed and
            // swallowed, so delegation still happens.
            BufferedWriter bos = new BufferedWriter(new FileWriter(fileDir + "/" + filename));
            bos.write(stacktraceAsString);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upload(String stacktraceAsString, String filename) {

    }
}

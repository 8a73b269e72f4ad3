/*
 * Appends strings to files under the external storage root and reads them back, through one lazily
 * created shared instance. Writing first checks FileUtil.isSDcardExsit, creates the file if it is
 * absent, then appends UTF-8 bytes. Reading joins every line into one string. Both methods print
 * I/O errors instead of throwing them.
 */
package com.prironor.main.core.util.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class LogFileUtil {

    private static final String TAG = LogFileUtil.class.getName();

    private static final String CHARSET = "UTF-8";

    private static LogFileUtil mInstance;

    public static LogFileUtil getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (com.prironor.main.core.util.log.LogFileUtil.class) {
                if (mInstance == null) {
                    mInstance = new LogFileUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从文件读取内容
     */
    public String readLogStringFromFile(String fileName) {
        StringBuilder logInfo = new StringBuilder();
        File logFile = new File(Environment.getExternalStorageDirectory(), fileName);
        FileReader mFileReader = null;
        BufferedReader mReader = null;
        try {
            mFileReader = new FileReader(logFile);
            mReader = new BufferedReader(mFileReader);
            String line;
            while ((line = mReader.readLine()) != null) {
                // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
                logInfo.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file returns whatever was read before the error, which is an
            // empty string if nothing was read.
            e.printStackTrace();
        } finally {
            try {
                if (mReader != null) {
                    // Closing the BufferedReader also closes the FileReader it wraps, so the
                    // FileReader is closed directly only when the wrapping never happened.
                    mReader.close();
                } else if (mFileReader != null) {
                    mFileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logInfo.toString();
    }

    /**
     * 输出内容到文件
     */
    public void writeLogStringToFile(String logString, String logFileName) {
        // 判断SD卡是否存在
        if (!FileUtil.isSDcardExsit()) {
            Log.d(TAG, "---sdcard not exist");
            return;
        }
        File logFile = new File(Environment.getExternalStorageDirectory(), logFileName);
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // Append mode adds each string after the existing content without any separator, so
            // callers must include their own line breaks.
            FileOutputStream mFileOutput = new FileOutputStream(logFile, true);
            mFileOutput.write(logString.getBytes(CHARSET));
            mFileOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

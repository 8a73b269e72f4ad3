/*
 * Reads and appends log text in files directly under the external storage root, through one lazily
 * created shared instance. Both methods resolve the file name against that same directory, so text
 * written with writeLogStringToFile can be read back with readLogStringFromFile. Writing appends
 * UTF-8 bytes and returns quietly when FileUtil.isSDcardExsit reports no card.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.os.Environment;
import android.util.Log;

import com.prironor.main.core.util.log.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Log日志的读取与存储
 */
public final class LogFileStorage {
    private static LogFileStorage mInstance = null;
    private static final String TAG = LogFileStorage.class.getName();
    private static final String CHARSET = "UTF-8";


    /**
     * The null check is repeated inside the class lock so that two threads that both pass the
     * first check still construct only one instance.
     */
    public static LogFileStorage getInstance() {
        if (mInstance == null) {
            synchronized (LogFileStorage.class) {
                if (mInstance == null) {
                    mInstance = new LogFileStorage();
                }
            }
        }
        return mInstance;
    }

    /**
     * 从指定的日志文件中读取日志字符串
     *
     * @param logFileName 日志文件名称
     * @return 字符串类型的日志信息
     */
    public String readLogStringFromFile(String logFileName) {
        StringBuilder result = new StringBuilder();
        String line = null;
        // readLine strips line terminators and nothing is appended between lines, so a file
        // holding two lines "a" and "b" comes back as "ab".
        File file = new File(Environment.getExternalStorageDirectory(), logFileName);
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            while ((line = reader.readLine())!=null){
                result.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file is only printed here; the caller gets whatever was read
            // before the failure, or an empty string if the file never opened.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 将指定的日志字符串存入到日志文件中
     *
     * @param logString   日志字符串
     * @param logFileName 日志文件名称
     */
    public void writeLogStringToFile(String logString, String logFileName) {
        if (!FileUtil.isSDcardExsit()) {//判断是否有sd卡
            Log.d(TAG, "---sdcard not exist");
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), logFileName);//首先在SD卡下创建日志文件
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file, true); //true 在文件末尾继续添加日志，而不是覆盖
            outputStream.write(logString.getBytes(CHARSET)); //将字符串日志信息写入到文件中
            outputStream.close();
        } catch (Exception e) {
            // Every exception, including the one a null logString raises at getBytes, is printed
            // and swallowed, so the method gives no sign of a failed write.
            e.printStackTrace();
        }
    }
}

/*
 * Appends text to a file in a subdirectory of the app's external cache directory, creating the
 * directory when needed.
 */
package com.dortanor.tuliao.logger.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtil {


    /**
     * 追加写入文件到外部缓存目录
     *
     * @param directoryName 目录名，位于外部缓存目录下
     */
    public static void saveFileToCacheDir(Context context, String directoryName, String fileName, String content) {
        // With no context nothing is written, and the call returns quietly.
        if (context == null) {
            return;
        }
        //路径
        String path = context.getExternalCacheDir().getAbsolutePath() + directoryName;

        if (TextUtils.isEmpty(path)) {
            return;
        }

        //创建文件夹
        File fileDirectory = new File(path);
        if (fileDirectory != null) {
            // Creates missing parent directories too. The result of mkdirs is not checked.
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
        }
        //创建文件
        File file = new File(path, fileName);

        // The stream opens in append mode, so earlier content is kept. I/O errors are printed and
        // swallowed, so callers never see a failure.
        try {

            //创建输出流
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);

            //创建写入流
            PrintWriter writer = new PrintWriter(fileOutputStream);
            //写入信息
            writer.println(content);
            // Two blank lines separate each appended entry from the next.
            writer.println("");
            writer.println("");

            //冲刷并且关闭
            writer.flush();
            // Flushing before close makes sure the buffered text reaches the file.
            writer.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}

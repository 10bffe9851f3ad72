/*
 * Reads a whole file into memory and returns it as text in Arrays.toString form. For example,
 * bytes 72 and 105 give "[72, 105]". A missing or unreadable file returns null after its stack
 * trace is printed.
 */
package com.dortanor.im.chat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ChatFileUtil {

    public String FiletoByteArray(String path){
        String bytes = null;
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n = 0;
            // read can fill fewer than 1000 bytes, most often on the last chunk, so only the first
            // n bytes are copied.
            while ((n = in.read(b)) !=  -1){
                bos.write(b,0,n);//把数据一段一段的放入bos里面
            }
            in.close();
            bos.close();
            bytes = Arrays.toString(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}

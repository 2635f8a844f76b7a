/*
 * Reads and writes one UTF-8 text file under the app's files directory, which ZwLoginUtil uses for
 * the saved account list. Both methods log I/O failures instead of throwing them.
 */
package com.fenledor.mobile.utils;

import android.util.Log;

import com.fenledor.mobile.base.ZwBaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 账号列表文件: fenledor/accounts.json in the app's private files, which other apps cannot read.
 */
public class FileUitls {

    private static File getFile() {
        // Needs ZwBaseInfo.gContext to be set before the first call.
        return new File(ZwBaseInfo.gContext.getFilesDir(), "fenledor/accounts.json");
    }

    public static void writeFile(String text) {
        File file = getFile();
        // Creates the folder if it is missing. The result is ignored, so a failed mkdirs shows up
        // as the IOException below.
        file.getParentFile().mkdirs();
        // Opening truncates the file, so each write replaces the whole list.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("fenledor", "writeFile failed: " + e);
        }
    }

    /**
     * @return the file's text, or null when there is no file or it cannot be read.
     */
    public static String readFile() {
        File file = getFile();
        // A missing file gives null, as does a read error, while an existing empty file gives "".
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("fenledor", "readFile failed: " + e);
            return null;
        }
    }
}

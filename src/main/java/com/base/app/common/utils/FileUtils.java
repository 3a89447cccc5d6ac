/*
 * Deletes a regular file; null paths, missing files and directories give false without touching
 * anything.
 */
package com.base.app.common.utils;

import java.io.File;

/**
 * 文件
 */
public class FileUtils {

    /**
     * 删除文件，成功时返回 true
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}

/*
 * Keeps the transfer folder under external storage as mutable static state. setFolderName rebuilds
 * transferDir from the new name and creates the directory.
 */
package com.dornevo.wifitransfer;

import android.os.Environment;

import java.io.File;

public class StorageConfig {
    public static String folderName = "com.dornevo.wifitransfer";

    /**
     * This default path is built at class load and is not created on disk. Only setFolderName
     * calls mkdirs.
     */
    public static File transferDir = new File(Environment.getExternalStorageDirectory()+File.separator+folderName+File.separator+"transfer");

    public static void setFolderName(String folderName) {
        StorageConfig.folderName = folderName;
        // transferDir is a snapshot of folderName, so it must be rebuilt here or it would keep
        // pointing at the old folder.
        transferDir = new File(Environment.getExternalStorageDirectory()+File.separator+folderName+File.separator+"transfer");
        transferDir.mkdirs();
    }

}

/*
 * Walks a zip archive's entries in order, writing each file under the destination folder and
 * creating folders as needed, then reports the destination's absolute path.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts zip archives received over Wi-Fi transfer into the local comic folder.
 */
public class ZipUtils {

    /**
     * Extracts every entry of the archive at zipPath into destDir, keeping the archive's folders
     * and overwriting files of the same name; returns the path of the folder the entries went into.
     */
    public static String unzipFile(String zipPath, String destDir) throws Exception {
        File dest = new File(destDir);
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as ../x lands outside
                // dest and the IOException stops extraction; entries already written stay on disk.
                String destPath = dest.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come without a folder entry before it, so its parent folders
                // are made here.
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    // Copies in 8 KiB chunks; the finally block closes both streams even when a
                    // read or write fails.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            // Closing the archive in finally also covers a rejected entry.
            zipFile.close();
        }
        return dest.getAbsolutePath();
    }
}

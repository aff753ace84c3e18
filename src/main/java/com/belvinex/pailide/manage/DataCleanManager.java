/*
 * Reports and clears the app's internal and external cache directories, touching the external one
 * only while external storage is mounted. The size path sums byte counts with the recursive
 * getFolderSize, then getFormatSize keeps dividing by 1024 to pick a unit, and scale rounds the
 * result to two decimals. The clearing path walks each tree with deleteDir, removing children
 * before their parent.
 */
package com.belvinex.pailide.manage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (the internal cache dir and the external one).
 */
public class DataCleanManager {

    /**
     * Total size of both cache dirs, formatted like "12.34K", "1.50M" or "2.00G"; "0.00M" when
     * under 1K.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes everything in both cache dirs.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Depth-first: each child is deleted before its directory, because File.delete fails on a
     * non-empty directory. It stops at the first entry that cannot be deleted and returns false,
     * leaving later siblings in place. A null dir counts as success, and the root passed in is
     * removed as well as its contents.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            // list() can return null on an I/O error; the null check then leaves delete() to try
            // the directory as it is.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Sums File.length over regular files only; directory entries add nothing of their own, and a
     * null or missing path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Example: 1,572,864 bytes is 1536 K, which is 1.5 M; that is under 1 G, so the result is
     * "1.50M". Anything under 1024 bytes gives "0.00M" rather than a K value.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "G";
        }
        return scale(teraBytes) + "T";
    }

    private static String scale(double value) {
        // Double.toString gives the shortest decimal text, so HALF_UP rounds that text rather than
        // the binary value: 1.005 becomes "1.01". toPlainString keeps exponent notation out of the
        // result.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

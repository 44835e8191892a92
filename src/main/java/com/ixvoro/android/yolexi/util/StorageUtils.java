/*
 * Resolves a writable base directory and builds paths beneath it for app files. getStorageRoot
 * prefers mounted external storage, then scans storage volumes reflectively, then falls back to
 * the app cache directory. getStorageSubDir appends a relative path to that root. getAppFile nests
 * dirName under the package name, creates that directory if needed and returns a File for fileName
 * inside it.
 */
package com.ixvoro.android.yolexi.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class StorageUtils
{
    /**
     * E.g. dirName "upgrade" and fileName "a.apk" give root/<package>/upgrade/a.apk. The root is
     * resolved again on every call, so it follows changes in storage state.
     */
    public static File getAppFile(Context context, String dirName, String fileName)
    {
        // 应用目录下的子目录
        File subDir = getStorageSubDir(context, context.getPackageName() + File.separator + dirName);

        // 目录不存在，创建目录
        if (!subDir.exists())
        {
            // The mkdirs result isn't checked, and the file itself is not created; callers open or
            // write it.
            subDir.mkdirs();
        }

        // 应用目录下的文件
        return new File(subDir.getPath() + File.separator + fileName);
    }

    /**
     * 获得存储根目录
     *
     * @param context 上下文
     * @return 存储根目录
     */
    public static File getStorageRoot(Context context)
    {
        String root = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // 此时表示外部存储可用，取默认path下的外部存储目录
            root = Environment.getExternalStorageDirectory().getPath();

        }
        else
        {
            // 外部存储不可用，找一个可用的外部存储目录
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
            {
                // 找到StorageManager的实例
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

                // getVolumePaths is looked up by reflection on the StorageManager instance. Any
                // failure, including the method being absent, is printed and leaves root null.
                try
                {
                    // 利用反射，获得StorageManager的getVolumePaths方法
                    Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");

                    // 调用StorageManager的getVolumePaths方法，得到盘符列表
                    String[] paths = (String[]) getVolumePaths.invoke(storageManager, (Object[]) null);

                    // 去掉“/mnt/sdcard”，找到一个可用的盘符，存储路径
                    for (String path : paths)
                    {
                        // The "/mnt/sdcard" entry is skipped, and the first other volume that
                        // exists and is writable wins.
                        if ("/mnt/sdcard".equals(path))
                        {
                            continue;
                        }
                        else
                        {
                            File dir = new File(path);

                            if (dir.exists() && dir.canWrite())
                            {
                                root = path;
                                break;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                   e.printStackTrace();
                }
            }

            // The cache-directory fallback sits only in this unmounted branch. It also covers SDK
            // levels at or below GINGERBREAD, where no volume scan is tried.
            if (root == null || root.isEmpty())
            {
                root = context.getCacheDir().getPath();
            }
        }

        return new File(root);
    }

    /**
     * 获得存储根目录下的子目录
     *
     * @param context    上下文
     * @param relatePath 存储根目录下的路径
     * @return 存储根目录下的子目录
     */
    public static File getStorageSubDir(Context context, String relatePath)
    {
        // 存储根目录
        File root = getStorageRoot(context);

        // relatePath is joined with a single separator and not normalised, so a leading separator
        // in it yields a doubled one.
        return new File(root.getPath() + File.separator + relatePath);
    }
}

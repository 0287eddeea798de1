/*
 * Writes a bitmap to filePath/fileName at quality 100, as JPEG when no format is given, and
 * returns the full path or null. The folder is created first if needed. A file already at that
 * path is left as it is and its path is returned without writing. A failed write removes the file
 * it created.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class BitmapSaver
{

    public BitmapSaver()
    {
    }

    public static String saveBitmap(Bitmap bitmap, String filePath, String fileName, android.graphics.Bitmap.CompressFormat format)
    {
        FileOutputStream fos;
        fos = null;
        // A null bitmap, an empty path or name, or unavailable storage gives null before anything
        // touches the disk.
        if(bitmap == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName) || !FileUtils.isStorageAvailable())
            return null;
        File folder = new File(filePath);
        if(!folder.exists())
            folder.mkdirs();
        filePath = (new StringBuilder(String.valueOf(filePath))).append(File.separator).append(fileName).toString();
        File f = new File(filePath);
        boolean success = false;
        
        // Only a new file is written, so saving the same name twice writes once and returns the
        // same path both times.
        if(!f.exists())
        {
            try
            {
                f.createNewFile();
                fos = new FileOutputStream(f);
                if(format == null)
                    success = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
                else
                    success = bitmap.compress(format, 100, fos);
                fos.flush();
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return null;
            }
            finally {
            	if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
            	// Runs after the catch's return as well as after normal completion, so an
            	// IOException or a false compress result leaves no partial file behind.
            	if(!success && f.exists())
                    f.delete();
			}
            // 压缩失败时不返回路径
            if(!success)
                return null;
        }
        return filePath;
    }

    private static boolean enabled = false;
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private static List pending = new ArrayList();

}

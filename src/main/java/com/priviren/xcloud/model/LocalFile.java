/*
 * Wraps a local java.io.File or content Uri for listing and transfer, carrying a manual directory
 * flag, a list position and a selection flag. The directory flag is never read from the file
 * system; it stays false unless setDirectory sets it.
 */
package com.priviren.xcloud.model;

import android.net.Uri;

import java.io.File;

/**
 * 本地文件映射实体类
 */
public final class LocalFile extends BaseTransferItem implements Cloneable {
    /**
     * The default of 3 applies unless setSourceType replaces it.
     */
    private int sourceType = 3;
    private boolean directory;
    private File file;
    private Uri uri;
    public int position = 0;  //客户端本地文件列表滚动后当前位置
    private boolean checked = false;// 是否被选中

    public LocalFile() {
    	
    }
    
    /**
     * The directory flag is not derived from the path, so the result reports a file even when the
     * path names a folder.
     */
    public LocalFile(String absolutePath) {
        file = new File(absolutePath);
    }

    public static LocalFile fromFile(File file) {
        // Null input yields null rather than an empty wrapper.
        if (file == null) {
            return null;
        }
        LocalFile localFile = new LocalFile();
        localFile.file = file;
        localFile.directory = false;
        return localFile;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

    public final void setUri(Uri uri) {
        this.uri = uri;
    }
    
    public final void setFile(File file) {
        this.file = file;
    }

    public final void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public final boolean isDirectory() {
        return directory;
    }

    /**
     * Returns the same field as isDirectory.
     */
    public final boolean isDirectoryFlag() {
        return directory;
    }

    public final File getFile() {
        return file;
    }

    /**
     * One-way: no method here clears the selection or reads it back.
     */
    public final void setChecked() {
        this.checked = true;
    }
    
    @Override
    protected final Object clone() {
        // Shallow copy in which the File and Uri references are shared with the original. Returns
        // null if cloning fails.
        LocalFile obj = null;
        try {
            obj = (LocalFile) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    
    @Override
    public final String toString() {
        return "LocalFile:" + file;
    }


}

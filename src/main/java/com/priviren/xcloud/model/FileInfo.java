package com.priviren.xcloud.model;

/**
 * 文件信息
 */
public final class FileInfo {
    private String name; // 文件名称
    private String path; // 文件路径
    private String type; // 文件类型
    private long size; // 文件大小
    private String thumbnail; // 视频缩略图
    private int count; // 视频包含数目

    /**
     * 获取视频缩略图
     * 
     * @return 视频缩略图
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 设置视频包含数目
     * 
     * @param count
     *            视频包含数目
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置文件大小
     * 
     * @param size
     *            文件大小
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * 设置视频缩略图
     * 
     * @param thumbnail
     *            视频缩略图
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 获取文件名称
     * 
     * @return 文件名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置文件名称
     * 
     * @param name
     *            文件名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取文件路径
     * 
     * @return 文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置文件路径
     * 
     * @param path
     *            文件路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取文件类型
     * 
     * @return 文件类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置文件类型
     * 
     * @param type
     *            文件类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取文件大小
     * 
     * @return 文件大小
     */
    public String getSizeText() {
        int unit = 1024;
        float sizeK = (float) (size / unit);
        String sizeText = "";
        if (sizeK > 0 && sizeK < unit) {
            sizeText = Math.round(sizeK) + "MB";
        } else if (sizeK >= unit) {
            sizeText = Math.round(sizeK / unit) + "GB";
        }
        return sizeText;
    }

    /**
     * 获取视频视频包含数目
     * 
     * @return 视频视频包含数目
     */
    public int getCount() {
        return count;
    }
}

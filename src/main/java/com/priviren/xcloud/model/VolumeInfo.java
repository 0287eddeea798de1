package com.priviren.xcloud.model;

public final class VolumeInfo {
	private String name;		// 分区名称
	private String path;		// 分区的网络路径
	private String label;		// 分区标签
	private int sizeKb;			// 分区大小，单位：KB
	private String info;		// 分区信息

	/**
	 * 获取分区名称
	 *
	 * @return 分区名称
	 */
	public String getName() {
		return name;
	}

	public void setSizeKb(int sizeKb) {
		this.sizeKb = sizeKb;
	}

	/**
	 * 设置分区名称
	 *
	 * @param name
	 *            分区名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取分区的网络路径
	 *
	 * @return 分区的网络路径
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 设置分区的网络路径
	 *
	 * @param path
	 *            分区的网络路径
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 获取分区标签
	 *
	 * @return 分区标签
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 设置分区标签
	 *
	 * @param label
	 *            分区标签
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getSizeText() {
		int unit = 1024;
		float sizeK = (float) (sizeKb / unit);
		String sizeText = "";
		if (sizeK > 0 && sizeK < unit) {
			sizeText = Math.round(sizeK) + "MB";
		} else if (sizeK >= unit) {
			sizeText = Math.round((float) (sizeK / unit)) + "GB";
		}
		return sizeText;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}

}

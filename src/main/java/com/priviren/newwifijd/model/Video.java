/*
 * Plain video record holding album, category and video ids, a link, titles, description and a
 * picture, extending BaseModel. Its natural order is by id2 alone.
 */
package com.priviren.newwifijd.model;

import com.priviren.xcloud.model.BaseModel;

public final class Video extends BaseModel implements Comparable {

    /**
     * 专辑Id
     */
    private String alumnId;
    
    private String type;
    
    /**
     * setId writes this field, not the id inherited from BaseModel; compareTo sorts on it.
     */
    private String id2;
    
    /**
     * 分类Id
     */
    private String categoryId;
    
    private String videoId;
    /**
     * 视频URL
     */
    private String link;
    
    private String title;
    
    private String subtitle;
    private String description;
    
    private String pic;

    public final void setAlumnId(String alumnId) {
        this.alumnId = alumnId;
    }

    public final void setLink(String link) {
        this.link = link;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setPic(String pic) {
        this.pic = pic;
    }
    
    public final void setType(String type) {
		this.type = type;
	}

    @Override
    public final String toString() {
        // Prints BaseModel's id rather than id2, so the two can differ; description is not
        // included.
        return "Video [alumnId=" + alumnId + ", categoryId=" + categoryId + ", videoId=" + videoId + ", id=" + id + ", link=" + link
                + ", pic=" + pic + ", title=" + title + ", subtitle=" + subtitle + ", type=" + type + "]";
    }

	public final String getPic() {
		return pic;
	}

	public final String getTitle() {
		return title;
	}

	public final void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public final void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores into id2, leaving the inherited id as it was.
	 */
	public final void setId(String id) {
		this.id2 = id;
	}

	public final String getId2() {
		return id2;
	}

	public final String getLink() {
		return link;
	}
    
	@Override
	public final int compareTo(Object another) {
		Video that = (Video) another;
		return this.id2.compareTo(that.id2);
	}
	
}

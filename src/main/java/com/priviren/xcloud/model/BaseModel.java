/*
 * Common base for model entities, holding a numeric id, creation and last-update timestamps, and
 * an optional map of extra key-value data. Subclasses inherit final accessors for all of these,
 * along with Serializable and Cloneable.
 */
package com.priviren.xcloud.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 基础实体类
 */
public abstract class BaseModel implements Serializable, Cloneable {

	protected long id;
	protected Date createTime;
	protected Date lastUpdateTime;
	
	/**
	 * Created lazily on the first putExtra, so entities that never store extras keep it null.
	 * Stored values must themselves be serializable for the entity to serialize.
	 */
	private Map extras;
	
	public final void setId(long id) {
		this.id = id;
	}
	
	public final void putExtra(String key, Object value) {
		if (extras == null) {
			extras = new HashMap();
		}
		extras.put(key, value);
	}
	
	public final void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public final void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	public final Object getExtra(String key) {
		// Returns null both when nothing was ever stored and when the key is absent.
		return extras != null ? extras.get(key) : null;
	}

	public final long getId() {
		return id;
	}
	
	public final Date getCreateTime() {
		return createTime;
	}
	
	public final Date getLastUpdateTime() {
		return lastUpdateTime;
	}
	
    @Override
    public String toString() {
        return "Domain [id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}

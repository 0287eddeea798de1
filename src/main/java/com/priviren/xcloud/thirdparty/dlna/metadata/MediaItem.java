/*
 * Base for the DLNA metadata items, holding the fields their toXml output uses.
 */
package com.priviren.xcloud.thirdparty.dlna.metadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class MediaItem
{
    /**
     * Static and synchronized, so every subclass shares one path-keyed probe cache across threads.
     */
    protected static Map cache = Collections.synchronizedMap(new HashMap());
    public long itemId;
    public long parentId;
    public int childCount;
    protected long size;
    protected String title;
    protected boolean probe;
    protected String path;
    
    public MediaItem()
    {
    	itemId = 0L;
    	parentId = 0L;
    	childCount = -1;
    	size = 0L;
    	title = "";
    	probe = true;
    	path = "";
    }
    
    public abstract String toXml();
}

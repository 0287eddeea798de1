/*
 * Builds a DIDL-Lite XML description of an audio file for DLNA. toXml first runs load. When
 * probing is on, load fills size and duration either from an AudioItem cached under the same path
 * or from the file length and a prepared Android MediaPlayer. Those values are then written as
 * attributes of a res element.
 */
package com.priviren.xcloud.thirdparty.dlna.metadata;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public final class AudioItem extends MediaItem 
{
    public long duration;
    private boolean loading;
    private boolean loaded;

    /**
     * With probe false, load never touches the file, so toXml reports size 0 and duration 0:00:00.
     */
    public AudioItem(boolean probe, String file, String title) 
    {
    	super();
    	duration = 0L;
        this.probe = probe;
        this.path = file;
        this.title = title;
        this.itemId = 87891;
    }

    /**
     * Runs at most once per item because the flags make later calls return at once. A cached
     * AudioItem for the same path supplies size and duration without opening the file.
     */
    private synchronized void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;

        if (probe) {
        	// Probe results are shared by path
        	MediaItem cached = (MediaItem) cache.get(path);
        	if (cached instanceof AudioItem) 
        	{
        	    AudioItem item = (AudioItem) cached;
                this.size = item.size;
                this.duration = item.duration;
            }
            else
            {
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                this.size = file.length();

                MediaPlayer localMediaPlayer = null;
                try {
                    localMediaPlayer = new MediaPlayer();
                    localMediaPlayer.setDataSource(path);
                    localMediaPlayer.prepare();
                    this.duration = localMediaPlayer.getDuration();
                }
                catch (Exception exception) {
                    // If prepare throws, duration keeps its previous value, and the item is still
                    // cached below, so later items for this path reuse that result.
                    exception.printStackTrace();
                }
                finally {
                    // The player is released whether prepare succeeded or threw.
                    if (localMediaPlayer != null) {
                        localMediaPlayer.release();
                    }
                }
                cache.put(path, this);
            }
        }
        loaded = true;
        loading = false;
    }

    @Override
    public String toXml() 
    {
        load();
        StringBuffer xml = new StringBuffer();
        xml.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" ");
        xml.append("xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" ");
        xml.append("xmlns:dc=\"http://purl.org/dc/elements/1.1/\">");
        xml.append("<item id=\"");
        xml.append(String.valueOf(itemId));
        xml.append("\" parentID=\"");
        xml.append(String.valueOf(parentId));
        xml.append("\" restricted=\"false\">");
        xml.append("<dc:title>");
        // htmlEncode escapes markup characters in the title so they cannot break the surrounding
        // XML.
        xml.append(TextUtils.htmlEncode(title));
        xml.append("</dc:title>");
        xml.append("<dc:creator>xCloud</dc:creator>");
        xml.append("<upnp:class>object.item.audioItem.musicTrack</upnp:class>");
        xml.append("<res ");
        xml.append("protocolInfo=\"http-get:*:audio/x-mp3:*\" ");
        xml.append("size=\"");
        xml.append(String.valueOf(size));
        xml.append("\" ");
        // For example, 3723456 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds,
        // written 1:02:03; the leftover milliseconds are dropped.
        xml.append("duration=\"");
        // Written as H:MM:SS from the millisecond count.
        xml.append(String.format(Locale.US, "%d:%02d:%02d", duration / 3600000L, (duration / 60000L) % 60L, (duration / 1000L) % 60L));
        xml.append("\">");
        xml.append("</res>");
        xml.append("</item>");
        xml.append("</DIDL-Lite>");
        return xml.toString();
    }
}

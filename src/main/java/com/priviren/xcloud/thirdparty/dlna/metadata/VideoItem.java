/*
 * Builds a DIDL-Lite XML description of a video file for DLNA. toXml first runs load. When probing
 * is on, load takes size, duration and resolution from a VideoItem cached under the same path.
 * Otherwise it reads the file length and prepares an Android MediaPlayer to get the duration and
 * frame size.
 */
package com.priviren.xcloud.thirdparty.dlna.metadata;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public final class VideoItem extends MediaItem 
{
    public long duration;
    public String resolution;
    private boolean loading;
    private boolean loaded;

    /**
     * Defaults are duration 0 and resolution 448x336; they stay in place when probe is false or
     * the file is missing.
     */
    public VideoItem(boolean probe, String file, String title) 
    {
    	super();
    	duration = 0;
    	resolution = "448x336";
        this.probe = probe;
        this.path = file;
        this.title = title;
        this.itemId = 87891;
    }

    /**
     * Runs at most once per item. The cache lookup comes before the file check, so a cached entry
     * is used even if the file no longer exists.
     */
    private synchronized void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;

        if (probe) {
            // Probe results are shared by path
            MediaItem cached = (MediaItem) cache.get(path);
            if (cached instanceof VideoItem) {
                VideoItem item = (VideoItem) cached;
                size = item.size;
                duration = item.duration;
                resolution = item.resolution;
            } else {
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
                    duration = localMediaPlayer.getDuration();
                    int width = localMediaPlayer.getVideoWidth();
                    int height = localMediaPlayer.getVideoHeight();
                    // Both dimensions must be non-zero. For 1280 and 720 the result is 1280x720;
                    // otherwise resolution becomes null.
                    if (width !=0 && height !=0) {
                        resolution = width+"x"+height;
                    } else {
                        resolution = null;
                    }
                } catch (Exception exception) {
                    // If prepare throws, duration and resolution keep what they held, and the item
                    // is still cached for its path.
                    exception.printStackTrace();
                } finally {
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
    public String toXml() {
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
        // The title passes through htmlEncode so its characters cannot break the XML.
        xml.append(TextUtils.htmlEncode(title));
        xml.append("</dc:title>");
        xml.append("<dc:creator>xCloud</dc:creator>");
        xml.append("<upnp:class>object.item.videoItem</upnp:class>");
        xml.append("<res ");
        xml.append("protocolInfo=\"http-get:*:video/x-flv:*\" ");
        xml.append("size=\"");
        xml.append(String.valueOf(size));
        xml.append("\" ");
        // For example, 3723456 ms gives 1 hour, 62 % 60 = 2 minutes, 3723 % 60 = 3 seconds and 456
        // ms, written 1:02:03.456.
        xml.append("duration=\"");
        // Milliseconds from getDuration, written as H:MM:SS.mmm.
        xml.append(String.format(Locale.US, "%d:%02d:%02d.%03d", duration / 3600000,
                (duration / 60000) % 60, (duration / 1000) % 60, duration % 1000));
        xml.append("\" ");
        xml.append("resolution=\"");
        xml.append(resolution);
        xml.append("\">");
        xml.append("</res>");
        xml.append("</item>");
        xml.append("</DIDL-Lite>");

        return xml.toString();
    }
}

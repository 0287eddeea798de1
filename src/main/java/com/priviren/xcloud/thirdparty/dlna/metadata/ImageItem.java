/*
 * Builds a DIDL-Lite XML description of an image file for DLNA. toXml first runs load. When
 * probing is on and the file exists, load takes size and resolution from an ImageItem cached under
 * the same path, or else reads the file length and decodes only the image bounds. The results are
 * written as attributes of a res element.
 */
package com.priviren.xcloud.thirdparty.dlna.metadata;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.priviren.xcloud.model.ImageSize;

import java.io.File;

public final class ImageItem extends MediaItem 
{
    public String resolution;
    private boolean loading;
    private boolean loaded;

    /**
     * The resolution starts as 448x336 and keeps that value when probe is false or the file is
     * missing.
     */
    public ImageItem(boolean probe, String file, String title) 
    {
    	super();
    	resolution = "448x336";
        this.probe = probe;
        this.path = file;
        this.title = title;
        this.itemId = 87891;
    }

    /**
     * Unlike the audio and video items, the file must exist before the shared cache is consulted.
     * Once loaded is set, later calls return straight away.
     */
    private synchronized void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;

        if (probe) {
            File file = new File(path);
            boolean fileExists = file.exists();
            if (!fileExists) {
                return;
            }
            // Probe results are shared by path
            MediaItem cached = (MediaItem) cache.get(path);
            if (cached instanceof ImageItem) {
                ImageItem image = (ImageItem) cached;
                size = image.size;
                resolution = image.resolution;
            } else {
                size = file.length();
                ImageSize imageSize;
                if (!file.exists()) {
                    imageSize = null;
                } else {
                    // Read only the bounds, not the pixels
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight in
                    // options rather than loading pixels.
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    imageSize = new ImageSize(options.outWidth, options.outHeight);
                }
                if (imageSize == null || imageSize.isEmpty()) {
                	resolution = null;
                } else {
                	// For a 640 by 480 image this gives 640x480.
                	resolution = imageSize.getWidth()+"x"+imageSize.getHeight();
                }
                // Stored under the path so any later ImageItem for the same file copies these
                // values instead of decoding again.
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
        xml.append("xmlns:dc=\"http://purl.org/dc/elements/1.1/\"\n ");
        xml.append("xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" ");
        xml.append("xmlns:dlna=\"urn:schemas-dlna-org:metadata-1-0/\"\n ");
        xml.append("xmlns:sec=\"http://www.sec.co.kr/dlna\">\n ");
        xml.append("<item id=\"");
        xml.append(String.valueOf(itemId));
        xml.append("\" parentID=\"");
        xml.append(String.valueOf(parentId));
        xml.append("\" restricted=\"1\">\n");
        xml.append("<upnp:storageMedium>");
        xml.append("UNKNOWN");
        xml.append("</upnp:storageMedium>\n");
        xml.append("<upnp:writeStatus>UNKNOWN</upnp:writeStatus>\n");
        xml.append("<dc:title>");
        // The title passes through htmlEncode so its characters cannot break the XML.
        xml.append(TextUtils.htmlEncode(title));
        xml.append("</dc:title>\n");
        xml.append("<dc:date>");
        xml.append("2014-12-31");
        xml.append("</dc:date>\n");
        xml.append("<upnp:class>object.item.imageItem.photo</upnp:class>\n");
        // size stays 0 when load did not reach the file.
        xml.append("<res ");
        xml.append("size=\"");
        xml.append(String.valueOf(size));
        xml.append("\" ");
        xml.append("resolution=\"");
        xml.append(resolution);
        xml.append("\" ");
        xml.append("protocolInfo=\"http-get:*:image/jpeg:*\" ");
        xml.append(">");
        xml.append("</res>\n");
        xml.append("</item>\n");
        xml.append("</DIDL-Lite>");
        return xml.toString();
    }

  
}

/*
 * Empty interface that declares no methods for implementers to supply.
 */
package com.priviren.xcloud.widget.expand;

public interface GalleryMarker {

}

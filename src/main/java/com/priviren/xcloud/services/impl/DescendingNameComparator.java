/*
 * Raw Comparator that sorts DownloadFile items by their last update time.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.model.DownloadFile;

import java.util.Comparator;

final class DescendingNameComparator
    implements Comparator
{

    DescendingNameComparator()
    {
    }

    // Orders by last update time, latest first
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        DownloadFile file1 = (DownloadFile)obj1;
        // Comparing obj2 against obj1 reverses the natural order; an argument that is not a
        // DownloadFile throws ClassCastException.
        return ((DownloadFile)obj2).getLastUpdateTime().compareTo(file1.getLastUpdateTime());
    }
}

/*
 * Orders date sections newest first by their stored date: a later date sorts before an earlier
 * one, and equal dates compare as 0.
 */
package com.priviren.newwifijd.widget.adapter;

import java.util.Comparator;
import java.util.Date;

final class DateDescComparator implements Comparator<DateSection> {
    final FileGridAdapter adapter;

    DateDescComparator(FileGridAdapter adapter){
        this.adapter = adapter;
    }

	@Override
	public int compare(DateSection src, DateSection target) {
		Date date0 = src.date;
		Date date1 = target.date;
		if (date0.after(date1)) {
			return -1;
		}
		if (date0.before(date1))
			return 1;
		return 0;
	}

}

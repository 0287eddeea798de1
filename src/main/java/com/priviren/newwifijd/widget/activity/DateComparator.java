/*
 * Orders LocalMonthMedia by creation date, newest first, for sorting the monthly groups.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.model.LocalMonthMedia;

import java.util.Comparator;
import java.util.Date;

//日期比较器
final class DateComparator implements Comparator {
	final FileUploadActivity activity;

	DateComparator(FileUploadActivity act) {
		this.activity = act;
	}

	public final int compare(Object first, Object second) {
		LocalMonthMedia firstMedia = (LocalMonthMedia) first;
		LocalMonthMedia secondMedia = (LocalMonthMedia) second;
		Date firstDate = firstMedia.getCreateDate();
		Date secondDate = secondMedia.getCreateDate();
		// Example: first in March and second in January gives -1, so March sorts ahead, and equal
		// dates give 0. A null date throws NullPointerException.
		if (firstDate.after(secondDate))
			return -1;
		if (firstDate.before(secondDate))
			return 1;
		return 0;
	}
}

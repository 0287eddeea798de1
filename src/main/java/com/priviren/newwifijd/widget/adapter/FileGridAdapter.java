/*
 * Feeds a sticky-header grid of remote files grouped by creation month, with today, yesterday and
 * the past week pulled out of the newest month into their own headers. setItems copies the input,
 * and rebuildSections groups, sorts and splits it into fresh lists. It then posts an
 * UpdateRunnable through the handler, so the shared sections and files lists are swapped only on
 * the main thread. files is every section's items joined in header order, and each section's count
 * gives how many flat positions belong to that header. Selection state lives on the RemoteFile and
 * DateSection objects, and each selection change ends in refresh, which posts a notify.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.constant.FileType;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersGridView;
import com.priviren.xcloud.util.ImageLoader;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.ThumbnailCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FileGridAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

	/**
	 * Each header checkbox gets this prefix followed by its section index as its view tag.
	 */
	public final String checkboxTagPrefix = "head_checkbox_";

	/**
	 * ThumbnailLoadCallback searches this view by tag to find the image view that still shows a
	 * given path.
	 */
	StickyGridHeadersGridView gridView;

	private Context context;

	private LayoutInflater inflater;

	private ThumbnailCache manager;

	private ImageLoader thumbLoader;

	/**
	 * Flat list in header order; cleared and refilled only by the runnables posted to the main
	 * thread.
	 */
	List<RemoteFile> files = new ArrayList<RemoteFile>();

	List<DateSection> sections = new ArrayList<DateSection>();

	/**
	 * A Handler built with no arguments binds to the looper of the thread running the constructor;
	 * every post in this class goes through it.
	 */
	private Handler handler = new Handler();

	/**
	 * While true, getView starts no new thumbnail loads and shows only thumbnails the loader
	 * already has cached; volatile because it is read and written across threads.
	 */
	private volatile boolean busy = false;

	private boolean selectMode = false;

	private volatile boolean dirty = false;

    /**
     * Holds the value the last selectAll applied to every item; deselectAll resets it to false.
     */
    public boolean allSelected = false;

	public FileGridAdapter(Context context, StickyGridHeadersGridView grid) {
		this.context = context;
		this.gridView = grid;
		this.inflater = LayoutInflater.from(context);
		this.manager = ThumbnailCache.getInstance();
		this.thumbLoader = ImageLoader.getInstance(context
				.getApplicationContext());
	}

	/**
	 * 拆分最近文件
	 * 
	 * @param flag
	 *            0 为今天，-1 为昨天，-7 为本周
	 * @param source
	 *            被拆分的区段
	 * @param sections
	 *            区段列表，拆分出的区段插入到其头部
	 * @return 是否拆分出新的区段
	 */
	private synchronized boolean splitRecentSection(int flag, DateSection source, List<DateSection> sections) {
        DateSection recentSection;

        Date dateEnd = null;
        Date dateStart = null;

        // The window is [dateEnd, dateStart), both at local midnight. Today is [today 00:00,
        // tomorrow 00:00), yesterday is [yesterday 00:00, today 00:00) and week is [00:00 seven
        // days back, today 00:00). Any other flag leaves both null.
        Calendar cal = Calendar.getInstance();
        if (flag == 0) {
            Date today = cal.getTime();
            // The Date constructor accepts an out-of-range day and rolls it over, so on the 31st
            // getDate()+1 gives the 1st of the next month.
            Date tomorrow = new Date(today.getYear(),
                    today.getMonth(), today.getDate() + 1, 0, 0, 0);
            Calendar calL = Calendar.getInstance();
            calL.setTime(tomorrow);

            dateStart = calL.getTime();

            Date tt = cal.getTime();
            dateEnd = new Date(tt.getYear(), tt.getMonth(),
                    tt.getDate(), 0, 0, 0);
            calL.setTime(dateEnd);
            dateEnd = calL.getTime();
        } else if (flag == -1) {
            Date today = cal.getTime();
            today = new Date(today.getYear(), today.getMonth(),
                    today.getDate(), 0, 0, 0);

            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(today);
            dateStart = calendarTemp.getTime();

            // Calendar.add crosses month and year boundaries, so on the 1st of a month this lands
            // on the last day of the previous month.
            cal.add(Calendar.DATE, -1);

            Date tt = cal.getTime();
            dateEnd =new Date(tt.getYear(), tt.getMonth(),
                    tt.getDate(), 0, 0, 0);
            calendarTemp.setTime(dateEnd);
            dateEnd = calendarTemp.getTime();
        } else if (flag == -7) {
            Date today = cal.getTime();
            today = new Date(today.getYear(), today.getMonth(),
                    today.getDate(), 0, 0, 0);

            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(today);
            dateStart = calendarTemp.getTime();
            // Example: at 15:00 on the 10th the week window is [3rd 00:00, 10th 00:00), which
            // includes yesterday; rebuildSections runs this split after yesterday's files have
            // left the section, so it gathers files from seven to two days back.
            cal.add(Calendar.DATE, -7);

            Date tt = cal.getTime();
            dateEnd = new Date(tt.getYear(), tt.getMonth(),
                    tt.getDate(), 0, 0, 0);
            calendarTemp.setTime(dateEnd);
            dateEnd = calendarTemp.getTime();
        }


        // Snapshot of source.items; its size is compared with the number of matches below to tell
        // whether the whole section lies in the window.
        List<RemoteFile> list = new ArrayList<RemoteFile>();
        list.addAll(source.items);

        List<RemoteFile> newSectionItems = new ArrayList<RemoteFile>();
        for (Object aList : list) {
            RemoteFile file = (RemoteFile) aList;
            // A null entry counts toward the snapshot size but never matches, so it stops source
            // from being flagged as wholly recent.
            if (file == null) {
                continue;
            }
            try {
                // The start bound is inclusive, so a file stamped exactly 00:00 today is in
                // today's window. Unparseable dates are logged and the file stays in source.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(file.getCreateDate());

                // 范围是 指定的最近时间段内
                if (!date.before(dateEnd) && date.before(dateStart)) {
                    newSectionItems.add(file);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 整个日期部分都在指定时间段内
        // 标记此区段属于最近 flag
        if (list.size() == newSectionItems.size()) {
            // Whole section in the window: relabel source in place and return false, so the caller
            // inserts no new section.
            if (flag == 0) {
                source.setTodayFlag();
            } else if (flag == -1) {
                source.setYesterdayFlag();
            } else if (flag == -7) {
                source.setWeekFlag();
            }
        }
        // 需要将指定时间段部分拆分出来
        else if (!newSectionItems.isEmpty()) {
            // Mixed section: matching files move to a new section. For example, 12 files with 3
            // from today leave 9 in source, put 3 at index 0 and return true.
            recentSection = new DateSection(this);
            recentSection.items = newSectionItems;

            // 标记当前 Section 属于最近 flag
            if (flag == 0) {
                recentSection.setTodayFlag();
            } else if (flag == -1) {
                recentSection.setYesterdayFlag();
            } else if (flag == -7) {
                recentSection.setWeekFlag();
            }

            // 得到此 Section 的文件列表
            // 并将其中已拆分出的条目删除
            List sectionItems = source.items;
            // List.remove(Object) drops the first element equal to each moved file, so source
            // keeps only the files outside the window.
            for (Object newSectionItem : newSectionItems) {
                RemoteFile file = (RemoteFile) newSectionItem;
                if (sectionItems.contains(file)) {
                    sectionItems.remove(file);
                }
            }

            // 将拆分出的部分插入到队列顶端
            sections.add(0, recentSection);

            return true;
        }

        return false;
    }

	/**
	 * 重建区段
	 * 
	 * @param items
	 *            所有项
	 */
	private synchronized void rebuildSections(List<RemoteFile> items) {
        // A null list posts ClearRunnable instead. Otherwise files are grouped by the year and
        // month of their creation date into new lists, so the adapter's own lists change only when
        // the update runs.
        if (items != null) {
            Iterator<RemoteFile> iterator = items.iterator();
            // Keyed by year, a slash and the 1-based month, so a file created in March of any year
            // goes under that year followed by "/3".
            Map<String, DateSection> groupMap = new HashMap<String, DateSection>();
            Date date;
            // Local to this call, so no other thread shares this SimpleDateFormat instance.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            while (iterator.hasNext()) {
                RemoteFile file = iterator.next();

                // 得到日期属性
                String dateStr = file.getCreateDate();
                try {
                    // 将日期属性转换成日期
                    date = format.parse(dateStr);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int y = cal.get(Calendar.YEAR);
                    // 月份从0开始，因而此处+1
                    int m = cal.get(Calendar.MONTH) + 1;

                    String key = new StringBuilder(String.valueOf(y)).append("/")
                            .append(m).toString();

                    DateSection value = null;
                    if (groupMap.containsKey(key)) {
                        value = groupMap.get(key);
                    } else {
                        // First file of a new month creates its section.
                        value = new DateSection(this);
                        // 创建一个新队列
                        value.items = new ArrayList<RemoteFile>();

                        value.year = y;
                        value.month = m;
                        // The section's date is that of the first file seen in its month. Sections
                        // never share a month, so any such date orders months correctly.
                        value.date = date;

                        groupMap.put(key, value);
                    }

                    value.items.add(file);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // 开始排序
            List<DateSection> sectionsTemp = new ArrayList<DateSection>();
            // HashMap gives no order, hence the descending sort that follows.
            for (DateSection gs : groupMap.values()) {
                sectionsTemp.add(gs);
            }

            Collections.sort(sectionsTemp, new DateDescComparator(this));

            // 是否包含今天、昨天、本周的内容
            // 并利用取出的今天、昨天、本周的列表增加到头部
            // 先从本月取出今天的条目
            if (!sectionsTemp.isEmpty()) {
                // Only the newest month is split. If today is the 1st and this month already has
                // files, yesterday's files stay in the previous month's section.
                DateSection dateSection = sectionsTemp.get(0);

                boolean today, yesterday, week;

                // Each successful split leaves its new section at index 0. It is taken out at once
                // so the three recent sections can be put back in a fixed order below.
                today = this.splitRecentSection(0, dateSection, sectionsTemp);
                DateSection todaySection = null;
                if (today) {
                    todaySection = sectionsTemp.get(0);
                    sectionsTemp.remove(0);
                }

                // Today's files have already been removed from dateSection, so this split and the
                // week split see only what remains.
                yesterday = this.splitRecentSection(-1, dateSection, sectionsTemp);
                DateSection yesterdaySection = null;
                if (yesterday) {
                    yesterdaySection = sectionsTemp.get(0);
                    sectionsTemp.remove(0);
                }

                week = this.splitRecentSection(-7, dateSection, sectionsTemp);
                DateSection weekSection = null;
                if (week) {
                    weekSection = sectionsTemp.get(0);
                    sectionsTemp.remove(0);
                }

                // 为保证今日内容为最顶端，
                // 顺序必须为本周，昨天，今天
                if(week){
                    sectionsTemp.add(0, weekSection);
                }
                if (yesterday) {
                    sectionsTemp.add(0, yesterdaySection);
                }
                if (today) {
                    sectionsTemp.add(0, todaySection);
                }
            }

            // 得到所有的文件（包括非日期文件）
            List<RemoteFile> files = new ArrayList<RemoteFile>();
            // count is taken after splitting, so each header's count matches the files it ends
            // with, and files is filled in header order.
            for (DateSection section : sectionsTemp) {
                section.count = section.items.size();
                files.addAll(section.items);
            }

            // 通知更新
            MainThreadUtils.runOnMainThread(handler, new UpdateRunnable(this, sectionsTemp, files));
        } else {
            // Null input empties the grid on the main thread.
            MainThreadUtils.runOnMainThread(handler, new ClearRunnable(this));
        }
	}

	@Override
	public int getCountForHeader(int section) {
		// Returns the count cached at rebuild time; it lines up with positions in files because
		// both come from the same section order.
		return sections.get(section).count;
	}

	@Override
	public View getHeaderView(int section, View view, ViewGroup group) {
        LabelHolder holder;
        // A recycled header view already carries its holder, so the view lookups are skipped.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_group, group, false);
            holder = new LabelHolder(this);
            holder.labelView = (TextView) view.findViewById(R.id.label);
            holder.countView = (TextView) view.findViewById(R.id.count);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (LabelHolder) view.getTag();
        }


        // An out-of-range index returns the view unchanged, still showing whatever it was last
        // bound to.
        if (section >= 0 && section <= this.getNumHeaders() - 1) {
            DateSection section1 = this.sections.get(section);

            // 设置数量文本
            String countStr = String.valueOf(section1.count);
            holder.countView.setText(countStr);

            // Flags are checked today, yesterday, then week; the first one set picks the label,
            // and only unflagged sections show year and month.
            if (section1.getTodayFlag()) {
                // 设置名称
                holder.labelView.setText(R.string.xcloud_today);
            } else if (section1.getYesterdayFlag()) {
                // 设置名称
                holder.labelView.setText(R.string.xcloud_yerterday);
            } else if (section1.getWeekFlag()) {
                // 设置名称
                holder.labelView.setText(R.string.xcloud_week);
            } else {
                // 设置文本
                int month = section1.month;
                String monthStr = String.valueOf(month);

                // 获得年份
                int year = section1.year;
                String yearStr = String.valueOf(year);

                // format_date_spec_section receives year then month as strings; a month value of 3
                // is passed as "3".
                holder.labelView.setText(context.getString(
                        R.string.format_date_spec_section, yearStr, monthStr));
            }
            // The header checkbox stays hidden, but its checked state and prefixed tag are still
            // bound to this section.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(section1.getChecked());
            holder.checkBox.setTag(this.checkboxTagPrefix + section);
        }

		return view;
	}

	public void setItems(List<?> items) {
		// Copying gives the rebuild a snapshot that later changes to the caller's list do not
		// reach; elements are cast to RemoteFile on use.
		List<RemoteFile> clones = new ArrayList<RemoteFile>();
		if (items != null) {
			clones.addAll((List<RemoteFile>) items);
		}

		rebuildSections(clones);
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
		Logger.debug("Busy = " + busy);
	}

	// #region 批量操作
	public boolean getSelectMode() {
		return selectMode;
	}

	public List<RemoteFile> getItems() {
		// Returns the live list, which the main thread clears and refills on every update.
		return this.files;
	}

	/**
	 * Flips this header's own checked flag and applies the result to each file in it; allSelected
	 * is left as is.
	 */
	public void toggleSection(int section) {
		DateSection sec = sections.get(section);
		boolean checked = !sec.getChecked();

		sec.setChecked(checked);
		for (Object object : sec.items) {
			RemoteFile file = (RemoteFile) object;
			file.setChecked(checked);
		}

		this.refresh();
	}

	public void setSelectMode(boolean mode) {
		if (this.selectMode != mode) {
			this.selectMode = mode;
			// Leaving select mode unchecks every file and section, so select all starts afresh.
			if (!selectMode) {
				deselectAll();
			}
			this.refresh();
		}
	}

	public void refresh() {
		// Posting runs notifyDataSetChanged on the main thread whichever thread calls refresh.
		MainThreadUtils.runOnMainThread(handler, new NotifyRunnable2(this));
	}

	public void clearAll() {
		// ResetRunnable empties both lists on the main thread and then notifies.
		MainThreadUtils.runOnMainThread(handler, new ResetRunnable(this));
	}

	@Override
	public int getNumHeaders() {
		return this.sections == null ? 0 : this.sections.size();
	}

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Toggles the whole selection: every section and file is set to the opposite of allSelected.
     * allSelected is unchanged when there are no sections.
     */
    public void selectAll() {
        boolean flag = !this.allSelected;
        for (Object o : this.sections) {
            DateSection sec = (DateSection) o;
            sec.setChecked(flag);

            for (Object o1 : sec.items) {
                ((RemoteFile)o1).setChecked(flag);
            }
            this.allSelected = flag;
        }
        this.refresh();
    }

    /**
     * Unchecks every section and file, and resets allSelected even when there are no sections.
     */
    public void deselectAll() {
        for (Object o : this.sections) {
            DateSection sec = (DateSection) o;
            sec.setChecked(false);

            for (Object o1 : sec.items) {
                ((RemoteFile)o1).setChecked(false);
            }
        }
        this.allSelected = false;
        this.refresh();
    }

    // #endregion

	// #region BaseAdapter 实现

	@Override
	public int getCount() {
		// Counts flat file positions across all headers, not headers.
		return this.files == null ? 0 : this.files.size();
	}

	@Override
	public Object getItem(int position) {
		return this.files == null ? null : this.files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder holder;
        // A recycled cell already carries its holder, so the view lookups are skipped.
        if(convertView == null){
            holder = new ThumbnailHolder(this);
            convertView = inflater.inflate(R.layout.listitem_thumb, null);
            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.thumbnail);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
            convertView.setTag(holder);
        }else{
            holder = (ThumbnailHolder)convertView.getTag();
        }

        // A position outside files leaves the recycled cell as it was.
        if (position >= 0 && position <= this.getCount() - 1) {
            RemoteFile file = (RemoteFile) this.getItem(position);

            // A null entry hides the thumbnail and tags it with an Integer position, which never
            // equals a String path, so no thumbnail callback finds it.
            if (null == file) {
                holder.thumbView.setVisibility(View.GONE);
                holder.thumbView.setTag(Integer.valueOf(position));
                holder.thumbView.setImageBitmap(null);
            } else {
                String key = file.getAbsolutePath();
                // Tagging with the path lets ThumbnailLoadCallback find this view later. A cell
                // recycled for another file is retagged, so a late load for the old path no longer
                // matches it.
                holder.thumbView.setTag(key);

                if (file.isChecked()) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                }

                // 缩略图
                if (!busy) {
                    // Not busy: for an image, a drawable returned now is shown at once; a null
                    // result shows the placeholder, and the callback passed in can set the image
                    // later by tag.
                    FileType type = file.getRemoteFileType();

                    switch (type) {
                        case TYPE_IMAGE:
                            Drawable cachedImage = this.thumbLoader.loadImage(
                                    key, new ThumbnailLoadCallback(this, key));

                            if (null != cachedImage) {
                                holder.thumbView.setImageDrawable(cachedImage);
                            } else {
                                holder.thumbView.setImageResource(R.drawable.d0001);
                            }
                            break;
                        case TYPE_VIDEO:
                            holder.thumbView
                                    .setImageResource(R.drawable.xcloud_film);
                            break;
                        default:
                            // ignore other type
                            break;
                    }
                } else {
                    // Busy: videos still get the film icon, and images use only what the loader
                    // already has cached, requested with a null callback so no load is left
                    // pending.
                    if (file.getRemoteFileType() == FileType.TYPE_VIDEO) {
                        holder.thumbView.setImageResource(R.drawable.xcloud_film);
                    } else if (this.thumbLoader.isCached(key)) {
                        Drawable cachedImage = this.thumbLoader.loadImage(key,
                                null);
                        if (null != cachedImage) {
                            holder.thumbView.setImageDrawable(cachedImage);
                        } else {
                            holder.thumbView.setImageResource(R.drawable.d0001);
                        }
                    } else {
                        holder.thumbView.setImageResource(R.drawable.d0001);
                    }

                }

            }

        }

		return convertView;
	}

	// #endregion

	public List<RemoteFile> getSelectedFiles() {
		// Scans the flat files list, so selected files come back in header order.
		List<RemoteFile> files = new ArrayList<RemoteFile>();
		for (Object o : this.files) {
			RemoteFile file = (RemoteFile) o;
			if (file.isChecked()) {
				files.add(file);
			}
		}

		return files;
	}

}

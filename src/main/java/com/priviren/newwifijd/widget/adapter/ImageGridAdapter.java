/*
 * Backs a grid of local media split into sticky sections: headers holds LocalMonthMedia groups,
 * items is the flat run of all their LocalFile entries in header order, and headerItems maps each
 * group's getMonth() key to its files. setHeaders hands a ListUpdateRunnable to MainThreadUtils to
 * rebuild all three together and refresh. Selection is kept on the objects themselves: a file's
 * setDirectory flag and a header's checked flag, changed by toggleHeader, toggleAll,
 * clearSelection and setSelectionMode, shown by getView as a check icon and collected by
 * getSelectedItems. Thumbnails come from the shared ThumbnailCache, and each cell is tagged with
 * its path so ImageLoadCallback can find it later in gridView.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.model.LocalMonthMedia;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.priviren.xcloud.util.DateUtils;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.ThumbnailCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 影像列表适配器
 * 
 */
public final class ImageGridAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener, StickyGridHeadersBaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;

	/**
	 * Positions passed to getView and getItem index this list; section n's files are the run that
	 * follows those of sections 0 to n-1, because ListUpdateRunnable appends them header by
	 * header.
	 */
	List items;
	/**
	 * ListUpdateRunnable refills this with every file of every header whatever its flag;
	 * getSelectedItems reads the files' isDirectory flags rather than this list.
	 */
	List selectedItems;
	/** 头部分类列表 */
	List headers;
	/** 头部分类完整列表 */
	HashMap headerItems;

	/**
	 * 绑定的view
	 */
	GridView gridView;

	private boolean busy = false;

	/**
	 * Created on the constructing thread, so it is bound to that thread's Looper; setHeaders and
	 * notifyDataChanged pass it to MainThreadUtils.runOnMainThread.
	 */
	private Handler handler = new Handler();

	/**
	 * 图片缓存
	 */
	private ThumbnailCache imageCache;

	/**
	 * 最多预读取的图片数
	 */
	private int maxPreload;

	/**
	 * 顶部标题checkbox前缀
	 */
	public final String headCheckboxPrefix = "head_checkbox_";

	/**
	 * 子项checkbox前缀
	 */
	public final String checkboxPrefix = "checkbox_";

	/**
	 * 临时文件夹
	 */
	public final String tempDirName = "Temp";

	/**
	 * 只显示已缓存的缩略图
	 */
	private volatile boolean thumbnailsOnly = false;

	private LocalFile fileCache = new LocalFile();

	/** 是否显示checkbox */
	private boolean selectionMode = false;

	private volatile boolean destroyed = false;

	public boolean allChecked = false;

	/**
	 * All collections start empty, so the grid shows nothing until setHeaders runs; gridView must
	 * be the grid this adapter fills, since ImageLoadCallback searches it for path tags.
	 */
	public ImageGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
		this.items = new ArrayList();
		this.headers = new ArrayList();
		this.selectedItems = new ArrayList();
		this.headerItems = new HashMap();
		imageCache = ThumbnailCache.getInstance();
		this.maxPreload = 32;
		if (this.getCount() < maxPreload) {
			maxPreload = this.getCount();
		}
		fileCache.setFile(new File(tempDirName));
		for (int i = 0; i < this.maxPreload; i++) {
			LocalFile file = (LocalFile) this.items.get(i);
			file.setChecked();
		}
	}

	/**
	 * Counts through headerItems by the header's getMonth() key; a missing key gives 0, and two
	 * headers with the same key both report the count of the later one, whose list replaced the
	 * earlier in the map.
	 */
	@Override
	public final int getCountForHeader(int section) {
		LocalMonthMedia header = (LocalMonthMedia) headers.get(section);
		List items = (List) headerItems.get(header.getMonth());
		return items == null ? 0 : items.size();
	}

	/**
	 * Header views are recycled: a new one is inflated only when convertView is null, and its
	 * HeaderViewHolder is kept as the view's tag.
	 */
	@Override
	public final View getHeaderView(int section, View convertView,
			ViewGroup parent) {
		View currView = convertView;
		HeaderViewHolder holder = null;
		if (convertView == null) {
			currView = inflater.inflate(R.layout.widget_sticky_header, parent,
					false);
			holder = new HeaderViewHolder(this);
			holder.titleView = (TextView) currView
					.findViewById(R.id.header_text);
			holder.checkBox = (CheckBox) currView
					.findViewById(R.id.header_check);
			holder.checkBox.setOnCheckedChangeListener(this);
			currView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) currView.getTag();
		}
		// An out-of-range section returns the view as it came, still showing whatever it was last
		// bound to.
		if (section >= 0 && section <= this.getNumHeaders() - 1) {
			LocalMonthMedia header = (LocalMonthMedia) headers.get(section);
			String currMonth = header.getMonth();
			// getMonth() must hold at least three slash-separated integers, year/month/day; fewer
			// parts or a non-number throws from the index or parseInt.
			int currYear = Integer.parseInt(currMonth.split("/")[0]);
			int currMon = Integer.parseInt(currMonth.split("/")[1]);
			int currDay = Integer.parseInt(currMonth.split("/")[2]);

			Date today = new Date();
			// The deprecated Date constructor takes years since 1900 and a zero-based month, hence
			// the two offsets; the result is that day's local midnight.
			Date day = new Date(currYear - 1900, currMon - 1, currDay);
			long dayFirst = DateUtils.getDayStartMillis(today);
			// dayLast is one minute after the header day's midnight, so a header for the same day
			// as dayFirst gives a difference of -60,000 ms.
			long dayLast = day.getTime() + 60000L/* 60 secs */;
			// A difference of 0 or less means today; up to dayMillis means yesterday; up to
			// weekMillis means this week. For a header three days back the difference is
			// 259,140,000 ms, above 86,400,000 and below 604,800,000, so the title is the
			// this_week string.
			if (dayFirst - dayLast <= 0) {
				currMonth = "TODAY";
			} else if (dayFirst - dayLast <= dayMillis) {
				currMonth = "YESTODAY";
			} else if (dayFirst - dayLast <= weekMillis) {
				currMonth = "WEEK";
			} else {
				// Older headers read as year, 年, month, 月, with the month unpadded since it is an
				// int.
				currMonth = new StringBuilder(String.valueOf(currYear)).append("年")
						.append(currMon).append("月").toString();
			}
			if ("TODAY".equals(currMonth)) {
				holder.titleView.setText(R.string.today);
			} else if ("YESTODAY".equals(currMonth)) {
				holder.titleView.setText(R.string.yestoday);
			} else if ("WEEK".equals(currMonth)) {
				holder.titleView.setText(R.string.this_week);
			} else {
				holder.titleView.setText(currMonth);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
			// Setting false first makes a header whose flag is true go through a real change, so
			// the listener is called even when the recycled box was already checked.
			holder.checkBox.setChecked(false);
			holder.checkBox.setChecked(header.isChecked());
			// The tag is headCheckboxPrefix plus the section, e.g. section 2 gives
			// "head_checkbox_2".
			holder.checkBox.setTag("head_checkbox_" + section);
		}
		return currView;
	}

	/**
	 * The list is not copied here; ListUpdateRunnable copies its elements into headers when it
	 * runs.
	 */
	public final void setHeaders(List headers) {
		MainThreadUtils.runOnMainThread(handler, new ListUpdateRunnable(this,
				headers));
	}

	/**
	 * Only a real change does anything; turning the mode off also clears every file and header
	 * flag before the refresh is posted.
	 */
	public final void setSelectionMode(boolean mode) {
		if (this.selectionMode != mode) {
			this.selectionMode = mode;
			if (!mode) {
				this.clearSelection();
			}
			this.notifyDataChanged();
		}
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Flips one header and sets each of its files to the same state, turning selection mode on
	 * first; when the mode was off that also posts a refresh, so two are queued. allChecked is not
	 * touched.
	 */
	public final void toggleHeader(int section) {
		LocalMonthMedia header = (LocalMonthMedia) headers.get(section);
		boolean checked = !header.isChecked();
		this.setSelectionMode(true);
		header.setChecked(checked);
		for (Object obj : header.getLocalFileList()) {
			LocalFile file = (LocalFile) obj;
			file.setDirectory(checked);
		}
		notifyDataChanged();
	}

	public final void setThumbnailsOnly(boolean thumbnailsOnly) {
		this.thumbnailsOnly = thumbnailsOnly;
	}

	public final boolean isAllChecked() {
		return allChecked;
	}

	/**
	 * Toggles the whole selection: every header and file is set to the opposite of allChecked.
	 * allChecked is unchanged when there are no headers.
	 */
	public final void toggleAll() {
		boolean checked = !allChecked;
		for (Object obj : headers) {
			LocalMonthMedia header = (LocalMonthMedia) obj;
			header.setChecked(checked);
			for (Object obj2 : header.getLocalFileList()) {
				LocalFile file = (LocalFile) obj2;
				file.setDirectory(checked);
			}
			allChecked = checked;
		}
		this.notifyDataChanged();
	}

	/**
	 * Hands a NotifyRunnable, which calls notifyDataSetChanged, to MainThreadUtils with this
	 * adapter's handler.
	 */
	public final void notifyDataChanged() {
		MainThreadUtils.runOnMainThread(handler, new NotifyRunnable(this));
	}

	@Override
	public final int getNumHeaders() {
		return headers == null ? 0 : headers.size();
	}

	/**
	 * Resets flags only and posts no refresh; setSelectionMode posts one after calling it.
	 * Clearing via items reaches the same file objects the headers hold, as ListUpdateRunnable put
	 * those objects in both.
	 */
	public final void clearSelection() {
		for (Object obj : items) {
			LocalFile file = (LocalFile) obj;
			file.setDirectory(false);
		}
		for (Object obj : headers) {
			LocalMonthMedia header = (LocalMonthMedia) obj;
			header.setChecked(false);
		}
		allChecked = false;
	}

	/**
	 * Builds a new list on each call, in items order, of files whose isDirectory flag is set;
	 * empty when nothing is selected.
	 */
	public final List getSelectedItems() {
		List itemList = new ArrayList();
		for (Object obj : items) {
			LocalFile file = (LocalFile) obj;
			if (file.isDirectory()) {
				itemList.add(file);
			}
		}
		return itemList;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position outside items throws from get; getView checks the range before calling this.
		return this.items == null ? null : (LocalFile) this.items
				.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Cells are recycled through ImageViewHolder tags, so every branch below resets all three
	 * icons and both tags to avoid showing a previous file's state.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			itemView = inflater.inflate(R.layout.widget_image_list_item, null);
			holder.thumbnail = (ImageView) itemView
					.findViewById(R.id.albums_item_thumb);
			holder.typeIcon = (ImageView) itemView
					.findViewById(R.id.albums_item_icon);
			holder.checkIcon = (ImageView) itemView
					.findViewById(R.id.albums_item_checkbox);
			itemView.setTag(holder);
		} else {
			holder = (ImageViewHolder) itemView.getTag();
		}
		if (position >= 0 && position <= this.getCount() - 1) {
			LocalFile file = (LocalFile) getItem(position);
			// 空项和临时文件夹项不显示
			if (file == null || file.getFile() == null || (
			file == null || file.getFile() == null ? false : tempDirName
						.equals(file.getFile().getName()))) {
				holder.thumbnail.setVisibility(View.GONE);
				holder.typeIcon.setVisibility(View.GONE);
				holder.checkIcon.setVisibility(View.GONE);
				// The hidden cell's thumbnail is tagged with the position rather than a path, so a
				// pending load for the cell's previous path no longer matches it.
				holder.thumbnail.setTag(Integer.valueOf(position));
				holder.thumbnail.setImageBitmap(null);
				holder.typeIcon.setImageBitmap(null);
				holder.checkIcon.setImageBitmap(null);
				holder.checkIcon.setTag(checkboxPrefix + position);
			} else {
				String path = file.getFile().getAbsolutePath();
				// Source type 2 shows the type icon; any other value hides it.
				if (file.getSourceType() == 2) {
					holder.typeIcon.setVisibility(View.VISIBLE);
				} else {
					holder.typeIcon.setVisibility(View.GONE);
				}
				boolean checked = file.isDirectory();
				holder.thumbnail.setVisibility(View.VISIBLE);
				try {
					// ImageLoadCallback finds this cell by this path tag; once the cell is rebound
					// to another path, a late bitmap for the old path is not placed here.
					holder.thumbnail.setTag(path);
					holder.checkIcon.setTag(checkboxPrefix + position);
					if (checked) {
						holder.checkIcon.setVisibility(View.VISIBLE);
					} else {
						holder.checkIcon.setVisibility(View.GONE);
					}

					// The default drawable goes in first so a recycled cell never keeps the
					// previous file's image while this one is missing.
					holder.thumbnail.setImageResource(R.drawable.img_default);
					// loadBitmap is given an ImageLoadCallback for the path and a non-null return
					// is shown at once; with thumbnailsOnly set, only a bitmap already in the
					// cache is shown and nothing is loaded.
					if (!thumbnailsOnly) {
						Bitmap bmp = imageCache.loadBitmap(path,
								new ImageLoadCallback(this, path));
						if (bmp != null) {
							// 有缓存直接显示
							holder.thumbnail.setImageBitmap(bmp);
						}
					} else if (imageCache.isCached(path)) {
						// 有缓存直接显示
						Bitmap bmp = imageCache.getCachedBitmap(path);
						holder.thumbnail.setImageBitmap(bmp);
					}
				} catch (OutOfMemoryError e) {
					// The error is printed and the cell keeps the default image set above.
					e.printStackTrace();
				}
			}
		}
		return itemView;
	}

	/**
	 * Re-applies the state the button reports and prints a trace line; header and file flags
	 * change only through toggleHeader and toggleAll.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		System.out.println("onCheckedChanged");
		if (isChecked) {
			buttonView.setChecked(true);
		} else {
			buttonView.setChecked(false);
		}
	}

	/**
	 * 86,400,000 ms; the int product fits before widening, as does the week's 604,800,000.
	 */
	public final long dayMillis = 24 * 60 * 60 * 1000;
	public final long weekMillis= 7*dayMillis;
}

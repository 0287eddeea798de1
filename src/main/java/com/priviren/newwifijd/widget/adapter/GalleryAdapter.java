/*
 * Adapter for a Gallery of CachedBitmap items. setItems posts an UpdateGalleryTask to the main
 * thread to replace the list. getView shows an item's bitmap, or a loading layout when there is no
 * usable bitmap. release recycles every bitmap and drops the list, context and inflater. Each
 * cell's progress bar, background and image are tagged with ids built from the item's md5 or
 * label, so they can be found by tag.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.xcloud.model.CachedBitmap;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	List items;
	private Handler handler;

    public GalleryAdapter(Context context) {
        this.items = new ArrayList();
        handler = new Handler();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * After release, items is null, so getCount returns 0.
     */
    public final void release() {
        if (this.items != null) {
            // Every element is cast to CachedBitmap here, and each bitmap is recycled before the
            // list is cleared and set to null.
            for (CachedBitmap mp : (List<CachedBitmap>) this.items) {
                mp.recycleBitmap();
            }
            this.items.clear();
            this.items = null;
        }
        this.context = null;
        this.inflater = null;
    }

    public final void setItems(final List items) {
        MainThreadUtils.runOnMainThread(this.handler,
                new UpdateGalleryTask(this, items));
    }

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : (CachedBitmap) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View retView = null;
		GalleryViewHolder viewHolder;

		if (convertView==null) {
			viewHolder = new GalleryViewHolder(this, (byte) 0);
			convertView = inflater.inflate(2130903098, null);
			viewHolder.pbLoading = (ProgressBar) convertView
					.findViewById(2131099997);

			viewHolder.imageView = (ImageViewTouchBase) convertView
					.findViewById(2131099892);
			viewHolder.rlBackground = (LinearLayout) convertView
					.findViewById(2131099995);
			retView = convertView;
			retView.setTag(viewHolder);

			// FILL_PARENT on both axes makes each gallery cell as large as the Gallery itself.
			convertView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			// 复用
			retView = convertView;
			viewHolder = (GalleryViewHolder) convertView.getTag();
		}

		// A position outside 0..getCount()-1 returns the view unbound.
		if (position >= 0 && position <= getCount() - 1) {

			CachedBitmap cm = (CachedBitmap) this.getItem(position);

			String imageId = null;

			// A ready item is keyed by its md5 and a loading one by its label; for example, label
			// "a" at position 3 tags the progress bar "a3" and the background "a3layout".
			if (cm != null) {
				if (cm.isReady()) {
					imageId = cm.getMd5();
				} else {
					imageId = cm.getLabel();
				}
				viewHolder.pbLoading.setTag(imageId + position);
				viewHolder.rlBackground.setTag(imageId + position + "layout");
				viewHolder.imageView.setTag(imageId);

				// 显示图像
				Bitmap bitmap = cm.getBitmap();
				// A recycled bitmap cannot be drawn, so it is handled like a missing one and the
				// loading background is shown instead.
				if (bitmap != null && bitmap.isRecycled() == false) {

					viewHolder.rlBackground.setVisibility(View.GONE);
					viewHolder.imageView.showBitmap(bitmap);
					viewHolder.imageView.setVisibility(View.VISIBLE);
					viewHolder.imageView.setBackgroundDrawable(null);

				} else {
					viewHolder.rlBackground.setVisibility(View.VISIBLE);
					viewHolder.imageView.showBitmap(null);
					viewHolder.imageView.setVisibility(View.INVISIBLE);
				}
			}
		}

		return retView;
	}
}

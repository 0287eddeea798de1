/*
 * Adapter that shows FileInfo entries in a GridView; each cell has an icon, name, type, episode
 * count and duration. List changes and refreshes are posted to the main thread as ClearItemsTask,
 * AddItemsTask and NotifyChangeTask. getView binds a cell and asks the shared ImageLoader for its
 * icon. A GridImageCallback then finds the icon by its tag in gridView when an image arrives. With
 * cacheOnly set, only images that are already cached are drawn and no callback is handed to the
 * loader.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.xcloud.model.FileInfo;
import com.priviren.xcloud.util.ImageEffect;
import com.priviren.xcloud.util.ImageLoader;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.ThumbnailCache;

import java.util.List;

public final class GridAdapter extends BaseAdapter {
    /**
     * Searched by GridImageCallback for the icon tagged with an image name, so a loaded image
     * lands only on a cell that still shows that name.
     */
    GridView gridView;
    private LayoutInflater inflater;
    private Handler handler;
    private Context context;
    /**
     * Null until the first addItems runs; getCount treats null as empty.
     */
    List items;

    private ThumbnailCache imageCache;// 图像缓存
    private ImageLoader imageLoader;// 图像加载器
    /**
     * Volatile, so a change made on any thread is seen by the next getView.
     */
    private volatile boolean cacheOnly;// 是否只加载缓存

    public GridAdapter(Context context, GridView gridView) {
        handler = null;
        inflater = null;
        cacheOnly = false;
        this.context = context;
        handler = new Handler();
        inflater = LayoutInflater.from(context);
        this.gridView = gridView;
        imageCache = ThumbnailCache.getInstance();
        this.imageLoader = ImageLoader.getInstance(this.context
                .getApplicationContext());
    }

    public final FileInfo getDataItem(int position) {
        // When items is non-null the index must lie within 0..getCount()-1, or the list throws.
        return items != null ? (FileInfo) items.get(position) : null;
    }

    public final void clearItems() {
        MainThreadUtils.runOnMainThread(this.handler,
                new ClearItemsTask(this));
    }

    public final void addItems(final List items) {
        MainThreadUtils.runOnMainThread(this.handler,
                new AddItemsTask(this, items));
    }

    public final void setCacheOnly(boolean flag) {
        cacheOnly = flag;
    }

    public final void refresh() {
        MainThreadUtils.runOnMainThread(this.handler,
                new NotifyChangeTask(this));
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return getDataItem(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        // There is no null check on items here; the grid asks only for positions below getCount,
        // which is 0 while items is null.
        FileInfo fileInfo = (FileInfo) items.get(pos);
        View retView = null;
        GridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GridViewHolder(this);
            convertView = inflater.inflate(
                    2130903064, null);
            viewHolder.icon = (ImageView) convertView
                    .findViewById(2131099778);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(2131099780);
            viewHolder.signalView = (TextView) convertView
                    .findViewById(2131099781);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(2131099782);
            viewHolder.countView = (TextView) convertView
                    .findViewById(2131099779);
            retView = convertView;
            retView.setTag(viewHolder);
        } else {
            // 复用
            retView = convertView;
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        if (fileInfo != null) {
            try {
                // The name serves as both image key and icon tag and the path is shown as the
                // title; the thumbnail is only stored in the holder's id.
                String imageUrl = fileInfo.getName();
                viewHolder.imageUrl = imageUrl;
                viewHolder.id = fileInfo.getThumbnail();
                viewHolder.title = fileInfo.getPath();
                viewHolder.nameView.setText(viewHolder.title);

                viewHolder.signalView.setText(fileInfo.getType());
                // For example, a count of 12 shows as "共12集".
                viewHolder.countView.setText(String.format("共%s集",
                        fileInfo.getCount()));
                viewHolder.timeView.setText(fileInfo.getSizeText());
                // Tagging the icon with the image key lets GridImageCallback find this cell with
                // findViewWithTag. A recycled cell gets its new key here, so a late image for its
                // old item reaches it only if it shows that item again.
                viewHolder.icon.setTag(imageUrl);// 图标视图

                // Normal mode shows a drawable the loader returns at once; otherwise the
                // placeholder resource stays until the GridImageCallback passed here supplies an
                // image.
                if (cacheOnly == false) {
                    Drawable drawable = imageLoader.loadImageWithEffect(
                            imageUrl, new GridImageCallback(this, imageUrl),
                            ImageEffect.NONE);
                    if (drawable != null) {
                        viewHolder.icon.setBackground(drawable);
                    } else {
                        viewHolder.icon.setBackgroundResource(2130837757);
                    }
                } else {
                    //加载缓存封面
                    if (imageLoader.isCached(imageUrl) == false) {
                        viewHolder.icon.setBackgroundResource(2130837757);
                    } else {
                        Drawable drawable = imageLoader.loadImage(imageUrl, null);
                        if (drawable != null) {
                            viewHolder.icon.setBackground(drawable);
                        } else {
                            viewHolder.icon.setBackgroundResource(2130837757);
                        }
                    }
                }
            } catch (Exception e) {

                // An exception while binding returns the cell as far as it got.
                e.printStackTrace();
            }
        }
        return retView;
    }
}

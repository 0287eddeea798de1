/*
 * Adapter that shows VolumeInfo entries in a ListView, each with an icon and three text lines.
 * addItems and clearItems post AddAllItemsTask and ClearListItemsTask to the main thread. getView
 * binds a row and asks the shared ImageLoader for its icon, and ListImageCallback later sets a
 * loaded icon on the row in listView that still carries the matching tag. When cacheOnly is set,
 * only cached icons are drawn and no callback is handed to the loader.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.xcloud.model.VolumeInfo;
import com.priviren.xcloud.util.ImageEffect;
import com.priviren.xcloud.util.ImageLoader;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.ThumbnailCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public final class ListAdapter extends BaseAdapter {
    /**
     * Searched by ListImageCallback for the icon tagged with a volume name.
     */
    ListView listView;// 列表视图

    /**
     * Starts as an empty list, so AddAllItemsTask can append without a null check.
     */
    List items; // 列表项集合

    private LayoutInflater inflater; // 布局解析器

    private Handler handler;

    private Context context; // 上下文

    private ThumbnailCache imageCache;// 图像缓存
    private ImageLoader imageLoader;// 图像加载器
    /**
     * Volatile, so a setting made on any thread is seen by the next getView.
     */
    private volatile boolean cacheOnly;// 是否只处理缓存图像

    public ListAdapter(Context context, ListView listView) {
        inflater = null;
        handler = null;
        imageCache = null;
        cacheOnly = false;

        this.context = context;
        handler = new Handler();
        inflater = LayoutInflater.from(context);

        imageCache = ThumbnailCache.getInstance();
        imageLoader = ImageLoader.getInstance(this.context.getApplicationContext());
        items = new ArrayList();
        this.listView = listView;
    }

    public final VolumeInfo getDataItem(int index) {
        // The index must lie within 0..getCount()-1, or the list throws.
        return items != null ? (VolumeInfo) items.get(index)
                : null;
    }

    public final void clearItems() {
        MainThreadUtils.runOnMainThread(handler, new ClearListItemsTask(
                this));
    }

    public final void addItems(final List items) {
        MainThreadUtils.runOnMainThread(handler, new AddAllItemsTask(
                this, items));
    }

    public final void setCacheOnly(boolean flag) {
        cacheOnly = flag;
    }

    /**
     * 获取列表的长度
     */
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

    /**
     * 获取列表视图
     *
     * @param convertView 复用视图
     * @param position    项位置
     * @param parent      父级视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {


        ListAdapterHolder itemHolder;
        // A new row gets a holder stored as its tag, and a recycled row reuses it, so the view
        // lookups run once per row.
        if (convertView == null) {
            itemHolder = new ListAdapterHolder(this);
            convertView = inflater.inflate(2130903063,
                    null);
            itemHolder.icon = (ImageView) convertView
                    .findViewById(2131099773);
            itemHolder.title = (TextView) convertView
                    .findViewById(2131099774);
            itemHolder.subtitle = (TextView) convertView
                    .findViewById(2131099776);
            itemHolder.status = (TextView) convertView
                    .findViewById(2131099775);
            // 重用
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ListAdapterHolder) convertView.getTag();
        }

        // 获取项数据
        VolumeInfo info = (VolumeInfo) items.get(position);

        // 呈现项数据
        if (itemHolder != null && info != null) {// 项不为空
            // Only the label text before its first dot is shown; for example, "disk.01" shows
            // "disk", and a label with no dot shows in full. The label must be non-null.
            String vers[] = info.getLabel().split("\\.");
            itemHolder.title.setText(vers[0]);
            itemHolder.subtitle.setText(info.getInfo());
            itemHolder.status.setText(info.getSizeText());
            // The holder keeps the path, while the name serves as the icon's image key and tag.
            itemHolder.text = info.getPath();

            String path = info.getName();
            // The tag must be the same string that is handed to ListImageCallback, which finds
            // this view with findViewWithTag. A recycled row gets its new name here, so a late
            // icon for its previous item no longer reaches it.
            itemHolder.icon.setTag(path);// ->标记图标唯一标识符
            // Normal mode shows a drawable the loader returns at once; otherwise the placeholder
            // resource is set until the callback supplies one.
            if (cacheOnly == false) {
                Drawable icon = imageLoader.loadImageWithEffect(path,
                        new ListImageCallback(this, path),
                        ImageEffect.NONE);
                if (icon != null) {
                    itemHolder.icon.setBackground(icon);
                } else {
                    itemHolder.icon
                            .setBackgroundResource(2130837757);
                }
            } else {
                // Cache-only mode checks isCached and then loads with a null callback, so nothing
                // arrives later; an uncached icon keeps the placeholder.
                if (imageLoader.isCached(path) == false) {
                    itemHolder.icon
                            .setBackgroundResource(2130837757);
                } else {
                    Drawable icon = imageLoader.loadImage(path, null);
                    if (icon != null) {
                        itemHolder.icon.setBackground(icon);
                    } else {
                        itemHolder.icon
                                .setBackgroundResource(2130837757);
                    }
                }
            }
        }
        // 返回视图
        return convertView;
    }
}

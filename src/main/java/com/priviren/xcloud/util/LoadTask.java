/*
 * Background job that produces a thumbnail for one path and posts it back through the cache's
 * handler. The file category picks the source. An APK supplies its icon. Images and videos reuse a
 * stored database record only while the file's length still matches; otherwise the record is
 * deleted and rebuilt by decoding. Any bitmap found goes into the memory cache before delivery.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.model.ImageCache;

import java.io.File;

final class LoadTask implements Runnable {
	private final BitmapCallback listener;
	private final String path;
	final ThumbnailCache owner;
	LoadTask(ThumbnailCache owner,String path,BitmapCallback listener){
		this.owner=owner;
	    this.path = path;
		this.listener=listener;
	}
	public final void run() {
		try{
			File file = new File(path);
			if(file.exists()){
				Bitmap bitmap = null;
				FileCategory category = FileCategory.fromFileName(path);
				if(category!=null){
					switch(category){
					case INSTALLPACKAGE:
						Drawable iconDrawable =SystemUtils.getApkIcon(owner.context, path);
						if(iconDrawable!=null)
						    bitmap=BitmapUtils.toBitmap(iconDrawable);
						break;
					case IMAGE:
						ImageCache record=owner.store.queryByPath(path);
						if(record!=null){
							long length = record.getFileSize();
							// A length mismatch means the file changed since the record was
							// stored, so the stale row is dropped and the bitmap is regenerated
							// below.
							if (file.length() != length) {
								owner.store.deleteByPath(path);
							}else{
								bitmap=record.getBitmap();
							}
						}
						if(bitmap==null){
							bitmap = owner.decodeThumbnail(path);
							// If rotation fails, the unrotated thumbnail is kept and stored rather
							// than lost.
							try{
								bitmap = BitmapUtils.rotateByExif(path, bitmap);
							}catch(Exception ex){
								ex.printStackTrace();
							}
							record=new ImageCache(path,bitmap,file.length());
							owner.store.insert(record);
						}
						break;
					case VIDEO:
						ImageCache info=owner.store.queryByPath(path);
						if(info!=null){
							long length = info.getFileSize();
							if (file.length() != length) {
								owner.store.deleteByPath(path);
							}else{
								bitmap=info.getBitmap();
							}
						}
						if(bitmap==null){
							bitmap=ThumbnailCache.getVideoThumbnail(owner.context.getContentResolver(),path);
							info=new ImageCache(path,bitmap,file.length());
							owner.store.insert(info);
						}
						break;
					default:
						break;
					}
				}
				if(bitmap!=null){
				    owner.memCache.put(path,bitmap);
				}
				// Posted even for a null bitmap, so the listener still hears back when no source
				// produced one.
				owner.handler.post(new DeliverTask(this,listener,bitmap,path));
			}
		}catch(OutOfMemoryError e){
			owner.clearMemCache();
			owner.handler.post(new DeliverTask(this,listener,null,path));
		}catch(Exception e){
			e.printStackTrace();
			owner.handler.post(new DeliverTask(this,listener,null,path));
		}
	}
}

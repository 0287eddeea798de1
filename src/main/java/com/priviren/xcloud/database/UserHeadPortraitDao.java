/*
 * Stores a head-portrait record per user name in t_user_head_portrait, holding a local file path
 * and a portrait path. saveHeadPortrait picks update or insert by asking hasUser, and does both
 * under a static lock so another save cannot come between the check and the write. Names are
 * lower-cased on insert and before the existence check, while updates and findHeadPortrait use the
 * name as given; findHeadPortrait takes the row with the highest id. close releases the helper and
 * the database once.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.model.UserProfile;

/**
 * 用户头像Dao
 */
public final class UserHeadPortraitDao {
	private static final Object LOCK = new Object();
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private boolean closed;
	
	public UserHeadPortraitDao(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		// If opening fails, database stays null and each later call fails inside its own catch:
		// hasUser then reports true, saveHeadPortrait returns -1 and findHeadPortrait null.
		try {
			database = dbHelper.getWritableDatabase();	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean updateHeadPortrait(UserProfile userProfile) {
		boolean updated = false;
		// The same thread may take LOCK again, so entering here from saveHeadPortrait, which
		// already holds it, does not block.
		synchronized (LOCK) {
			long row = -1;
			if (userProfile == null) {
				row = -1;
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("user_local_file_path", userProfile.getLocalFilePath());
				initialValues.put("user_head_portrait_path", userProfile.getUserHeadPortraitPath());

                try {
                	// The affected row count decides the result, so an update matching no row, or
                	// one that throws, reports false.
                	row = database.update("t_user_head_portrait", 
                			initialValues, 
                			"user_name= ? ", 
                			new String[]{userProfile.getUserName()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			if (row > 0) {
				updated = true;
			}
		}
		return updated;
	}
	
	private boolean hasUser(String userName) {
		boolean exist = false;
		if (!TextUtils.isEmpty(userName)) {
			// Lower-casing matches the form saveHeadPortrait inserts; String.valueOf below turns a
			// null name into the text "null" instead of failing.
			userName = userName.toLowerCase();
		}
		String selection = "select count(*) from t_user_head_portrait where user_name=?";
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selection, new String[]{String.valueOf(userName)});
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			if (count > 0) {
				exist = true;
			}
		} catch (Exception e) {
			// This sends saveHeadPortrait to the update path rather than inserting a possible
			// duplicate.
			e.printStackTrace();
			// 查询失败时按已存在处理
			exist = true;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exist;
	}
	
    /**
     * 保存头像路径，本地已有用户的头像路径会被刷新
     * @param userProfile
     * @return long 用户主键ID
     */
    public final long saveHeadPortrait(UserProfile userProfile) {
        long id = -1;
        synchronized (LOCK) {
        	if (userProfile == null) {
        		
        	} else {
        		if (hasUser(userProfile.getUserName())) {
        			boolean result = updateHeadPortrait(userProfile);
        			if (result) {
        				// On the update path the id returned is the one already carried by the
        				// caller's profile, not one read from the table; a failed update leaves
        				// -1.
        				id = userProfile.getId();
					}
        		}else {
        			ContentValues initialValues = new ContentValues();
					initialValues.put("user_name", userProfile.getUserName().toLowerCase());
					initialValues.put("user_local_file_path", userProfile.getLocalFilePath());
					initialValues.put("user_head_portrait_path", userProfile.getUserHeadPortraitPath());
					try {
						// insert returns the new row id, or -1 on failure.
						id = database.insert("t_user_head_portrait", null, initialValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
        	}
        }
        return id;
    }
    
    /**
     * 查找一个头像，若有多条取最新记录
     * @param userName
     * @return UserProfile
     */
    public final UserProfile findHeadPortrait(String userName) {
        // Sorting by id descending and taking the first row picks the most recently inserted
        // record when several share the name.
        String selection = "select * from t_user_head_portrait where user_name=? order by id desc";
        UserProfile up = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selection, new String[]{String.valueOf(userName)});
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("user_name"));
					String locFPath = cursor.getString(cursor.getColumnIndex("user_local_file_path"));
					String headPath = cursor.getString(cursor.getColumnIndex("user_head_portrait_path"));
					up = new UserProfile(name);
					up.setId(id);
					up.setUserHeadPortraitPath(headPath);
					up.setLocalFilePath(locFPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return up;
    }
    
    public final void close() {
		// closed is set only after both closes succeed, so a call that threw can be repeated,
		// while calls after a successful close do nothing.
		if (!closed) {
			try {
				if (dbHelper != null) {
					dbHelper.close();
				}
				if (database != null) {
					database.close();
				}
				closed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

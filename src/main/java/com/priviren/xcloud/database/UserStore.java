/*
 * SQLite store of saved login accounts in table t_user of xcloud.db, keyed by user name, with each
 * row's dates kept as text in yyyy-MM-dd HH:mm:ss form. saveUser chooses between update and insert
 * by counting matching names, all under one static lock. findUser and getLatestUser read the
 * newest row by last-login date and rebuild a UserInfo. The database handle is opened once in the
 * constructor and released by close, after which isClosed reports true.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserStore {
    /**
     * Static, so saves from every UserStore instance in the process are serialised, not only calls
     * on one object.
     */
    private static final Object LOCK = new Object();

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Zero-padded with the largest field first, so these strings sort in time order and ordering
     * by user_last_login_date desc puts the newest login first.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Set only after close succeeds, so a failed close can be retried.
     */
    private boolean closed;

    public UserStore(Context context) {
        dbHelper = new DatabaseHelper(context, "xcloud.db");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // If opening fails, the error is printed and database stays null.
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites password, login timer and, when present, the last-login date of the row whose
     * user_name equals the given name. Returns true only when at least one row changed; a null
     * user or a failed update yields false.
     */
    private boolean updateUser(UserInfo user) {
        boolean result = false;

        // Re-entering LOCK from saveUser is allowed because Java monitors are reentrant.
        synchronized (LOCK) {
            if (user != null) {
                long rows = -1;

                ContentValues values = new ContentValues();
                values.put("user_password", user.getPassword());
                values.put("user_login_timer", user.getLoginTimer());

                // A null last-login time leaves the stored date untouched rather than clearing it.
                if (user.getLastLoginTime() != null) {
                    values.put("user_last_login_date",
                            dateFormat.format(user.getLastLoginTime()));
                }
                try {
                    rows = database.update(
                            "t_user", values,
                            "user_name= ? ",
                            new String[] { user.getUserName() });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (rows > 0) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Counts rows whose user_name matches the lower-cased name; an empty or null name is queried
     * as given.
     */
    private boolean userExists(String userName) {
        boolean result = false;

        Cursor cursor = null;
        String sql = "select count(*) from t_user where user_name=?";
        if (!TextUtils.isEmpty(userName)) {
            userName = userName.toLowerCase();
        }
        try {
            cursor = database.rawQuery(sql, new String[] { userName });
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            if (count > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // A failed query reports the user as existing, so saveUser then tries an update
            // instead of an insert.
            e.printStackTrace();
            result = true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the existing id after a successful update or the new row id after an insert. Returns
     * -1 for a null user, a failed update or a failed insert; for example, saving a stored name
     * whose update changes no row returns -1.
     */
    public final long saveUser(UserInfo user) {
        long result = -1;

        synchronized (LOCK) {
            if (user == null) {
                return result;
            }

            if (userExists(user.getUserName())) {
                if (updateUser(user)) {
                    result = user.getId();
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("user_name", user.getUserName()
                        .toLowerCase());
                values.put("user_password", user.getPassword());
                values.put("user_login_timer",
                        user.getLoginTimer());

                // The creation date is always now, and a missing last-login date also defaults to
                // now, so a new row always has both dates.
                String createTime = dateFormat.format(System
                        .currentTimeMillis());
                values.put("user_create_date", createTime);

                if (user.getLastLoginTime() != null) {
                    values.put("user_last_login_date",
                            dateFormat.format(user.getLastLoginTime()));
                } else {
                    values.put("user_last_login_date", dateFormat
                            .format(System.currentTimeMillis()));
                }

                try {
                    // SQLiteDatabase.insert returns -1 on failure, and a thrown exception also
                    // leaves result at -1.
                    result = database.insert("t_user", null,
                            values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Looks up the newest row whose user_name equals the argument exactly, without lower-casing.
     * Returns null when none matches or the query fails.
     */
    public final UserInfo findUser(String userName) {
        UserInfo result = null;

        Cursor cursor = null;
        String sql = "select * from t_user where user_name=? order by user_last_login_date desc";
        try {
            cursor = database.rawQuery(sql, new String[] { userName });
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String _userName = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                String password = cursor.getString(cursor
                        .getColumnIndex("user_password"));
                int loginTimer = cursor.getInt(cursor
                        .getColumnIndex("user_login_timer"));
                String lastLoginTime = cursor.getString(cursor
                        .getColumnIndex("user_last_login_date"));
                String createTime = cursor.getString(cursor
                        .getColumnIndex("user_create_date"));

                // Both dates stay null if parsing fails. Since they are parsed in order, a bad
                // last-login string also leaves the creation date null even when that string was
                // valid.
                Date _lastLoginTime = null;
                Date _createTime = null;
                try {
                    _lastLoginTime = dateFormat.parse(lastLoginTime);
                    _createTime = dateFormat.parse(createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The id and creation time are set after construction because the constructor
                // takes only name, password, timer and last-login date.
                result = new UserInfo(_userName, password, loginTimer,
                        _lastLoginTime);
                result.setId(id);
                result.setCreateTime(_createTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Closes the helper and then the database handle; calling it again after a successful close
     * does nothing.
     */
    public final void close() {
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

    public final boolean isClosed() {
        return closed;
    }

    /**
     * Same mapping as findUser but over all rows. It gives the user with the newest last-login
     * date, or null for an empty table or a failed query.
     */
    public final UserInfo getLatestUser() {
        UserInfo result = null;

        Cursor cursor = null;
        String sql = "select * from t_user order by user_last_login_date desc";
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String userName = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                String password = cursor.getString(cursor
                        .getColumnIndex("user_password"));
                int loginTimer = cursor.getInt(cursor
                        .getColumnIndex("user_login_timer"));
                String lastLoginTime = cursor.getString(cursor
                        .getColumnIndex("user_last_login_date"));
                String createTime = cursor.getString(cursor
                        .getColumnIndex("user_create_date"));

                Date _lastLoginTime = null;
                Date _createTime = null;
                try {
                    _lastLoginTime = dateFormat.parse(lastLoginTime);
                    _createTime = dateFormat.parse(createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                result = new UserInfo(userName, password, loginTimer,
                        _lastLoginTime);
                result.setId(id);
                result.setCreateTime(_createTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }
}

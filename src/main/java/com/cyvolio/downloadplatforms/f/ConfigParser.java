/*
 * Turns a JSON configuration string into a TaskStat, copying "availability", "permissions" and
 * "cycles" and, when present and non-empty, converting the "now" text from the yyyy-MM-dd HH:mm:ss
 * pattern to epoch milliseconds as the expire time.
 */
package com.cyvolio.downloadplatforms.f;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvolio.downloadplatforms.model.TaskStat;

public final class ConfigParser {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 解析配置文件
     *
     * @param configData 配置文件json数据
     * @return 解析结果，json无效时为null
     */
    public static TaskStat parseConfig(String configData) {
        TaskStat taskStat = null;
        // Empty input skips parsing entirely and returns null.
        if (!DownloadLogger.isEmpty(configData)) {
            try {
                JSONObject reader = new JSONObject(configData);
                taskStat = new TaskStat();
                // A missing or mistyped key here or at "now" throws JSONException, so the whole
                // result becomes null rather than partly filled.
                taskStat.setAvailable(reader.getBoolean("availability"));
                taskStat.setPermissions(reader.getLong("permissions"));
                taskStat.setExtraValue(reader.getLong("cycles"));

                String nowText = reader.getString("now");
                if (nowText != null && !"".equals(nowText)) {
                    taskStat.setExpireTime(dateFormat.parse(nowText).getTime());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                taskStat = null;
            } catch (ParseException e) {
                // Only an unparsable "now" text lands here: the TaskStat is still returned with
                // the three fields already set and no expire time.
                e.printStackTrace();
            }
        }
        return taskStat;
    }

}

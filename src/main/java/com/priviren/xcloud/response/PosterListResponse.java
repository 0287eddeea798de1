/*
 * Turns a media list reply into VolumeInfo entries whose name, path, size, info text and label
 * come from each List entry. The list is built locally and stored only after every entry converts.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.model.VolumeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取介质列表返回数据类
 * 
 * 用于封装获取介质列表接口返回的数据。
 */
public final class PosterListResponse extends BaseResponse {

    /**
     * Stays null until a List key is found and every entry converts, so callers get null after a
     * failed header, a missing list or a bad entry.
     */
    private List posters;

    public static PosterListResponse parse(String res) {

        PosterListResponse response = new PosterListResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        try {
            if (parseSuccess) {
                JSONObject jsonRes = new JSONObject(res);

                if (jsonRes.has("List")) {
                    JSONArray array = jsonRes.getJSONArray("List");

                    if (array != null) {
                        List folderList = new ArrayList();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            VolumeInfo folder = new VolumeInfo();
                            String folderName = item.getString("Poster");
                            folder.setName(folderName);
                            String folderPath = item.getString("Name");
                            folder.setPath(folderPath);
                            // Size is read as an int and stored through setSizeKb.
                            int size = item.getInt("Size");
                            folder.setSizeKb(size);

                            try {
                                String time = item.getString("ModifyTime");
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                                // Parsed and re-formatted with the same pattern. Text that does
                                // not parse leaves the info unset without dropping the entry.
                                folder.setInfo(format.format(format.parse(time)));
                            } catch (Exception ex) {
                            }

                            String savedPath = folder.getPath();
                            // The label is the path's last segment, so "a/b/c" yields "c". A path
                            // with no slash yields the whole path, because lastIndexOf returns -1
                            // and the start index becomes 0.
                            folder.setLabel(savedPath.substring(savedPath.lastIndexOf("/") + 1, savedPath.length()));

                            folderList.add(folder);
                        }

                        response.posters = folderList;
                    }
                }
            }
        } catch (JSONException e) {
        }

        return response;
    }

    /**
     * 获取介质列表
     *
     * @return 介质列表
     */
    public final List getPosters() {
        return posters;
    }

}

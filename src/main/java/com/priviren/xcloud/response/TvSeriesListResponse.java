/*
 * Turns a TV series list reply into FileInfo entries, one per series that has at least one item.
 * For each kept entry it copies the count, poster name, TV path, last path segment, modify time
 * and size. Entries are built locally, and the list is stored only after all of them convert.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取电视剧列表返回数据类
 * 
 * 用于封装查询电视剧列表接口返回的数据
 */
public final class TvSeriesListResponse extends BaseResponse {

    /**
     * Stays null until a List key is found and every entry converts, so a failed header or any bad
     * kept entry leaves it null.
     */
    private List series;

    public static TvSeriesListResponse parse(String res) {

        TvSeriesListResponse response = new TvSeriesListResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        try {
            if (parseSuccess) {
                JSONObject jsonRes = new JSONObject(res);

                if (jsonRes.has("List")) {
                    JSONArray array = jsonRes.getJSONArray("List");

                    if (array != null) {
                        List fileInfoList = new ArrayList();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            FileInfo fileInfo = new FileInfo();
                            int count = item.getInt("Count");
                            // Entries with a Count of zero or less are skipped before any other
                            // key is read, so they need no Poster, TV or Size.
                            if (count > 0) {
                                fileInfo.setCount(count);
                                String folderName = item.getString("Poster");
                                fileInfo.setName(folderName);
                                String folderPath = item.getString("TV");
                                // The full TV path is kept as the thumbnail, and its last segment
                                // is kept as the path, such as "show" from "a/show".
                                fileInfo.setThumbnail(folderPath);

                                fileInfo.setPath(folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length()));

                                try {
                                    String time = item.getString("ModifyTime");
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                                    // The re-formatted ModifyTime is stored through setType, and
                                    // text that fails to parse leaves it unset.
                                    fileInfo.setType(format.format(format.parse(time)));
                                } catch (Exception ex) {
                                }

                                long size = item.getLong("Size");
                                fileInfo.setSize(size);

                                fileInfoList.add(fileInfo);
                            }

                        }

                        response.series = fileInfoList;
                    }
                }
            }
        } catch (JSONException e) {
        }

        return response;
    }

    /**
     * 获取电视剧列表
     *
     * @return 电视剧列表
     */
    public final List getSeries() {
        return series;
    }

}

/*
 * Turns a file listing reply into a list of RemoteFile entries. Each List entry needs Type, Size
 * and Name, while its ModifyTime is optional. The list is built in a local and stored only after
 * every entry converts, so one bad entry leaves the response with an empty list.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.constant.FileType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询文件列表返回数据类
 */
public final class FileListResponse extends BaseResponse {

    /**
     * Starts empty and is replaced only by a fully converted list.
     */
    private List files = new ArrayList();

    public static FileListResponse parse(String resStr) {

        FileListResponse response = new FileListResponse();

        parseHeader(resStr, response);

        boolean parseSuccess = response.isSuccess();

        try {
            if (parseSuccess) {
                JSONObject jsonRes = new JSONObject(resStr);

                if (jsonRes.has("List")) {
                    JSONArray array = jsonRes.getJSONArray("List");

                    if (array != null) {
                        List files = new ArrayList();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            RemoteFile remoteFile = new RemoteFile();
                            int fileType = item.getInt("Type");
                            // Type code 1 maps to an image, 3 to a video and every other code to
                            // other.
                            if (fileType == 1) {
                                remoteFile.setRemoteFileType(FileType.TYPE_IMAGE);
                            } else if (fileType == 3) {
                                remoteFile.setRemoteFileType(FileType.TYPE_VIDEO);
                            } else {
                                remoteFile.setRemoteFileType(FileType.TYPE_OTHER);
                            }
                            long size = item.getLong("Size");
                            remoteFile.setSize(size);
                            String path = item.getString("Name");
                            // The Name value is stored as the file's absolute path.
                            remoteFile.setAbsolutePath(path);

                            try {
                                String time = item.getString("ModifyTime");
                                // Parsing and then re-formatting with the same pattern normalises
                                // the text, for example padding single-digit fields. Text that
                                // fails to parse leaves the date unset and does not drop the
                                // entry.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                remoteFile.setCreateDate(format.format(format.parse(time)));
                            } catch (Exception ex) {
                            }

                            files.add(remoteFile);
                        }

                        response.files = files;
                    }
                }
            }
        } catch (JSONException e) {
        }

        return response;
    }

    public final List getFiles() {
        return files;
    }

}

/*
 * Static helpers for avatar upload and login checks. Each one checks its input first. On bad input
 * it fills a fresh HeadPortraitResponse with an error status; otherwise it replaces that response
 * with the one parsed from the server reply. The instance method process walks a shared static
 * list while holding that instance's lock.
 */
package com.priviren.xcloud.services.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.f.result.UploadResult;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.portrait.HeadPortraitResponse;
import com.priviren.xcloud.util.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户头像接口
 * 
 */
public final class AvatarApi {

	/**
	 * Static, so it is shared by every instance; only process reads it.
	 */
	private static final List pendingUploads = new ArrayList();

	/**
	 * 修改用户头像
	 * 
	 * @param file 需要传到服务器的头像图片
	 * @param username 用户名
	 * @return HeadPortraitResponse 头像上传响应结果
	 */
	public static HeadPortraitResponse uploadAvatar(final File file, final String username) {
		// Starts empty so the error paths need only set a status; a request that goes out replaces
		// it with the parsed reply.
		HeadPortraitResponse response = new HeadPortraitResponse();
		// A null or missing file, or an empty username, yields ASK_ERROR without any network call.
		if (file != null && file.exists() && !TextUtils.isEmpty(username)) {
			// The type check uses only the file name, not the content; anything not classed as
			// IMAGE is refused before upload.
			FileCategory type = FileCategory.fromFileName(file.getName());
			if (!FileCategory.IMAGE.equals(type)) {
				response.setStatus(UploadResult.IMAGE_FORMAT_ERROR);
			} else {
				// Uri.encode percent-encodes the username, so spaces or ampersands in it cannot
				// break the query parameters.
				response = HeadPortraitResponse.parse(HttpUtils.upload(file, "http://avatar.example/avatar/set.php?action=upload&para=" + Uri.encode(username)));
			}
		} else {
			response.setStatus(UploadResult.ASK_ERROR);
		}
		return response;
	}

	/**
	 * 验证账号和密码
	 * 
	 * @param username 账号
	 * @param password 密码
	 * @return HeadPortraitResponse
	 */
	public static HeadPortraitResponse checkLogin(final String username, final String password) {
		HeadPortraitResponse response = new HeadPortraitResponse();
		// Either credential empty gives ASK_ERROR and skips the request.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			response.setStatus(UploadResult.ASK_ERROR);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "check");
			params.put("username", username);
			params.put("password", password);
			// The credentials travel in the params map with action=check, to the same endpoint
			// used for uploads.
			response = HeadPortraitResponse.parse(HttpUtils.post("http://avatar.example/avatar/set.php", params));
		}
		return response;
	}

	public synchronized void process(final UserInfo user, final String url) {
		// Returns at once for a null user or an empty url.
		if (user == null || TextUtils.isEmpty(url))
			return;
		try {
			for (Object item : pendingUploads) {
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/*
 * Builds request URLs for remote API calls and turns JSON replies into model objects; all methods
 * are static and share no state. The three signed-URL builders follow one recipe: collect
 * Parameter pairs, add a timestamp, sort the list, wrap the concatenated names and values in a
 * fixed secret, pass that through SignUtil.sign, uppercase the result, then append each
 * URL-encoded pair and finally the sign. Two other builders append fixed, unencoded key=value
 * pairs to base URLs from ServerUrls. The parsers read a numeric "status" field first and return
 * null for empty input, and isNetworkAvailable checks the device's active connection.
 */
package com.priviren.newwifijd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.newwifijd.model.ApiResponse;
import com.priviren.newwifijd.model.Parameter;
import com.priviren.newwifijd.model.Video;
import com.priviren.newwifijd.model.VipUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequestBuilder {
	/**
	 * Joins Bundle entries as URL-encoded key=value pairs in the Bundle's own key order. A null
	 * bundle gives "". When encoding throws, the error is logged and that pair is left out, but
	 * the '&' before it has already been appended.
	 */
	public static String buildQueryString(Bundle params) {
		if (params == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		// The first flag puts '&' only between pairs, so keys a then b with values 1 and 2 give
		// "a=1&b=2".
		boolean first = true;
		for (String key : params.keySet()) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			try {
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
						.append(URLEncoder.encode(params.getString(key), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Log.e("Jingdong-Utils", e.getMessage());
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null only when accessToken is null; an empty token still produces a signed URL.
	 */
	public static String buildUidQueryUrl(String accessToken) {
		if (accessToken != null) {
			List<Parameter> formparams = new ArrayList<Parameter>();
			formparams.add(new Parameter("360buy_param_json", "{}"));
			formparams.add(new Parameter("method", "jingdong.uidbypin.query"));
			formparams.add(new Parameter("access_token", accessToken));
			formparams.add(new Parameter("app_key",
					"YOUR_APP_KEY"));
			// The timestamp is five seconds before the device clock and is formatted in the
			// default time zone.
			String sTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() - 5 * 1000))
					+ "";
			formparams.add(new Parameter("timestamp", sTimeStamp));
			formparams.add(new Parameter("v", "2.0"));
			String sSign = "YOUR_APP_SECRET";
			// The list is sorted before both loops, so the signed string and the URL list the
			// pairs in the same order, the one Parameter's compareTo defines.
			Collections.sort(formparams);
			// The signing input is secret + name1value1 + name2value2 + … + secret; for example,
			// pairs (a,1) and (b,2) give secret + "a1b2" + secret.
			for (Parameter pair : formparams) {
				sSign += pair.getName() + pair.getValue();
			}
			sSign += "YOUR_APP_SECRET";
			new SignUtil();
			sSign = SignUtil.sign(sSign).toUpperCase();
			String signURL = "https://api.jd.com/routerjson?";
			// Each pair is followed by '&', so sign ends up as the last parameter with no trailing
			// separator.
			for (Parameter pair : formparams) {
				signURL += pair.getName() + "=" + URLEncoder.encode(pair.getValue());
				signURL += "&";
			}
			signURL += "sign=" + sSign;
			return signURL;
		} else {
			return null;
		}
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as missing, so either one makes this return null.
	 */
	public static String buildNicknameQueryUrl(String devId, String accessToken) {
		if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(accessToken)) {
			List<Parameter> formparams = new ArrayList<Parameter>();

			// If building the JSON throws, the parameter-JSON pair is left out and the URL is
			// still signed and built without it.
			try {
				JSONObject jSpec = new JSONObject();
				jSpec.put("uid", devId);

				formparams.add(new Parameter("360buy_param_json", jSpec
						.toString()));
			} catch (Exception e) {
			}

			formparams.add(new Parameter("method",
					"jingdong.nicknamebyuid.query"));
			formparams.add(new Parameter("access_token", accessToken));
			formparams.add(new Parameter("app_key",
					"YOUR_APP_KEY"));
			String sTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() - 5 * 1000))
					+ "";
			formparams.add(new Parameter("timestamp", sTimeStamp));
			formparams.add(new Parameter("v", "2.0"));

			String sSign = "YOUR_APP_SECRET";
			Collections.sort(formparams);
			for (Parameter pair : formparams) {
				sSign += pair.getName() + pair.getValue();
			}
			sSign += "YOUR_APP_SECRET";
			new SignUtil();
			sSign = SignUtil.sign(sSign).toUpperCase();

			String signURL = "https://api.jd.com/routerjson?";
			for (Parameter pair : formparams) {
				signURL += pair.getName() + "=" + URLEncoder.encode(pair.getValue());
				signURL += "&";
			}
			signURL += "sign=" + sSign;
			return signURL;
		} else {
			return null;
		}
	}

	/**
	 * Only null arguments are rejected here; empty strings pass through into the signed request.
	 */
	public static String buildSmartIdQueryUrl(String jdMac, String accessToken) {
		if (jdMac != null && accessToken != null) {
			// generate params body
			List<Parameter> formparams = new ArrayList<Parameter>();

			// params
			try {
				JSONObject jSpec = new JSONObject();
				// The parameter JSON carries a fixed biz_id together with the supplied MAC.
				jSpec.put("biz_id", "xcloud");
				jSpec.put("mac", jdMac);

				formparams.add(new Parameter("360buy_param_json", jSpec
						.toString()));
			} catch (Exception e) {
			}

			formparams.add(new Parameter("method",
					"jingdong.smart.open.smartid.get"));
			formparams.add(new Parameter("access_token", accessToken));
			formparams.add(new Parameter("app_key",
					"YOUR_APP_KEY"));
			String sTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() - 5 * 1000))
					+ "";
			formparams.add(new Parameter("timestamp", sTimeStamp));
			formparams.add(new Parameter("v", "2.0"));
			String sSign = "YOUR_APP_SECRET";
			Collections.sort(formparams);
			for (Parameter pair : formparams) {
				sSign += pair.getName() + pair.getValue();
			}
			sSign += "YOUR_APP_SECRET";
			new SignUtil();
			sSign = SignUtil.sign(sSign).toUpperCase();
			String signURL = "https://api.jd.com/routerjson?";
			for (Parameter pair : formparams) {
				signURL += pair.getName() + "=" + URLEncoder.encode(pair.getValue());
				signURL += "&";
			}
			signURL += "sign=" + sSign;
			return signURL;
		} else {
			return null;
		}
	}

	/**
	 * Appends raw, unencoded key=value pairs to routerInfoUrl. HashMap order means parameter
	 * order is not fixed. ts is the current time in milliseconds.
	 */
	public static String buildMacQueryString(String conditionArg) {
		// Pairs are appended directly after routerInfoUrl with no separator added in between.
		String requestUrl = ServerUrls.routerInfoUrl;

		Map<String, String> params = new HashMap<String, String>();

		// A null conditionArg becomes the text "null" through string concatenation.
		params.put("macId", conditionArg);
		params.put("channelID", "1001");
		params.put("ts", String.valueOf(System.currentTimeMillis()));
		params.put("poid", "1");
		params.put("sver", "3");
		params.put("plat", "linux");
		params.put("style", "2");
		params.put("deviceType", "2");
		params.put("intranet", "1");

		for (String key : params.keySet()) {
			String value = params.get(key);
			requestUrl += key + "=" + value + "&";
		}

		// Trims the last '&' the loop leaves behind, so "...style=2&" becomes "...style=2".
		char ampersand = '&';
		int count = requestUrl.length();
		if (requestUrl.charAt(count - 1) == ampersand) {
			count--;
			requestUrl = requestUrl.substring(0, count);
		}

		return requestUrl;
	}

	/**
	 * Works the same way as buildMacQueryString but starts from recommendUrl and adds
	 * cooperateType. The caller's poid, sver and mac are inserted unencoded, and a null argument
	 * turns into "null".
	 */
	public static String buildStatQueryString(String poid, String sver,
			String mac) {
		String requestUrl = ServerUrls.recommendUrl;

		Map<String, String> params = new HashMap<String, String>();

		params.put("poid", poid);
		params.put("plat", "linux");
		params.put("sver", sver);
		params.put("ts", System.currentTimeMillis() + "");
		params.put("macId", mac);
		params.put("channelID", "1001");
		params.put("style", "2");
		params.put("deviceType", "2");
		params.put("intranet", "1");
		params.put("cooperateType", "1");

		for (String key : params.keySet()) {
			String value = params.get(key);
			requestUrl += key + "=" + value + "&";
		}

		char ampersand = '&';
		int count = requestUrl.length();
		if (requestUrl.charAt(count - 1) == ampersand) {
			count--;
			requestUrl = requestUrl.substring(0, count);
		}

		return requestUrl;
	}

	/**
	 * Returns null for empty text. On a JSONException it returns the partly filled ApiResponse as
	 * it stands. For a server status of 200, the returned status is remapped from vipStatus: 0
	 * stays 200, 1 becomes 208, and any other value becomes 209.
	 */
	public static ApiResponse parseVipInfo(String xmlContent) {
		ApiResponse ret = null;
		if (!TextUtils.isEmpty(xmlContent)) {
			ret = new ApiResponse();

			try {
				JSONObject jsonInfo = new JSONObject(xmlContent);
				int status = jsonInfo.getInt("status");
				if (status == 200) {
					// The pattern has two spaces between the date and the time and uses the
					// default time zone; vipTime is read as epoch milliseconds.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd  HH:mm");
					// The status is already 200 before data is read, so a missing field here
					// leaves a 200 response without a user.
					ret.setStatus(200);
					ret.setMessage(jsonInfo.getString("message"));
					JSONObject data = jsonInfo.getJSONObject("data");
					int vipStatus = data.getInt("vipStatus");
					if (vipStatus == 0) {
						ret.setStatus(200);
					} else if (vipStatus == 1) {
						ret.setStatus(208);
					} else {
						ret.setStatus(209);
					}

					// A VipUser is attached only on the 200 path; setFlag receives the numeric
					// uid.
					VipUser vipUser = new VipUser();
					vipUser.setCreateTime(data.getString("createtime"));
					vipUser.setDownlimit(data.getString("downRatelimit"));
					vipUser.setPassport(data.getString("passport"));
					vipUser.setFlag(data.getInt("uid"));
					vipUser.setUpPersent(data.getString("upPersent"));
					vipUser.setUpRatelimit(data.getString("upRatelimit"));
					String sTime = format.format(data.getLong("vipTime"));
					vipUser.setVipTime(sTime);
					ret.setUser(vipUser);
				} else if (status == 405) {
					ret.setStatus(405);
					ret.setMessage(jsonInfo.getString("message"));
				} else if (status == 505) {
					ret.setStatus(505);
					ret.setMessage(jsonInfo.getString("message"));
				} else {
					ret.setStatus(status);
					ret.setMessage(jsonInfo.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Returns null for empty text, a non-200 status, or a parse failure before the list exists. A
	 * failure partway through the array returns the items parsed up to that point.
	 */
	public static List<Video> parseVideoList(String xmlContent) {
		List<Video> ret = null;

		if (!TextUtils.isEmpty(xmlContent)) {
			try {
				JSONObject videoObj = new JSONObject(xmlContent);
				int status = videoObj.getInt("status");
				if (status == 200) {
					ret = new ArrayList<Video>();
					JSONArray array = videoObj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						Video video = new Video();
						JSONObject dataObj = (JSONObject) array.get(i);
						video.setAlumnId(dataObj.getString("alumnId"));
						video.setCategoryId(dataObj.getString("categoryId"));
						video.setId(dataObj.getString("id"));
						video.setLink(dataObj.getString("link"));
						video.setPic(dataObj.getString("pic"));
						// The description is filled from the playcount field.
						video.setDescription(dataObj.getString("playcount"));
						video.setSubtitle(dataObj.getString("subtitle"));
						video.setTitle(dataObj.getString("title"));
						video.setType(dataObj.getString("type"));
						video.setVideoId(dataObj.getString("videoId"));
						ret.add(video);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * NetworkInfo.isAvailable.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				return activeNetInfo.isAvailable();
			}
		}
		return false;
	}
}

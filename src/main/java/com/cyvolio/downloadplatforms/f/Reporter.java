/*
 * Builds statistics GET URLs from the device ID, channel, app, product and network details and
 * sends them in the background. Each public report method assembles its query and hands it to
 * enqueueReport, which drops it when the network is unavailable and otherwise wraps it in a
 * ReportTask and adds it to the shared pendingTasks queue. A task starts at once only while the
 * queue holds fewer than ten entries, and each finishing task starts the next waiting one. The
 * context set through getInstance is static state read by every report method, so it must be
 * supplied before any report is built.
 */
package com.cyvolio.downloadplatforms.f;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Reporter {
	static final String tag = DownloadLogger.getTag(Reporter.class);
	/**
	 * Created eagerly, so getInstance always returns this same object.
	 */
	private static Reporter instance = new Reporter();
	private static Context context = null; 
	private static long initTime = DownloadLogger.getTimestamp();
	/**
	 * Raw Vector shared with ReportTask, which removes finished tasks and scans it for waiting
	 * ones; the Vector synchronizes each single call.
	 */
	static Vector pendingTasks = new Vector();
	
	/**
	 * A null ctx keeps the previously stored context, which stays null until some call passes a
	 * non-null one.
	 */
	public static synchronized Reporter getInstance(Context ctx){
		if(ctx!=null){
			context = ctx;
		}
		return instance;
	}
	
	/**
	 * 发送Http Get请求.
	 * @param url 发送请求的URL
	 * @return 成功时为0，否则为HTTP响应的状态码或错误码.
	 */
	static Integer sendHttpGet(String url){
		String log = "httpGetReport url : "+url;DownloadLogger.log();
		HttpClient client = null;
		int ret = 0;
		
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpParams httpParams = new BasicHttpParams();
			// Allows 3000 ms to connect and 6000 ms between reads before IOException, which
			// returns -2.
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 6000);
			// A throwaway DefaultHttpClient only lends its scheme registry to the thread-safe
			// manager built with the timeout parameters.
			ClientConnectionManager cm = new DefaultHttpClient().getConnectionManager();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, cm.getSchemeRegistry()), httpParams);
			HttpResponse httpResp = client.execute(httpGet);
			StatusLine statusLine = httpResp.getStatusLine();
			ret = statusLine.getStatusCode();
			
			// Both 200 and 304 map to 0, while any other status passes through, so a 404 returns
			// 404.
			if(200 == ret || 304 == ret){
				ret = 0;
			}
		} catch (ClientProtocolException e) {
			// Negative codes separate failures without a response: -1 for a protocol error, -2 for
			// I/O; other exceptions are not caught here.
			ret = -1;
			log = " httpGetReport ClientProtocolException : "+e.getMessage();DownloadLogger.log();
			e.printStackTrace();
		} catch (IOException e) {
			ret = -2;
			log = " httpGetReport IOException : "+e.getMessage();DownloadLogger.log();
			e.printStackTrace();
		}finally{
			if(null != client){
				// Shutting down the manager releases the connections this client opened, whichever
				// branch ran.
				client.getConnectionManager().shutdown();
			}
		}
		log = "httpGetReport ret : "+ret;DownloadLogger.log();
		return ret;
	}
	
	private static String getNetworkInfo(){
		String net = "NULL";
		// Type 1 yields operator name and APN name joined by "|", type 2 yields "WIFI|" plus the
		// SSID, and anything else yields "NULL".
		switch (DownloadLogger.networkType) {
		case 0:
			net = "NULL";
			break;
		case 1:
			net = ""+DownloadLogger.getOperatorName(DownloadLogger.mobileOperator)+"|"+DownloadLogger.apnName;
			break;
		case 2:
			net = "WIFI|"+DownloadLogger.wifiSsid;
			break;
		default:
			net = "NULL";
			break;
		}
		
		return net;
	}
	
	private void enqueueReport(String url){
		// Without a network the report is dropped, not queued for later.
		if(DownloadLogger.isNetworkAvailable(context)){
			ReportTask task = new ReportTask(this, url);
			// The task is added before counting, so the size includes it: the ninth report sees 9
			// and starts, the tenth sees 10 and waits for a finishing task to start it.
			pendingTasks.add(task);
			int taskSize = pendingTasks.size();
			// 同时执行的上报任务不超过10个，其余等待前面的任务结束
			if(10>taskSize){
				task.execute(new String[]{url});
			}
		}
	}
	
	public final void reportOnline(){
		
		StringBuilder sb = new StringBuilder();
		// Device ID and channel are joined with "|" before encoding so the separator reaches the
		// server as one encoded value.
		sb = sb.append("http://pgv.example/?")
				.append("u=").append("pgv_base_online")
				.append("&u1=").append(Uri.encode(DownloadLogger.getDeviceId(context)+"|"+DownloadLogger.getChannel(context)))
				.append("&u2=").append(DownloadLogger.getAppInfo())
				.append("&u3=").append(android.os.Build.VERSION.RELEASE)
				.append("&u4=").append(DownloadLogger.getProductInfo())
					.append("&u5=").append("10111")
					.append("&u6=").append(DownloadLogger.getTimestamp());
		String url = sb.toString();
		enqueueReport(url);
	}
	
	public final void reportStartup(String fileExtension){
		// An empty extension sends nothing; otherwise the same encoded extension fills both u7 and
		// u8.
		if(!DownloadLogger.isEmpty(fileExtension)){
			StringBuilder sb = new StringBuilder();
			sb = sb.append("http://pgv.example/?")
					.append("u=").append("pgv_base_startup_10111_v")
					.append("&u1=").append(Uri.encode(DownloadLogger.getDeviceId(context)+"|"+DownloadLogger.getChannel(context)))
					.append("&u2=").append("10111")
					.append("&u3=").append(DownloadLogger.getAppInfo())
						.append("&u4=").append(android.os.Build.VERSION.RELEASE)
						.append("&u5=").append(Uri.encode(getNetworkInfo()))
					.append("&u6=").append(Uri.encode(android.os.Build.MODEL))
					.append("&u7=").append(Uri.encode(fileExtension))
					.append("&u8=").append(Uri.encode(fileExtension))
						.append("&u10=").append(DownloadLogger.getTimestamp());
						String url = sb.toString();
			enqueueReport(url);
		}
		
	}
	
	/**
	 * 与license相关的pv统计
	 * 每个字段的含义如下：
	 * 			u：PV统计起始标志
	 * 			u1：设备ID，渠道ID，中间用半角“|”分隔
	 * 			u2：平台号
	 * 			u3：APP的版本信息
	 * 			u4：Action ID
	 * 			u9：时间戳
	 * 			u10：文件类型，默认为“BTFile”
	 * 			u11：License URL
	 * 			u12：文件名
	 */
	public final void reportLicenseAction(String urlData,String fileName,String type){
		String log = " license : "+urlData+" , url : "+urlData;DownloadLogger.log();
		if(DownloadLogger.isEmpty(type)){
			type = "BTFile";
		}
		// An empty urlData sends nothing, even though type has already been defaulted.
		if(!DownloadLogger.isEmpty(urlData)){
			StringBuilder sb = new StringBuilder();
			sb = sb.append("http://pgv.example/?")
					.append("u=").append("pgv_base_action_10111_v")
					.append("&u1=").append(Uri.encode(DownloadLogger.getDeviceId(context)+"|"+DownloadLogger.getChannel(context)))
					.append("&u2=").append("10111")
					.append("&u3=").append(DownloadLogger.getAppInfo())
						.append("&u4=").append("10001")
						.append("&u9=").append(DownloadLogger.getTimestamp())
					.append("&u10=").append(Uri.encode(type))
					.append("&u11=").append(Uri.encode(urlData))
						.append("&u12=").append(Uri.encode(fileName));
						String url = sb.toString();
			enqueueReport(url);
		}
	}
	
	/**
	 * 与任务关联APP本身的pv统计.
	 * @param lience 使用的lience
	 * @param app_packege 应用的包名
	 * @param app_name 应用的名称
	 * @param jar_version 解析jar的版本号，只写入日志
	 * 		每个字段的含义如下：
				u：PV统计起始标志
				u1：设备ID，渠道ID
				u2：平台号
				u3：APP的版本信息
				u4：Action ID
				u9：时间戳，unix时间戳。
				u10：License内容
				u11：应用的包名
				u12：应用的名称
	 */
	public final void reportLicenseAppAction(String lience,String app_packege,String app_name,String jar_version){
		String log = " license : "+lience+" , app_packege : "+app_packege+" , app_name : "+app_name+" , jar_version : "+jar_version;DownloadLogger.log();
		// An empty license sends nothing; jar_version appears only in the log text, not in the
		// URL.
		if(!DownloadLogger.isEmpty(lience)){
			StringBuilder sb = new StringBuilder();
			sb = sb.append("http://pgv.example/?")
					.append("u=").append("pgv_base_action_10111_v")
					.append("&u1=").append(Uri.encode(DownloadLogger.getDeviceId(context)+"|"+DownloadLogger.getChannel(context)))
					.append("&u2=").append("10111")
					.append("&u3=").append(DownloadLogger.getAppInfo())
						.append("&u4=").append("10030")
						.append("&u9=").append(System.currentTimeMillis()/1000L)
					.append("&u10=").append(Uri.encode(lience))
					.append("&u11=").append(Uri.encode(app_packege))
					.append("&u12=").append(Uri.encode(app_name));
						String url = sb.toString();
			enqueueReport(url);
		}
	}
	
	/**
	 * Sends the identity fields plus the encoded network description from getNetworkInfo as u4.
	 */
	public final void reportNetwork(){
		StringBuilder sb = new StringBuilder();
		sb = sb.append("http://pgv.example/?")
				.append("u=").append("pgv_base_network")
				.append("&u1=").append(Uri.encode(DownloadLogger.getDeviceId(context)+"|"+DownloadLogger.getChannel(context)))
				.append("&u2=").append("10111")
				.append("&u3=").append(DownloadLogger.getAppInfo())
					.append("&u4=").append(Uri.encode(getNetworkInfo()))
					.append("&u6=").append(DownloadLogger.getTimestamp());
		String url = sb.toString();
		enqueueReport(url);
	}
	
}

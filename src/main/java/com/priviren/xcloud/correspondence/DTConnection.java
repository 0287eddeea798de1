/*
 * Single Java entry point to the native library loaded in the static block. getInstance creates
 * one shared object and initialises the library once with a debug flag. Every other member is a
 * native call whose behaviour lives in that library. Callers must go through getInstance, since
 * the constructor is private and InitLibLocal runs only on first creation. Apart from getInstance,
 * only ConnectInfoLocal is public; the other native methods can be reached only from inside this
 * package.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.config.RuntimeFlags;

public class DTConnection {
    /**
     * Shared object, set once under the class lock in getInstance and never cleared.
     */
    private static DTConnection instance;

    static {
        // Loads the native library when the class is initialised, so the native declarations below
        // can bind to it.
        try {
            System.loadLibrary("xcldtcpclt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DTConnection() {
    }

    /**
     * synchronized so two threads racing on first use cannot create two objects or call
     * InitLibLocal twice.
     */
    public static synchronized DTConnection getInstance() {
        if (instance == null) {
            instance = new DTConnection();
            // debug is the inverse of the auto-sync flag: with autoSyncEnabled false, the library
            // is initialised with debug true.
            boolean debug = !RuntimeFlags.autoSyncEnabled;
            instance.InitLibLocal(debug);
        }

        return instance;
    }

    native boolean InitLibLocal(boolean debug);
    native String DesEncrptLocal(String mac);

    native String ConnectServerRemote(String server, String port, String userName, String password, int timeout, int retries);
    native String ConnectServerGetAccountRemote(String server, String port, String serial, String type, String code, String mac,
                                                       String model);
    native int VertifyRouterAccountRemote(String routerSn, String userID, String deviceId);
    native int ConnectInfoRemote(int vaildate);
    /**
     * The only public native method, so code outside this package can query it directly on the
     * shared object.
     */
    public native int ConnectInfoLocal(int vaildate);
    native int SelectWanDeviceRemote(String mac, int protocolVersion);
    native String SelectDestLanDevRemote(String oriDev, int protocolVersion, String cameraId, String flag);

    native String HuntLanDevsRemote(boolean isConnected, String server, String port, String userName, String password, String mac,
                                           short protocol_version, String devName, String flag);
    native int LanConnectAffrim(int socketSvr, String flag);

    native String GetDevDiskSpaceRemote();
    native String ExcuteUbusCmdRemote(String cmd);
    native int InformAcountRemote(String cloud, String username, String password);
    native void DisConnectRemote(String mac);
    native int HeartBeatRemote(String mac);

    native int QueryAcountRemote(String userName, String extraInfo);
    native String AskDownloadRemote(boolean offline, String filePath, long seek, String downloadPath, long port);
    native String ShareAskDownloadRemote(String shareLink, boolean offline, String filePath, long seek, String downloadPath, long timeout, short port);
    native String AskUploadRemote(boolean offline, String src, String localPath, long timeout);


    native String ShareGetTransmitStatusLocal(String fileName, String remoteFile, int port, int what);
    native String GetTransmitStatusLocal(int port, String fileName, int what);
    native boolean ShareStopFileTransmissionLocal(String fileName, String remoteFile, int port);
    native boolean StopFileTransmissionLocal(String fileName, int port);

    native Object[] ShareDownLoadRemote(String url, String fileName, int startPos);
    native Object[] DownloadRemote(String remoteFile, int startPos);
    native int UploadRemote(String dstile, byte[] data, int len, int startPos);

    native int RenameDirOrFileRemote(String src, String dstFile);

    native String CreateAsynFileOperateRemote(String keyword);
    native String GetAsynFileOperateStatusRemote(String keyword);

    native Object[] GetThumbnailRemote(String filePath, int w, int h);
    native String ShareGetFileMd5(String url, short port, String file);
    native String GetFileMd5Remote(String file);

    native String GetFileDimension(String file);

    native String XRInitializeLocal(int protocolVersion, String url, int port, String userName, String password, String orinDev, String fn);
    native String XRVerityAccountRemote();
    native String XRExcuteCmdRemote(String local, String remote, String cmd);
    native String GetXRPicVedioCount(String filesystem);
    native String GetXRPicVedioList(String filesystem);

    native String GetSohuTvList(String key);
    native String GetSohuTv(String key);
}

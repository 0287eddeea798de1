/*
 * Stands in for the native transport library libxcldtcpclt behind DTConnection, which can't be had:
 * a Robolectric shadow of DTConnection's static initializer (its loadLibrary) and of the natives the
 * Java code calls. It does the transport's work in-process, against the RouterDevice and CloudServer
 * stand-ins: cloud sign-in, LAN hunt and connect (with the router's identify code when the account
 * isn't bound), relay connect (answers "no free time", 2, unless a test bought some), heartbeat,
 * connection info, the XR session (basic router info needs only the link, xapi calls a verified
 * account), xapi ubus calls and the router's storage (lists, thumbnails, transfers in chunks, rename,
 * asynchronous deletes). Answers are JSON with a BasicResponseHeader, or the Object[] forms that
 * CorrespondenceHelper reads. The link drops when the router goes away.
 */
package com.priviren.xcloud.stand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

@Implements(className = "com.priviren.xcloud.correspondence.DTConnection", isInAndroidSdk = false)
public class ShadowDTConnection {
    static final int CHUNK = 32 * 1024;
    private static final String IMAGES = "jpg jpeg png gif bmp webp", VIDEOS = "mp4 mkv avi rmvb rm flv 3gp mov wmv ts m4v mpg";
    // a transfer that has moved nothing yet reads as initialising ("0"), which the app's
    // progress monitors wait through ("5", about to transfer, would end them as a failure)
    private static final String BEFORE = "0", RUNNING = "10", OVER = "9", STOPPED = "6", BROKEN = "8", NO_JOB = "100";

    /** The library's state for one test application. */
    private static final class Link {
        RouterDevice router;
        int scope, transport;
        String cloudUser, xrUser, xrPassword;
        boolean xrVerified;
        RouterDevice pendingLan;
        int nextId = 1;
        final Map<Integer, Transfer> transfers = new HashMap<>();
        final Map<Integer, FileOp> ops = new HashMap<>();
        final Map<String, String> partMd5 = new HashMap<>();
        final Map<String, byte[]> thumbs = new HashMap<>();
        final Map<String, Integer> thumbPos = new HashMap<>();
    }

    private static final class Transfer {
        final String path;
        final File file, part;
        final long total;
        long pos;
        String state = BEFORE;

        Transfer(String path, File file, File part, long pos, long total) {
            this.path = path;
            this.file = file;
            this.part = part;
            this.pos = pos;
            this.total = total;
        }
    }

    private static final class FileOp {
        final int id, total;
        int complete;
        String opFile = "";
        boolean done;
        final JSONArray errors = new JSONArray();

        FileOp(int id, int total) {
            this.id = id;
            this.total = total;
        }
    }

    private static Link link;
    private static Object owner;

    private static synchronized Link st() {
        Object app = RuntimeEnvironment.getApplication();
        if (link == null || owner != app) {
            link = new Link();
            owner = app;
        }
        return link;
    }

    /** The connected router, or null; a router that went away drops the link. */
    private static RouterDevice router() {
        Link s = st();
        if (s.router != null && !s.router.isUp()) {
            drop(s);
        }
        return s.router;
    }

    private static void connect(Link s, RouterDevice r, int scope, int transport) {
        s.router = r;
        s.scope = scope;
        s.transport = transport;
        s.xrVerified = false;
        s.pendingLan = null;
    }

    private static void drop(Link s) {
        s.router = null;
        s.xrVerified = false;
        for (Transfer t : s.transfers.values()) {
            if (!OVER.equals(t.state)) {
                t.state = BROKEN;
            }
        }
    }

    /**
     * Robolectric calls this instead of DTConnection's own static initializer, so that initializer
     * never runs while this shadow is bound; here it does nothing.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean InitLibLocal(boolean debug) {
        return true;
    }

    @Implementation
    protected String DesEncrptLocal(String text) {
        return des(text);
    }

    static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("xcldtcpc".getBytes(StandardCharsets.US_ASCII), "DES"));
            return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in and connection ----

    @Implementation
    protected synchronized String ConnectServerRemote(String user, String passwordHash, String phoneId, String sdk,
            int timeout, int language) {
        CloudServer cloud = CloudServer.get();
        int code = cloud.signIn(user, passwordHash);
        JSONArray list = new JSONArray();
        if (code == CloudServer.OK) {
            st().cloudUser = user;
            RouterDevice r = RouterDevice.get();
            if (cloud.isBound(user) && r.isUp()) {
                list.put(RouterDevice.json("WorkName", r.name, "IP", r.wanIp, "PubPort", RouterDevice.WAN_PORT,
                        "OsType", RouterDevice.TYPE_XROUTER, "Uuid", r.key));
            } else {
                code = CloudServer.NO_DEVICE;
            }
        }
        return answer(code == CloudServer.OK, code, RouterDevice.json("List", list));
    }

    @Implementation
    protected synchronized String HuntLanDevsRemote(boolean forOnline, String user, String password, String phoneId,
            String phoneModel, String ssid, short appType, String localIp, String mask) {
        JSONArray list = new JSONArray();
        RouterDevice r = RouterDevice.get();
        if (r.isUp()) {
            list.put(RouterDevice.json("ACMac", r.mac, "ACNetWorkName", r.name, "ACUUID", r.key, "PCVersion",
                    RouterDevice.VERSION, "PCtype", RouterDevice.TYPE_XROUTER, "ULInnerIP", r.lanIp,
                    "USInnerPort", RouterDevice.LAN_PORT));
        }
        return answer(true, 0, RouterDevice.json("List", list));
    }

    /** AuthResult codes: 0 the bound account's own login, -2 the router's identify code is needed, -1 failed. */
    @Implementation
    protected synchronized String SelectDestLanDevRemote(String ip, int port, String user, String passwordHash) {
        Link s = st();
        RouterDevice r = RouterDevice.get();
        if (!r.isUp() || !r.lanIp.equals(ip) || port != RouterDevice.LAN_PORT) {
            return answer(false, -1, new JSONObject());
        }
        CloudServer cloud = CloudServer.get();
        if (cloud.isBound(user) && cloud.signIn(user, passwordHash) == CloudServer.OK) {
            connect(s, r, 0, 0);
            return answer(true, 0, RouterDevice.json("PCtype", RouterDevice.TYPE_XROUTER, "PcName", r.name, "PcUuid", r.key));
        }
        s.pendingLan = r;
        return answer(false, -2, new JSONObject());
    }

    /** VerifyResult codes: 3 the identify code maps this phone, -2 a wrong code, -1 nothing pending. */
    @Implementation
    protected synchronized int LanConnectAffrim(int kind, String code) {
        Link s = st();
        RouterDevice r = s.pendingLan;
        if (r == null || !r.isUp()) {
            return -1;
        }
        if (!r.identifyCode.equals(code)) {
            return -2;
        }
        connect(s, r, 0, 0);
        return 3;
    }

    /** 0 connected, 2 connected without free time, 4 the account isn't bound, -1 failed. */
    @Implementation
    protected synchronized int SelectWanDeviceRemote(String ip, int port) {
        Link s = st();
        RouterDevice r = RouterDevice.get();
        CloudServer cloud = CloudServer.get();
        if (s.cloudUser == null || !r.isUp() || !r.wanIp.equals(ip) || port != RouterDevice.WAN_PORT) {
            return -1;
        }
        if (!cloud.isBound(s.cloudUser)) {
            return 4;
        }
        connect(s, r, 1, 2);
        return cloud.freeTime() > 0 ? 0 : 2;
    }

    /**
     * the typed admin password goes to the router DES-encoded, as the router keeps
     * it; a bind that passes makes the router's MAC, with that password, an account of the cloud bound
     * to the router, which the bind screen then signs in with.
     */
    @Implementation
    protected synchronized int VertifyRouterAccountRemote(String mac, String password, String phoneId) {
        RouterDevice r = RouterDevice.get();
        if (!r.isUp() || !r.mac.equalsIgnoreCase(mac)) {
            return -1;
        }
        if (!r.adminPassword.equals(des(password))) {
            return 1;
        }
        CloudServer.get().addAccount(mac, password, true);
        return 0;
    }

    /** 0 online, 8 offline. */
    @Implementation
    protected synchronized int HeartBeatRemote(String phoneId) {
        return router() != null ? 0 : 8;
    }

    @Implementation
    protected synchronized void DisConnectRemote(String phoneId) {
        drop(st());
    }

    /** 1 scope (0 LAN, 1 internet), 2 transport (0 TCP, 2 relay), 3 device type, 4 version, 6 free seconds. */
    @Implementation
    public synchronized int ConnectInfoLocal(int what) {
        Link s = st();
        if (s.router == null) {
            return -1;
        }
        switch (what) {
            case 1:
                return s.scope;
            case 2:
                return s.transport;
            case 3:
                return RouterDevice.TYPE_XROUTER;
            case 4:
                return RouterDevice.VERSION;
            case 6:
                return (int) CloudServer.get().freeTime();
            default:
                return -1;
        }
    }

    /** 8: the disk's MountStatus code, 1 mounted or 2 not. */
    @Implementation
    protected synchronized int ConnectInfoRemote(int what) {
        RouterDevice r = router();
        if (r == null || what != 8) {
            return -1;
        }
        return r.diskStatus() == 17 ? 2 : 1;
    }

    @Implementation
    protected synchronized String GetDevDiskSpaceRemote() {
        RouterDevice r = router();
        if (r == null) {
            return null;
        }
        int status = r.diskStatus();
        File disk = r.getStorage();
        return answer(true, status, RouterDevice.json("cTotal", status == 17 ? 0 : disk.getTotalSpace(),
                "cRemain", status == 17 ? 0 : r.freeSpace()));
    }

    // ---- the router's XR session and xapi ----

    @Implementation
    protected synchronized String XRInitializeLocal(int version, String phoneId, int systemType, String sessionId,
            String phoneName, String user, String encryptedPassword) {
        Link s = st();
        s.xrUser = user;
        s.xrPassword = encryptedPassword;
        s.xrVerified = false;
        return answer(true, 1000, new JSONObject());
    }

    /** TaskResult codes: -3 no link, -7 the router refused the account. */
    @Implementation
    protected synchronized String XRVerityAccountRemote() {
        RouterDevice r = router();
        if (r == null) {
            return answer(false, -3, new JSONObject());
        }
        Link s = st();
        s.xrVerified = r.acceptsXr(s.xrUser, s.xrPassword);
        return s.xrVerified ? answer(true, 1000, new JSONObject()) : answer(false, -7, new JSONObject());
    }

    @Implementation
    protected synchronized String XRExcuteCmdRemote(String user, String cmd, String extra) {
        RouterDevice r = router();
        if (r == null) {
            return answer(false, -3, new JSONObject());
        }
        if (!"XR_GET_ROUTER_BASIC_INFO".equals(cmd)) {
            return answer(false, -8, new JSONObject());
        }
        long[] rate = r.wanRate(System.currentTimeMillis());
        return answer(true, 1000, RouterDevice.json("SSID", r.wifi[0].optString("ssid"), "System", "Linux",
                "SystemVersion", "3.10", "ROMVersion", "1.0", "xCloudCoreVersion", String.valueOf(RouterDevice.VERSION),
                "MAC", r.mac, "IP", r.lanIp, "Port", RouterDevice.LAN_PORT, "UploadRate", rate[1], "DownloadRate", rate[0],
                "ProductType", r.name));
    }

    /** A JSON-RPC 2.0 "call" [token, object, method, args]; a request without id is a notification and gets no reply. */
    @Implementation
    protected synchronized String ExcuteUbusCmdRemote(String cmd) {
        RouterDevice r = router();
        if (r == null || !st().xrVerified) {
            return answer(false, r == null ? -3 : -7, new JSONObject());
        }
        try {
            JSONObject request = new JSONObject(cmd);
            JSONArray params = request.getJSONArray("params");
            JSONObject args = params.optJSONObject(3);
            JSONArray result = "call".equals(request.optString("method"))
                    ? r.ubus(params.getString(1), params.getString(2), args == null ? new JSONObject() : args)
                    : new JSONArray().put(1);
            if (!request.has("id")) {
                return "";
            }
            return answer(true, 0, RouterDevice.json("jsonrpc", "2.0", "id", request.get("id"), "result", result));
        } catch (JSONException e) {
            return answer(true, 0, RouterDevice.json("jsonrpc", "2.0", "result", new JSONArray().put(1)));
        }
    }

    // ---- storage ----

    @Implementation
    protected synchronized String GetFileMd5Remote(String path) {
        RouterDevice r = router();
        File f = r == null ? null : r.file(path);
        return f != null && f.isFile() ? md5(f) : null;
    }

    @Implementation
    protected synchronized String ShareGetFileMd5(String sender, short port, String path) {
        return sharer(sender) ? GetFileMd5Remote(path) : null;
    }

    /** Header codes: -1 no link, 2 no such file. */
    @Implementation
    protected synchronized String AskDownloadRemote(boolean resume, String md5, long localLength, String path,
            long freeSpace) {
        RouterDevice r = router();
        if (r == null) {
            return answer(false, -1, new JSONObject());
        }
        File f = r.file(path);
        if (f == null || !f.isFile()) {
            return answer(false, 2, new JSONObject());
        }
        String crc = md5(f);
        long offset = resume && crc.equalsIgnoreCase(md5) && localLength <= f.length() ? localLength : 0;
        int id = newTransfer(new Transfer(path, f, null, offset, f.length()));
        return answer(true, 0, RouterDevice.json("FileId", id, "Offset", offset, "Crc", crc, "FileSize", f.length()));
    }

    @Implementation
    protected synchronized String ShareAskDownloadRemote(String sender, boolean resume, String md5, long localLength,
            String path, long freeSpace, short port) {
        return sharer(sender) ? AskDownloadRemote(resume, md5, localLength, path, freeSpace)
                : answer(false, -2, new JSONObject());
    }

    /** {"0" more / "1" last / "2" stopped / "-1" error, length, bytes}; null when the link is gone. */
    @Implementation
    protected Object[] DownloadRemote(String path, int id) {
        RouterDevice.get().pace(CHUNK); // a chunk takes as long as the link needs for it
        return downloadChunk(path, id);
    }

    private synchronized Object[] downloadChunk(String path, int id) {
        Transfer t = st().transfers.get(id);
        if (router() == null) {
            return null;
        }
        if (t == null || t.part != null || !t.path.equals(path)) {
            return new Object[] {"-1", 0, null};
        }
        if (STOPPED.equals(t.state)) {
            return new Object[] {"2", 0, new byte[0]};
        }
        byte[] data = new byte[(int) Math.min(CHUNK, t.total - t.pos)];
        try (RandomAccessFile in = new RandomAccessFile(t.file, "r")) {
            in.seek(t.pos);
            in.readFully(data);
        } catch (IOException e) {
            t.state = "3";
            return new Object[] {"-1", 0, null};
        }
        t.pos += data.length;
        t.state = t.pos >= t.total ? OVER : RUNNING;
        return new Object[] {t.pos >= t.total ? "1" : "0", data.length, data};
    }

    @Implementation
    protected synchronized Object[] ShareDownLoadRemote(String sender, String path, int id) {
        return sharer(sender) ? DownloadRemote(path, id) : null;
    }

    /** Header codes: -1 no link, 17 not mounted, 18 read-only, 19 no space, -2 refused. */
    @Implementation
    protected synchronized String AskUploadRemote(boolean resume, String md5, String path, long length) {
        RouterDevice r = router();
        if (r == null) {
            return answer(false, -1, new JSONObject());
        }
        int disk = r.diskStatus();
        File f = r.file(path);
        if (disk != 1 || length > r.freeSpace()) {
            return answer(false, disk != 1 ? disk : 19, new JSONObject());
        }
        if (f == null || f.isDirectory() || !(f.getParentFile().isDirectory() || f.getParentFile().mkdirs())) {
            return answer(false, -2, new JSONObject());
        }
        Link s = st();
        File part = new File(f.getPath() + ".xcl");
        long offset = 0;
        if (f.isFile() && f.length() == length && md5 != null && md5.equalsIgnoreCase(md5(f))) {
            offset = length;
        } else if (resume && part.isFile() && md5 != null && md5.equalsIgnoreCase(s.partMd5.get(f.getPath()))
                && part.length() <= length) {
            offset = part.length();
        } else {
            part.delete();
        }
        s.partMd5.put(f.getPath(), md5);
        int id = newTransfer(new Transfer(path, f, part, offset, length));
        return answer(true, 0, RouterDevice.json("FileId", id, "Offset", offset));
    }

    /** 0 more wanted, 1 done, 2 stopped, -1 error. */
    @Implementation
    protected synchronized int UploadRemote(String path, byte[] data, int length, int id) {
        Transfer t = st().transfers.get(id);
        if (router() == null || t == null || t.part == null || !t.path.equals(path)) {
            return -1;
        }
        if (STOPPED.equals(t.state)) {
            return 2;
        }
        try {
            if (length > 0) {
                try (FileOutputStream out = new FileOutputStream(t.part, true)) {
                    out.write(data, 0, length);
                }
                t.pos += length;
            }
            if (t.pos >= t.total) {
                if (t.part.exists()) {
                    Files.move(t.part.toPath(), t.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                st().partMd5.remove(t.file.getPath());
                t.state = OVER;
                return 1;
            }
        } catch (IOException e) {
            t.state = "4";
            return -1;
        }
        t.state = RUNNING;
        return length > 0 ? 0 : -1;
    }

    /** what 5: TransferState value; what 3: bytes moved so far. */
    @Implementation
    protected synchronized String GetTransmitStatusLocal(int id, String path, int what) {
        Transfer t = st().transfers.get(id);
        if (t == null) {
            return what == 5 ? NO_JOB : "";
        }
        return what == 5 ? t.state : what == 3 ? String.valueOf(t.pos) : "";
    }

    @Implementation
    protected synchronized String ShareGetTransmitStatusLocal(String sender, String path, int id, int what) {
        return GetTransmitStatusLocal(id, path, what);
    }

    @Implementation
    protected synchronized boolean StopFileTransmissionLocal(String path, int id) {
        Transfer t = st().transfers.get(id);
        if (t != null && !OVER.equals(t.state)) {
            t.state = STOPPED;
        }
        return t != null;
    }

    @Implementation
    protected synchronized boolean ShareStopFileTransmissionLocal(String sender, String path, int id) {
        return StopFileTransmissionLocal(path, id);
    }

    /** FileOpResult codes. */
    @Implementation
    protected synchronized int RenameDirOrFileRemote(String from, String to) {
        RouterDevice r = router();
        if (r == null) {
            return -1;
        }
        int disk = r.diskStatus();
        File a = r.file(from), b = r.file(to);
        return disk == 17 || disk == 18 ? disk : a == null || b == null ? -2 : !a.exists() ? -14 : b.exists() ? -20
                : a.renameTo(b) ? 1 : -2;
    }

    /** {"OpType":3 (delete),"FileList":[..]}: header code 1 and a TaskId; 4 not mounted, 18 read-only, -5 other ops. */
    @Implementation
    protected synchronized String CreateAsynFileOperateRemote(String request) {
        final RouterDevice r = router();
        if (r == null) {
            return answer(false, -1, new JSONObject());
        }
        int disk = r.diskStatus();
        if (disk == 17 || disk == 18) {
            return answer(false, disk == 17 ? 4 : 18, new JSONObject());
        }
        final List<String> paths = new ArrayList<>();
        try {
            JSONObject req = new JSONObject(request);
            JSONArray list = req.getJSONArray("FileList");
            for (int i = 0; i < list.length(); i++) {
                paths.add(list.getString(i));
            }
            if (req.getInt("OpType") != 3) {
                return answer(false, -5, new JSONObject());
            }
        } catch (JSONException e) {
            return answer(false, -5, new JSONObject());
        }
        Link s = st();
        final FileOp op = new FileOp(s.nextId++, paths.size());
        s.ops.put(op.id, op);
        new Thread("router-file-op-" + op.id) {
            @Override
            public void run() {
                for (String path : paths) {
                    File f = r.file(path);
                    int error = f == null || !f.exists() ? 10 : deleteTree(f) ? 0 : 6;
                    synchronized (op) {
                        op.opFile = path;
                        if (error == 0) {
                            op.complete++;
                        } else {
                            op.errors.put(RouterDevice.json("File", path, "Type", error));
                        }
                    }
                }
                synchronized (op) {
                    op.done = true;
                }
            }
        }.start();
        return answer(true, 1, RouterDevice.json("TaskId", op.id));
    }

    /** Body ErrorCode 7 while running, 8 when finished; header code 2 for an unknown task. */
    @Implementation
    protected synchronized String GetAsynFileOperateStatusRemote(String request) {
        FileOp op;
        try {
            op = st().ops.get(new JSONObject(request).getInt("TaskId"));
        } catch (JSONException e) {
            op = null;
        }
        if (op == null) {
            return answer(false, 2, new JSONObject());
        }
        synchronized (op) {
            return answer(true, 0, RouterDevice.json("ErrorCode", op.done ? 8 : 7, "TaskId", op.id, "Total", op.total,
                    "Complete", op.complete, "TotalError", op.errors.length(), "OpFile", op.opFile, "ErrorList", op.errors));
        }
    }

    /** {"0" more / "1" last / "-1" error, length, bytes, total length}, a JPEG fitted into w x h. */
    @Implementation
    protected synchronized Object[] GetThumbnailRemote(String path, int w, int h) {
        RouterDevice r = router();
        if (r == null) {
            return null;
        }
        Link s = st();
        byte[] data = s.thumbs.get(path);
        if (data == null) {
            data = thumbnail(r.file(path), w, h);
            if (data == null) {
                return new Object[] {"-1", 0, null, 0};
            }
            s.thumbs.put(path, data);
            s.thumbPos.put(path, 0);
        }
        int pos = s.thumbPos.get(path), n = Math.min(CHUNK, data.length - pos);
        boolean last = pos + n >= data.length;
        if (last) {
            s.thumbs.remove(path);
            s.thumbPos.remove(path);
        } else {
            s.thumbPos.put(path, pos + n);
        }
        return new Object[] {last ? "1" : "0", n, Arrays.copyOfRange(data, pos, pos + n), data.length};
    }

    @Implementation
    protected synchronized String GetFileDimension(String path) {
        RouterDevice r = router();
        BufferedImage image = r == null ? null : image(r.file(path));
        return image == null ? answer(false, -1, new JSONObject())
                : answer(true, 0, RouterDevice.json("Width", image.getWidth(), "Height", image.getHeight()));
    }

    /** {"Path"}: how many pictures and videos lie below it. */
    @Implementation
    protected synchronized String GetXRPicVedioCount(String request) {
        List<File> media = media(request, IMAGES + " " + VIDEOS, true);
        return media == null ? answer(false, -1, new JSONObject())
                : answer(true, 0, RouterDevice.json("Count", media.size()));
    }

    /** {"Path","Begin","End"}: the newest first; Type 1 picture, 3 video. */
    @Implementation
    protected synchronized String GetXRPicVedioList(String request) {
        List<File> media = media(request, IMAGES + " " + VIDEOS, true);
        if (media == null) {
            return answer(false, -1, new JSONObject());
        }
        media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        JSONObject req = parse(request);
        int begin = Math.max(0, req.optInt("Begin")), end = Math.min(media.size(), req.optInt("End", media.size()));
        JSONArray list = new JSONArray();
        RouterDevice r = router();
        for (File f : media.subList(Math.min(begin, end), end)) {
            list.put(RouterDevice.json("Name", r.remote(f), "Size", f.length(), "ModifyTime",
                    time(f, "yyyy-MM-dd HH:mm:ss"), "Type", isA(f, IMAGES) ? 1 : 3));
        }
        return answer(true, 0, RouterDevice.json("List", list));
    }

    /** {"Path"} of the video site's folder: one entry per series folder in it, Size in KB. */
    @Implementation
    protected synchronized String GetSohuTv(String request) {
        RouterDevice r = router();
        File dir = r == null ? null : r.file(parse(request).optString("Path"));
        if (dir == null) {
            return answer(false, -1, new JSONObject());
        }
        JSONArray list = new JSONArray();
        for (File series : sorted(dir)) {
            List<File> videos = media(series, VIDEOS, false);
            if (series.isDirectory()) {
                long size = 0;
                for (File v : videos) {
                    size += v.length();
                }
                List<File> posters = media(series, IMAGES, false);
                list.put(RouterDevice.json("TV", r.remote(series), "Poster", posters.isEmpty() ? "" : r.remote(posters.get(0)),
                        "Count", videos.size(), "Size", size / 1024, "ModifyTime", time(series, "yyyy-MM-dd")));
            }
        }
        return answer(true, 0, RouterDevice.json("List", list));
    }

    /** {"Path"} of a series folder: its episodes, Size in KB. */
    @Implementation
    protected synchronized String GetSohuTvList(String request) {
        RouterDevice r = router();
        File dir = r == null ? null : r.file(parse(request).optString("Path"));
        if (dir == null || !dir.isDirectory()) {
            return answer(false, -1, new JSONObject());
        }
        List<File> posters = media(dir, IMAGES, false);
        JSONArray list = new JSONArray();
        for (File v : media(dir, VIDEOS, false)) {
            String base = v.getName().replaceAll("\\.[^.]*$", "");
            File poster = posters.isEmpty() ? null : posters.get(0);
            for (File p : posters) {
                if (p.getName().startsWith(base + ".")) {
                    poster = p;
                }
            }
            list.put(RouterDevice.json("Name", r.remote(v), "Poster", poster == null ? "" : r.remote(poster),
                    "Size", (int) (v.length() / 1024), "ModifyTime", time(v, "yyyy-MM-dd")));
        }
        return answer(true, 0, RouterDevice.json("List", list));
    }

    // ---- helpers ----

    private static String answer(boolean success, int code, JSONObject body) {
        RouterDevice.put(body, "BasicResponseHeader", RouterDevice.json("Success", success, "ErrorCode", code,
                "ErrorMessage", success ? "" : "error " + code));
        return body.toString();
    }

    private boolean sharer(String sender) {
        RouterDevice r = router();
        return r != null && r.key.equals(sender);
    }

    private static int newTransfer(Transfer t) {
        Link s = st();
        s.transfers.put(s.nextId, t);
        return s.nextId++;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    private List<File> media(String request, String kinds, boolean deep) {
        RouterDevice r = router();
        File dir = r == null ? null : r.file(parse(request).optString("Path"));
        return dir == null ? null : media(dir, kinds, deep);
    }

    private static List<File> media(File dir, String kinds, boolean deep) {
        List<File> found = new ArrayList<>();
        for (File f : sorted(dir)) {
            if (f.isDirectory() && deep) {
                found.addAll(media(f, kinds, true));
            } else if (f.isFile() && isA(f, kinds)) {
                found.add(f);
            }
        }
        return found;
    }

    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    private static boolean isA(File f, String kinds) {
        String name = f.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        return dot > 0 && (" " + kinds + " ").contains(" " + name.substring(dot + 1) + " ");
    }

    private static String time(File f, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(f.lastModified());
    }

    private static boolean deleteTree(File f) {
        for (File c : f.isDirectory() ? sorted(f) : new ArrayList<File>()) {
            deleteTree(c);
        }
        return f.delete();
    }

    private static BufferedImage image(File f) {
        try {
            return f == null || !f.isFile() ? null : ImageIO.read(f);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] thumbnail(File f, int w, int h) {
        BufferedImage image = image(f);
        if (image == null) {
            return null;
        }
        double scale = Math.min(1.0, Math.min((w > 0 ? w : 128) / (double) image.getWidth(),
                (h > 0 ? h : 128) / (double) image.getHeight()));
        BufferedImage thumb = new BufferedImage(Math.max(1, (int) (image.getWidth() * scale)),
                Math.max(1, (int) (image.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.drawImage(image, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(thumb, "jpg", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    static String md5(File f) {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Stands in for the router, a device that can't be had here: the state that its xapi ubus methods
 * read and change (name, MAC, LAN address, Wi-Fi settings, MAC filter, attached clients, WAN rates,
 * reboot) and its storage, a folder on this machine mounted at MOUNT. The app reaches it only through
 * ShadowDTConnection. Settings (system properties, with defaults):
 *   router.clients   JSON file of attached clients (default stubs/host/router-clients.json)
 *   router.storage   folder that is the router's disk (default target/router-storage)
 *   router.name, router.mac, router.lanIp, router.wanIp, router.identifyCode,
 *   router.adminPassword ("root"'s password, default 54321),
 *   router.wifiKey, router.rebootSeconds (how long a reboot keeps it away, default 30)
 * One router exists per test application: a new application gets a fresh one.
 */
package com.priviren.xcloud.stand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class RouterDevice {
    /** Where the router mounts its disk; remote paths below it name files of the storage folder. */
    public static final String MOUNT = "/mnt/mmcblk0p1";
    static final int TYPE_XROUTER = 10, VERSION = 3, LAN_PORT = 8100, WAN_PORT = 8101;

    private static RouterDevice current;
    private static Object owner;

    final String name, mac, lanIp, netmask = "255.255.255.0", wanIp, key, adminPassword, identifyCode;
    final JSONObject[] wifi = new JSONObject[2];
    final Set<String> macFilter = new LinkedHashSet<>();
    final List<JSONObject> clients = new ArrayList<>();
    private File storage;
    private long bootTime = System.currentTimeMillis(), downUntil;
    private long[] wanRate;
    private final long rebootMillis;

    public static synchronized RouterDevice get() {
        Object app = RuntimeEnvironment.getApplication();
        if (current == null || owner != app) {
            current = new RouterDevice();
            owner = app;
        }
        return current;
    }

    private RouterDevice() {
        name = setting("router.name", "newifi");
        mac = setting("router.mac", "20:76:93:1A:2B:3C").toUpperCase(Locale.ROOT);
        lanIp = setting("router.lanIp", "192.168.99.1");
        wanIp = setting("router.wanIp", "198.51.100.20");
        key = "XR" + mac.replace(":", "");
        // kept DES-encoded (DesEncrptLocal), the form in which the app sends passwords to the router
        adminPassword = ShadowDTConnection.des(setting("router.adminPassword", "54321"));
        identifyCode = setting("router.identifyCode", "8842");
        rebootMillis = Long.parseLong(setting("router.rebootSeconds", "30")) * 1000;
        String suffix = mac.substring(mac.length() - 5).replace(":", "");
        String wifiKey = setting("router.wifiKey", "12345678");
        wifi[0] = json("type", 0, "ssid", "newifi_" + suffix, "enable", "1", "encryption", "psk+psk2", "key", wifiKey,
                "channel", "auto", "txpower", "100", "hidessid", "0");
        wifi[1] = json("type", 2, "ssid", "newifi_" + suffix + "_5G", "enable", "1", "encryption", "psk+psk2", "key",
                wifiKey, "channel", "149", "txpower", "100", "hidessid", "0");
        setStorage(new File(setting("router.storage", "target/router-storage")));
        try {
            JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(setting("router.clients",
                    "stubs/host/router-clients.json")).toPath()), StandardCharsets.UTF_8)).getJSONArray("clients");
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                c.put("mac", c.getString("mac").toUpperCase(Locale.ROOT));
                c.put("since", bootTime - c.optLong("online") * 1000);
                clients.add(c);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("router clients setting", e);
        }
    }

    static String setting(String name, String fallback) {
        return System.getProperty(name, fallback);
    }

    // ---- what tests may do to the device ----

    /** Switches the router off (or takes it out of reach) until comeBack. */
    public synchronized void goAway() {
        downUntil = Long.MAX_VALUE;
    }

    public synchronized void comeBack() {
        downUntil = System.currentTimeMillis();
    }

    /** Goes away for router.rebootSeconds, then boots again; clients reattach at boot. */
    public synchronized void reboot() {
        downUntil = System.currentTimeMillis() + rebootMillis;
    }

    public synchronized boolean isUp() {
        if (downUntil != 0 && System.currentTimeMillis() >= downUntil) {
            bootTime = downUntil;
            downUntil = 0;
            for (JSONObject c : clients) {
                put(c, "since", bootTime);
            }
        }
        return downUntil == 0;
    }

    /** Fixes the WAN rates (bytes/s) that get_wan_rate reports, instead of following the clients. */
    public synchronized void setWanRate(long down, long up) {
        wanRate = new long[] {down, up};
    }

    public synchronized void setStorage(File folder) {
        storage = folder.getAbsoluteFile();
        new File(storage, "xcloud").mkdirs();
    }

    public synchronized File getStorage() {
        return storage;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    // one-key speed-up gives this client (LAN address) the priority; null until asked
    private String speedupClient;

    public synchronized String getSpeedupClient() {
        return speedupClient;
    }

    // the disk's free space is the storage folder's, unless a test set it (in KB)
    private long freeSpaceKb = -1;

    public synchronized void setFreeSpace(long kb) {
        freeSpaceKb = kb;
    }

    synchronized long freeSpace() {
        return freeSpaceKb < 0 ? storage.getUsableSpace() : freeSpaceKb * 1024;
    }

    // the link's speed for file transfers in bytes a second, unlimited (0) unless a test sets it
    private volatile long linkRate;

    public void setLinkRate(long bytesPerSecond) {
        linkRate = bytesPerSecond;
    }

    void pace(long bytes) {
        try {
            Thread.sleep(linkRate > 0 ? bytes * 1000 / linkRate : 0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- storage ----

    /** The file that a remote path names, or null when it lies outside the disk. */
    synchronized File file(String remote) {
        if (remote == null) {
            return null;
        }
        // As on the router's Linux file system, repeated slashes name one directory step
        // (the local server's URLs give "//mnt/...").
        remote = remote.replaceAll("/{2,}", "/");
        for (String[] dir : new String[][] {{"$DEFAULT_PIC$", "picture"}, {"$DEFAULT_MUSIC$", "music"},
                {"$DEFAULT_VIDEO$", "video"}, {"$DEFAULT_DOC$", "document"}, {"$DEFAULT_INSTANT$", "instant"},
                {"$DEFAULT$", ""}}) {
            if (remote.startsWith(dir[0])) {
                remote = MOUNT + "/xcloud/" + dir[1] + remote.substring(dir[0].length());
            }
        }
        if (!(remote + "/").startsWith(MOUNT + "/") || ("/" + remote + "/").contains("/../")) {
            return null;
        }
        return new File(storage, remote.substring(MOUNT.length()));
    }

    synchronized String remote(File f) {
        return MOUNT + f.getAbsolutePath().substring(storage.getPath().length()).replace(File.separatorChar, '/');
    }

    /** StorageStatus code: 1 normal, 17 not mounted, 18 read-only, 19 no space. */
    synchronized int diskStatus() {
        return !storage.isDirectory() ? 17 : !storage.canWrite() ? 18 : freeSpace() == 0 ? 19 : 1;
    }

    // ---- accounts ----

    /** The router admin ("root") or an account bound to it, with the password as DesEncrptLocal gives it. */
    boolean acceptsXr(String user, String encrypted) {
        if ("root".equals(user)) {
            return adminPassword.equals(encrypted);
        }
        CloudServer cloud = CloudServer.get();
        return cloud.isBound(user) && ShadowDTConnection.des(cloud.passwordHash(user)).equals(encrypted);
    }

    // ---- xapi over ubus ----

    /** Answers a ubus call with its result array: [status] or [status, data]. */
    synchronized JSONArray ubus(String object, String method, JSONObject args) throws JSONException {
        JSONObject out = new JSONObject();
        long now = System.currentTimeMillis();
        switch (object + "." + method) {
            case "xapi.system.reboot":
                out.put("status", 0);
                reboot();
                break;
            case "xapi.basic.get_device_info":
                JSONArray info = new JSONArray();
                for (JSONObject c : attached()) {
                    long secs = (now - c.getLong("since")) / 1000;
                    info.put(json("connect_type", c.getString("type"), "device_name", c.getString("name"),
                            "ip", c.getString("ip"), "mac", c.getString("mac"), "downstream", c.getLong("down_rate") * secs,
                            "upstream", c.getLong("up_rate") * secs, "max_speed", c.getLong("down_rate"),
                            "min_speed", c.getLong("up_rate"), "newmac", c.optBoolean("familiar") ? 0 : 1, "time", secs));
                }
                out.put("info", info);
                break;
            case "xapi.basic.get_count_of_current_device":
                out.put("count", attached().size());
                break;
            case "xapi.basic.get_info_of_strange_device":
                JSONArray strange = new JSONArray();
                long since = args.optLong("time");
                for (JSONObject c : attached()) {
                    if (!c.optBoolean("familiar")) {
                        long start = c.getLong("since") / 1000;
                        strange.put(json("ID", String.valueOf(clients.indexOf(c) + 1), "MAC", c.getString("mac"),
                                "IP", c.getString("ip"), "NEWEST", start >= since ? "1" : "0", "STRANGE", "1",
                                "TIME", String.valueOf(start), "TYPE", "lan".equals(c.getString("type")) ? "0"
                                        : "rai0".equals(c.getString("type")) ? "2" : "1", "NAME", c.getString("name")));
                    }
                }
                out.put("info", strange);
                break;
            case "xapi.basic.admit_strange_device":
                for (String m : macs(args.optString("mac_list"))) {
                    for (JSONObject c : clients) {
                        if (c.getString("mac").equals(m)) {
                            c.put("familiar", true);
                        }
                    }
                }
                out.put("status", 0);
                break;
            case "xapi.basic.get_macfilter_info":
                JSONArray blocked = new JSONArray();
                for (String m : macFilter) {
                    JSONObject c = client(m);
                    blocked.put(json("name", c == null ? m : c.getString("name"), "mac", m, "number", blocked.length() + 1));
                }
                out.put("info", blocked);
                break;
            case "xapi.basic.set_macfilter":
                List<String> list = macs(args.optString("macaddr"));
                int status = !"reject".equals(args.optString("macpolicy")) ? 11 : 0;
                for (String m : list) {
                    if (!m.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) {
                        status = status == 0 ? 12 : status;
                    }
                }
                if (status == 0 && list.isEmpty()) {
                    status = 12;
                }
                if (status == 0) {
                    if ("1".equals(args.optString("mod"))) {
                        macFilter.addAll(list);
                    } else {
                        macFilter.removeAll(list);
                    }
                }
                out.put("status", status);
                break;
            case "xapi.basic.get_wifi_info":
                JSONArray data = new JSONArray();
                for (JSONObject w : wifi) {
                    if (args.optInt("type", 3) == 3 || args.optInt("type") == w.getInt("type")) {
                        data.put(new JSONObject(w.toString()));
                    }
                }
                out.put("data", data);
                break;
            case "xapi.basic.set_wifi":
                out.put("status", setWifi(args));
                break;
            case "xapi.basic.get_wan_rate":
                long[] rate = wanRate(now);
                out.put("status", 0).put("down_rate", rate[0]).put("up_rate", rate[1]);
                break;
            case "xapi.basic.get_lan_ip":
                out.put("ipaddr", lanIp).put("netmask", netmask).put("macaddr", mac);
                break;
            case "xapi.basic.one_key_speedup":
                // the client sped up (its LAN address) is kept, so a test can see the call arrived
                JSONObject sped = client(args.optString("ipaddr"));
                speedupClient = sped == null ? speedupClient : sped.getString("ip");
                out.put("status", sped != null ? 0 : 1);
                break;
            case "xapi.basic.get_state_of_storage_device":
                // STATE 1 inserted / 2 pulled out; USED_STATE 1 normal, 4 full, 5 read-only; FREE in KB
                int disk = diskStatus();
                out.put("all_state", new JSONArray().put(json("UUID", MOUNT, "NAME", "mmcblk0p1", "STATE", disk == 17 ? 2 : 1,
                        "USED_STATE", disk == 19 ? 4 : disk == 18 ? 5 : 1, "TIME", bootTime / 1000, "S_CHANGE_TIME",
                        bootTime / 1000, "FREE", disk == 17 ? 0 : freeSpace() / 1024)));
                break;
            default:
                return new JSONArray().put(3);
        }
        return new JSONArray().put(0).put(out);
    }

    /** WifiSetResultCode of the change; applied only when 0. */
    private int setWifi(JSONObject a) throws JSONException {
        int type = a.optInt("type", -1);
        JSONObject w = type == 0 ? wifi[0] : type == 2 ? wifi[1] : null;
        String ssid = a.optString("ssid"), enc = a.optString("encryption"), key = a.optString("key");
        String channel = a.optString("channel"), power = a.optString("txpower"), hide = a.optString("hidessid");
        if (w == null) {
            return 11;
        }
        if (!channel.equals("auto")) {
            if (!channel.matches("\\d{1,3}")) {
                return 13;
            }
            int c = Integer.parseInt(channel);
            if (type == 0 ? c < 1 || c > 13 : c < 36 || c > 165) {
                return 12;
            }
        }
        if (!power.matches("\\d{1,3}")) {
            return 15;
        }
        if (Integer.parseInt(power) > 100) {
            return 14;
        }
        if (!a.optString("enable").matches("[01]")) {
            return 16;
        }
        if (ssid.isEmpty() || ssid.getBytes(StandardCharsets.UTF_8).length > 32) {
            return 20;
        }
        if (!hide.matches("[01]?")) {
            return 21;
        }
        if (!enc.matches("none|psk|psk2|psk\\+psk2")) {
            return 22;
        }
        if (!enc.equals("none") && (key.length() < 8 || key.length() > 64)) {
            return 23;
        }
        w.put("ssid", ssid).put("encryption", enc).put("key", key).put("channel", channel).put("txpower", power)
                .put("hidessid", hide.isEmpty() ? "0" : hide).put("enable", a.optString("enable"));
        return 0;
    }

    /** Set rates, or the attached clients' rates swinging by a quarter over 20 s. */
    synchronized long[] wanRate(long now) {
        if (wanRate != null) {
            return wanRate.clone();
        }
        long down = 0, up = 0;
        for (JSONObject c : attached()) {
            down += c.optLong("down_rate");
            up += c.optLong("up_rate");
        }
        double swing = 0.75 + 0.25 * Math.sin(2 * Math.PI * ((now - bootTime) % 20000) / 20000.0);
        return new long[] {Math.round(down * swing), Math.round(up * swing)};
    }

    /** Clients attached now: those the MAC filter doesn't keep out. */
    private List<JSONObject> attached() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : clients) {
            if (!macFilter.contains(c.optString("mac"))) {
                list.add(c);
            }
        }
        return list;
    }

    private JSONObject client(String macOrIp) {
        for (JSONObject c : clients) {
            if (c.optString("mac").equalsIgnoreCase(macOrIp) || c.optString("ip").equals(macOrIp)) {
                return c;
            }
        }
        return null;
    }

    private static List<String> macs(String list) {
        List<String> macs = new ArrayList<>();
        for (String m : list.split("[,;\\s]+")) {
            if (!m.isEmpty()) {
                macs.add(m.toUpperCase(Locale.ROOT));
            }
        }
        return macs;
    }

    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

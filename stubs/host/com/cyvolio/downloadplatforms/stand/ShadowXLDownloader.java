/*
 * Stands in for the download engine's native libraries (xl_common, embed_thunder,
 * embed_thunder_manager, xldpbrothers) behind XLDownloader, which can't be had: a Robolectric shadow
 * of XLDownloader's static initializer and native methods. URL tasks do the engine's work for real:
 * an HTTP download into path/name on a thread of their own, paused by dropping the connection and
 * resumed with a Range request, with task ids and task info. BT tasks and seed parsing are not
 * carried out: they answer 3, XLDownloader's own code for a request that creates nothing.
 * Task state: 0 running, 1 done, 2 failed, 3 paused. Task error code, as Reporter counts them: 0, the
 * HTTP status that refused the download, or -2 when it failed on I/O.
 */
package com.cyvolio.downloadplatforms.stand;

import android.content.Context;

import com.cyvolio.downloadplatforms.model.TaskInfo;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "com.cyvolio.downloadplatforms.downloadengine.XLDownloader", isInAndroidSdk = false)
public class ShadowXLDownloader {
    static final int RUNNING = 0, DONE = 1, FAILED = 2, PAUSED = 3;
    static final int NOT_CREATED = 3;
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
            .followRedirects(HttpClient.Redirect.NORMAL).build();

    @RealObject
    private Object downloader;
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private int nextTaskId = 1;
    private String downloadPath;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init(Context context, @ClassName("com.cyvolio.downloadplatforms.downloadengine.XLDownloader") Object self,
            String workPath, String uiVersion, int productId, int partnerId) {
        return 0;
    }

    @Implementation
    protected int unInit() {
        for (Task task : tasks.values()) {
            task.stop();
        }
        tasks.clear();
        return 0;
    }

    @Implementation
    protected int setdownloadpath(String path) {
        downloadPath = path;
        return 0;
    }

    @Implementation
    protected int setNetType(int netType) {
        return 0;
    }

    @Implementation
    protected static void sendMessageHandler(int callback2no, int usrData) {
    }

    /** Without a path the task goes to the download path; the new id is left in lastTaskId. */
    @Implementation
    protected int createtaskByEttUrl(String url, String filePath, String fileName, long param, int type, String cookie, String preUrl) {
        if (url == null || url.isEmpty() || fileName == null || fileName.isEmpty()) {
            return NOT_CREATED;
        }
        Task task = new Task(nextTaskId++, url, filePath == null || filePath.isEmpty() ? downloadPath : filePath, fileName, cookie, preUrl);
        tasks.put(task.id, task);
        ReflectionHelpers.setField(downloader, "lastTaskId", task.id);
        task.start();
        return 0;
    }

    @Implementation
    protected int createtaskByEttBT(String filePath, String fileName, String seedPath, int[] indices) {
        return NOT_CREATED;
    }

    @Implementation
    protected int getSeedFileInfo(String seedPath, int type) {
        return NOT_CREATED;
    }

    @Implementation
    protected int pausetask(int taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return NOT_CREATED;
        }
        task.pause();
        return 0;
    }

    @Implementation
    protected int resumetask(int taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return NOT_CREATED;
        }
        task.resume();
        return 0;
    }

    @Implementation
    protected int destroytask(int taskId, boolean isDeleteFile) {
        Task task = tasks.remove(taskId);
        if (task == null) {
            return NOT_CREATED;
        }
        task.stop();
        if (isDeleteFile) {
            new File(task.path, task.name).delete();
        }
        return 0;
    }

    @Implementation
    protected int getTaskIdByUrl(String url, int type) {
        for (Task task : tasks.values()) {
            if (task.url.equals(url)) {
                return task.id;
            }
        }
        return -1;
    }

    /** The info goes to the list that XLDownloader holds out for the query. */
    @Implementation
    protected int getTaskInfo(int taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return NOT_CREATED;
        }
        taskInfos().add(task.info());
        return 0;
    }

    @Implementation
    protected int getAllTasks() {
        for (Task task : tasks.values()) {
            taskInfos().add(task.info());
        }
        return 0;
    }

    private List<Object> taskInfos() {
        return ReflectionHelpers.getField(downloader, "taskInfos");
    }

    /** One URL task. Only the thread of the current generation may write to the file. */
    static final class Task {
        final int id;
        final String url, path, name, cookie, preUrl;
        private int state, errorCode, generation;
        private long totalSize, downloadedSize;
        private InputStream body;

        Task(int id, String url, String path, String name, String cookie, String preUrl) {
            this.id = id;
            this.url = url;
            this.path = path;
            this.name = name;
            this.cookie = cookie;
            this.preUrl = preUrl;
        }

        synchronized void start() {
            state = RUNNING;
            final int run = ++generation;
            new Thread(() -> download(run), "download-task-" + id).start();
        }

        synchronized void pause() {
            if (state == RUNNING) {
                stop();
                state = PAUSED;
            }
        }

        synchronized void resume() {
            if (state == PAUSED) {
                start();
            }
        }

        /** Closing the body ends a read that waits on it. */
        synchronized void stop() {
            generation++;
            if (body != null) {
                try {
                    body.close();
                } catch (IOException e) {
                }
            }
        }

        private void download(int run) {
            try {
                HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
                synchronized (this) {
                    if (downloadedSize > 0) {
                        request.header("Range", "bytes=" + downloadedSize + "-");
                    }
                }
                // The cookie comes as header lines, e.g. "Cookie:a=1\r\n".
                for (String line : cookie == null ? new String[0] : cookie.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        request.header(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
                if (preUrl != null && !preUrl.isEmpty()) {
                    request.header("Referer", preUrl);
                }
                HttpResponse<InputStream> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofInputStream());
                int status = response.statusCode();
                long length = response.headers().firstValueAsLong("Content-Length").orElse(-1);
                OutputStream out;
                synchronized (this) {
                    if (run != generation || status != 200 && status != 206) {
                        response.body().close();
                        fail(run, status);
                        return;
                    }
                    body = response.body();
                    if (status == 200) {
                        downloadedSize = 0;
                    }
                    totalSize = length < 0 ? -1 : downloadedSize + length;
                    new File(path).mkdirs();
                    out = new FileOutputStream(new File(path, name), status == 206);
                }
                try (InputStream in = body; OutputStream file = out) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        synchronized (this) {
                            if (run != generation) {
                                return;
                            }
                            file.write(buffer, 0, count);
                            downloadedSize += count;
                        }
                    }
                }
                synchronized (this) {
                    if (totalSize >= 0 && downloadedSize != totalSize) {
                        fail(run, -2);
                    } else if (run == generation) {
                        totalSize = downloadedSize;
                        state = DONE;
                    }
                }
            } catch (Exception e) {
                fail(run, -2);
            }
        }

        private synchronized void fail(int run, int code) {
            if (run == generation) {
                errorCode = code;
                state = FAILED;
            }
        }

        synchronized TaskInfo info() {
            TaskInfo info = new TaskInfo();
            info.setUrl(url);
            info.setPath(path);
            info.setName(name);
            info.setState(state);
            info.setProgress(totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0);
            ReflectionHelpers.setField(info, "totalSize", Math.max(totalSize, 0));
            ReflectionHelpers.setField(info, "downloadedSize", downloadedSize);
            ReflectionHelpers.setField(info, "errorCode", errorCode);
            return info;
        }
    }
}

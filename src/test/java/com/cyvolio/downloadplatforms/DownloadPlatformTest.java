/*
 * Drives the download API end to end under Robolectric. setUp starts a loopback HttpServer that
 * serves a fixed 300000-byte payload and takes the api from a DownloadManager whose permission
 * check was granted. Each test creates a task and then polls it: it calls getTaskStatus and waits
 * for the callback that Recorder stores in got, idling the main looper meanwhile. For an unranged
 * request, /slow holds back its second half until tearDown releases the latch, which keeps a task
 * mid-transfer for the pause and delete tests. The last test checks a refused licence check
 * instead.
 */
package com.cyvolio.downloadplatforms;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.downloadplatforms.callback.TaskCallback;
import com.cyvolio.downloadplatforms.model.TaskInfo;
import com.cyvolio.downloadplatforms.model.TaskRequest;
import com.cyvolio.downloadplatforms.stand.LicenceServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download API as a granted licence check hands it out, against files served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlatformTest {
    /**
     * Filled from a fixed seed in setUp; its length is the expected total size, and /slow splits
     * it at 150000.
     */
    private final byte[] data = new byte[300000];
    /**
     * Every response waits on this after writing up to its stop point. For /file and for ranged
     * requests everything has been sent by then, so only the close waits.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Holds the latest callback arguments by event name; the Recorder writes them and the test
     * thread reads them.
     */
    private final Map<String, Object[]> got = new ConcurrentHashMap<>();
    private HttpServer server;
    private File dir;
    /**
     * Fully qualified because the unqualified DownloadManager in this package is the class that
     * hands this api out.
     */
    private com.cyvolio.downloadplatforms.api.DownloadManager api;

    @Before
    public void setUp() throws Exception {
        // Seed 7 gives the same payload on every run.
        new Random(7).nextBytes(data);
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool serves a held /slow response and later requests, such as a ranged resume,
        // at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        dir = Files.createTempDirectory("dl").toFile();
        // Begins where DownloadManager goes on after a granted check.
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(), code -> { });
        manager.handlePermissionResult(true, 0);
        manager.callbacks.add(new Recorder());
        api = manager.getDownloadManager();
    }

    @After
    public void tearDown() {
        // Released before the server stops, so held handlers finish their writes instead of
        // waiting out the 20 seconds.
        release.countDown();
        server.stop(0);
    }

    /** /file is data; /slow stops after its first half until the test ends, unless asked for a range. */
    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Every non-digit is stripped from the header, so "bytes=150000-" gives 150000; no header
        // gives 0.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (!path.equals("/file") && !path.equals("/slow")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // A ranged request gets 206 and only the remaining length: from 150000, that is 150000
        // bytes.
        exchange.sendResponseHeaders(from == 0 ? 200 : 206, data.length - from);
        OutputStream out = exchange.getResponseBody();
        // Only an unranged /slow stops early, at 150000; every other request sends all the bytes
        // before waiting.
        int stop = path.equals("/slow") && from == 0 ? data.length / 2 : data.length;
        out.write(data, from, stop - from);
        out.flush();
        try {
            // An interruption is ignored, and the rest is written either way.
            release.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        // Writes zero bytes when stop already reached the end.
        out.write(data, stop, data.length - stop);
        exchange.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void urlTaskDownloadsTheFile() throws Exception {
        int id = create(url("/file"), "a.bin");
        // The total must be above 0, so a task whose sizes are both still 0 does not count as
        // done.
        TaskInfo info = awaitInfo(id, i -> i.getTotalSize() > 0 && i.getDownloadedSize() == i.getTotalSize());
        assertEquals(data.length, info.getTotalSize());
        assertEquals(0, info.getErrorCode());
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "a.bin").toPath()));
    }

    @Test
    public void pausedTaskResumesWhereItStopped() throws Exception {
        int id = create(url("/slow"), "b.bin");
        // Waits for exactly half, the point where /slow holds an unranged request.
        awaitInfo(id, i -> i.getDownloadedSize() == data.length / 2);
        api.pauseTask(id, 0);
        Object[] paused = await("paused");
        // Index 1 is the callback's state.
        assertEquals(0, paused[1]);
        // The paused task keeps the half it already received.
        assertEquals(data.length / 2, ((TaskInfo) paused[2]).getDownloadedSize());
        // Asked again from the start, /slow would stop at its half: only a ranged request completes.
        api.resumeTask(id, 0);
        assertEquals(0, await("resumed")[1]);
        awaitInfo(id, i -> i.getDownloadedSize() == data.length);
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "b.bin").toPath()));
    }

    @Test
    public void destroyedTaskIsGoneWithItsFile() throws Exception {
        int id = create(url("/slow"), "c.bin");
        // Any progress shows the transfer started while /slow still holds back the second half.
        awaitInfo(id, i -> i.getDownloadedSize() > 0);
        // Passes true, and the next assertion checks that the file is gone.
        api.deleteTask(id, true, 0);
        assertEquals(0, await("deleted")[1]);
        assertFalse(new File(dir, "c.bin").exists());
        api.getTaskStatus(id);
        // A status query for the deleted task reports state -1.
        assertEquals(-1, await("info")[1]);
    }

    @Test
    public void badUrlEndsInError() throws Exception {
        int id = create(url("/missing"), "d.bin");
        // The 404 sent by serve comes back as the task's error code.
        assertEquals(404, awaitInfo(id, i -> i.getErrorCode() != 0).getErrorCode());
    }

    @Test
    public void licenceCheckIsRefused() throws Exception {
        HttpServer licence = LicenceServer.start();
        // The service reads the check address from the url extra.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + licence.getAddress().getPort() + "/check");
        ServiceController<XLDownloadService> controller = Robolectric.buildService(XLDownloadService.class, intent).create();
        // Starts at -1 so the loop below can tell the listener has not been called yet.
        AtomicInteger code = new AtomicInteger(-1);
        controller.get().setCompletionListener(code::set);
        controller.startCommand(0, 7);
        // Polls every 10 ms for up to 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; code.get() == -1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        licence.stop(0);
        // The listener got 1, and after this refusal the service hands out no download manager.
        assertEquals(1, code.get());
        assertNull(controller.get().getDownloadManager());
    }

    private int create(String url, String name) throws Exception {
        TaskRequest request = new TaskRequest();
        request.setUrl(url);
        request.setFilePath(dir.getPath());
        request.setFileName(name);
        // 2: the engine's looper is still starting.
        while (api.createTask(request, 0, 0, null) == 2) {
            Thread.sleep(10);
        }
        // The new task's id comes from onTaskCreated, not from createTask's return value.
        Object[] created = await("created");
        assertEquals(0, created[1]);
        return (Integer) created[0];
    }

    private TaskInfo awaitInfo(int id, Predicate<TaskInfo> done) throws Exception {
        // Queries every 10 ms and fails after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            api.getTaskStatus(id);
            // Each query gives one info callback, whose index 2 holds the TaskInfo.
            TaskInfo info = (TaskInfo) await("info")[2];
            if (done.test(info)) {
                return info;
            }
        }
        throw new AssertionError("task " + id + " did not get there");
    }

    /** The callback's task id, state and task info. */
    private Object[] await(String event) throws Exception {
        // The deadline is checked before each idle, so a missing callback fails with the event's
        // name as the message.
        for (long end = System.currentTimeMillis() + 10000; !got.containsKey(event); Thread.sleep(5)) {
            assertTrue(event, System.currentTimeMillis() < end);
            // Runs work posted to the main looper, where callbacks may be waiting.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the entry makes the next await for the same event wait for a new callback.
        return got.remove(event);
    }

    /**
     * Keeps task id, state and info by event name; deleted stores no info, and callbacks no test
     * waits on are dropped.
     */
    private final class Recorder implements TaskCallback {
        public void onTaskCreated(int taskId, int token, int state, int errorCode, TaskInfo info) {
            got.put("created", new Object[] {taskId, state, info});
        }

        public void onTaskPaused(int taskId, int token, int state, int errorCode, TaskInfo info) {
            got.put("paused", new Object[] {taskId, state, info});
        }

        public void onTaskResumed(int taskId, int token, int state, int errorCode, TaskInfo info) {
            got.put("resumed", new Object[] {taskId, state, info});
        }

        public void onTaskDeleted(int taskId, int token, int state, int errorCode) {
            got.put("deleted", new Object[] {taskId, state, null});
        }

        public void onSingleTaskInfoObtained(int taskId, int token, int state, int errorCode, TaskInfo info) {
            got.put("info", new Object[] {taskId, state, info});
        }

        public void onAllTaskInfoObtained(int token, int state, int errorCode, List infos) {
        }

        public void onBtSeedParseFinished(int token, int state, int errorCode, List infos) {
        }

        public void onTaskStatusChanged(int taskId, int token, int state, TaskInfo info) {
        }
    }
}

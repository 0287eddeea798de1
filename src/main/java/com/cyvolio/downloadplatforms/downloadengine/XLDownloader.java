/*
 * Bridges TaskQuery calls to a native download engine: each public method logs, forwards its
 * arguments to a private native method, and returns that method's int result or wraps it in a
 * TaskStatus. Class loading loads four native libraries. setAppContext must run before init2,
 * because init2 passes on the static context and work directory it sets. isInit lets init2 proceed
 * only when the instance is not initialized, and uninit only when it is. The three info queries
 * share lock: each puts a fresh list in a field, calls native code, hands that list to the
 * returned TaskStatus, then clears the field.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.content.Context;

import com.cyvolio.downloadplatforms.model.IntHolder;
import com.cyvolio.downloadplatforms.model.TaskRequest;
import com.cyvolio.downloadplatforms.model.TaskStatus;
import com.cyvolio.downloadplatforms.api.DownloadContext;
import com.cyvolio.downloadplatforms.api.DownloadOptions;
import com.cyvolio.downloadplatforms.api.TaskQuery;
import com.cyvolio.downloadplatforms.f.DownloadLogger;

import java.util.ArrayList;
import java.util.List;

class XLDownloader
  implements TaskQuery
{
  private static Context appContext = null;
  private static final String TAG = DownloadLogger.getTag(XLDownloader.class);
  private static String workDir = null;
  /**
   * Set only after native init returns 0, and cleared only after native unInit returns 0.
   */
  private boolean isInit = false;
  private DownloadOptions options = null;
  private DownloadContext downloadContext = null;
  /**
   * Task id resolved by the most recent deleteTaskByUrl; written and read under lock.
   */
  private int lastTaskId;
  /**
   * Holds a query's list only while getAllTaskInfos or getTaskInfoById holds the lock; it is null
   * before and after.
   */
  private List taskInfos = null;
  /**
   * Same pattern as taskInfos, used only inside parseSeedFile.
   */
  private List seedFileInfos = null;
  private Object lock = new Object();
  public long l_ProtocolHandle = -1L;
  private static String initMarker = null;
  public long engineHandle = -1L;
  public int engineStatus = -1;
  
  /**
   * Runs once at class load; if any library cannot be loaded, class initialization fails with
   * UnsatisfiedLinkError before any native method can be reached.
   */
  static
  {
    System.loadLibrary("xl_common");
    System.loadLibrary("embed_thunder");
    System.loadLibrary("embed_thunder_manager");
    System.loadLibrary("xldpbrothers");
  }
  
  /**
   * Stores options and context only; the engine is not touched until init2.
   */
  public XLDownloader(DownloadOptions param, DownloadContext ctx)
  {
    options = param;
    downloadContext = ctx;
  }
  
  /**
   * Must be called before init2. It stores the context and derives workDir from the package name,
   * e.g. package com.example.app gives /data/data/com.example.app/DownloadPlatform/. A null
   * context throws NullPointerException.
   */
  public static void setAppContext(Context context)
  {
    appContext = context;
    workDir = "/data/data/" + appContext.getPackageName() + "/DownloadPlatform/";
  }
  
  private native int createtaskByEttBT(String filePath, String fileName, String seedPath, int[] indices);
  
  private native int createtaskByEttUrl(String url, String filePath, String fileName, long param, int type, String cookie, String preUrl);
  
  /**
   * Static entry point that forwards both ints unchanged to the native sendMessageHandler and
   * keeps no state of its own.
   */
  public static void dispatchCallback(int callback2no, int usr_data_no)
  {
    String tag = TAG;
    String msg = "func runCallback begins, callback:" + callback2no + ",usrData:" + usr_data_no;
    DownloadLogger.debug();
    sendMessageHandler(callback2no, usr_data_no);
    tag = TAG;
    DownloadLogger.debug();
  }
  
  private native int destroytask(int taskId, boolean isDeleteFile);
  
  private native int getAllTasks();
  
  private native int getSeedFileInfo(String param, int type);
  
  private native int getTaskIdByUrl(String url, int callType);
  
  private native int getTaskInfo(int taskId);
  
  private native int init(Context context, XLDownloader downloader, String workPath, String uiVersion, int productId, int partnerId);
  
  private native int pausetask(int taskId);
  
  private native int resumetask(int taskId);
  
  private static native void sendMessageHandler(int callback2no, int usr_data_no);
  
  private native int setNetType(int netType);
  
  private native int setdownloadpath(String path);
  
  private native int unInit();

  /**
   * Reads under lock so that a value written by deleteTaskByUrl on another thread is seen.
   */
  public final int getLastTaskId()
  {
    synchronized (lock)
    {
      int ret = lastTaskId;
      return ret;
    }
  }

  /**
   * Delegates to native pausetask; callback2no is not passed to the engine, and the native result
   * is returned as is.
   */
  @Override
  public final int pauseTask(int taskId,  int callback2no)
  {
    String tag = TAG;
    String msg = "func pauseDownloadTask begins,taskId:" + taskId + ",usrData:" + callback2no;
    DownloadLogger.debug();
    int ret = pausetask(taskId);
    tag = TAG;
    DownloadLogger.debug();
    return ret;
  }
  
  /**
   * Resolves the URL to a task id and destroys that task. An empty url returns 3 with no native
   * call. The type goes through TaskErrorUtil.getRealTaskType before the lookup, and the native
   * destroy result is returned.
   */
  @Override
  public final int deleteTaskByUrl(int type, String url,  boolean isDeleteFile,  int callback2no)
  {
    String tag = TAG;
    String msg = "func deleteDownloadTaskByUrl begins,url:" + url + ",isDeleteFile:" + isDeleteFile + ",usrData:" + callback2no;
    DownloadLogger.debug();
    if (DownloadLogger.isEmpty(url))
      return 3;
    int realtype = TaskErrorUtil.getRealTaskType(type);
    int taskId = getTaskIdByUrl(url, realtype);
    int rtn = destroytask(taskId, isDeleteFile);
    // lastTaskId records the resolved id whatever destroytask returned.
    synchronized (lock)
    {
      lastTaskId = taskId;
    }
    tag = TAG;
    StringBuilder temp = new StringBuilder("func deleteDownloadTaskByUrl ends, rtn:").append(rtn);
    temp.append(",taskId:").append(taskId);
    msg = temp.toString();
    DownloadLogger.debug();
    return rtn;
  }
  
  /**
   * Destroys the task directly by id; callback2no is not passed to the engine, and the native
   * result is returned.
   */
  @Override
  public final int deleteTask(int taskId,  boolean isDeleteFile, int callback2no)
  {
    String tag = TAG;
    String msg = "func deleteDownloadTask begins,isDeleteFile:" + isDeleteFile + ",usrData:" + callback2no;
    DownloadLogger.debug();
    int rtn = destroytask(taskId, isDeleteFile);
    tag = TAG;
    msg = "func deleteDownloadTask ends, rtn:" + rtn;
    DownloadLogger.debug();
    return rtn;
  }
  
  /**
   * Returns 3 for a null request, and also for a type other than 0, 1 or 2, because rtnTaskId
   * keeps its initial value when no case runs. Otherwise the native createtask result is returned.
   */
  @Override
  public final int createTask(TaskRequest param,  int callback2no,  long callbackno, IntHolder rtnIntHolder)
  {
    int rtnTaskId = 3;
    String tag = TAG;
    String msg = "func createDownloadTask begins,param:" + param + ",usrData:" + callback2no;
    DownloadLogger.debug();
    if (param == null)
    {
      tag = TAG;
      DownloadLogger.debug();
      return rtnTaskId;
    }
    tag = TAG;
    msg = "func createDownloadTask,type:" + param.getType() + ",url:" + param.getUrl() + ",fileName:" + param.getFileName() + ",filePath:" + param.getFilePath();
    DownloadLogger.debug();
    int taskType = param.getType();
    String url = param.getUrl();
    String fileName = param.getFileName();
    String filePath  = param.getFilePath();
    String cookie = param.getCookie();
    // A non-empty cookie becomes a header line, e.g. a=1 becomes "Cookie:a=1\r\n"; a null or empty
    // cookie is passed on as given.
    if ((cookie != null) && (!cookie.equals("")))
    {
      StringBuilder temp = new StringBuilder("Cookie:");
      temp.append(cookie).append("\r\n");
      cookie = temp.toString();
    }
    // Types 2 and 0 both create URL tasks, passing engine types 4 and 0 respectively. Type 1
    // creates a BT task from the request's file path, file name, seed path and file indices.
    switch (taskType)
    {
    case 2:
      rtnTaskId = createtaskByEttUrl(url, filePath, fileName, 0L, 4, cookie, param.getPreUrl());
      break;
    case 0:
      rtnTaskId = createtaskByEttUrl(url, filePath, fileName, 0L, 0, cookie, param.getPreUrl());
      break;
    case 1:
      // BT task: without file indices nothing is created and the end log is skipped
      if(param.getFileIndices() != null)
      {
        String seedFilePath = param.getFilePath();
        String seedFileName = param.getFileName();
        String idx = param.getSeedPath();
        int[] seedIdxs = param.getFileIndices();
        if (seedIdxs != null)
        {
          rtnTaskId = createtaskByEttBT(seedFilePath, seedFileName, idx, seedIdxs);
        }
        break;
      }
      return rtnTaskId;
    }
    tag = TAG;
    StringBuilder temp = new StringBuilder("func createDownloadTask ends, rtn:");
    temp.append(rtnTaskId).append(",taskId:").append(lastTaskId);
    msg = temp.toString();
    DownloadLogger.debug();
    return rtnTaskId;
  }
  
  /**
   * The getAllTasks status goes into fileType whatever it is. The list is attached as extra only
   * when the status is 0, so, e.g., status 2 yields a TaskStatus with fileType 2 and no extra set.
   */
  @Override
  public final TaskStatus getAllTaskInfos( int callback2no)
  {
      String tag = TAG;
      String msg = "func getAllTaskInfos begins,usrData:" + callback2no;
      DownloadLogger.debug();
      TaskStatus allInfos = new TaskStatus();
      int fileType;
      synchronized (lock)
      {
        // A fresh list on each call keeps earlier results out. It is created inside the lock so
        // that no other query can replace the field during the native call.
        taskInfos = new ArrayList();
        fileType = getAllTasks();
        tag = TAG;
        msg = "func getAllTaskInfos, rtn:" + fileType;
        DownloadLogger.debug();
        if(fileType == 0)
        {
        allInfos.setExtra(taskInfos);
        }
        // Once the field is dropped, the list stays reachable only through the returned
        // TaskStatus, and only when the status was 0.
        taskInfos = null;
      }
      allInfos.setFileType(fileType);
      tag = TAG;
      msg = "func getAllTaskInfos ends, rtnTaskInfos:" + allInfos.getExtra();
      DownloadLogger.debug();
      return allInfos;
   }

  
  /**
   * Follows the same lock pattern as getAllTaskInfos, using seedFileInfos and native
   * getSeedFileInfo. The result code goes into fileType, and the list becomes extra only on 0.
   */
  @Override
  public final TaskStatus parseSeedFile(String path, int callback2no)
  {
    String tag = TAG;
    StringBuilder temp = new StringBuilder("func parseBtSeedFile begins, seedPath:");
    temp.append(path).append(",usrData:").append(callback2no);
    String msg = temp.toString();
    DownloadLogger.debug();
    int rtn = 0;
    TaskStatus allInfos = new TaskStatus();
    synchronized (lock)
    {
      seedFileInfos = new ArrayList();
      rtn = getSeedFileInfo(path, 5);
      if (rtn == 0)
      {
        allInfos.setExtra(seedFileInfos);
      }
      if (seedFileInfos != null)
      {
        tag = TAG;
        msg = "func parseBtSeedFile, size:" + seedFileInfos.size();
        DownloadLogger.debug();
      }
      else
      {
        tag = TAG;
        DownloadLogger.error();
      }
      seedFileInfos = null;
    }
    allInfos.setFileType(rtn);
    tag = TAG;
    msg = "func parseBtSeedFile ends, rtn:" + rtn;
    DownloadLogger.debug();
    return allInfos;
  }
  
  /**
   * A second call while initialized returns 4 and leaves the engine untouched. Otherwise native
   * init receives the static context and workDir set by setAppContext, this instance, and fixed
   * version and id values.
   */
  @Override
  public final int init2()
  {
    String tag = TAG;
    String msg = "func init begins, mIsInit:" + isInit;
    DownloadLogger.debug();
    int rtn = 0;
    if (this.isInit)
    {
      tag = TAG;
      DownloadLogger.warn();
      rtn = 4;
    }
    else
    {
      initMarker = "abcd";
      rtn = init(appContext, this, workDir, "1.0", 10111, 0);
      // The download directory is created and set even when init fails.
      String downloadPath = "/sdcard/PFDOWNLOAD/";
      DownloadLogger.createDir(downloadPath);
      setdownloadpath(downloadPath);
      // isInit becomes true only on 0, so a failed init can be called again.
      if(rtn == 0) {
	this.isInit = true;
      }
      tag = TAG;
      StringBuilder temp = new StringBuilder("func init ends, rtn:");
      temp.append(rtn).append(",uiVersion:").append("1.0").append(",partnerId:").append(0);
      msg = temp.toString();
      DownloadLogger.debug();
    }
    return rtn;
  }
  
  /**
   * Forwards to native resumetask; the second argument is not passed on, and the native result is
   * returned.
   */
  @Override
  public final int resumeTask(int taskId, int param)
  {
    int rtn = 0;
    String tag = TAG;
    String msg = "func resumeDownloadTask begins, taskId:" + taskId + ",usrData:" + param;
    DownloadLogger.debug();
    rtn = resumetask(taskId);
    tag = TAG;
    DownloadLogger.debug();
    return rtn;
  }
  
  /**
   * The native setNetType result is not passed back to the caller.
   */
  @Override
  public final void setNetType2(int param)
  {
    String tag = TAG;
    DownloadLogger.debug();
    setNetType(param);
    tag = TAG;
    DownloadLogger.debug();
  }
  
  /**
   * Mirrors init2: returns 5 without a native call when not initialized. isInit is cleared only
   * when unInit returns 0, so after a failed uninit the instance still counts as initialized and
   * uninit can be retried.
   */
  @Override
  public final int uninit()
  {
    String tag = TAG;
    DownloadLogger.debug();
    int rtn = 0;
    if (!isInit)
    {
      tag = TAG;
      DownloadLogger.warn();
      rtn = 5;
    }
    else
    {
      rtn = unInit();
      if (rtn == 0)
      {
        this.isInit = false;
      }
      tag = TAG;
      String msg = "func uninit ends, rtn:" + rtn;
      DownloadLogger.debug();
    }
    return rtn;
  }
  
  /**
   * Same lock pattern as getAllTaskInfos, but on status 0 only the first list entry becomes extra.
   * A 0 status therefore needs at least one entry; with an empty list, get(0) throws
   * IndexOutOfBoundsException.
   */
  @Override
  public final TaskStatus getTaskInfoById(int taskId, int callback2no)
  {
    String tag = TAG;
    String msg = "func getTaskInfoById begins,usrData:" + callback2no;
    DownloadLogger.debug();
    int rtn = 0;
    TaskStatus allInfos = new TaskStatus();
    synchronized (lock)
    {
      taskInfos = new ArrayList();
      rtn = getTaskInfo(taskId);
      tag = TAG;
      msg = "func getTaskInfoById, rtn:" + rtn + " taskId:" + taskId;
      DownloadLogger.debug();
      if(rtn == 0)
      {
	allInfos.setExtra(taskInfos.get(0));
      }
      // Clearing after get(0) does not affect the entry already stored as extra.
      taskInfos.clear();
      taskInfos = null;
    }
  allInfos.setFileType(rtn);
  tag = TAG;
  msg = "func getTaskInfoById ends, rtnTaskInfo:" + allInfos.getExtra();
  DownloadLogger.debug();
  return allInfos;
}
}

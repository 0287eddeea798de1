/*
 * Runs one report request off the main thread and, on completion, removes itself from the shared
 * Reporter queue and may start a waiting task. Reporter.enqueueReport starts a task only while the
 * queue is short, so this completion step is what drains the waiting tasks one at a time.
 */
package com.cyvolio.downloadplatforms.f;

import android.os.AsyncTask;

final class ReportTask extends AsyncTask<String,Integer,Integer>{
	final Reporter reporter;
	private String url = null;
	
	public ReportTask(
			Reporter reporter, String url){
		this.reporter = reporter;
		this.url = url;
	}
	
	@Override
	protected final Integer doInBackground(String... params) {
		String log = Reporter.tag; DownloadLogger.log();
		int ret = -1;
		
		if(null != url && !"".equals(url)){
			ret = reporter.sendHttpGet(url);
		}
		
		// -1 marks a null or empty URL; otherwise the result is sendHttpGet's code.
		return ret;
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Size is taken before removal so it reflects the queue as it was while this task ran.
		int index = reporter.pendingTasks.size();
		reporter.pendingTasks.remove(this);
		// 队列未满时所有任务已在执行，无需启动等待中的任务
		if(10>index){
			return;
		}
		index = reporter.pendingTasks.size();
		ReportTask report = null;
		// Starts only the first task still in AsyncTask's PENDING state. Example: 12 queued, 9
		// running, one finishes: index is 12, the queue drops to 11, and one waiting task starts,
		// keeping 9 running.
		for(int i=0; i<index; i++){
			report = (ReportTask) reporter.pendingTasks.get(i);
			if(Status.PENDING == report.getStatus()){
				report.execute(new String[]{});
				break;
			}
		}
	}
	
}

/*
 * Resolves package sizes on a dedicated "pkg-sz" thread. The thread takes queued packages one at a
 * time and asks ProcessUtils for each size through a shared observer. Results arrive in
 * onStatsReceived, which batches them and reports every 7th result and the final one to the
 * callback. Callers enqueue packages and call start; stop ends the worker and quits the background
 * looper created in the constructor.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.Context;
import android.content.pm.PackageStats;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.util.ProcessUtils;
import com.ralsadex.framework.log.NLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class SystemPkgSizeResolver implements Runnable{

	private static final String TAG = SystemPkgSizeResolver.class.getSimpleName();
	
	BlockingQueue<InstalledPackageInfo> pendingQueue = new LinkedBlockingQueue<InstalledPackageInfo>();
	volatile boolean running = false;
	Thread thread;
	private WeakReference<Context> contextRef;
	private PkgSizeCallback callback;
	private List<PackageStats> pendingStats = new ArrayList<PackageStats>();
	private PkgSizeObserver observer;
	/**
	 * requestedCount counts packages enqueued. completedCount counts results received. The two
	 * match only when every result is in.
	 */
	private AtomicInteger requestedCount = new AtomicInteger(0);
	private AtomicInteger completedCount = new AtomicInteger(0);
	private Semaphore semaphore;
	PkgSizeHandler handler;
	private AppMgrBaseTask backgroundThread;
	
	public SystemPkgSizeResolver(Context context, PkgSizeCallback callback){
		contextRef = new WeakReference<Context>(context);
		this.callback = callback;
		semaphore = new Semaphore(10);
		observer = new PkgSizeObserver(this);
		backgroundThread = new AppMgrBaseTask("pkg-sz-bg");
		backgroundThread.start();
		handler = new PkgSizeHandler(this, backgroundThread.getLooper());
	}

	@Override
	public void run() {
		try{
			android.os.Process.setThreadPriority(2);
		}catch(Exception ex){
		}
		while(running){
			InstalledPackageInfo task;
			try {
				task = pendingQueue.take();
				// Once the context has been collected, the loop falls through to break and the
				// worker ends.
				if(contextRef != null && contextRef.get() != null){
					ProcessUtils.getPackageSize(contextRef.get(), task.packageName, observer);
					continue;
				}
			} catch (Exception e) {
				e.printStackTrace();
				NLog.e(TAG, "中断解析");
				continue;
			}
			//上下文已释放，结束解析
			break;
		}
	}
	
	public void enqueueAll(List<InstalledPackageInfo> packages){
		for (InstalledPackageInfo installedPackageInfo : packages) {
			requestedCount.incrementAndGet();
			try {
				pendingQueue.put(installedPackageInfo);
			} catch (Exception e) {
				NLog.printStackTrace(e);
				NLog.e(TAG, "中断放入");
			}
		}
	}
	
	public void enqueue(InstalledPackageInfo installedPackage){
		if(null != installedPackage){
			requestedCount.incrementAndGet();
			pendingQueue.offer(installedPackage);
		}
	}
	
	public void start(){
		if(!running){
			running = true;
			thread = new Thread(this);
			thread.setName("pkg-sz");
			thread.start();
		}
	}
	
	/**
	 * stop is one-way: backgroundThread is created only in the constructor, so a later start gets
	 * a new worker thread but no new looper.
	 */
	public synchronized void stop(){
		if(running){
			running = false;
			backgroundThread.quit();
			thread.interrupt();
		}
	}
	
	void onStatsReceived(PackageStats packageStats){
		int count = completedCount.incrementAndGet();
		pendingStats.add(packageStats);
		// With 15 requests, batches go out at results 7, 14 and 15, and onFinished follows the
		// third batch. The pending list is cleared even when the callback is skipped because the
		// resolver was stopped.
		if((count % 7) == 0 || (count == requestedCount.get())){
			List<PackageStats> payload = new ArrayList<PackageStats>(pendingStats);
			pendingStats.clear();
			if(null != callback && running){
				callback.onSizesLoaded(payload);
				if(count == requestedCount.get()){
					callback.onFinished();
				}
			}
		}
	}
}

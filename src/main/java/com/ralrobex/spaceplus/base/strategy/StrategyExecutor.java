/*
 * Singleton that launches network strategies through CommonInfo.execute, skipping any whose state
 * is RUNNING. It keeps one instance of each strategy, so repeated requests reuse the same object.
 * The constructor queues the database-update strategy, which runPending later starts; execute
 * starts one strategy chosen by flag.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.LinkedList;
import java.util.Queue;

public class StrategyExecutor {

	/** The strategies execute can start. */
	public enum StrategyFlag {
		AppCache, JunkByDir, JunkByPkg, SysCache, UpdateDb
	}

	private static final String TAG = StrategyExecutor.class.getSimpleName();

	/**
	 * Created eagerly, so the constructor, and with it init2, runs once when the class is
	 * initialised.
	 */
	private static volatile StrategyExecutor instance = new StrategyExecutor();

	private Queue<NetStrategy> pending = new LinkedList<NetStrategy>();

	AppCacheStrategy appCache = new AppCacheStrategy();

	JunkByDirStrategy junkByDir = new JunkByDirStrategy();

	JunkByPkgStrategy junkByPkg = new JunkByPkgStrategy();

	SysCacheStrategy sysCache = new SysCacheStrategy();

	DbUpdateStrategy updateDb = new DbUpdateStrategy();

	private StrategyExecutor() {
		init2();
		NLog.i(TAG, " StrategyExecutor() construct init()");
	}

	public static StrategyExecutor getInstance() {
		return instance;
	}

	/**
	 * Each call appends updateDb to pending again; the list keeps duplicates.
	 */
	public void init2() {

		NLog.i(TAG, " StrategyExecutor() init() ");

		pending.offer(updateDb);

	}

	public void runPending() {
		NetStrategy p = pending.poll();
		while (p != null) {
			// A RUNNING strategy is dropped from pending rather than re-queued, so a later
			// runPending does not retry it.
			if (p.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(p);
			}
			p = pending.poll();
		}
	}

	public void execute(StrategyFlag flag) {

		switch (flag) {
		case AppCache:
			if (appCache.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(appCache);
			}
			break;
		case JunkByDir:
			if (junkByDir.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(junkByDir);
			}
			break;
		case JunkByPkg:
			if (junkByPkg.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(junkByPkg);
			}
			break;
		case SysCache:
			if (sysCache.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(sysCache);
			}
			break;
		case UpdateDb:
			if (updateDb.getState() != NetStrategy.StateValue.RUNNING) {
				CommonInfo.execute(updateDb);
			}
			break;
		default:
			break;
		}

	}
}

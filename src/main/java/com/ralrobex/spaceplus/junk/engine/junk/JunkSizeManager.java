/*
 * Keeps a static singleton that maps junk types 1 to 11 onto one JunkSizeCounter each, creating a
 * counter the first time its type is requested. getJunkSize reads a type's stored figure and
 * notifyJunkSize writes one. Both go through getTracker, so any other type number reads as -1 and
 * is ignored on write. Writes for type 1 also feed MonitorManager with the value the counter ended
 * up holding.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.utils.monitor.MonitorManager;
import com.ralrobex.spaceplus.junk.engine.aidl.JunkAidlService;
import com.ralsadex.framework.log.NLog;
import space.common.process.SpaceProcessRegistry;

public class JunkSizeManager {
	/** log tag */
    public static final String TAG = JunkSizeManager.class.getSimpleName();
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static JunkSizeManager instance = new JunkSizeManager();
    
	private JunkAidlService aidlService = null;
    
    /**
     * Each counter stays null until getTracker first sees its type.
     */
    private JunkSizeCounter stdTracker = null;
    private JunkSizeCounter advTracker = null;
    private JunkSizeCounter zeusTracker = null;
    private JunkSizeCounter videoSizeTracker = null;
    private JunkSizeCounter videoCountTracker = null;
    private JunkSizeCounter picRecycleTracker = null;
    private JunkSizeCounter procTracker = null;
    private JunkSizeCounter rubAdvTracker = null;
    private JunkSizeCounter apkTracker = null;
    private JunkSizeCounter downloadTracker = null;
    private JunkSizeCounter bluetoothTracker = null;
    
    private JunkSizeManager(){}
    
    public static JunkSizeManager getInstance(){
        return instance;
    }
    
    /**
     * Returns -1 for a type with no counter. Otherwise it returns the counter's value, which can
     * itself be -1 for a stored negative size.
     */
    public long getJunkSize(int type){
    	JunkSizeCounter tracker = getTracker(type);
    	return null==tracker ? -1 : tracker.getSize();
    }
    
    public void notifyJunkSize(int type, long size){
    	
        JunkSizeCounter tracker = getTracker(type);
        // The logged size is in whole MiB by integer division, so 209,715,200 bytes logs as 200
        // and anything under 1,048,576 logs as 0. The stored value is not divided.
        NLog.d(TAG, "notifyJunkSize type = %d,type name = %s, size = %d, IsServiceProcess = %b", type, null == tracker ? null : tracker.configKey, (size / (1024*1024)), SpaceProcessRegistry.isServiceProcess());
        if(null!=tracker) {
		    // totalSize is the counter's value after saving, so a negative input reaches the
		    // monitor as -1 rather than as it was passed.
		    long totalSize = tracker.updateSize(size);
            if (1 == type) {
				MonitorManager.getInstance().triggerMonitor(MonitorManager.MONITOR_JUNK_SIZE,null,totalSize);

            }
            }
    }

    /**
     * Calls checkProcess before touching any counter. For types 1 to 11 it creates that type's
     * counter once, using double-checked locking on this manager so that concurrent first calls
     * share one instance; every other type gets null.
     */
    private JunkSizeCounter getTracker(int type){
    	
    	SpaceProcessRegistry.checkProcess();
    	
    	JunkSizeCounter tracker = null;
    	switch (type) {
			case 1:
				if(stdTracker == null){
					synchronized (this){
						if(stdTracker == null){
							stdTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = stdTracker;
				break;
			case 2:
				if(advTracker == null){
					synchronized (this){
						if(advTracker == null){
							advTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = advTracker;
				break;
			case 3:
				if(zeusTracker == null){
					synchronized (this){
						if(zeusTracker == null){
							zeusTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = zeusTracker;
				break;
			case 4:
				if(videoSizeTracker == null){
					synchronized (this){
						if(videoSizeTracker == null){
							videoSizeTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = videoSizeTracker;
				break;
				
			case 5:
				if(videoCountTracker == null){
					synchronized (this){
						if(videoCountTracker == null){
							videoCountTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = videoCountTracker;
				break;
				
			case 6:
				if(picRecycleTracker == null){
					synchronized (this){
						if(picRecycleTracker == null){
							picRecycleTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = picRecycleTracker;
				break;
				
			case 7:
				if(procTracker == null){
					synchronized (this){
						if(procTracker == null){
							procTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = procTracker;
				break;
				
			case 8:
				if(rubAdvTracker == null){
					synchronized (this){
						if(rubAdvTracker == null){
							rubAdvTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = rubAdvTracker;
				break;
				
			case 9:
				if(apkTracker == null){
					synchronized (this){
						if(apkTracker == null){
							apkTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = apkTracker;
				break;
				
			case 10:
				if(downloadTracker == null){
					synchronized (this){
						if(downloadTracker == null){
							downloadTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = downloadTracker;
				break;
				
			case 11:
				if(bluetoothTracker == null){
					synchronized (this){
						if(bluetoothTracker == null){
							bluetoothTracker = new JunkSizeCounter(type);
						}
					}
				}
				tracker = bluetoothTracker;
				break;
				
			default:
				tracker = null;
				break;
		}
        return tracker;
    }
    
    

}

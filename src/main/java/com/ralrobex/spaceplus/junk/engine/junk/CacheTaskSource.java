/*
 * Builds cleaning tasks from queued junk nodes whose bean is a junk item that the filter accepts,
 * and relays events 1 to 4 from those tasks to the engine's handler as message codes 64 to 67.
 * Each task's flags are the constructor flags with bit 0x1 cleared. Items whose clean mode is 0,
 * or whose package is in the engine's restricted set, also lose bits 0x6, and their paths are
 * added to the engine's restricted paths, which this source shares with the engine.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.JunkFilter;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskSourceBase;

import java.util.List;
import java.util.Queue;

class CacheTaskSource extends TaskSourceBase implements EventListener
{
    final JunkEngineImpl engine;
    final Queue queue;
    final JunkFilter filter;
    final int flags;
    CacheTaskSource(JunkEngineImpl junkengineimpl, Queue queue, JunkFilter junkfilter, int i)
    {
        engine = junkengineimpl;
        this.queue = queue;
        filter = junkfilter;
        flags = i;
    }

    @Override
    public JunkTask nextTask()
    {
        Object obj = null;
        JunkNode junknode;
        BaseJunkBean basejunkbean;
        // Skip nodes without a junk item and items rejected by the filter
        do
        {
            // Rejected nodes are consumed by poll, so they are dropped for good rather than
            // retried; an empty queue ends the search with a null task.
            junknode = (JunkNode)queue.poll();
            if (junknode == null)
                return null;
            basejunkbean = junknode.getBean();
        } while (basejunkbean == null || !(basejunkbean instanceof JunkItem) || filter.isFiltered(((JunkItem)basejunkbean).getFilterId()));
        JunkItem junkitem = (JunkItem)basejunkbean;
        int i = junknode.getIndex();
        boolean flag = engine.restrictedPackages.contains(junkitem.getPackageName());
        // Example: with flags 0x7, j is 0x6 here, and for a restricted or clean-mode-0 item it
        // becomes 0x0 below.
        int j = -2 & flags;
        // Items with clean mode 0 or a listed package lose flag bits 0x6 and are recorded on the engine
        if (junkitem.getCleanMode() == 0 || flag)
        {
            int k = -7 & j;
            j = k;
            engine.restrictedPaths.add(junkitem.getPaths());
        }

        List<String> list = junknode.getPathList();
        // The task carries the node's own index together with the flag value chosen above.
        obj = new JunkTask(j, list, junknode, i, basejunkbean.getFileType(), basejunkbean.getJunkType());
        return (JunkTask)obj;
    }

    @Override
    public void onEvent(int i, int j, int k, Object obj)
    {
        // Events other than 1 to 4 are ignored.
        switch (i) {

            default:
                break;

            case 1:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(64, j, k, obj));
                break;
            }
            case 2:
            {

                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(65, j, k, obj));
                break;
            }
            case 3:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(66, j, k, obj));
                break;
            }
            case 4:
            {

                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(67, j, k, obj));
                break;
            }
        }
    }


}

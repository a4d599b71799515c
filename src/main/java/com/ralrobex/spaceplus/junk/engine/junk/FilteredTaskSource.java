/*
 * Builds cleaning tasks from queued junk nodes whose bean is a file bean that the filter accepts,
 * and relays events 1 to 4 from those tasks to the engine's handler as message codes 68 to 71. For
 * file beans in state 0 with kind 1, the title is compared with two string resources. A match on
 * the first fills the engine's shared dirPath and dirUri if they are still null. A match on the
 * second gives the task the configured flags minus bits 0x1 and 0x8, with an index of 0. Every
 * other accepted node becomes a task with the node's own index, built without an explicit flag
 * argument.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskConfig;
import com.ralrobex.spaceplus.junk.engine.task.TaskSourceBase;
import com.ralrobex.spaceplus.junk.engine.JunkFilter;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.List;
import java.util.Queue;

class FilteredTaskSource extends TaskSourceBase implements EventListener
{
    final JunkEngineImpl engine;
    final Queue queue;
    final JunkFilter filter;
    final TaskConfig taskConfig;

    FilteredTaskSource( JunkEngineImpl junkengineimpl, Queue queue,  JunkFilter junkfilter, TaskConfig taskconfig)
    {
        engine = junkengineimpl;
        this.queue = queue;
        filter = junkfilter;
        taskConfig = taskconfig;
    }

    @Override
    public JunkTask nextTask()
    {
        Object obj = null;
        JunkNode junknode;
        BaseJunkBean basejunkbean;
        // Skip nodes without a file bean and nodes rejected by the filter
        do
        {
            // Nodes that fail the check are removed by poll and never revisited; an empty queue
            // ends the search with a null task.
            junknode = (JunkNode)queue.poll();
            if (junknode == null)
                return null;
            basejunkbean = junknode.getBean();
        } while (basejunkbean == null || !(basejunkbean instanceof FileBean) || filter.isFiltered(((FileBean)basejunkbean).getFilterKey()));

        List<String> list = junknode.getPathList();
        int j = junknode.getIndex();
        // Only the first qualifying bean sets each engine field, because later beans see a
        // non-null value. dirPath and dirUri are checked separately, so one can be set while the
        // other stays null.
        if (basejunkbean.getState() == 0) {
            int kind1 = ((FileBean)basejunkbean).getKind();
            if (kind1 == 1) {
                String s = basejunkbean.getTitle();
                String s1 = ResourceUtil.getString(R.string.ib);
                boolean flag = s1.equals(s);
                if (flag) {
                    if (engine.dirPath == null) {
                        engine.dirPath = ((FileBean)basejunkbean).getDirPath();
                    }
                    if (engine.dirUri == null) {
                        engine.dirUri = ((FileBean)basejunkbean).getDirUri();
                    }
                }
            }
        }
        // This check is independent of the one above and decides only which task constructor is
        // used.
        if (basejunkbean.getState() == 0) {
            int kind = ((FileBean)basejunkbean).getKind();
            if (kind == 1) {
                String s2 = basejunkbean.getTitle();
                String s3 = ResourceUtil.getString(R.string.i6);
                boolean flag1 = s3.equals(s2);
                if (flag1) {
                    // -10 clears bits 0x1 and 0x8, so with flags 0xF the task gets 0x6; the node
                    // index is replaced by 0 here.
                    int k = -10 & taskConfig.getFlags();
                    obj = new JunkTask(k, list, junknode, 0, basejunkbean.getFileType(), basejunkbean.getJunkType());
                } else {
                    if (BuildInfo.isDebug())
                        NLog.d(JunkEngineImpl.TAG, "\u5F00\u59CB\u6E05\u7406 nowPath---->  = &s", list);
                    // Uses the constructor without a flag argument and keeps the node's index; the
                    // same call is repeated in the two branches below.
                    obj = new JunkTask(list, junknode, j, basejunkbean.getFileType(), basejunkbean.getJunkType());
                }
            } else {
                if (BuildInfo.isDebug())
                    NLog.d(JunkEngineImpl.TAG, "\u5F00\u59CB\u6E05\u7406 nowPath---->  = &s", list);
                obj = new JunkTask(list, junknode, j, basejunkbean.getFileType(), basejunkbean.getJunkType());
            }
        } else {
            if (BuildInfo.isDebug())
                NLog.d(JunkEngineImpl.TAG, "\u5F00\u59CB\u6E05\u7406 nowPath---->  = &s", list);
            obj = new JunkTask(list, junknode, j, basejunkbean.getFileType(), basejunkbean.getJunkType());
        }
        return (JunkTask) obj;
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
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(68, j, k, obj));
                break;
            }
            case 4:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(71, j, k, obj));
                break;
            }
            case 2:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(69, j, k, obj));
                break;
            }
            case 3:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(70, j, k, obj));
                break;
            }
        }
    }
}

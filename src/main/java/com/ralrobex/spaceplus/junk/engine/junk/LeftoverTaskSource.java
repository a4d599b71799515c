/*
 * Turns queued nodes into path-based tasks and relays only events 1 and 2 from them to the
 * engine's handler, as message codes 96 and 97; other event codes are dropped.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskSourceBase;

import java.util.Queue;

class LeftoverTaskSource extends TaskSourceBase implements EventListener
{
    final JunkEngineImpl engine;
    final Queue queue;
    LeftoverTaskSource( JunkEngineImpl junkengineimpl, Queue queue)
    {
        engine = junkengineimpl;
        this.queue = queue;
    }

    @Override
    public JunkTask nextTask()
    {
        JunkTask junktask;
        // An empty queue gives a null task. Otherwise every node taken from the queue must hold a
        // PathInfo bean, because the cast below fails on any other bean type and a null bean fails
        // at getPath.
        JunkNode junknode = (JunkNode)queue.poll();
        if (junknode == null) {
            junktask = null;
        } else {
            PathInfo pathinfo = (PathInfo)junknode.getBean();
            junktask = new JunkTask(pathinfo.getPath(), junknode);
        }
        return junktask;
    }

    @Override
    public void onEvent(int i, int j, int k, Object obj)
    {
        switch (i) {

            default:
                break;
            case 1:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(96, j, k, obj));
                break;
            }
            case 2:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(97, j, k, obj));
                break;
            }
        }
    }
}

/*
 * Turns queued APK models into junk tasks, one task per call, and relays progress events from
 * those tasks to the engine's message handler. The caller supplies the queue, and it is drained
 * with poll, so each model yields at most one task. Events 1 to 4 are forwarded as message codes
 * 72 to 75, with their two int arguments and payload unchanged.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskSourceBase;

import java.util.Queue;

class ApkTaskSource extends TaskSourceBase implements EventListener
{
    final JunkEngineImpl engine;
    final Queue queue;

    ApkTaskSource(  JunkEngineImpl junkengineimpl, Queue queue)
    {
        engine = junkengineimpl;
        this.queue = queue;
    }

    @Override
    public JunkTask nextTask()
    {
        // poll returns null once the queue is empty, and the null task returned then marks the
        // source as exhausted. Every entry must be an APKModel or the cast fails.
        APKModel apkmodel = (APKModel)queue.poll();
        JunkTask junktask;
        if (apkmodel == null)
            junktask = null;
        else
            junktask = new JunkTask(apkmodel.getPath(), apkmodel, 0, BaseJunkBean.FileType.File, apkmodel.getJunkType());
        return junktask;
    }

    @Override
    public void onEvent(int i, int j, int k, Object obj)
    {
        // Any event code outside 1 to 4 is ignored.
        switch (i) {

            default:
                break;

            case 1:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(72, j, k, obj));
                break;
            }
            case 4:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(75, j, k, obj));
                break;
            }
            case 2:
            {

                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(73, j, k, obj));
                break;
            }
            case 3:
            {

                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(74, j, k, obj));
                break;
            }
        }
    }
}

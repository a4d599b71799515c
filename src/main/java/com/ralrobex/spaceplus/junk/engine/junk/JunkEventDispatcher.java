/*
 * Relays events to the engine's message handler: event 1 is forwarded as message 62, event 4 as
 * message 80, and any other code except 2 is ignored. For event 2, it first looks up the payload
 * item's package name in a map supplied by the caller. For every non-null item listed there, it
 * posts a pair of messages, codes 65 and 67, each carrying a JunkMessage built from that item, and
 * only then forwards the event itself as 63.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.task.JunkMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class JunkEventDispatcher implements EventListener
{
    final JunkEngineImpl engine;
    final HashMap itemsByKey;
    JunkEventDispatcher(JunkEngineImpl junkengineimpl, HashMap itemsByKey)
    {
        engine = junkengineimpl;
        this.itemsByKey = itemsByKey;
    }

    @Override
    public void onEvent(int i, int j, int k, Object obj)
    {
        switch (i) {

            default:
                break;

            case 1:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(62, j, k, obj));
                break;
            }
            case 2:
            {
                // A null payload skips the lookup but is still forwarded below; a non-null payload
                // must be a JunkItem.
                if (obj != null) {
                    JunkItem junkitem = (JunkItem) obj;
                    if (itemsByKey != null && !itemsByKey.isEmpty() && itemsByKey.containsKey(junkitem.getPackageName())) {
                        List items = (List) itemsByKey.get(junkitem.getPackageName());
                        if (items != null) {
                            Iterator iterator = items.iterator();
                            while (iterator.hasNext()) {
                                JunkItem item = (JunkItem) iterator.next();
                                if (item != null) {
                                    // File and folder counts are cast to int and the remaining
                                    // numeric fields of the message are 0; each of the two
                                    // messages gets its own new JunkNode.
                                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(65, 0, 0, new JunkMessage(0, item.getPaths(), new JunkNode(item.getPaths(), item), item.getJunkType(), (int) item.getFileCount(), (int) item.getFolderCount(), 0, 0, 0)));
                                    engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(67, 0, 0, new JunkMessage(0, item.getPaths(), new JunkNode(item.getPaths(), item), item.getJunkType(), (int) item.getFileCount(), (int) item.getFolderCount(), 0, 0, 0)));
                                }
                            }
                        }
                    }
                }
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(63, j, k, obj));
                break;
            }
            case 4:
            {
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(80, j, k, obj));
                break;
            }
        }
    }
}

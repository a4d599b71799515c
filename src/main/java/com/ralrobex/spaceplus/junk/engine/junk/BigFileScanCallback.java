package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.task.FileScanTask;

import java.util.List;

/**
 * Relays the big file task's events (finish 105) and takes in the big finds of the other tasks:
 * a big app cache (a JunkItem) or a big leftover (a FileBean) comes as event 6 and is listed as a
 * big file too. The sd cache task's end (event 1 without a path) is no status.
 */
class BigFileScanCallback extends FileScanCallback {

    BigFileScanCallback(JunkEngineImpl engine) {
        super(engine, JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE, 105);
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object obj) {
        if (what == FileScanTask.EVENT_ITEM && obj instanceof BaseJunkBean
                && ((BaseJunkBean) obj).getDataType() != JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE) {
            super.onEvent(what, 2, arg2, toBigFile((BaseJunkBean) obj));
            return;
        }
        super.onEvent(what, arg1, arg2, obj);
    }

    private static FileBean toBigFile(BaseJunkBean bean) {
        FileBean big = new FileBean(JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE);
        List<String> paths = bean instanceof JunkItem ? ((JunkItem) bean).getPaths() : ((FileBean) bean).getPaths();
        for (String path : paths) {
            big.addPath(path);
        }
        big.setPathCount(paths.size());
        big.setTitle(bean.getTitle());
        big.setLabel(bean.getTitle());
        big.setPackageName(bean instanceof JunkItem ? ((JunkItem) bean).getPackageName() : ((FileBean) bean).getPackageName());
        big.setSize(bean.getSize());
        big.setCategory(2);
        big.setChecked(false);
        return big;
    }
}

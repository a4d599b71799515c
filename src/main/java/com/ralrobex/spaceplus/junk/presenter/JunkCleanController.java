/*
 * Operations a screen uses to drive junk scanning and cleaning. JunkCleanPresenter implements them
 * and reports back through the callback given to setCallback.
 */
package com.ralrobex.spaceplus.junk.presenter;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;

import java.util.List;

public interface JunkCleanController {

    void startClean();

    void cancelScan();

    void setCallback(JunkScanCallback cb);

    void startScan();

    void cancelClean();

    void cancelSizeTask();

    boolean isCleanStarted();

    void updateJunk(BaseJunkBean base);

    void cleanJunkList(List<JunkCategory> groupList);
}

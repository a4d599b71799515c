/*
 * Describes a junk scan's outcome: the junk found, grouped by data type, the scan state at stop,
 * and a completion result code.
 */
package com.ralrobex.spaceplus.base.junk;

import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

import java.util.List;
import java.util.Map;

public interface JunkScanResult {
    /**
     * 用于传递扫描得到的垃圾文件数据
     *
     * @return Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>>
     */
    Map<EM_JUNK_DATA_TYPE, List<BaseJunkBean>> getJunkData();

    /**
     * 用于传递停止时的状态
     */
    JunkScanState getScanState();

    /**
     * 用于传递扫描完成时的结果代码
     */
    int getResultCode();
}

package com.ralrobex.spaceplus.setting.history.parser;

import com.ralrobex.spaceplus.setting.history.bean.HistoryAddBean;
import com.google.gson.Gson;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the stored history: each string of the "historydata" set is one HistoryAddBean in JSON,
 * as HistoryManager writes it.
 */
public class HistoryParser {
    private static final String TAG = HistoryParser.class.getSimpleName();

    /**
     * Entries that do not parse are left out, so one damaged record does not hide the others.
     */
    public static List<HistoryAddBean> parse(Set<String> records) {
        List<HistoryAddBean> result = new ArrayList<HistoryAddBean>();
        if (records == null) {
            return result;
        }
        Gson gson = new Gson();
        for (String json : records) {
            try {
                HistoryAddBean bean = gson.fromJson(json, HistoryAddBean.class);
                if (bean != null) {
                    if (bean.cleanList == null) {
                        bean.cleanList = new ArrayList<>();
                    }
                    result.add(bean);
                }
            } catch (Exception e) {
                NLog.e(TAG, "bad history record %s", json);
            }
        }
        return result;
    }

    public static String toRecord(HistoryAddBean bean) {
        return new Gson().toJson(bean);
    }
}

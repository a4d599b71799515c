/*
 * Runnable that scans each listed path one after another through UninstallScanner.scanPath and
 * adds up the sizes. It logs the total and shows a toast when the total reaches 10.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.List;

class ScanAllTask
    implements Runnable
{

    ScanAllTask(UninstallScanner uninstallscanner, List list)
    {
        scanner = uninstallscanner;
        paths = list;
    }

    @Override
    public void run()
    {
        long totalSize = 0L;
        int i = 0;
        // Elements are cast to String, so a non-String entry throws ClassCastException. An empty
        // list gives a total of 0.
        for (int s = paths.size(); i < s; i++)
            totalSize += scanner.scanPath((String)paths.get(i));

        NLog.i(UninstallScanner.TAG, "scan uninstall remian file finished, size:" + totalSize);
        // For example, sizes 4 and 7 add up to 11, which passes the check and shows the toast; 4
        // and 5 give 9, and nothing is shown.
        if (totalSize >= 10L)
        {

            String message = ResourceUtil.getFormattedString(R.string.cj, ResourceUtil.getString(R.string.no), SizeFormatter.formatSize(totalSize));
            ToastUtil.show(message);

        }
    }

    final UninstallScanner scanner;
    final List paths;
}

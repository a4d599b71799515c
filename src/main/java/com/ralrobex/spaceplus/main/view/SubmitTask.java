/*
 * Sends the dialog's name, IMEI and phone to JunkService and handles the result. On a reply with
 * code "0" it records the submission in shared preferences, shows a success toast and dismisses
 * the dialog. Otherwise it shows the failure toast.
 */
package com.ralrobex.spaceplus.main.view;

import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.setting.junk.bean.FeedBean;
import com.ralrobex.spaceplus.setting.junk.service.JunkService;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

class SubmitTask implements Runnable {
    final SubmitInfoDialog dialog;
    final String name;
    final String imei;
    final String phone;

     SubmitTask(SubmitInfoDialog dialog,String name,String imei,String phone) {
        this.dialog = dialog;
        this.name=name;
        this.imei=imei;
        this.phone=phone;
    }

    @Override
    public void run() {
        boolean flag = true;
        JunkService junkService=new JunkService();
        // The second and fourth FeedBean arguments are fixed literals rather than form input.
        FeedBean feedBean=new FeedBean(name,"aa",imei,"001",phone);
        try
        {
            BaseBean bean=junkService.fetchCompanyRegisterInfo(feedBean).body();
            // Success needs a non-null body whose code equals "0"; a null body counts as failure.
            flag=bean!=null && "0".equals(bean.code);
            if(flag)
            {
                // A failure after the server accepted the data is only logged
                try
                {
                    // commit writes the "isSubmit" flag to the "show_dialog" preferences
                    // synchronously, before the toast and the dismiss.
                    dialog.getContext().getSharedPreferences("show_dialog",android.content.Context.MODE_PRIVATE).edit().putBoolean("isSubmit",true).commit();
                    ToastUtil.show("提交成功");
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    NLog.e(dialog.tag, e.getMessage());
                }
            }

        }
        catch (Exception e)
        {
            // Any exception from the request counts as failure.
            flag=false;
            NLog.e(dialog.tag, e.getMessage());
        }

        // If the server accepted the data, flag stays true even when the follow-up block throws,
        // so no failure toast appears then.
        if (!flag) {
            ToastUtil.show(  R.string.fn);
        }

    }
}

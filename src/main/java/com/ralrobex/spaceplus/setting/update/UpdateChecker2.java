/*
 * Runs a manual update check. Without a network it only shows a progress dialog; otherwise it
 * shows that dialog with its progress bar and schedules UpdateRequestTask 500 ms later. The task
 * blocks on the request and posts the outcome through handler to handleResponse or
 * handleUpdateFailure. These swap the current dialog for a failed-state, no-network-state or
 * new-version dialog. The base class supplies contextRef, dialog, updateService and canShowDialog,
 * and canShowDialog gates every dialog.
 */
package com.ralrobex.spaceplus.setting.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.setting.update.bean.UpdateBean;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;
import com.ralsadex.framework.network.NetworkHelper;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateChecker2 extends BaseUpdateChecker {
    static final String TAG = UpdateChecker2.class.getSimpleName();
    /**
     * Bound to the Looper of the constructing thread, so posted results run on that thread;
     * constructing it on a thread without a Looper throws.
     */
    Handler handler = new Handler();

    @Override
    public void checkUpdate(Context context) {
        super.checkUpdate(context);
        NLog.e(TAG, "HandUpdate checkUpdate");
        if (!NetworkHelper.sharedHelper().isNetworkAvailable()) {
            if (canShowDialog()) {
                dialog = UpdateProgressDialog.createLoadingDialog(contextRef.get());
            }
        } else if (canShowDialog()) {
            startUpdateRequest();
        }
    }

    @Override
    public void onResponse(Call<UpdateResponseBean> call, Response<UpdateResponseBean> response) {

    }

    private void startUpdateRequest() {
        // When the result arrives, dismissLoadingDialog closes whichever dialog this field holds
        // at that time.
        CommonInfo.executeDelayed(new UpdateRequestTask(this), 500L);
        dialog = UpdateProgressDialog.createRetryDialog(contextRef.get(), null);
    }

    @Override
    public void onFailure(Call<UpdateResponseBean> call, Throwable t) {

    }

    final void handleResponse(Response<UpdateResponseBean> response, long sendTimeStamp) {
        // Closes the dialog shown by startUpdateRequest first.
        dismissLoadingDialog();
        try {
            // An HTTP error code shows the failed dialog without inspecting the body.
            if (!response.isSuccessful()) {
                NLog.e(TAG, "update is fail");
                NLog.e(TAG, String.valueOf(response.code()));
                if (canShowDialog()) {
                    dialog = UpdateProgressDialog.createFailedDialog(contextRef.get());
                }
                return;
            }
            // checkResponse may throw TaskException, which also ends in the failed dialog.
            updateService.checkResponse(response);
        } catch (TaskException e) {
            NLog.printStackTrace(e);
            if (canShowDialog()) {
                NLog.e(TAG, "update is fail");
                NLog.e(TAG, response.body().code);
                dialog = UpdateProgressDialog.createFailedDialog(contextRef.get());
            }
            return;
        }

        final UpdateResponseBean updateResponseBean = response.body();
        if (updateResponseBean == null) {
            NLog.e(TAG, "update is fail, respone is null");
            if (canShowDialog()) {
                dialog = UpdateProgressDialog.createFailedDialog(contextRef.get());
            }
            return;
        }

        UpdateBean updateBean = updateResponseBean.data;
        // A body without data ends in the same dialog as an up-to-date version.
        if (updateBean == null) {
            if (canShowDialog()) {
                dialog = UpdateProgressDialog.createNoNetworkDialog(contextRef.get());
                NLog.d(TAG, "no new Version");
            }
            return;
        } else if (updateBean.innerVersion > sendTimeStamp) {
            SharedPreferences sp = SpaceApplication.getContext().getSharedPreferences("update",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new GsonBuilder().create();

            UpdateBean oldBean = null;
            try {
                // A missing or unparsable stored entry leaves oldBean null.
                oldBean = gson.fromJson(sp.getString("newVersion", ""), UpdateBean.class);
            } catch (Exception e) {
                NLog.d(TAG, "bean is null");
            }
            UpdateBean showVersionBean = null;
            try {
                showVersionBean = gson.fromJson(sp.getString("showVersion", ""), UpdateBean.class);
            } catch (Exception e) {
                NLog.d(TAG, "bean is null");
            }
            // The preferences change only when this version differs from the last stored one.
            if (!updateBean.equals(oldBean)) {
                //新版本跟老版本不一样，存起来
                editor.putString("newVersion", gson.toJson(updateBean));
                // A popup above zero stores this version for popping up. Otherwise, a stored popup
                // version whose innerVersion is at or above the new one is cleared; for example, a
                // stored 130 is cleared when the new version is 128.
                if (updateBean.popup > 0) {
                    //当弹窗大于0时，存入showVersion里面
                    editor.putString("showVersion", gson.toJson(updateBean));
                } else if (showVersionBean != null && updateBean.innerVersion <= showVersionBean.innerVersion) {
                    //弹窗不大于0时，如果新版本不高于弹窗版本，把弹窗的sp设置为空
                    editor.putString("showVersion", "");
                }
            }
            // apply writes asynchronously, and the dialog below is shown whatever popup says.
            editor.apply();

            if (canShowDialog()) {
                dialog = NewVersionDialog.showNewVersionDialog(contextRef.get(), updateBean.version, updateBean.apkSize,
                        updateBean.description, updateBean.downloadUrl, UpdateBean.isForceUpdate(updateBean));
            }
        } else {
            if (canShowDialog()) {
                dialog = UpdateProgressDialog.createNoNetworkDialog(contextRef.get());
                NLog.d(TAG, "no new Version");
            }
        }

    }

    /**
     * Reached through UpdateErrorTask when the request throws; the message may be null, so it is
     * logged only when present.
     */
    void handleUpdateFailure(String message) {
        dismissLoadingDialog();
        if (canShowDialog()) {
            dialog = UpdateProgressDialog.createFailedDialog(contextRef.get());
            if (message != null) {
                NLog.e(TAG, "update fail cause: " + message);
            }
        }
    }


    private void dismissLoadingDialog() {
        DialogUtils.dismissDialog(dialog);
    }

}

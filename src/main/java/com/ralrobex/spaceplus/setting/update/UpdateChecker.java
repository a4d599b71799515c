/*
 * Runs the app update check. checkForUpdate skips the request when offline; otherwise
 * UpdateCheckTask fetches the server's UpdateBean, and handleResponse processes it on the
 * Handler's thread. handleResponse stores the newest server version and, for popup values above 0,
 * the version to show. shouldShowDialog then decides from that stored version, its popup mode, the
 * time since the last dialog and a shown count. Failure paths fall back to
 * showForcedUpdateIfNeeded.
 */
package com.ralrobex.spaceplus.setting.update;

import android.content.Context;
import android.os.Handler;

import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.update.bean.UpdateBean;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateChecker extends BaseUpdateChecker {

	public static final String TAG = UpdateChecker.class.getSimpleName();

	Handler handler;

	public UpdateChecker() {
		// The no-argument Handler binds to the Looper of the constructing thread. That thread must
		// have a Looper, and results are handled on it.
		handler = new Handler();
	}

	void handleResponse(Response<UpdateResponseBean> response) {

		// Closes any dialog left from an earlier check before acting on the new result.
		dismissDialog();
		try {
			if (!response.isSuccessful()) {
				NLog.e(TAG, "update is fail");
				showForcedUpdateIfNeeded();
				return;
			}
		} catch (Exception e) {
			NLog.printStackTrace(e);
			showForcedUpdateIfNeeded();
			return;
		}

		UpdateResponseBean resp = response.body();

		NLog.e(TAG, "onResponse check version update bean = %s", resp);
		if (resp == null) {
			showForcedUpdateIfNeeded();
			return;
		}

		try {
			updateService.checkResponse(response);
		} catch (TaskException e1) {
			e1.printStackTrace();
			showForcedUpdateIfNeeded();
			return;
		}

		UpdateBean updateBean = resp.data;
		if (updateBean == null) {
			NLog.d(TAG, "no new Version");
			return;
		}

		int clientApkVersion = AppInfo.getVersionCode();

		NLog.d(TAG, "server apk version = %d, client apk version = %d", updateBean.innerVersion, clientApkVersion);
		/* versionCode比客户端高，需要更新，否则什么也不做 */
		if(updateBean.innerVersion <= clientApkVersion) {
			return;
		}
		boolean isNeedShowDialog=false;
		UpdateBean lastNewVersionBean=UpdatePreferences.getInstance().getNewVersionBean();
		NLog.d(TAG, "lastNewVersion bean = %s", lastNewVersionBean);
		// Saves only when the server bean differs from the last saved one, so repeated identical
		// responses leave the stored show version alone.
		if (updateBean != null && !updateBean.equals(lastNewVersionBean)) {
			NLog.d(TAG, "本次服务器拉取的版本信息和上次不一致");
			//先存新版本信息
			UpdatePreferences.getInstance().saveNewVersionBean(updateBean);
			
			if (updateBean.popup > 0) {
				//1 / 2 在弹窗的时候保存显示的版本
				UpdatePreferences.getInstance().saveShowVersionBean(updateBean);
			}else{
				MainActivity.markMainPoint();
				AnalyticsManager.getInstance().report(new AnalyticsEvent("7,3,1"));
				UpdateBean lastShowVersionBean=UpdatePreferences.getInstance().getShowVersionBean();
				NLog.d(TAG, "lastShowVersion bean = %s", lastShowVersionBean);
				// With popup 0, a stored show version at or above the server's is cleared by
				// writing an empty string, which getShowVersionBean reads back as null.
				if(lastShowVersionBean!=null&&updateBean.innerVersion<=lastShowVersionBean.innerVersion ){ 
					UpdatePreferences.getInstance().saveShowVersionString("");
				}
			}
		}
		
		// Decides from the stored show version rather than updateBean; only popupTotalCount is
		// read from the server bean.
		isNeedShowDialog= shouldShowDialog(updateBean);
		NLog.d(TAG, "isNeedShowDialog = %b", isNeedShowDialog);
		if (isNeedShowDialog) {
			if(!canShowDialog()){
				NLog.d(TAG, "context不存在" + " return");
				return;
			}

			// 记录弹窗时间和次数
			UpdatePreferences.getInstance().saveUpdateShowTime(System.currentTimeMillis() / 1000);
			int nTimes = UpdatePreferences.getInstance().getShowVersionCount();
			UpdatePreferences.getInstance().saveShowVersionCount(nTimes + 1);

			NLog.d(TAG, "show dialog forceUpdate = %b", UpdateBean.isForceUpdate(updateBean));
			dialog = NewVersionDialog.showNewVersionDialog(contextRef.get(), updateBean.version, updateBean.apkSize, updateBean.description, updateBean.downloadUrl, UpdateBean.isForceUpdate(updateBean));
		}

	}

	@Override
	public void onResponse(Call<UpdateResponseBean> call, Response<UpdateResponseBean> response) {
	}

	@Override
	public void onFailure(Call<UpdateResponseBean> call, Throwable t) {
	}

	void handleFailure(String failMsg) {
		dismissDialog();
		NLog.d(TAG, "checkUpdate onFailure");
		showForcedUpdateIfNeeded();
		NLog.e(TAG, "update fail cause: " + failMsg);
	}

	private void dismissDialog() {
		DialogUtils.dismiss(dialog);
	}

	public void checkForUpdate(Context context) {
		super.checkUpdate(context);
		NLog.d(TAG, "BackgroundUpdate checkUpdate");
		// super.checkUpdate has already run at this point, so it still takes effect when offline.
		if (!NetworkHelper.sharedHelper().isNetworkAvailable()) {
			NLog.d(TAG, "checkUpdate not network");
			showForcedUpdateIfNeeded();
			return;
		}
		startCheckTask();
	}

	private void startCheckTask() {
		CommonInfo.execute(new UpdateCheckTask(this));
	}

	private void showForcedUpdateIfNeeded() {
		// 检查是否有强制更新的版本
		UpdateBean updateBean = UpdatePreferences.getInstance().getShowVersionBean();
		NLog.d(TAG, "checkForcev2 updateBean = %s", updateBean);
		if (updateBean != null) {
			long clientApkVersion = AppInfo.getVersionCode();
			// Needs both a newer stored version and the forced flag. A stored forced 130 against
			// installed 120 shows the dialog; a stored 120 does not.
			if (updateBean.innerVersion > clientApkVersion && UpdateBean.isForceUpdate(updateBean)) {
				if(canShowDialog()){
					dialog = NewVersionDialog.showNewVersionDialog(contextRef.get(), updateBean.version, updateBean.apkSize, updateBean.description, updateBean.downloadUrl, UpdateBean.isForceUpdate(updateBean));
				}
			}
		}
	}

	/**
	 * Popup 2 always shows and popup 0 never does. Popup 1 shows for a version newer than the last
	 * shown one, resetting the count. For the same version, it shows when more than
	 * popupTimeInterval seconds have passed, or the clock went backwards, and fewer than
	 * popupTotalCount dialogs (default 3) were shown. Other popup values, an older version or an
	 * exception give false.
	 */
	private boolean shouldShowDialog(UpdateBean serverBean) {
		boolean isShowDialog = false;
		try {
			UpdateBean dialogBean = UpdatePreferences.getInstance().getShowVersionBean();
			NLog.d(TAG, "dialogBean  = %s", dialogBean);
			if (dialogBean != null) {
				long showTime = UpdatePreferences.getInstance().getUpdateShowTime();
				long nowTime = System.currentTimeMillis() / 1000;
				NLog.d(TAG, "dialogBean.dialogBean.popup = %d, pop interval = %d", dialogBean.popup, dialogBean.popupTimeInterval);
				if (dialogBean.popup == 2) {
					isShowDialog = true;
					return isShowDialog;
				} else if (dialogBean.popup == 0) {
					isShowDialog = false;
					return isShowDialog;
				}

				NLog.d(TAG, "show interval = %d, interval thresold = %d", nowTime - showTime, dialogBean.popupTimeInterval);
				if (dialogBean.popup == 1) {

					if (dialogBean.popupTimeInterval == 0) {
						// Zero means the server sent no interval. The default applies only to this
						// in-memory copy and is not saved.
						dialogBean.popupTimeInterval = 1209600;
					}

					long lastInnerVerion = UpdatePreferences.getInstance().getLastShowVersion();

					NLog.d(TAG, "lastShowInnerVerion = %d", lastInnerVerion);

					// For example, last shown version 0 and stored version 130 take the else
					// branch: 130 is saved, the count resets to 0 and the dialog shows.
					// handleResponse then raises the count to 1, so another check within the
					// interval returns false.
					if (dialogBean.innerVersion == lastInnerVerion) {
						NLog.d(TAG, "和上次提示的版本号一致， 判断时间间隔");
						// 如果不在阀值范围, 则显示
						if (nowTime - showTime > dialogBean.popupTimeInterval || nowTime < showTime) {
							int nTimes = UpdatePreferences.getInstance().getShowVersionCount();
							int thresoldValue = 3;
							if (serverBean.popupTotalCount != 0) {
								// 如果PopupTotalCount有值，则使用该值，否则还是3
								thresoldValue = serverBean.popupTotalCount;
							}
							NLog.d(TAG, "count = %d, thresoldValue = %d", nTimes, thresoldValue);
							if (nTimes < thresoldValue) {
								NLog.d(TAG, "在弹窗时间间隔范围内,次数少于%d次允许弹窗", thresoldValue);
								isShowDialog = true;
							} else {
								isShowDialog = false;
								NLog.d(TAG, "在弹窗时间间隔范围内,但次数不满足要求, 不允许弹窗");
							}

							return isShowDialog;

						} else {
							NLog.d(TAG, "不满足时间间隔，不允许弹窗");
							isShowDialog = false;
						}
					} else {
						if (dialogBean.innerVersion > lastInnerVerion) {
							NLog.d(TAG, "和上次提示的版本不一致， 次数清0");
							UpdatePreferences.getInstance().saveLastShowVersion(dialogBean.innerVersion);
							UpdatePreferences.getInstance().saveShowVersionCount(0);
							isShowDialog = true;
							return isShowDialog;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return isShowDialog;
		}
		return isShowDialog;
	}
}

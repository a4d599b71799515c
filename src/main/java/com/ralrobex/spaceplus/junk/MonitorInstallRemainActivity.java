/*
 * After an app is installed, findInstallRemain searches storage on a worker thread for .apk files
 * with the same package name. For each match it launches this activity with the file's details as
 * extras, or posts a ShowDialogRunnable when an activity cannot be started. Each incoming extras
 * set is appended to state.remainFiles, a list the adapter also uses. The dialog is built by
 * RemainFileDialogBuilder for the first entry and shown through showDialog(0) and onCreateDialog.
 * Cancelling it finishes the activity.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.remain.InstallRemainInfo;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;
import com.ralrobex.spaceplus.junk.view.uninstall.MyAlertDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 残留监测类
 */
public class MonitorInstallRemainActivity extends BaseActivity {
	public static final String TAG15 = MonitorInstallRemainActivity.class.getSimpleName();

	/**
	 * Holds the remainFiles list, the container view and delayCloseDialogRunnable. Its file list
	 * is cleared in onDestroy.
	 */
	private RemainFileDialogBuilder state;
	private MyAlertDialog dialog = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.ga);
		disableHardwareAcceleration(this);
		state = new RemainFileDialogBuilder();
		Intent intent = getIntent();
		// SCREEN_ORIENTATION_BEHIND makes this activity follow the orientation of the activity
		// beneath it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		// The adapter shares state.remainFiles, so entries added by parseIntent appear after
		// notifyDataSetChanged.
		this.state.adapter = new RemainAppAdapter(this, this.state.remainFiles);

		parseIntent(intent);
		buildRemainDialog();
		ActivityUtils.disableActivityTransition(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A repeat launch makes the container visible again and appends the new extras as one more
		// entry.
		if (state != null) {
			if (state.container!= null) {
				state.container.setVisibility(View.VISIBLE);
			}
			parseIntent(intent);
			state.adapter.notifyDataSetChanged();
			super.onNewIntent(intent);
		}
	}


	@Override
	protected void onResume() {
		// With managed dialogs, Activity caches the dialog for id 0 after its first creation, so
		// onCreateDialog runs only the first time.
		if(dialog==null || !dialog.isShowing()){
			// showDialog(0) goes through onCreateDialog, which builds the dialog via buildRemainDialog.
			showDialog(0);
		}
		super.onResume();
	}

	@Override
	public void onDestroy(){
		if (state != null) {
			state.clearFileInfos();
		}
		super.onDestroy();
	}

	/**
	 * 载入intent中存放的残留文件数据
	 */
	private void parseIntent(Intent intent) {
		// Without extras nothing is added. Missing keys default to 0, null or false.
		RemainFileItem fileInfo;

		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			fileInfo = new RemainFileItem();

			fileInfo.size = bundle.getLong("apk_file_size", 0);
			fileInfo.path = bundle.getString("apk_file_path");
			fileInfo.appName = bundle.getString("app_name");
			fileInfo.packageName = bundle
					.getString("pkg_name");
			fileInfo.installerPackageName = bundle
					.getString("installer_pkg_name");

			fileInfo.packageReplaced = bundle
					.getBoolean("package_replaced");

			if (state != null) {
				state.remainFiles.add(fileInfo);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return buildRemainDialog();
	}

	/**
	 * Uses only the first entry. Returns null when state is missing, the entry is null (and then
	 * also finishes), state.buildDialog declines, or the activity is finishing.
	 */
	public MyAlertDialog buildRemainDialog(){
		final RemainFileDialogBuilder state = this.state;
		if (state == null) {
			return null;
		}

		final RemainFileItem fileInfo = state.remainFiles.get(0);
		if (fileInfo == null) {
			finish();
			return null;
		}

		MyAlertDialog.Builder dialogBuilder = new MyAlertDialog.Builder(this);
		NLog.d(TAG15, "showFileInfo MyAlertDialog");
		if (!state.buildDialog(dialogBuilder, this, fileInfo, false)) {
			return null;
		}
		// The delayed close runnable is removed first so that it cannot fire after finish().
		dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				NLog.d(TAG15, "dialog.onCancel()");
				SpaceApplication.getInstance().getMainHandler()
					.removeCallbacks(state.delayCloseDialogRunnable);
				finish();
			}
		});

		if (isFinishing()) {
			return null;
		}
		final MyAlertDialog dialog = dialogBuilder.create();
		// A touch outside does not cancel the dialog; only the cancel path above closes it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Acts only on API level 15, and only when the window manager is of class
	 * Window$LocalWindowManager. In that case it sets its private mHardwareAccelerated field to
	 * false through reflection. Any failure is ignored.
	 */
	public static void disableHardwareAcceleration(Activity context) {
		if (Build.VERSION.SDK_INT == 15) {
			try {
				Window window = context.getWindow();
				WindowManager wm = window.getWindowManager();
				if (!wm.getClass().getName()
						.equals("android.view.Window$LocalWindowManager")) {
					return;
				}
				Class<?> localWindowManager = Class
						.forName("android.view.Window$LocalWindowManager");
				Field field = localWindowManager.getDeclaredField("mHardwareAccelerated");
				field.setAccessible(true);
				field.setBoolean(wm, false);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * An app was installed (or updated): looks on the storage, off the main thread, for the APK
	 * it was installed from and offers to delete it (launchRemainDialog).
	 */
	public static void findInstallRemain(final String packageName, final boolean isPackageReplaced) {
		CommonInfo.execute(new Runnable() {
			@Override
			public void run() {
				final Context context = SpaceApplication.getAppContext();
				final PackageManager pm = context.getPackageManager();
				final List<String> apks = new ArrayList<String>();
				ScanCallback found = new ScanCallback() {
					@Override
					public void reportProgress(int i) {
					}

					@Override
					public void onPathScanned(String path, int count) {
					}

					@Override
					public boolean isIgnored(String path) {
						// Skips the Android/data and Android/obb subtrees during the walk.
						return path.endsWith("/Android/data") || path.endsWith("/Android/obb");
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onItemFound(String path) {
						// Parses each candidate archive. Unparseable files give null and are
						// skipped, as are APKs for other packages.
						PackageInfo info = pm.getPackageArchiveInfo(path, 0);
						if (info != null && packageName.equals(info.packageName)) {
							apks.add(path);
						}
					}
				};
				ScanFilter apkFiles = new ScanFilter() {
					@Override
					public boolean accept(String dir, String name, boolean isDir) {
						// The match is case-insensitive, so "Foo.APK" is accepted. Folders are
						// never reported as items.
						return !isDir && name.toLowerCase(Locale.US).endsWith(".apk");
					}
				};
				for (String root : new JunkPathConfig().getScanPaths()) {
					DirSizeCalculator.walk(root, 8, null, apkFiles, found, false);
				}
				// Each matching APK produces its own launch, so two copies give two entries.
				for (String path : apks) {
					InstallRemainInfo remain = new InstallRemainInfo();
					remain.packageName = packageName;
					remain.path = path;
					remain.size = new File(path).length();
					try {
						// If the package is no longer installed, the lookup throws. The app name
						// and installer then keep whatever InstallRemainInfo starts with.
						remain.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
						remain.installerPackageName = pm.getInstallerPackageName(packageName);
					} catch (Exception e) {
						NLog.d(TAG15, "%s is not installed any more", packageName);
					}
					launchRemainDialog(remain, isPackageReplaced);
				}
			}
		});
	}

	/**
	 * Application context is used, so FLAG_ACTIVITY_NEW_TASK is needed. An empty app name falls
	 * back to the package name, and a null installer is stored as "". The extra keys match those
	 * read by parseIntent.
	 */
	public static void launchRemainDialog(InstallRemainInfo proc, boolean isPackageReplaced) {
        if (SystemUtils.canStartActivity(SpaceApplication.getAppContext())) {
			Context context = SpaceApplication.getAppContext();
			Intent i = new Intent(context, MonitorInstallRemainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
			String appName = proc.appName;
			if (appName.length() == 0) {
				appName = proc.packageName;
			}
			bundle.putString("app_name", appName);
			bundle.putString("pkg_name", proc.packageName);
			bundle.putString("installer_pkg_name",
					proc.installerPackageName != null ? proc.installerPackageName : "");
			bundle.putLong("apk_file_size", proc.size);
			bundle.putString("apk_file_path", proc.path);
			bundle.putBoolean("package_replaced", isPackageReplaced);
            i.putExtras(bundle);
            context.startActivity(i);

		} else {
			// When an activity cannot be started, the ShowDialogRunnable is posted to the
			// application's main handler instead.
			Runnable showRunnable = new ShowDialogRunnable(proc, isPackageReplaced);
			Handler mainHandler = SpaceApplication.getInstance().getMainHandler();
			mainHandler.post(showRunnable);
		}
	}
}

/*
 * Shows a NoNetworkDialog inside a DialogFragment, in either a no-network layout or a Wi-Fi prompt
 * layout. The static show methods add the fragment, force the transaction to run so that
 * onCreateDialog creates the dialog, and then fill in its text.
 */
package com.ralrobex.spaceplus.setting.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;

public class DownloadDialogFragment extends DialogFragment {
	
	final static String TAG=DownloadDialogFragment.class.getSimpleName();

	int showType = -1;

	private NoNetworkDialog dialog;
	
	NetworkHelper.NetworkInductor networkInductor = new NetworkChangeListener(this);

	String version;

	String downloadUrl;

	String description;
	
	
	public DownloadDialogFragment() {
		NLog.d(TAG,"DownloadDialogFragment");
		// Runs in the constructor, so every instance, including ones the framework recreates,
		// registers its own NetworkChangeListener with the shared helper.
		NetworkHelper.sharedHelper().addNetworkInductor(networkInductor);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		dialog=new NoNetworkDialog(this, getActivity());
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		NLog.d(TAG, "onResume");
	}
	
	public static DownloadDialogFragment showNoNetwork(Context context,String title,String message,String action) {
		// The context must be an Activity; otherwise this cast throws ClassCastException.
		FragmentManager fm = ((Activity)context).getFragmentManager();
		DownloadDialogFragment dialog = new DownloadDialogFragment();
		dialog.show(fm, "DownloadDialogFragment");
		// Without this call, show is only scheduled and getDialog would still return null on the
		// next line.
		fm.executePendingTransactions();
		NoNetworkDialog dialogLayout = (NoNetworkDialog) dialog.getDialog();
		dialogLayout.setupNoNetwork(title, message, action);
		return dialog;
	}

	public static DownloadDialogFragment showWifiPrompt(Context context,String title,String message,String action) {

		FragmentManager fm = ((Activity)context).getFragmentManager();
		DownloadDialogFragment dialog = new DownloadDialogFragment();
		dialog.show(fm, "DownloadDialogFragment");
		fm.executePendingTransactions();
		NoNetworkDialog dialogLayout = (NoNetworkDialog) dialog.getDialog();
		// The arguments go in the order message, action, title, unlike this method's own
		// parameters.
		dialogLayout.setupWifiPrompt(message, action, title);

		return dialog;
	}
}

/*
 * Two-mode prompt owned by a DownloadDialogFragment. setupNoNetwork shows a single close button,
 * while setupWifiPrompt offers a settings link, a close button and a continue button. Each setup
 * writes showType, version, URL and description onto the fragment, where NetworkChangeListener
 * reads them. Both setups need the views assigned in onCreate, and every dismiss unregisters the
 * fragment's network listener.
 */
package com.ralrobex.spaceplus.setting.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.network.NetworkHelper;

class NoNetworkDialog extends Dialog {
    TextView titleView;
    TextView messageView;
    Button positiveButton;
    Button negativeButton;
    final DownloadDialogFragment fragment;

    public NoNetworkDialog(DownloadDialogFragment fragment, Context context) {
        super(context, R.style.jr);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d5);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.oc);
        messageView = (TextView) findViewById(R.id.od);
        positiveButton = (Button) findViewById(R.id.oe);
        negativeButton = (Button) findViewById(R.id.of);
    }


    public void setupNoNetwork(String version, String downloadUrl, String description) {
        // showType 0 marks the no-network mode for NetworkChangeListener.
        fragment.showType = 0;
        fragment.version = version;
        fragment.downloadUrl = downloadUrl;
        fragment.description = description;
        messageView.setVisibility(View.GONE);
        titleView.setText(R.string.ng);
        // INVISIBLE, unlike GONE, keeps the space the button takes in the layout.
        positiveButton.setVisibility(View.INVISIBLE);
        negativeButton.setText(R.string.nl);
        negativeButton.setOnClickListener(new NoNetworkDismissListener(this));
    }

    public void setupWifiPrompt(String downloadUrl, String description, String version) {
        fragment.showType = 1;
        fragment.version = version;
        fragment.downloadUrl = downloadUrl;
        fragment.description = description;
        titleView.setText(ResourceUtil.getString(R.string.n_, ResourceUtil.getString(R.string.no), version));
        messageView.setVisibility(View.VISIBLE);
        // The message view acts as the link that opens system settings; the dialog stays open
        // meanwhile.
        messageView.setOnClickListener(new OpenSettingsListener(this));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setTextColor(ResourceUtil.getColor(R.color.sk_white_87));
        positiveButton.setText(R.string.nf);
        // The positive button closes without downloading, while the negative button set below
        // starts the download.
        positiveButton.setOnClickListener(new DismissDialogListener(this));
        negativeButton.setText(R.string.n8);
        positiveButton.setTextColor(ResourceUtil.getColor(R.color.sk_white_87));
        negativeButton.setOnClickListener(new ContinueDownloadListener(this, downloadUrl, description));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here means the fragment stops reacting to network changes once this dialog
        // closes, whichever button closed it.
        NetworkHelper.sharedHelper().removeNetworkInductor(fragment.networkInductor);
    }
}

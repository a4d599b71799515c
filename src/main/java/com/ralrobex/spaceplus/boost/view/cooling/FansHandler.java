/*
 * Handler that swaps FansView's fan image according to the message code: 1, 2 and 3 each select a
 * different drawable, and any other code changes nothing.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class FansHandler extends Handler {
	final FansView owner;

	FansHandler(FansView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message that arrives while the image view reference is null is ignored rather than
		// causing a failure.
		if (owner.fanImageView != null) {
			if (msg.what == 2) {
				owner.fanImageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.fq));
			}
			if (msg.what == 1) {
				owner.fanImageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.fp));
			}
			if (msg.what == 3) {
				owner.fanImageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.fr));
			}
		}
	}
}

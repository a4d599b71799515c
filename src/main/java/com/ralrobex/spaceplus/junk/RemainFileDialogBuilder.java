/*
 * Fills a float alert dialog about leftover files with a title, a message giving the app's name
 * and leftover size, and two buttons. The positive button deletes the files and the negative one
 * only closes. It also owns the remainFiles list that RemainFileDialogManager appends to and the
 * adapter displays. On dismissal it clears the manager's static instance, so the next request
 * builds a new dialog.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.uninstall.BuilderBase;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.g.d;

public class RemainFileDialogBuilder {
  RelativeLayout container = null;

  /**
   * Filled by RemainFileDialogManager.addRemainItem; the positive button deletes the path of every
   * entry in it.
   */
  List<RemainFileItem> remainFiles = new ArrayList<RemainFileItem>();
  RemainAppAdapter adapter = null;
  boolean confirmed = false;
  /**
   * Closes the activity's dialog after a wait; taken off the main handler when the dialog is
   * cancelled first.
   */
  final Runnable delayCloseDialogRunnable = new Runnable() {
    @Override
    public void run() {
      hidden = true;
      if (container != null) {
        container.setVisibility(View.GONE);
      }
    }
  };
  private boolean hidden = false;

  /**
   * Returns false without building anything when the item lacks a path or an app name. In that
   * case, if bShowNotify is false, the context is cast to MonitorInstallRemainActivity and
   * finished.
   */
  final boolean buildDialog(final BuilderBase builder,
      final Context context, final RemainFileItem item, boolean bShowNotify) {
    String msgIln = "";

    builder.setTitle(R.string.no);
    builder.setTitleLogoVisibility(true);

    if (TextUtils.isEmpty(item.path) || TextUtils.isEmpty(item.appName)) {
      if (!bShowNotify) {
        ((MonitorInstallRemainActivity) context).finish();
      }
      return false;
    }
    if (item.showNotify) {
      // The string resource is used as a format with the app name and the formatted size, and the
      // result is rendered as HTML below.
      msgIln = context.getString(R.string.ik, item.appName ,SizeFormatter.formatSize(item.size));
    } else {
      msgIln = context.getString(R.string.ik, item.appName ,SizeFormatter.formatSize(item.size));
    }
    View content = LayoutInflater.from(context).inflate(R.layout.ax, null);
    builder.setView(content, false);
    TextView text = (TextView) content.findViewById(R.id.hi);
    text.setText(Html.fromHtml(msgIln));
    text.setTextColor(d.a(R.color.sk_uselessapk_dlg_text_content));

    // Both buttons get bShowNotify as their delete flag. True closes the dialog through
    // onDialogDismissed, and false finishes the hosting activity.
    builder.setNegativeButton(R.string.du, new RemainFileNegativeClickListener(this, bShowNotify, context));
    builder.setPositiveButton(R.string.hg, new RemainFilePositiveClickListener(this, bShowNotify, context));
    return true;
  }

  final void clearFileInfos() {
    if (remainFiles != null) {
      for (final RemainFileItem file : remainFiles) {
      }
    }
  }

  /**
   * Nulling RemainFileDialogManager.instance makes the next getInstance create and show a new
   * dialog instead of appending to this one.
   */
  protected void onDialogDismissed(DialogInterface dialog) {
    clearFileInfos();
    if (dialog != null) {
      dialog.dismiss();
    }
    RemainFileDialogManager.instance = null;
  }
}

/*
 * Runs a feedback form: the user picks a problem category from a dialog, writes a description and
 * contact address, attaches at most two images and chooses whether logs may be sent, then submits
 * through FeedbackSubmitTask when the network is up. Selections and image URIs are restored from
 * the saved Bundle if present, otherwise from FeedbackPreferences, and travel as comma-joined
 * strings; texts and the checkbox always come from preferences. Two FeedbackTextWatcher instances
 * cap field lengths, copy text into contentText and contactEmail and drive updateSubmitButton.
 * closeTopFragment saves the draft back to preferences.
 */
package com.ralrobex.spaceplus.setting.feedback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.util.image.ImageLoaderFactory;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.ralrobex.spaceplus.setting.feedback.data.FeedbackPreferences;
import com.ralrobex.spaceplus.setting.feedback.data.FeedbackSubmitter;
import com.ralrobex.spaceplus.setting.feedback.dialog.FeedbackItemDialogFragment;
import com.ralrobex.spaceplus.setting.feedback.dialog.OnItemSelectedListener;
import com.ralrobex.spaceplus.setting.feedback.view.ClosableImageView;
import com.ralrobex.spaceplus.setting.feedback.view.OnImageClosedListener;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import solid.ren.skinlibrary.g.d;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnItemSelectedListener, OnImageClosedListener {
    final static String TAG9 = FeedbackActivity.class.getSimpleName();
    /* page id of the screen this page was opened from */
    public static String pageId = null;
    /**
     * cached items
     */
    List<FeedbackItemBean> items;

    /**
     * cached images
     */
    List<Uri> imageUris;

    @ViewId(value = R.id.e5)
    private TextView itemNameView;
    @ViewId(value = R.id.e7)
    LinearLayout imageContainer;
    @ViewId(value = R.id.e8)
    ImageView addImageButton;
    @ViewId(value = R.id.e9)
    TextView addImageHint;
    @ViewId(value = R.id.e6)
    EditText contentEdit;
    @ViewId(value = R.id.e_)
    EditText contactEdit;
    @ViewId(value = R.id.eb)
    CheckBox agreeCheckBox;
    @ViewId(value = R.id.ec)
    private TextView tipView;
    @ViewId(value = R.id.ed)
    private FloatingActionButton submitButton;
    @ViewId(value = R.id.ee)
    FrameLayout overlayLayout;
    /* 弹窗 */
    private FeedbackItemDialogFragment itemDialog;

    FeedbackSubmitter cacheHelper;
    /**
     * Read by the restore methods when there is no Bundle and by restoreInputs every time;
     * closeTopFragment writes the draft back through saveFeedback.
     */
    FeedbackPreferences feedbackCache;

    // State variables
    String contactEmail = "";
    /**
     * Kept equal to the content field by its FeedbackTextWatcher and set directly in
     * restoreInputs; closeTopFragment saves this copy instead of reading the field.
     */
    String contentText = "";
    /**
     * Mirrors the checkbox through onCheckedChanged and restoreInputs.
     */
    boolean agreeChecked = true;
    /**
     * True while the submit button shows its enabled colors; updateSubmitButton changes it only
     * when the content length crosses zero, and the submit click stops while it is false.
     */
    private boolean submitEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        // init reads and wires the views of the layout, so it has to follow setContentView.
        init(savedInstanceState);
        // Reports a page-view event each time the screen is created, recreation included.
        PageEvent pe = new PageEvent("5001", "5005", "", "1");
        DataReportManager2.getInstance().report(pe);
        setActionBarTitle(R.string.mp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init(Bundle savedInstanceState) {

        cacheHelper = new FeedbackSubmitter();
        feedbackCache = new FeedbackPreferences();
        itemDialog = new FeedbackItemDialogFragment();
        // Order matters: feedbackCache must exist before the restore calls read it, and items must
        // be restored before updateTipText and restoreInputs look up the selected item.
        restoreSelectedItems(savedInstanceState);
        restoreImages(savedInstanceState);
        updateTipText();
        // restoreInputs runs before the text watchers and the checkbox listener are attached, so
        // filling the fields does not fire them; for that reason it assigns contentText,
        // contactEmail and agreeChecked itself.
        restoreInputs();

        itemNameView.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        itemDialog.setListener(this);

        // The contact field is capped at 30 characters in both builds; content is capped at 120 in
        // the lite build and 500 otherwise.
        if (BuildInfo.isLite()) {
            contactEdit.addTextChangedListener(new FeedbackTextWatcher(this, contactEdit, 30));
            contentEdit.addTextChangedListener(new FeedbackTextWatcher(this, contentEdit, 120));
        } else {
            contactEdit.addTextChangedListener(new FeedbackTextWatcher(this, contactEdit, 30));
            contentEdit.addTextChangedListener(new FeedbackTextWatcher(this, contentEdit, 500));
        }

        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    private void restoreSelectedItems(Bundle savedInstanceState) {
        // restore selected items
        initItems();

        final String selectedItems;
        // A saved Bundle takes priority over preferences, and a missing key there reads as the
        // empty string.
        if (savedInstanceState != null) {
            selectedItems = savedInstanceState.getString("feedbackSelectedItems", "");
        } else {
            selectedItems = feedbackCache.getSelectedItems();
        }
        // Ids are matched as text against each item's numeric id, so "13,16" selects the items
        // with ids 13 and 16, and an id that matches no item is skipped.
        if (!selectedItems.isEmpty()) {
            final String[] itemIds = selectedItems.split(",");
            for (final String id : itemIds) {
                for (final FeedbackItemBean item : items) {
                    if (id.equals("" + item.fbItemId)) {
                        item.isSelected = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first selected item, or -1 if none is selected.
     */
    private int getSelectedIndex() {
        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).isSelected) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the id of the first selected item, or -1 if none is selected.
     */
    private int getSelectedItemId() {
        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).isSelected) {
                return items.get(index).fbItemId;
            }
        }
        return -1;
    }

    /**
     * Builds the seven fixed categories with ids 11 to 17 in dialog order; these ids are what the
     * selection strings store, and id 11 also switches the content hint in restoreInputs and
     * onItemSelected.
     */
    private void initItems() {
        if (items == null) {
            items = new ArrayList<FeedbackItemBean>();
        }
        // add items
        final FeedbackItemBean recommendAppItem = new FeedbackItemBean(11, ResourceUtil.getString(R.string.f_));
        items.add(recommendAppItem);
        final FeedbackItemBean like_app = new FeedbackItemBean(12, ResourceUtil.getString(R.string.fc));
        items.add(like_app);

        final FeedbackItemBean suggestion = new FeedbackItemBean(13, ResourceUtil.getString(R.string.f9));
        items.add(suggestion);

        final FeedbackItemBean appClosed = new FeedbackItemBean(14, ResourceUtil.getString(R.string.fa));
        items.add(appClosed);

        final FeedbackItemBean deleteImportantFile = new FeedbackItemBean(15, ResourceUtil.getString(R.string.fd));
        items.add(deleteImportantFile);

        final FeedbackItemBean crashed = new FeedbackItemBean(16, ResourceUtil.getString(R.string.fb));
        items.add(crashed);
        final FeedbackItemBean wrongLabel = new FeedbackItemBean(17, ResourceUtil.getString(R.string.fe));
        items.add(wrongLabel);
    }

    private void restoreImages(Bundle savedInstanceState) {
        // Starts from an empty list each time; every stored URI is checked with canLoadImage, so
        // an image that can no longer be opened is dropped without a message.
        imageUris = new ArrayList<Uri>();

        final String imageUriList;
        if (savedInstanceState != null) {
            // restore selected images
            imageUriList = savedInstanceState.getString("imageUriList", "");
        } else {
            imageUriList = feedbackCache.getImageUriList();
        }
        if (!imageUriList.isEmpty()) {
            final String[] imageUriStrings = imageUriList.split(",");
            for (final String uriString : imageUriStrings) {
                final Uri uri = Uri.parse(uriString);
                if (canLoadImage(uri)) {
                    addImage(uri);
                }
            }
        }
    }

    /**
     * Returns true only if the URI opens and its header decodes to non-negative bounds; any
     * failure along the way returns false, and the finally block closes the stream on every path.
     */
    private boolean canLoadImage(Uri uri) {
        final ContentResolver cr = getContentResolver();
        InputStream in = null;
        try {
            // From KitKat on, asks to keep read access to the URI so that URIs stored in
            // preferences can be opened again later by restoreImages; if the grant fails the
            // method still goes on and tries to open the stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    cr.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (final Exception e) {
                    NLog.d(TAG9, "-->::eee 获取不到权限。。竟然还可以读取图片？？");
                }
            }
            try {
                in = cr.openInputStream(uri);
            } catch (final Exception e) {
                NLog.d(TAG9, "-->::eee 获取不到权限。。读不了图片");
                return false;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes bounds only, so no pixel memory is allocated just to test the file.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, new Rect(), options);
            // BitmapFactory leaves the sizes at -1 when it cannot decode the stream, so a negative
            // size means the data is not a readable image.
            if (options.outHeight < 0 || options.outWidth < 0) {
                return false;
            }
        } catch (final Exception e) {
            NLog.d(TAG9, "-->::File not Found! File Uri : " + e.getMessage());
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final Exception e) {
                    // ignore
                }
            }
        }
        return true;
    }

    private void addImage(Uri uri) {
        // add view
        final ClosableImageView closableImageView = new ClosableImageView(this, uri);
        ImageLoaderFactory.getLoader().displayImage(this, closableImageView.getImageView(), uri.toString(), null);
        // The view is inserted at the current image count before the URI is appended, so
        // thumbnails stay in pick order ahead of the container's other children; swapping these
        // two lines would shift every insert by one.
        imageContainer.addView(closableImageView, imageUris.size());
        imageUris.add(uri);
        // Two is the image cap, matched by the size check in onActivityResult and undone in
        // onImageClosed.
        if (imageUris.size() == 2) {
            addImageButton.setVisibility(View.GONE);
        }
        addImageHint.setVisibility(View.GONE);
    }

    private void updateTipText() {
        // With no selected item, the name view keeps whatever text it already has.
        int selectedItemIndex = getSelectedIndex();
        if (selectedItemIndex != -1) {
            itemNameView.setText(items.get(selectedItemIndex).fbItemName);
        }
        String fbContent = ResourceUtil.getString(R.string.no);
        String upMessage = ResourceUtil.getString(R.string.fi, fbContent);
        String grMessage = ResourceUtil.getString(R.string.fh);
        int grayWhite54 = d.a(R.color.sk_feedback_white_54);
        int grayWhite30 = d.a(R.color.sk_feedback_white_30);
        // Builds HTML with two font spans, each message in its own color, and renders it through
        // Html.fromHtml.
        final String msg = "<html><body>"
                + "<font color=" + grayWhite54 + ">" + upMessage + " </font>" + "<font color=" + grayWhite30 + ">" + grMessage + "</font>"
                + "</body></html>";
        tipView.setText(Html.fromHtml(
                msg));
    }

    private void restoreInputs() {
        // Id 11 gets its own content hint here, matching onItemSelected.
        if (11 == getSelectedItemId()) {
            contentEdit.setHint(R.string.f3);
        }
        final String contentString = feedbackCache.getAddQuestion();
        setTextSafely(contentEdit, contentString);
        contentText = contentString;
        String contactString = feedbackCache.getEmail();
        // With no saved contact, falls back to a Gmail account found on the device, or stays empty
        // when none is found.
        if (contactString.isEmpty()) {
            contactString = findGmailAccount();
        }
        setTextSafely(contactEdit, contactString);
        contactEmail = contactString;
        final boolean canSendLog = Boolean.parseBoolean(feedbackCache.getCanSendLog());
        agreeCheckBox.setChecked(canSendLog);
        agreeChecked = canSendLog;

        // Starts in disabled colors to match submitEnabled being false; updateSubmitButton then
        // switches to enabled colors if the restored content is not empty.
        submitButton.setColorNormal(d.a(R.color.sk_feedback_btn_sumit_disable));
        submitButton.setColorPressed(d.a(R.color.sk_feedback_btn_sumit_disable));

        updateSubmitButton();
    }

    /**
     * Swallows any exception from setText; FeedbackTextWatcher also writes back through this
     * method.
     */
    void setTextSafely(EditText edit, CharSequence text) {
        try {
            edit.setText(text);
        } catch (Exception e) {
            // do nothing
        }
    }

    void setSelectionSafely(EditText edit, int pos) {
        try {
            edit.setSelection(pos);
        } catch (Exception e) {
            // do nothing
        }
    }

    private String findGmailAccount() {
        String gmailAccount = "";
        List<Account> accounts = Arrays.asList(AccountManager.get(this).getAccounts());
        // Collections.reverse works on the fixed-size list from Arrays.asList because it only
        // swaps elements.
        Collections.reverse(accounts);
        for (final Account ac : accounts) {
            final String possibleEmail = ac.name;
            if (possibleEmail.endsWith("@gmail.com") && isValidEmail(possibleEmail)) {
                gmailAccount = possibleEmail;
                break;
            }
        }
        return gmailAccount;
    }

    /**
     * Acts only on transitions: with submitEnabled false, typing a first character makes length 1,
     * so the enabled colors are set and the flag turns true; deleting back to length 0 restores
     * the disabled colors; later edits that keep the same emptiness change nothing.
     */
    final void updateSubmitButton() {
        final int length = contentEdit.length();
        if (submitEnabled) {
            if (length == 0) {
                submitButton.setColorNormal(d.a(R.color.sk_feedback_btn_sumit_disable));
                submitButton.setColorPressed(d.a(R.color.sk_feedback_btn_sumit_disable));
                submitEnabled = false;
            }
        } else {
            if (length != 0) {
                submitButton.setColorNormal(d.a(R.color.sk_feedback_btn_sumit_normal));
                submitButton.setColorPressed(d.a(R.color.sk_feedback_btn_sumit_pressed));
                submitEnabled = true;
            }
        }
    }

    private boolean isValidEmail(String str) {
        final String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        return Pattern.compile(emailPattern).matcher(str).matches();
    }

    /**
     * Joins the ids of selected items with commas and drops the trailing one: ids 12 and 15
     * selected give "12,15", none gives "". restoreSelectedItems parses this form back.
     */
    final String getSelectedItemIds() {
        final StringBuilder builder = new StringBuilder();
        for (final FeedbackItemBean item : items) {
            if (item.isSelected) {
                builder.append(item.fbItemId).append(",");
            }
        }
        final String result;
        if (builder.length() == 0) {
            result = "";
        } else {
            builder.setLength(builder.length() - 1);
            result = builder.toString();
        }
        return result;
    }

    /**
     * Same comma-joined form for the attached image URIs, read back by restoreImages.
     */
    private String getImageUriString() {
        final StringBuilder builder = new StringBuilder();
        for (final Uri uri : imageUris) {
            builder.append(uri.toString()).append(",");
        }
        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
    }

    /**
     * Prefers the MIME type from the content resolver, which must start with image/ and end in
     * png, jpg or jpeg, so image/jpeg passes and image/gif fails; with no type it falls back to
     * the ending of the URI string.
     */
    private boolean isImageUri(Uri uri) {
        final ContentResolver cr = getContentResolver();
        final String type = cr.getType(uri);
        if (type == null) {
            final String path = uri.toString();
            return path.endsWith("png") || path.endsWith("jpg") || path.endsWith("jpeg");
        }
        return type.startsWith("image/") && (type.endsWith("png") || type.endsWith("jpg") || type.endsWith("jpeg"));
    }

    /**
     * Returns the live list itself, so changes made through it show up in this activity.
     */
    public List<FeedbackItemBean> getFeedbackItems() {
        return items;
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case is keyed by the id bound to a @ViewId field: the item name view, the add-image
        // button and the submit button.
        switch (v.getId()) {
            case R.id.e5:

                //选择问题的item弹出框
                Fragment fdf = getFragmentManager().findFragmentByTag(FeedbackItemDialogFragment.TAG);
                // Uses the dialog instance the fragment manager already holds under the tag, if
                // any, so a dialog restored with the activity is the one checked. It is shown only
                // when its dialog is not showing and the fragment is neither added nor visible,
                // which keeps a repeated tap from adding it twice.
                if (fdf != null && fdf instanceof FeedbackItemDialogFragment) {
                    itemDialog = (FeedbackItemDialogFragment) fdf;
                }
                final Dialog dialog = itemDialog.getDialog();
                if ((dialog == null || !dialog.isShowing()) && !itemDialog.isAdded() && !itemDialog.isVisible()) {
                    // Failures while showing are printed and otherwise ignored.
                    try {
                        itemDialog.showWithItems(items, getFragmentManager(), FeedbackItemDialogFragment.TAG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.e8:

                // ACTION_OPEN_DOCUMENT returns URIs whose read grant can be persisted, as
                // canLoadImage tries to do; older versions use ACTION_GET_CONTENT. Request code 1
                // is the one onActivityResult checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                }
                intent.setType("image/*");
                ActivityLauncher.startForResult(this, intent, 1);
                break;
            case R.id.ed:

                //GA
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Feedback_Submit"));
                //BA
                PageEvent clickPageEvent = new PageEvent(getPageId(), "5005", "1", "2");
                // The submit events are reported before any check, so taps that are then rejected
                // are counted too.
                DataReportManager2.getInstance().report(clickPageEvent);

                // Checks run in order: content must not be empty, the contact must be empty or a
                // valid address, and the network must be available; each failure shows its own
                // toast.
                if (!submitEnabled) {
                    showToastResId(R.string.fj);
                    return;
                }
                if (!isValidEmail(contactEdit.getText().toString()) && contactEdit.length() != 0) {
                    showToastResId(R.string.f7);
                    return;
                }
                if (NetworkHelper.sharedHelper().isNetworkAvailable()) {
                    new FeedbackSubmitTask(this).executeOnExecutor(CommonInfo.getExecutor());
                } else {
                    showToastResId(R.string.dz);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1 with RESULT_OK are handled, so a cancelled pick does
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Here data is the image uri
            final Uri uri = data.getData();
            if (uri == null || !isImageUri(uri)) {
                showToastResId(R.string.fg);
                return;
            }
            // An unreadable image and a third image both get the same toast.
            if (!canLoadImage(uri) || imageUris.size() >= 2) {
                showToastResId(R.string.ff);
                return;
            }
            addImage(uri);
        }
    }

    @Override
    public void onImageClosed(ClosableImageView closableImageView) {
        // Sizes are tested before the removal: going from two to one shows the add button again,
        // and going from one to none shows the hint again, undoing what addImage hid.
        if (imageUris.size() == 2) {
            addImageButton.setVisibility(View.VISIBLE);
        }
        if (imageUris.size() == 1) {
            addImageHint.setVisibility(View.VISIBLE);
        }
        // Removes the first URI equal to the closed view's URI, then removes the view itself.
        imageUris.remove(closableImageView.imageUri);
        imageContainer.removeView(closableImageView);
    }

    /*保持状态*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only selections and image URIs go into the Bundle; restoreInputs takes the text fields
        // and the checkbox from preferences.
        outState.putString("feedbackSelectedItems", getSelectedItemIds());
        outState.putString("imageUriList", getImageUriString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean closeTopFragment() {
        // Saves the current draft to preferences, with the checkbox state read from the widget
        // itself.
        feedbackCache.saveFeedback(getSelectedItemIds(), contentText, getImageUriString(), contactEmail, String.valueOf
                (agreeCheckBox.isChecked()));
        //ba
        PageEvent clickPageEvent = new PageEvent(getPageId(), "5005", "2", "2");
        // Reports leaving this page and returning to the one before, then stores this page's code
        // in MainActivity.pageId before the base class closes the fragment.
        DataReportManager2.getInstance().report(clickPageEvent);
        //回到程序
        final PageEvent unpackPageEvent = new PageEvent("5005", getPageId(), "", "1");
        DataReportManager2.getInstance().report(unpackPageEvent);
        MainActivity.pageId = "5005";
        return super.closeTopFragment();
    }

    /**
     * 屏幕返回键
     */
    @Override
    public void onBackPressed() {
        // Sends the same two events and sets MainActivity.pageId the same way as closeTopFragment,
        // after the default back handling, but does not save the draft itself.
        super.onBackPressed();
        //ba
        PageEvent clickPageEvent = new PageEvent(getPageId(), "5005", "2", "2");
        DataReportManager2.getInstance().report(clickPageEvent);
        //回到程序
        final PageEvent unpackPageEvent = new PageEvent("5005", getPageId(), "", "1");
        DataReportManager2.getInstance().report(unpackPageEvent);
        MainActivity.pageId = "5005";
    }

    @Override
    protected void onStopHook() {
        super.onStopHook();
        //ba
        final PageTimeEvent pageTimeEvent = new PageTimeEvent(getPageId(), "5005", String.valueOf(getElapsedTime()));
        // Reports the time spent on the page, taken from getElapsedTime, each time the activity
        // stops.
        DataReportManager2.getInstance().report(pageTimeEvent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreeChecked = isChecked;
    }

    @Override
    public void onItemSelected(int index) {
        // The size guard lets -1 through, which resets the label and hint to their defaults when
        // nothing is chosen.
        if (items.size() > index) {
            if (index == -1) {
                itemNameView.setText(R.string.fm);
                contentEdit.setHint(R.string.f2);
            } else {
                // The hint is chosen from the isSelected flags on the shared item list through
                // getSelectedItemId, not from index, so it follows whatever the dialog has marked.
                if (11 == getSelectedItemId()) {
                    contentEdit.setHint(R.string.f3);
                } else {
                    contentEdit.setHint(R.string.f2);
                }
                itemNameView.setText(items.get(index).fbItemName);
            }
        }
    }

    /**
     * @return the page id this page was opened from, "5001" if none was set
     */
    public static String getPageId() {
        // Static, so the default set here stays for later calls and for other instances until
        // something assigns pageId.
        if (pageId == null) {
            pageId = "5001";
        }
        return pageId;
    }
}

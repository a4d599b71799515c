/*
 * Collects a name, phone number and IMEI in a dialog and submits them on a background task.
 * InputWatcher copies the three text boxes into the name, phone and imei fields and calls
 * updateSubmitState. Losing focus validates the field just left. SubmitClickListener runs the full
 * check and calls submitFeedback, which hands a SubmitTask to CommonInfo.execute. initViews runs
 * in onCreate, so the views exist only after the dialog has been created.
 */
package com.ralrobex.spaceplus.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.regex.Pattern;

public class SubmitInfoDialog extends Dialog implements View.OnFocusChangeListener {

    /**
     * Package-private so InputWatcher and SubmitClickListener can read the boxes.
     */
    EditText nameEdit;
    EditText phoneEdit;
    EditText imeiEdit;
    private Button submitButton;
    final String tag = SubmitInfoDialog.class.getSimpleName();
    private  Window window;
    /**
     * Tracks whether updateSubmitState last enabled the button; because it starts false, the first
     * filled form calls setEnabled(true).
     */
    private boolean submitEnabled = false;

    /**
     * The text as InputWatcher last read it; the constructor's imei replaces the initial empty
     * string.
     */
    String imei = "";
    String name = "";
    String phone = "";

    public SubmitInfoDialog(Context context, String imei) {
        super(context, R.style.co);
        // imei may be null or empty; initViews prefills the box only when it has text.
        this.imei =imei;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx);
        window = getWindow();
        View mView = window.getDecorView();
        if (mView != null) {
            mView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px screen.
                lp.width = (int) (8.0 * DimenUtils.getScreenWidth(getContext()) / 10.0);

            }
        }
        // Touching outside the dialog does not dismiss it.
        this.setCanceledOnTouchOutside(false);
        initViews();

    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.na);
        phoneEdit = (EditText) findViewById(R.id.nc);
        imeiEdit = (EditText) findViewById(R.id.ne);
        submitButton = (Button) findViewById(R.id.ng);
        nameEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        imeiEdit.setOnFocusChangeListener(this);
        InputWatcher watcher = new InputWatcher(this);
        nameEdit.addTextChangedListener(watcher);
        phoneEdit.addTextChangedListener(watcher);
        imeiEdit.addTextChangedListener(watcher);
        // The watcher is already attached, so this setText goes through InputWatcher, which
        // rereads all three boxes and updates the button state.
        if (imei != null && !imei.equals("")) {
            imeiEdit.setText(imei);
        }
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    final boolean isFormFilled() {
        // True only when all three fields are non-empty; TextUtils.isEmpty also treats null as
        // empty.
        return TextUtils.isEmpty(name) == false && TextUtils.isEmpty(phone) == false && TextUtils.isEmpty(imei) == false;
    }

    /**
     * Calls setEnabled only when the filled state changes, using submitEnabled to detect the
     * change.
     */
    final void updateSubmitState() {
        if (submitEnabled) {
            if (!isFormFilled()) {
                submitButton.setEnabled(false);
                submitEnabled = false;
            }
        } else {
            if (isFormFilled()) {
                submitButton.setEnabled(true);
                submitEnabled = true;
            }
        }
    }

    final boolean isValidName(String name) {
        // Accepts 2–4 characters in the U+4E00–U+9FA5 range, or 3–10 ASCII letters, digits or
        // underscores: "ab" fails and "ab_1" passes. The pattern is compiled on every call.
        return Pattern.compile("^[\\u4e00-\\u9fa5]{2,4}$|^[\\dA-Za-z_]{3,10}$").matcher(name).matches();
    }

    final boolean isValidPhone(String phone) {
        // Exactly 7 to 11 digits; a leading + or any separator fails.
        return Pattern.compile("^\\d{7,11}$").matcher(phone).matches();
    }

    final boolean isValidImei(String imei) {
        // Accepts 14 hex digits, or 15 or 17 letters and digits; a 15-digit number matches the
        // second branch.
        return Pattern.compile("^[0-9a-fA-F]{14}$|^([A-Za-z0-9]{15}|[A-Za-z0-9]{17})$").matcher(imei).matches();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when a box loses focus. An empty field shows one toast and a non-empty invalid
        // field shows another.
        switch (v.getId()) {
            case R.id.na:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(name)) {
                        showToast(ResourceUtil.getString(R.string.nz));
                    } else {
                        validateName();
                    }
                }
                break;
            case R.id.nc:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(phone)) {
                        showToast(ResourceUtil.getString(R.string.o0));
                    } else {
                        validatePhone();
                    }
                }
                break;
            case R.id.ne:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(imei)) {
                        showToast(ResourceUtil.getString(R.string.ny));
                    } else {
                        validateImei();
                    }
                }
                break;
        }
    }

    public void validateName() {
        if (!isValidName(name)) {
            showToast(ResourceUtil.getString(R.string.nw));
        }
    }

    public void validatePhone() {
        if (!isValidPhone(phone)) {
            showToast(ResourceUtil.getString(R.string.nx));
        }
    }

    public void validateImei() {
        if (!isValidImei(imei)) {
            showToast(ResourceUtil.getString(R.string.nv));
        }
    }

    /**
     * Short toast shown on the dialog's context.
     */
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The values passed here are copies of the fields at click time; the network work runs on
     * CommonInfo's executor, not on this thread.
     */
    public void submitFeedback(final String name, final String imei, final String phone) {
        CommonInfo.execute(new SubmitTask(this,name,imei,phone));
    }

    @Override
    public void onBackPressed() {
        // After the base class handles Back, the app's own process is killed, which ends the whole
        // app.
        super.onBackPressed();
        Process.killProcess(Process.myPid());
    }

    /**
     * imeiEdit exists only after onCreate; setText then goes through InputWatcher, which reads the
     * value back from the box.
     */
    public void setImei(String imei) {
        this.imei = imei;
        imeiEdit.setText(imei);
    }

}

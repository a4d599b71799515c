/*
 * Keeps SubmitInfoDialog's name, phone and imei fields in step with its three text boxes. One
 * instance watches all three boxes, so any edit rereads every box and then refreshes the submit
 * button.
 */
package com.ralrobex.spaceplus.main.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final SubmitInfoDialog dialog;

    InputWatcher(SubmitInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rereading every box instead of using s means the watcher never needs to know which box
        // changed.
        dialog.name = dialog.nameEdit.getText().toString();
        dialog.phone = dialog.phoneEdit.getText().toString();
        dialog.imei = dialog.imeiEdit.getText().toString();
        dialog.updateSubmitState();
    }
}

/*
 * Shows an alert whose title, default message and default positive text come from three
 * overridable methods, while any message, button text, listeners and cancel behaviour come from a
 * Builder. Builder.build() calls the overridable create(), so a subclass Builder (such as the
 * new-device one) yields its own dialog type. build() then hands itself to that dialog as mBuilder
 * and applies cancelable. onCreateDialog reads mBuilder when the dialog is created, so a dialog
 * must come from build() rather than from its constructor.
 */
package com.norrano.icare.user.auth.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norrano.icare.user.R;

/**
 * Tells the user the password must be reset before signing in.
 */
public class PasswordAlertDialog extends DialogFragment {

    /**
     * The builder this dialog came from; set only by Builder.build() and read in onCreateDialog.
     */
    Builder mBuilder;

    int titleRes() {
        return R.string.user_update_password_title;
    }

    String defaultMessage() {
        return getString(R.string.user_update_password_message);
    }

    String defaultPositiveTitle() {
        return getString(R.string.user_reset_password);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Builder value replaces the subclass default only when it is non-null; for example,
        // setMessage(null) keeps defaultMessage(). The negative button gets text only when a
        // negative listener was set, and AlertDialog shows no button for null text, so without a
        // listener there is no cancel button.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(titleRes())
                .setMessage(mBuilder.message != null ? mBuilder.message : defaultMessage())
                .setPositiveButton(mBuilder.positiveTitle != null ? mBuilder.positiveTitle : defaultPositiveTitle(), mBuilder.onPositive)
                .setNegativeButton(mBuilder.onNegative == null ? null : getString(android.R.string.cancel), mBuilder.onNegative)
                .create();
        // Touch-outside cancelling is a property of the Dialog itself, so it can only be set here;
        // cancelable was already set on the fragment in build().
        dialog.setCanceledOnTouchOutside(mBuilder.canceledOnTouchOutside);
        return dialog;
    }

    /**
     * Commits without the saved-state check, so this can be called after onSaveInstanceState; the
     * dialog may then be missing once the state is restored.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public static class Builder {
        /**
         * Both default to true, matching a plain dialog.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String positiveTitle;
        private String message;
        private DialogInterface.OnClickListener onPositive;
        private DialogInterface.OnClickListener onNegative;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The positive button's text; null keeps the dialog's own. */
        public Builder setPositiveTitle(String positiveTitle) {
            this.positiveTitle = positiveTitle;
            return this;
        }

        /** null keeps the dialog's own message. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
            onPositive = listener;
            return this;
        }

        public Builder setOnNegativeClickListener(DialogInterface.OnClickListener listener) {
            onNegative = listener;
            return this;
        }

        /**
         * The method a subclass Builder overrides to create its own dialog type; build() fills in
         * whatever it returns.
         */
        PasswordAlertDialog create() {
            return new PasswordAlertDialog();
        }

        public PasswordAlertDialog build() {
            PasswordAlertDialog dialog = create();
            dialog.mBuilder = this;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

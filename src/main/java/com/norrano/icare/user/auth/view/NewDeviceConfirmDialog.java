package com.norrano.icare.user.auth.view;

import com.norrano.icare.user.R;

/**
 * Asks the user to confirm (or verify) a sign-in on a new device.
 */
public class NewDeviceConfirmDialog extends PasswordAlertDialog {

    @Override
    int titleRes() {
        return R.string.user_new_device_title;
    }

    @Override
    String defaultMessage() {
        return getString(R.string.user_new_device_message);
    }

    @Override
    String defaultPositiveTitle() {
        return getString(android.R.string.ok);
    }

    public static class Builder extends PasswordAlertDialog.Builder {
        @Override
        PasswordAlertDialog create() {
            return new NewDeviceConfirmDialog();
        }
    }
}

package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stands in for HMS Scan Kit's camera scan view. This host has no camera: a frame is handed to
 * onPreviewFrame, decoded with ScanUtil, and a found code goes to the result callback.
 */
public class RemoteView extends FrameLayout {
    private OnResultCallback callback;

    private RemoteView(Activity activity) {
        super(activity);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onPreviewFrame(Bitmap frame) {
        HmsScan[] result = ScanUtil.decodeWithBitmap(getContext(), frame, null);
        if (result.length > 0 && callback != null) {
            callback.onResult(result);
        }
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}

package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stands in for HMS Scan Kit's callback of the camera scan view.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}

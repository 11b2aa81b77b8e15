package com.huawei.hms.ml.scan;

/**
 * Stands in for HMS Scan Kit's scan result (not served by any registry reached here): its text only.
 */
public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}

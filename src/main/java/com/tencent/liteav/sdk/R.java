package com.tencent.liteav.sdk;

/**
 * <p>TXLiteAVSDK中使用到的string key，包括
 * <ul>
 * <li>app_name:该app在本地设备上显示的名称</li>
 * </ul>
 */
public final class R {
    private R() {

    }

    public static final class string {
        /**
         * 该app在本地设备上显示的名称
         */
        public static final int app_name = 0x7f11022a;

        private string() {

        }
    }
}

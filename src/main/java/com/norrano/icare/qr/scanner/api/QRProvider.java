package com.norrano.icare.qr.scanner.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QRProvider extends IProvider {
    /**
     * Decodes the code in the image at url; its content opens a page (openPage) or is posted as
     * QRScannerApiEvent(content, key).
     */
    void scanQRImageFromWebUrl(String url, String key, boolean openPage);
}

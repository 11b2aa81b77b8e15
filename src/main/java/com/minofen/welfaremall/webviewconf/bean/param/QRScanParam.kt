package com.minofen.welfaremall.webviewconf.bean.param

/**
 * url: an image to decode (Gson leaves it null when absent). isLeaveItToH5: the page takes the
 * content itself, no page is opened.
 */
class QRScanParam(val url: String, val isLeaveItToH5: Boolean)

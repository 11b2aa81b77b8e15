/*
 * Wraps one string; as the params of a CallbackBaseMessage, Gson writes it under the key content.
 */
package com.minofen.welfaremall.webviewconf.bean.callback

class QRCodeCallback(val content: String)

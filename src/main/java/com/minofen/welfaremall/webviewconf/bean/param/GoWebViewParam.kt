/*
 * Gson fills url from the JSON's url key and leaves it null when the key is absent.
 */
package com.minofen.welfaremall.webviewconf.bean.param

class GoWebViewParam(val url: String)

package com.minofen.welfaremall.webviewconf;

import android.app.Activity;

import androidx.core.util.Pair;

import java.util.LinkedList;

/**
 * A web page screen: its open pages, its URL, reload.
 */
public interface IWeb {
    LinkedList<Pair<String, Activity>> getWebUrlRecords();

    String getCurrentUrl();

    void refresh();
}

/*
 * Stores server icons in the app's files directory, each file named after the last path segment of
 * its URL. preLoadIcon reports whether that file exists. If it doesn't, preLoadIcon queues a
 * download on RxJava's io scheduler, at most one per URL at a time. The caller gets false until
 * the file is in place and has to ask again.
 */
package com.minofen.welfaremall.webviewconf;

import android.content.Context;
import android.net.Uri;

import com.norrano.icare.signal.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import rx.schedulers.Schedulers;

/**
 * Keeps server icons as files in the app's storage, each downloaded once.
 */
public class IconDownloader {
    private static final IconDownloader INSTANCE = new IconDownloader();
    private final Set<String> mLoading = new HashSet<>();

    public static IconDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * True when the icon is already stored; otherwise starts its download (one at a time per URL).
     */
    public synchronized boolean preLoadIcon(String iconUrl, Context context) {
        File icon = new File(context.getFilesDir(), Uri.parse(iconUrl).getLastPathSegment());
        if (icon.exists()) {
            return true;
        }
        // add returns false for a URL already in the set, so a second call during its download
        // queues nothing; download removes the URL under the same lock when it ends.
        if (mLoading.add(iconUrl)) {
            Schedulers.io().createWorker().schedule(() -> download(iconUrl, icon));
        }
        return false;
    }

    private void download(String iconUrl, File icon) {
        File part = new File(icon.getPath() + ".part");
        try (Source source = Okio.source(new URL(iconUrl).openStream()); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
            sink.writeAll(source);
        } catch (IOException e) {
            Logger.d("IconDownloader", iconUrl + ": " + e);
            part.delete();
        }
        // Writing to the .part file first means the exists check in preLoadIcon only sees a
        // finished file.
        part.renameTo(icon);
        synchronized (this) {
            mLoading.remove(iconUrl);
        }
    }
}

/*
 * Shows Scan Kit's camera view in a fragment and passes the first non-empty code it reads to a
 * callback. Later results are ignored after that.
 */
package com.norrano.icare.qr_scanner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.hms.hmsscankit.RemoteView;

/**
 * Scans with Scan Kit's camera view; the first code's content goes to the callback, once.
 */
public class HuaweiQRCodeFragment extends Fragment {

    public interface Callback {
        void onScanned(String content);
    }

    /**
     * Set only by newInstance and not kept in the arguments. An instance created any other way has
     * none, so the null check below drops its scans.
     */
    private Callback mCallback;
    /**
     * Becomes true on the first delivered result, which makes the callback run at most once per
     * fragment instance.
     */
    private boolean mScanned;

    public static HuaweiQRCodeFragment newInstance(Callback callback) {
        HuaweiQRCodeFragment fragment = new HuaweiQRCodeFragment();
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RemoteView view = new RemoteView.Builder().setContext(requireActivity()).build();
        // Only the first code in each result is read. Empty content does not set mScanned, so
        // scanning goes on until a real value arrives.
        view.setOnResultCallback(result -> {
            String content = result[0].getOriginalValue();
            if (!mScanned && !TextUtils.isEmpty(content) && mCallback != null) {
                mScanned = true;
                mCallback.onScanned(content);
            }
        });
        return view;
    }
}

/*
 * Shows the web page's more-menu as a plain list dialog and reports each tap to the listener given
 * at construction. Both lists are set before the dialog is shown. onCreateDialog copies them into
 * one list with share items first, and a tapped row's index picks its item from that list.
 */
package com.minofen.welfaremall.webviewconf.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.minofen.welfaremall.webviewconf.bean.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page's more-menu: its share items, then its custom items.
 */
public class WebDialog extends DialogFragment {

    public interface OnMenuClickListener {
        void onMenuClick(DialogFragment dialog, MenuItem data);
    }

    private final OnMenuClickListener mListener;
    /**
     * Both lists start empty, so onCreateDialog works when a setter is never called; the setters
     * keep the caller's list rather than a copy.
     */
    private List<MenuItem> mShareMenus = new ArrayList<>();
    private List<MenuItem> mCustomMenus = new ArrayList<>();

    public WebDialog(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void setShareMenus(List<MenuItem> shareMenus) {
        mShareMenus = shareMenus;
    }

    public void setCustomMenus(List<MenuItem> customMenus) {
        mCustomMenus = customMenus;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<MenuItem> items = new ArrayList<>(mShareMenus);
        items.addAll(mCustomMenus);
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(titles, (dialog, which) -> mListener.onMenuClick(this, items.get(which)))
                .create();
    }
}

package com.minofen.welfaremall.im.adapters;

/**
 * The chat list's adapter; custom messages draw into the bubble of its row holder.
 */
public class ChatAdapter {

    public static class ViewHolder {
    }
}

package com.minofen.welfaremall.im.model.custom;

import android.content.Context;
import android.widget.RelativeLayout;

import com.minofen.welfaremall.im.adapters.ChatAdapter;
import com.tencent.imsdk.TIMMessage;

/**
 * A custom IM message that carries a typed payload and draws its own chat bubble.
 */
public abstract class AbstractCustomMessage<T> {

    protected final T data;

    public AbstractCustomMessage(T data) {
        this.data = data;
    }

    public abstract Type getType();

    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, RelativeLayout bubbleView,
                            TIMMessage message, boolean isSameSender, boolean isSelf) {
        showMessage(viewHolder, context, bubbleView, message, isSameSender);
    }

    /** Clears the bubble (a recycled row may still hold another message) and draws this one into it. */
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, RelativeLayout bubbleView,
                            TIMMessage message, boolean isSameSender) {
        bubbleView.removeAllViews();
        showMessage(viewHolder, context, bubbleView, message == null ? null : message.getSender(), isSameSender);
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, RelativeLayout bubbleView,
                                     String sender, boolean isSameSender);

    public abstract String getSummary(TIMMessage message);

    public abstract void save(TIMMessage message);
}

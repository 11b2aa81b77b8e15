package com.tencent.imsdk;

/**
 * Stands in for the Tencent IM SDK (IMSDK 4.x) message, which no registry serves: only what the app calls.
 */
public class TIMMessage {

    private final String sender;

    public TIMMessage(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }
}

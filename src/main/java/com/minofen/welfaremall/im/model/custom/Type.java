package com.minofen.welfaremall.im.model.custom;

/**
 * Kinds of custom IM message.
 */
public enum Type {
    ArtificialRate
}

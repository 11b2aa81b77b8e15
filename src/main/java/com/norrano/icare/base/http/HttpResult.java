package com.norrano.icare.base.http;

/**
 * The server's answer: code 0 with data, or another code with its message.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 0;

    public int code;
    public String message;
    public T data;
}

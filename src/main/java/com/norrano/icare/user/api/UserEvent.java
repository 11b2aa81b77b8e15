package com.norrano.icare.user.api;

public class UserEvent {

    /**
     * The end of a sign-in: code 0 when the user gave up, LOGGED when signed in.
     */
    public static class OnLoginEvent {
        public static final int LOGGED = 1;

        public final int code;

        public OnLoginEvent(int code) {
            this.code = code;
        }
    }
}

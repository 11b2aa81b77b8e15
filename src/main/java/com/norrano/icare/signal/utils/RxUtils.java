/*
 * Ends RxJava subscriptions without the caller checking their state.
 */
package com.norrano.icare.signal.utils;

import rx.Subscription;

public class RxUtils {

    public static void unsubscribe(Subscription subscription) {
        // Accepts null and skips subscriptions that have already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

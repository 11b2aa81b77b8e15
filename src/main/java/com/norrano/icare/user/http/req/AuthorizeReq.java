/*
 * Carries a third-party authorization, its type and auth code, as a Parcelable so it can be passed
 * between Android components in an Intent or Bundle.
 */
package com.norrano.icare.user.http.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-party app's authorization (type "alipay" or "wechat", and its auth code).
 */
public class AuthorizeReq implements Parcelable {
    public final String type;
    public final String authCode;

    public AuthorizeReq(String type, String authCode) {
        this.type = type;
        this.authCode = authCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, type then authCode, is the contract CREATOR reads back.
        dest.writeString(type);
        dest.writeString(authCode);
    }

    public static final Creator<AuthorizeReq> CREATOR = new Creator<AuthorizeReq>() {
        @Override
        public AuthorizeReq createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString() is type and the
            // second is authCode; changing either order without the other swaps the fields.
            return new AuthorizeReq(in.readString(), in.readString());
        }

        @Override
        public AuthorizeReq[] newArray(int size) {
            return new AuthorizeReq[size];
        }
    };
}

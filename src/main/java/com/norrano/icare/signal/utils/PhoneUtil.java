package com.norrano.icare.signal.utils;

public class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting 13-19.
     */
    public static boolean isPhoneNumberLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}

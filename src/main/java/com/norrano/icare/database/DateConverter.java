package com.norrano.icare.database;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its epoch milliseconds, so ORDER BY date follows time.
 */
public class DateConverter {

    @TypeConverter
    public static long converterDate(Date date) {
        return date.getTime();
    }

    @TypeConverter
    public static Date revertDate(long time) {
        return new Date(time);
    }
}

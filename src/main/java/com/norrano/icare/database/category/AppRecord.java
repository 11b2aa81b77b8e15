/*
 * One opened app per code. Inserting again with REPLACE moves its time forward.
 */
package com.norrano.icare.database.category;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * An app the user opened, and when.
 */
@Entity
public class AppRecord {
    @PrimaryKey
    @NonNull
    public String code;
    public Date date;

    public AppRecord(@NonNull String code) {
        this.code = code;
        // The time is stamped at construction, so the stored time is when this object was made.
        this.date = new Date();
    }
}

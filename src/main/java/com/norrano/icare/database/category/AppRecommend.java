/*
 * A recommended app, keyed by code. The constructor leaves sort at 0, so rows built here all share
 * one order value.
 */
package com.norrano.icare.database.category;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class AppRecommend {
    @PrimaryKey
    @NonNull
    public String code;
    public int sort;

    public AppRecommend(@NonNull String code) {
        this.code = code;
    }
}

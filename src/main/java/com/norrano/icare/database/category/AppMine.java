/*
 * One of the user's own apps, keyed by code. sort sets its place in queryAllMine, lowest first.
 */
package com.norrano.icare.database.category;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class AppMine {
    @PrimaryKey
    @NonNull
    public String code;
    public int sort;

    public AppMine(@NonNull String code, int sort) {
        this.code = code;
        this.sort = sort;
    }
}

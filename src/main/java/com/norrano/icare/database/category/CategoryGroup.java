/*
 * A catalog group keyed by its title, which menus name in their category field. sort orders the
 * groups.
 */
package com.norrano.icare.database.category;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CategoryGroup {
    @PrimaryKey
    @NonNull
    public String title = "";
    public int sort;
}

/*
 * One catalog app, keyed by a numeric id rather than by its code, so two rows may share the same
 * code.
 */
package com.norrano.icare.database.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One app of the catalog, in the group named by category.
 */
@Entity
public class CategoryMenu {
    @PrimaryKey
    public long id;
    public String code;
    public String title;
    public String icon;
    public String uri;
    public String category;
    public String supportVersion;
    /**
     * The constructor does not set sort, so it stays 0 unless assigned afterwards.
     * queryMenusByCategory orders a group's menus by it.
     */
    public int sort;
    public String funCorner;
    public boolean show;

    public CategoryMenu(long id, String code, String title, String icon, String uri, String category,
            String supportVersion, String funCorner, boolean show) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.uri = uri;
        this.category = category;
        this.supportVersion = supportVersion;
        this.funCorner = funCorner;
        this.show = show;
    }
}

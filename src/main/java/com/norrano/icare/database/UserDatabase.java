/*
 * Declares the Room database behind six tables: opened apps, catalog groups and menus, the user's
 * own and recommended apps, and seed records. Dates are stored through DateConverter. It is
 * version 1 with no exported schema.
 */
package com.norrano.icare.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.norrano.icare.database.category.AppMine;
import com.norrano.icare.database.category.AppRecommend;
import com.norrano.icare.database.category.AppRecord;
import com.norrano.icare.database.category.CategoryDao;
import com.norrano.icare.database.category.CategoryGroup;
import com.norrano.icare.database.category.CategoryMenu;
import com.norrano.icare.database.duckweed.DuckweedDao;
import com.norrano.icare.database.duckweed.SeedRecord;

/**
 * The signed-in user's own database.
 */
@Database(entities = {AppRecord.class, CategoryGroup.class, CategoryMenu.class, AppMine.class,
        AppRecommend.class, SeedRecord.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class UserDatabase extends RoomDatabase {

    // Catalog and opened-app tables are reached through this DAO. Seed records go through
    // duckweedDao.
    public abstract CategoryDao categoryDao();

    public abstract DuckweedDao duckweedDao();
}

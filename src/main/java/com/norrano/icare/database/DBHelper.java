package com.norrano.icare.database;

import androidx.room.Room;

import com.norrano.icare.database.category.CategoryDao;
import com.norrano.icare.database.duckweed.DuckweedDao;
import com.norrano.icare.signal.utils.AppUtils;

/**
 * Opens the signed-in user's database and hands out its DAOs.
 */
public class DBHelper {

    private static final DBHelper INSTANCE = new DBHelper();

    private UserDatabase mDatabase;
    private String mEncryptId;

    public static DBHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the database of this user, closing another user's first. Calling it again for the same
     * user keeps the open database.
     */
    public synchronized void init(String encryptId) {
        if (mDatabase != null && encryptId.equals(mEncryptId)) {
            return;
        }
        if (mDatabase != null) {
            mDatabase.close();
        }
        mEncryptId = encryptId;
        mDatabase = Room.databaseBuilder(AppUtils.getApp(), UserDatabase.class, "user_" + encryptId + ".db")
                .allowMainThreadQueries()
                .build();
    }

    public CategoryDao getCategoryDao() {
        return mDatabase.categoryDao();
    }

    public DuckweedDao getDuckweedDao() {
        return mDatabase.duckweedDao();
    }
}

/*
 * Maps SeedRecord objects to rows of the SeedRecord table and back through Room's low-level APIs.
 * The constructor prepares one insertion adapter and two shared delete statements that the write
 * methods reuse. insert, deleteByTime and clean each run inside their own transaction, while
 * queryAll reads every row and turns each cursor position into a record through entityFromCursor.
 * Every public method first asserts that it is not called inside a suspending transaction.
 */
package com.norrano.icare.database.duckweed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DuckweedDao_Impl implements DuckweedDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<SeedRecord> insertionAdapterOfSeedRecord;
    private final SharedSQLiteStatement deleteByTimeStatement;
    private final SharedSQLiteStatement cleanStatement;

    public DuckweedDao_Impl(RoomDatabase db) {
        this.db = db;
        // Binds a record into the insert below. Parameter positions 1 to 4 follow the column order
        // time, uri, title, iconKey, and each null string is bound as SQL NULL rather than passed
        // to bindString.
        insertionAdapterOfSeedRecord = new EntityInsertionAdapter<SeedRecord>(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SeedRecord record) {
                statement.bindLong(1, record.getTime());
                if (record.getUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getUri());
                }
                if (record.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getTitle());
                }
                if (record.getIconKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getIconKey());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique constraint be overwritten
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `SeedRecord` (`time`,`uri`,`title`,`iconKey`) VALUES (?,?,?,?)";
            }
        };
        deleteByTimeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM seedrecord WHERE time = ?";
            }
        };
        cleanStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM seedrecord";
            }
        };
    }

    @Override
    public void insert(final SeedRecord record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapterOfSeedRecord.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteByTime(final long time) {
        db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and handed out here. It must be given back in the
        // finally block, after the transaction ends, so later calls can reuse it.
        final SupportSQLiteStatement stmt = deleteByTimeStatement.acquire();
        stmt.bindLong(1, time);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByTimeStatement.release(stmt);
        }
    }

    @Override
    public void clean() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = cleanStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cleanStatement.release(stmt);
        }
    }

    @Override
    public List<SeedRecord> queryAll() {
        final String sql = "SELECT * FROM seedrecord";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        db.assertNotSuspendingTransaction();
        // The cursor and the pooled query object are both released in the finally block, even if
        // reading a row throws.
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Sized from the row count, so an empty table gives an empty list, never null.
            List<SeedRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final SeedRecord item = entityFromCursor(cursor);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks columns up by name. A missing column yields -1 and falls back to 0 for time and null
     * for the strings, so a result without iconKey, for example, still builds a record with a null
     * iconKey.
     */
    private SeedRecord entityFromCursor(Cursor cursor) {
        int timeIndex = cursor.getColumnIndex("time");
        int uriIndex = cursor.getColumnIndex("uri");
        int titleIndex = cursor.getColumnIndex("title");
        int iconKeyIndex = cursor.getColumnIndex("iconKey");

        long time = timeIndex == -1 ? 0 : cursor.getLong(timeIndex);
        String uri = uriIndex == -1 ? null : cursor.getString(uriIndex);
        String title = titleIndex == -1 ? null : cursor.getString(titleIndex);
        String iconKey = iconKeyIndex == -1 ? null : cursor.getString(iconKeyIndex);

        return new SeedRecord(time, uri, title, iconKey);
    }
}

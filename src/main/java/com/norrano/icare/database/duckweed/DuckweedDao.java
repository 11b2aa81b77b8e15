/*
 * Stores, removes and lists seed records. time is the key, so an insert with an existing time
 * replaces that record, and queryAll returns rows in no set order.
 */
package com.norrano.icare.database.duckweed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DuckweedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SeedRecord record);

    @Query("DELETE FROM seedrecord WHERE time = :time")
    void deleteByTime(long time);

    @Query("DELETE FROM seedrecord")
    void clean();

    @Query("SELECT * FROM seedrecord")
    List<SeedRecord> queryAll();
}

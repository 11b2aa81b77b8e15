/*
 * Room queries over the catalog tables and the opened-app records. Every insert replaces a row
 * with the same primary key, so inserting a served list twice leaves one copy. Syncs clear a table
 * first and then insert, which together replace its whole content.
 */
package com.norrano.icare.database.category;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllRecord(AppRecord... appRecords);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllGroups(CategoryGroup... categoryGroups);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMenus(List<CategoryMenu> categoryMenus);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMine(List<AppMine> appMines);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllRecommend(List<AppRecommend> appRecommends);

    @Delete
    void delete(AppRecord appRecord);

    @Query("DELETE FROM categorygroup")
    void cleanGroup();

    @Query("DELETE FROM categorymenu")
    void cleanMenu();

    @Query("DELETE FROM appmine")
    void cleanMine();

    @Query("DELETE FROM apprecommend")
    void cleanRecommend();

    /**
     * Lists the most recently opened apps first, since dates are stored as epoch milliseconds.
     */
    @Query("SELECT * FROM apprecord ORDER BY date DESC")
    List<AppRecord> queryAllRecord();

    @Query("SELECT * FROM categorygroup ORDER BY sort ASC")
    List<CategoryGroup> queryAllGroups();

    @Query("SELECT COUNT(*) FROM categorygroup")
    int queryGroupCount();

    /**
     * Matches any code that contains the given text and returns only the first row found. For
     * example, "pay" matches both "pay" and "repay".
     */
    @Query("SELECT * FROM categorymenu WHERE code like '%' || :code || '%'  LIMIT 1")
    CategoryMenu queryMenuByCode(String code);

    @Query("SELECT * FROM categorymenu WHERE category = :category ORDER BY sort ASC")
    List<CategoryMenu> queryMenusByCategory(String category);

    @Query("SELECT COUNT(*) FROM categorymenu")
    int queryMenuCount();

    /**
     * Room expands the list into one placeholder per element.
     */
    @Query("SELECT COUNT(*) FROM categorymenu WHERE code IN (:codes)")
    int queryMenuCountIn(List<String> codes);

    @Query("SELECT * FROM appmine ORDER BY sort ASC")
    List<AppMine> queryAllMine();

    @Query("SELECT COUNT(*) FROM appmine")
    int queryMineCount();

    @Query("SELECT * FROM apprecommend ORDER BY sort ASC")
    List<AppRecommend> queryAllRecommend();

    /**
     * Deletes every record whose code is not in the list. An empty list deletes them all.
     */
    @Query("DELETE FROM apprecord WHERE code NOT IN (:codes)")
    void deleteRecordNotIn(List<String> codes);
}

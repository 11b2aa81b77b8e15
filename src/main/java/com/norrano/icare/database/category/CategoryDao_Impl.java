/*
 * Stores and reads rows of five tables (AppRecord, CategoryGroup, CategoryMenu, AppMine,
 * AppRecommend) through the Room database handed to the constructor. Writes use insertion adapters
 * built on INSERT OR REPLACE, a delete adapter keyed on AppRecord code, four reusable statements
 * that empty whole tables, and one list-driven NOT IN delete. Every write checks first that no
 * suspending transaction is active, then runs inside its own transaction. Reads acquire a
 * RoomSQLiteQuery, run it through DBUtil.query, map each row with a private cursor converter, and
 * close the cursor and release the query in a finally block. The IN and NOT IN methods build their
 * SQL at call time, with one placeholder per list element.
 */
package com.norrano.icare.database.category;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrano.icare.database.DateConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Shared by every adapter and statement built in the constructor; each public method opens its
   * transactions and runs its queries on this same handle.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppRecord> __insertionAdapterOfAppRecord;

  private final EntityInsertionAdapter<CategoryGroup> __insertionAdapterOfCategoryGroup;

  private final EntityInsertionAdapter<CategoryMenu> __insertionAdapterOfCategoryMenu;

  private final EntityInsertionAdapter<AppMine> __insertionAdapterOfAppMine;

  private final EntityInsertionAdapter<AppRecommend> __insertionAdapterOfAppRecommend;

  /**
   * Matches rows on code alone, so deleting an AppRecord removes whichever stored row has that
   * code, whatever its date.
   */
  private final EntityDeletionOrUpdateAdapter<AppRecord> __deletionAdapterOfAppRecord;

  /**
   * A SharedSQLiteStatement compiles its SQL once and hands it out through acquire and release, so
   * repeated clean calls can reuse the compiled statement instead of compiling it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanGroup;

  private final SharedSQLiteStatement __preparedStmtOfCleanMenu;

  private final SharedSQLiteStatement __preparedStmtOfCleanMine;

  private final SharedSQLiteStatement __preparedStmtOfCleanRecommend;

  /**
   * Builds each adapter and statement once. Each one supplies its SQL through createQuery, and the
   * entity adapters bind fields by 1-based position, in the order of the column list in that SQL.
   */
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppRecord = new EntityInsertionAdapter<AppRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a uniqueness constraint
        // replaces the old row instead of failing the insert.
        return "INSERT OR REPLACE INTO `AppRecord` (`code`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppRecord value) {
        // A null string is sent with bindNull, so the column gets SQL NULL; bindString is used
        // only for non-null values.
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
        // The date is stored as the long returned by DateConverter.converterDate. queryAllRecord
        // sorts on this stored long, and the AppRecord converter turns it back with revertDate.
        stmt.bindLong(2, DateConverter.converterDate(value.date));
      }
    };
    this.__insertionAdapterOfCategoryGroup = new EntityInsertionAdapter<CategoryGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CategoryGroup` (`title`,`sort`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryGroup value) {
        if (value.title == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.title);
        }
        stmt.bindLong(2, value.sort);
      }
    };
    this.__insertionAdapterOfCategoryMenu = new EntityInsertionAdapter<CategoryMenu>(__db) {
      @Override
      public String createQuery() {
        // There are ten columns, and bind below fills positions 1 to 10 in exactly this order;
        // adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `CategoryMenu` (`id`,`code`,`title`,`icon`,`uri`,`category`,`supportVersion`,`sort`,`funCorner`,`show`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryMenu value) {
        stmt.bindLong(1, value.id);
        if (value.code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.code);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.icon);
        }
        if (value.uri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uri);
        }
        if (value.category == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.category);
        }
        if (value.supportVersion == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.supportVersion);
        }
        stmt.bindLong(8, value.sort);
        if (value.funCorner == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.funCorner);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. The CategoryMenu converter reads any non-zero value
        // back as true.
        _tmp = value.show ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__insertionAdapterOfAppMine = new EntityInsertionAdapter<AppMine>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppMine` (`code`,`sort`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppMine value) {
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
        stmt.bindLong(2, value.sort);
      }
    };
    this.__insertionAdapterOfAppRecommend = new EntityInsertionAdapter<AppRecommend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppRecommend` (`code`,`sort`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppRecommend value) {
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
        stmt.bindLong(2, value.sort);
      }
    };
    this.__deletionAdapterOfAppRecord = new EntityDeletionOrUpdateAdapter<AppRecord>(__db) {
      @Override
      public String createQuery() {
        // Only position 1 (code) is bound, which matches the single placeholder here.
        return "DELETE FROM `AppRecord` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppRecord value) {
        if (value.code == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.code);
        }
      }
    };
    this.__preparedStmtOfCleanGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed. SQLite matches table names without
        // regard to case, so categorygroup refers to the CategoryGroup table used by the inserts.
        final String _query = "DELETE FROM categorygroup";
        return _query;
      }
    };
    this.__preparedStmtOfCleanMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categorymenu";
        return _query;
      }
    };
    this.__preparedStmtOfCleanMine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appmine";
        return _query;
      }
    };
    this.__preparedStmtOfCleanRecommend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apprecommend";
        return _query;
      }
    };
  }

  @Override
  public void insertAllRecord(final AppRecord... appRecords) {
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted inside one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfAppRecord.insert(appRecords);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is always closed. It commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllGroups(final CategoryGroup... categoryGroups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryGroup.insert(categoryGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMenus(final List<CategoryMenu> categoryMenus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as insertAllRecord, but it takes a List; a menu whose id repeats
      // an existing key replaces that row.
      __insertionAdapterOfCategoryMenu.insert(categoryMenus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMine(final List<AppMine> appMines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppMine.insert(appMines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllRecommend(final List<AppRecommend> appRecommends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppRecommend.insert(appRecommends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppRecord appRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the record's code and runs the DELETE. A code with no matching row deletes
      // nothing and does not throw.
      __deletionAdapterOfAppRecord.handle(appRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanGroup() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is released in finally after
    // endTransaction, so the cached compiled statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanGroup.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanGroup.release(_stmt);
    }
  }

  @Override
  public void cleanMenu() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanMenu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanMenu.release(_stmt);
    }
  }

  @Override
  public void cleanMine() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanMine.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanMine.release(_stmt);
    }
  }

  @Override
  public void cleanRecommend() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanRecommend.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanRecommend.release(_stmt);
    }
  }

  @Override
  public List<AppRecord> queryAllRecord() {
    // Newest records come first, ordered by the stored date long in descending order.
    final String _sql = "SELECT * FROM apprecord ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, and the null means there is no
    // cancellation signal, so the rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list to the number of rows, and the loop then adds one converted
      // entity per row.
      final List<AppRecord> _result = new ArrayList<AppRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comYiyuanIcareDatabaseCategoryAppRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryGroup> queryAllGroups() {
    final String _sql = "SELECT * FROM categorygroup ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CategoryGroup> _result = new ArrayList<CategoryGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comYiyuanIcareDatabaseCategoryCategoryGroup(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryGroupCount() {
    final String _sql = "SELECT COUNT(*) FROM categorygroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row. The else branch gives 0 if the cursor is somehow
      // empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryMenu queryMenuByCode(final String code) {
    // This is a substring match: code "ab" matches a stored "xaby". The characters % and _ inside
    // code act as LIKE wildcards. With no ORDER BY, the query does not fix which of several
    // matching rows LIMIT 1 returns. A null code makes the pattern NULL, so no row matches and the
    // method returns null.
    final String _sql = "SELECT * FROM categorymenu WHERE code like '%' || ? || '%'  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CategoryMenu _result;
      if(_cursor.moveToFirst()) {
        // A row is mapped only when moveToFirst succeeds; an empty result returns null rather than
        // an empty CategoryMenu.
        _result = __entityCursorConverter_comYiyuanIcareDatabaseCategoryCategoryMenu(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryMenu> queryMenusByCategory(final String category) {
    // Exact match, ordered by sort ascending. A null category binds NULL, and = NULL is never
    // true, so the result is an empty list.
    final String _sql = "SELECT * FROM categorymenu WHERE category = ? ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CategoryMenu> _result = new ArrayList<CategoryMenu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comYiyuanIcareDatabaseCategoryCategoryMenu(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryMenuCount() {
    final String _sql = "SELECT COUNT(*) FROM categorymenu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts menu rows whose code appears in codes. codes must not be null, because size() is called
   * on it. The count is of rows, not list entries, so a duplicated code in the list does not raise
   * the result. A null element binds NULL, which never matches through IN.
   */
  @Override
  public int queryMenuCountIn(final List<String> codes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM categorymenu WHERE code IN (");
    final int _inputSize = codes.size();
    // appendPlaceholders writes one comma-separated ? per element. For three codes the SQL becomes
    // SELECT COUNT(*) FROM categorymenu WHERE code IN (?,?,?), and the query is acquired with 3
    // arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding starts at 1 because statement arguments are 1-based. The loop moves forward once per
    // element, so element i goes to placeholder i+1.
    int _argIndex = 1;
    for (String _item : codes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppMine> queryAllMine() {
    // Rows are ordered by sort ascending. Rows with equal sort values come back in an order the
    // query does not fix.
    final String _sql = "SELECT * FROM appmine ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AppMine> _result = new ArrayList<AppMine>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comYiyuanIcareDatabaseCategoryAppMine(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryMineCount() {
    final String _sql = "SELECT COUNT(*) FROM appmine";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppRecommend> queryAllRecommend() {
    final String _sql = "SELECT * FROM apprecommend ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AppRecommend> _result = new ArrayList<AppRecommend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comYiyuanIcareDatabaseCategoryAppRecommend(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every AppRecord whose code is absent from codes. For codes ["a","b"], a row with code
   * "c" is deleted and rows "a" and "b" stay. Under SQL NOT IN rules, a row whose code is NULL is
   * never deleted. If any element of codes is null, the test is never true, so nothing is deleted.
   */
  @Override
  public void deleteRecordNotIn(final List<String> codes) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM apprecord WHERE code NOT IN (");
    final int _inputSize = codes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The number of placeholders depends on the list size, so this statement is compiled on each
    // call instead of being shared.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : codes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is built and bound before the transaction starts; only the execution is inside
    // the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds an AppRecord from the current cursor row. getColumnIndex returns -1 for a missing
   * column. A missing code passes null to the constructor, and a missing date leaves date at
   * whatever the constructor set.
   */
  private AppRecord __entityCursorConverter_comYiyuanIcareDatabaseCategoryAppRecord(
      Cursor cursor) {
    final String _tmpCode;
    int _cursorIndexOfCode = cursor.getColumnIndex("code");
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final AppRecord _entity;
    _entity = new AppRecord(_tmpCode);
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    if (_cursorIndexOfDate == -1) {
    } else {
      _entity.date = DateConverter.revertDate(cursor.getLong(_cursorIndexOfDate));
    }
    return _entity;
  }

  /**
   * CategoryGroup is created with its no-argument constructor. Then title and sort are assigned
   * only when their columns are present in the cursor.
   */
  private CategoryGroup __entityCursorConverter_comYiyuanIcareDatabaseCategoryCategoryGroup(
      Cursor cursor) {
    final CategoryGroup _entity = new CategoryGroup();
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    if (_cursorIndexOfTitle == -1) {
    } else {
      _entity.title = cursor.getString(_cursorIndexOfTitle);
    }
    final int _cursorIndexOfSort = cursor.getColumnIndex("sort");
    if (_cursorIndexOfSort == -1) {
    } else {
      _entity.sort = cursor.getInt(_cursorIndexOfSort);
    }
    return _entity;
  }

  /**
   * Reads each column with a fallback when it is absent: 0L for id, null for the strings, false
   * for show. These go into the nine-argument constructor. sort is not a constructor argument, so
   * it is assigned afterwards, and only when its column exists.
   */
  private CategoryMenu __entityCursorConverter_comYiyuanIcareDatabaseCategoryCategoryMenu(
      Cursor cursor) {
    final long _tmpId;
    int _cursorIndexOfId = cursor.getColumnIndex("id");
    if (_cursorIndexOfId == -1) {
      // If there is no id column, id falls back to 0L.
      _tmpId = 0L;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpCode;
    int _cursorIndexOfCode = cursor.getColumnIndex("code");
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final String _tmpTitle;
    int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpIcon;
    int _cursorIndexOfIcon = cursor.getColumnIndex("icon");
    if (_cursorIndexOfIcon == -1) {
      _tmpIcon = null;
    } else {
      _tmpIcon = cursor.getString(_cursorIndexOfIcon);
    }
    final String _tmpUri;
    int _cursorIndexOfUri = cursor.getColumnIndex("uri");
    if (_cursorIndexOfUri == -1) {
      _tmpUri = null;
    } else {
      _tmpUri = cursor.getString(_cursorIndexOfUri);
    }
    final String _tmpCategory;
    int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    if (_cursorIndexOfCategory == -1) {
      _tmpCategory = null;
    } else {
      _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    }
    final String _tmpSupportVersion;
    int _cursorIndexOfSupportVersion = cursor.getColumnIndex("supportVersion");
    if (_cursorIndexOfSupportVersion == -1) {
      _tmpSupportVersion = null;
    } else {
      _tmpSupportVersion = cursor.getString(_cursorIndexOfSupportVersion);
    }
    final String _tmpFunCorner;
    int _cursorIndexOfFunCorner = cursor.getColumnIndex("funCorner");
    if (_cursorIndexOfFunCorner == -1) {
      _tmpFunCorner = null;
    } else {
      _tmpFunCorner = cursor.getString(_cursorIndexOfFunCorner);
    }
    final boolean _tmpShow;
    int _cursorIndexOfShow = cursor.getColumnIndex("show");
    if (_cursorIndexOfShow == -1) {
      _tmpShow = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfShow);
      _tmpShow = _tmp != 0;
    }
    final CategoryMenu _entity;
    _entity = new CategoryMenu(_tmpId,_tmpCode,_tmpTitle,_tmpIcon,_tmpUri,_tmpCategory,_tmpSupportVersion,_tmpFunCorner,_tmpShow);
    final int _cursorIndexOfSort = cursor.getColumnIndex("sort");
    if (_cursorIndexOfSort == -1) {
    } else {
      _entity.sort = cursor.getInt(_cursorIndexOfSort);
    }
    return _entity;
  }

  /**
   * Unlike the other converters, sort is passed through the constructor here, with 0 used when the
   * column is missing.
   */
  private AppMine __entityCursorConverter_comYiyuanIcareDatabaseCategoryAppMine(Cursor cursor) {
    final String _tmpCode;
    int _cursorIndexOfCode = cursor.getColumnIndex("code");
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final int _tmpSort;
    int _cursorIndexOfSort = cursor.getColumnIndex("sort");
    if (_cursorIndexOfSort == -1) {
      _tmpSort = 0;
    } else {
      _tmpSort = cursor.getInt(_cursorIndexOfSort);
    }
    final AppMine _entity;
    _entity = new AppMine(_tmpCode,_tmpSort);
    return _entity;
  }

  /**
   * code goes through the constructor, and sort is assigned afterwards only when its column
   * exists; otherwise the constructor's value stays.
   */
  private AppRecommend __entityCursorConverter_comYiyuanIcareDatabaseCategoryAppRecommend(
      Cursor cursor) {
    final String _tmpCode;
    int _cursorIndexOfCode = cursor.getColumnIndex("code");
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final AppRecommend _entity;
    _entity = new AppRecommend(_tmpCode);
    final int _cursorIndexOfSort = cursor.getColumnIndex("sort");
    if (_cursorIndexOfSort == -1) {
    } else {
      _entity.sort = cursor.getInt(_cursorIndexOfSort);
    }
    return _entity;
  }
}

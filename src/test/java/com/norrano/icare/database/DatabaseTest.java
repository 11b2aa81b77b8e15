/*
 * Tests DBHelper's per-user database through CategoryDao and DuckweedDao. Each test opens a new
 * database under a user name made unique by System.nanoTime, so no data carries over between
 * tests, and the DAOs are fetched after init. The cases cover sort order, replacement by code,
 * substring lookup of codes, and IN and NOT IN queries given empty lists.
 */
package com.norrano.icare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norrano.icare.database.category.AppRecord;
import com.norrano.icare.database.category.CategoryDao;
import com.norrano.icare.database.category.CategoryGroup;
import com.norrano.icare.database.category.CategoryMenu;
import com.norrano.icare.database.duckweed.DuckweedDao;
import com.norrano.icare.database.duckweed.SeedRecord;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private CategoryDao categoryDao;

    @Before
    public void setUp() {
        // A unique name on every call gives each test an empty database.
        DBHelper.getInstance().init("user" + System.nanoTime());
        categoryDao = DBHelper.getInstance().getCategoryDao();
    }

    private static CategoryMenu menu(long id, String code, String category, int sort) {
        // The code is passed twice and also builds the route. sort is set after construction.
        CategoryMenu menu = new CategoryMenu(id, code, code, null, "icare://" + code, category, null, null, true);
        menu.sort = sort;
        return menu;
    }

    @Test
    public void catalogIsStoredAndReadBackPerUser() {
        CategoryGroup group = new CategoryGroup();
        group.title = "life";
        categoryDao.insertAllGroups(group);
        categoryDao.insertAllMenus(Arrays.asList(menu(1, "mall", "life", 2), menu(2, "food", "life", 1)));
        assertEquals(1, categoryDao.queryGroupCount());
        // Menus come back in ascending sort order: food, with 1, before mall, with 2.
        List<CategoryMenu> menus = categoryDao.queryMenusByCategory("life");
        assertEquals("food", menus.get(0).code);
        assertEquals("mall", menus.get(1).code);

        DuckweedDao duckweedDao = DBHelper.getInstance().getDuckweedDao();
        duckweedDao.insert(new SeedRecord(5L, "icare://mall", "Mall", "k"));
        assertEquals("Mall", duckweedDao.queryAll().get(0).getTitle());
        // deleteByTime(5) removes the record built with 5 as its first argument.
        duckweedDao.deleteByTime(5L);
        assertEquals(0, duckweedDao.queryAll().size());

        // Switching to another user opens a separate database with no groups in it.
        DBHelper.getInstance().init("another" + System.nanoTime());
        assertEquals(0, DBHelper.getInstance().getCategoryDao().queryGroupCount());
    }

    @Test
    public void recordsComeNewestFirstAndReplaceByCode() {
        AppRecord old = new AppRecord("a");
        old.date = new Date(1000);
        AppRecord newer = new AppRecord("b");
        newer.date = new Date(2000);
        categoryDao.insertAllRecord(old, newer);
        // Records come newest date first: 2000 before 1000.
        assertEquals("b", categoryDao.queryAllRecord().get(0).code);

        AppRecord again = new AppRecord("a");
        again.date = new Date(3000);
        // A record with an existing code replaces the old one. The count stays at two, and the new
        // date 3000 puts it first.
        categoryDao.insertAllRecord(again);
        List<AppRecord> records = categoryDao.queryAllRecord();
        assertEquals(2, records.size());
        assertEquals("a", records.get(0).code);
        assertEquals(3000, records.get(0).date.getTime());
    }

    @Test
    public void codeLookupMatchesAnyPartOfTheCode() {
        categoryDao.insertAllMenus(Arrays.asList(menu(1, "welfare_mall", "life", 0)));
        // mall matches inside welfare_mall.
        assertEquals(1, categoryDao.queryMenuByCode("mall").id);
        assertNull(categoryDao.queryMenuByCode("health"));
        // A null code finds nothing.
        assertNull(categoryDao.queryMenuByCode(null));
    }

    @Test
    public void inAndNotInWithEmptyLists() {
        categoryDao.insertAllMenus(Arrays.asList(menu(1, "a", "x", 0), menu(2, "b", "x", 0)));
        // Each stored menu that matches counts once, so duplicates and unknown codes add nothing:
        // a, a, z gives 1.
        assertEquals(1, categoryDao.queryMenuCountIn(Arrays.asList("a", "a", "z")));
        assertEquals(0, categoryDao.queryMenuCountIn(Collections.emptyList()));

        categoryDao.insertAllRecord(new AppRecord("a"), new AppRecord("b"));
        // Keeps only the record with code a.
        categoryDao.deleteRecordNotIn(Arrays.asList("a"));
        assertEquals(1, categoryDao.queryAllRecord().size());
        // An empty keep list deletes every record.
        categoryDao.deleteRecordNotIn(Collections.emptyList());
        assertEquals(0, categoryDao.queryAllRecord().size());
    }
}

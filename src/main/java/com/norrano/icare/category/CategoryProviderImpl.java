/*
 * Serves the app catalog and the user's own apps as an ARouter provider. Each sync fetches from
 * the server through the shared Retrofit, unwraps the HttpResult with MinofenObjFunc1, and writes
 * to the current user's Room tables before emitting. The DAO comes from DBHelper, so DBHelper.init
 * must have opened a user database before any sync runs.
 */
package com.norrano.icare.category;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.HttpResult;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.category.api.CategoryProvider;
import com.norrano.icare.category.api.bean.AllAppBean;
import com.norrano.icare.category.api.bean.MyAppBean;
import com.norrano.icare.database.DBHelper;
import com.norrano.icare.database.category.CategoryDao;
import com.norrano.icare.database.category.CategoryGroup;
import com.norrano.icare.database.category.CategoryMenu;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import rx.Observable;

@Route(path = "/category/provider")
public class CategoryProviderImpl implements CategoryProvider {

    /**
     * These paths are relative to the base URL of the app's shared Retrofit instance.
     */
    interface CategoryService {
        @GET("api/category/myApps")
        Observable<HttpResult<MyAppBean>> getMyApps();

        @GET("api/category/allApps")
        Observable<HttpResult<AllAppBean>> getAllApps();
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Creates a new service proxy on each call.
     */
    private CategoryService service() {
        return BaseApp.getInstance().getApplicationComponent().getRetrofit().create(CategoryService.class);
    }

    @Override
    public Observable<MyAppBean> syncMyApp(boolean force) {
        CategoryDao dao = DBHelper.getInstance().getCategoryDao();
        // When mine rows are already kept and force is false, the network is skipped. The emitted
        // bean then holds an empty list, not the kept apps.
        if (!force && dao.queryMineCount() > 0) {
            return Observable.just(new MyAppBean());
        }
        return service().getMyApps()
                .map(new MinofenObjFunc1<>())
                .doOnNext(myApps -> {
                    // Clearing first makes the kept set equal the served one, so apps the server
                    // dropped do not stay.
                    dao.cleanMine();
                    dao.insertAllMine(myApps.apps);
                });
    }

    @Override
    public boolean hasCache() {
        return DBHelper.getInstance().getCategoryDao().queryMenuCount() > 0;
    }

    /**
     * Replaces the kept catalog with the served one, and forgets the opened apps it no longer has.
     */
    @Override
    public Observable<AllAppBean> syncAllAppObservable() {
        return service().getAllApps()
                .map(new MinofenObjFunc1<>())
                .doOnNext(allApps -> {
                    CategoryDao dao = DBHelper.getInstance().getCategoryDao();
                    dao.cleanGroup();
                    dao.insertAllGroups(allApps.groups.toArray(new CategoryGroup[0]));
                    dao.cleanMenu();
                    dao.insertAllMenus(allApps.menus);
                    dao.cleanRecommend();
                    dao.insertAllRecommend(allApps.recommends);
                    // For example, records for codes A and B with served menus A and C leave only
                    // A's record.
                    List<String> codes = new ArrayList<>();
                    for (CategoryMenu menu : allApps.menus) {
                        codes.add(menu.code);
                    }
                    dao.deleteRecordNotIn(codes);
                });
    }
}

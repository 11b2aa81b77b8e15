/*
 * Holds one CategoryProvider, which ARouter injects when the eager singleton is created.
 */
package com.norrano.icare.category.api;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class CategoryProxy {

    @Autowired
    CategoryProvider mCategoryProvider;

    private static final CategoryProxy INSTANCE = new CategoryProxy();

    private CategoryProxy() {
        // Injection runs once, in the constructor of the static instance, so the provider is
        // resolved on first use of this class.
        ARouter.getInstance().inject(this);
    }

    public static CategoryProxy getInstance() {
        return INSTANCE;
    }

    public CategoryProvider getCategoryProvider() {
        return mCategoryProvider;
    }
}

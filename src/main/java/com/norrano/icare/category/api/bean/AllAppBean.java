package com.norrano.icare.category.api.bean;

import com.norrano.icare.database.category.AppRecommend;
import com.norrano.icare.database.category.CategoryGroup;
import com.norrano.icare.database.category.CategoryMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The app catalog: its groups, their apps (menus, each in the group its category names) and the
 * recommended ones.
 */
public class AllAppBean {
    public List<CategoryGroup> groups = new ArrayList<>();
    public List<CategoryMenu> menus = new ArrayList<>();
    public List<AppRecommend> recommends = new ArrayList<>();
}

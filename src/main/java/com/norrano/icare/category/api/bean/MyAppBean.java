package com.norrano.icare.category.api.bean;

import com.norrano.icare.database.category.AppMine;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user keeps at hand.
 */
public class MyAppBean {
    public List<AppMine> apps = new ArrayList<>();
}

package com.dordenix.network.entity;

import java.util.List;

/**
 * One home page template: layout picks the module type, indexList holds its entries.
 */
public class IndexTplBean {
    private int Id;
    private String title;
    /**
     * Selects the module type used to display this template.
     */
    private int layout;
    /**
     * Entries in the order they are displayed within the module.
     */
    private List<IndexListBean> indexList;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return title;
    }

    public int getLayout() {
        return layout;
    }

    public List<IndexListBean> getIndexList() {
        return indexList;
    }
}

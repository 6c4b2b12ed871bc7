package com.dordenix.network.entity;

import java.util.List;

/**
 * The home page from the index endpoint: its templates in display order.
 */
public class HomeMainJsonEntity {
    /**
     * List order is the order the templates appear on the home page.
     */
    private List<IndexTplBean> indexTpl;

    public List<IndexTplBean> getIndexTpl() {
        return indexTpl;
    }
}

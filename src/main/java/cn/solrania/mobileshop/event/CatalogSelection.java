/*
 * Pairs a title with a catalog model, both fixed at construction and read through getters; the
 * no-argument constructor leaves both null.
 */
package cn.solrania.mobileshop.event;

import cn.solrania.mobileshop.model.CatalogModel;

/**
 * 品类选择
 */
public class CatalogSelection {
    private String title;
    private CatalogModel catalog;

    public CatalogSelection(String title, CatalogModel catalog) {
        this.title = title;
        this.catalog = catalog;
    }

    public CatalogSelection() {

    }

    public String getTitle() {
        return title;
    }

    public CatalogModel getCatalog() {
        return catalog;
    }
}

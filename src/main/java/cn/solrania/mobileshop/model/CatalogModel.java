/*
 * Serializable pair of a catalog name and a numeric id, whose equality and hash both use the two
 * fields, so it can act as a key in hash-based collections.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class CatalogModel implements Serializable{
    private String catalogName;
    private int catalogId;

    public CatalogModel() {
        super();
    }

    public CatalogModel(String catalogName, int catalogId) {
        super();
        this.catalogName = catalogName;
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals a
        // CatalogModel.
        if (o == null || getClass() != o.getClass()) return false;

        CatalogModel that = (CatalogModel) o;

        if (catalogId != that.catalogId) return false;
        return catalogName != null ? catalogName.equals(that.catalogName) : that.catalogName == null;

    }

    @Override
    public int hashCode() {
        // A null name hashes as 0 and equals only another null name; for a null name and id 7 the
        // result is 31*0+7 = 7.
        int result = catalogName != null ? catalogName.hashCode() : 0;
        result = 31 * result + catalogId;
        return result;
    }
}

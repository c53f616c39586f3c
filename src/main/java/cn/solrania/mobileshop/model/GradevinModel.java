/*
 * Serializable result model holding a total, a kind, an amount, a list of catalog entries and a
 * list of bill detail entries. Both nested entry types are also Serializable, so the whole object
 * graph can be written out. The nested classes are plain value holders: nothing here computes,
 * validates or links values. The catalogid in a detail and the one in a catalog entry therefore
 * match only if whoever fills them makes them match.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field makes copies serialized earlier fail to load.
 */
public class GradevinModel implements Serializable {

    /**
     * Separate from the total field inside each BillDetailListEntity; the two are set
     * independently.
     */
    private int total;
    private String kind;
    /**
     * Kept as a string, so any numeric formatting or parsing is up to the caller.
     */
    private String amount;
    /**
     * The getters return this same list reference, so a caller that adds or removes entries
     * changes the model itself.
     */
    private List<CatalogListEntity> catalogList;
    private List<BillDetailListEntity> billDetailList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BillDetailListEntity> getBillDetailList() {
        return billDetailList;
    }

    public void setBillDetailList(List<BillDetailListEntity> billDetailList) {
        this.billDetailList = billDetailList;
    }

    public List<CatalogListEntity> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogListEntity> catalogList) {
        this.catalogList = catalogList;
    }

    /**
     * Has only the two-argument constructor, so an entry needs both name and catalogid when it is
     * created; the setters allow later changes.
     */
    public static class CatalogListEntity implements Serializable {

        private String catalogName;
        private String catalogid;

        /**
         * The name comes first, then the id. Passing them reversed still compiles because both are
         * strings.
         */
        public CatalogListEntity(String catalogName, String catalogid) {
            this.catalogName = catalogName;
            this.catalogid = catalogid;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCatalogid() {
            return catalogid;
        }

        public void setCatalogid(String catalogid) {
            this.catalogid = catalogid;
        }
    }

    /**
     * Declares no constructor, so Java supplies the no-argument one. Every field starts as null or
     * 0 until it is set.
     */
    public static class BillDetailListEntity implements Serializable {

        public String getBillproductimg() {
            return billproductimg;
        }

        public void setBillproductimg(String billproductimg) {
            this.billproductimg = billproductimg;
        }

        /**
         * Fields sit between or after their accessors. Declaration order has no effect here,
         * because default serialization matches fields by name, not position.
         */
        private String billproductimg;

        public String getConvertprice() {
            return convertprice;
        }

        public void setConvertprice(String convertprice) {
            this.convertprice = convertprice;
        }

        public String getConvertratio() {
            return convertratio;
        }

        public void setConvertratio(String convertratio) {
            this.convertratio = convertratio;
        }

        /**
         * Both are strings with no arithmetic in this class. Any relation between price, nowprice,
         * convertprice and convertratio is left to whoever sets them.
         */
        private String convertprice;
        private String convertratio;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        private String city;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getBillid() {
            return billid;
        }

        public void setBillid(String billid) {
            this.billid = billid;
        }

        public String getCatalogBrandID() {
            return catalogBrandID;
        }

        public void setCatalogBrandID(String catalogBrandID) {
            this.catalogBrandID = catalogBrandID;
        }

        public String getCatalogid() {
            return catalogid;
        }

        public void setCatalogid(String catalogid) {
            this.catalogid = catalogid;
        }

        public String getCategoryattr() {
            return categoryattr;
        }

        public void setCategoryattr(String categoryattr) {
            this.categoryattr = categoryattr;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getDelivernum() {
            return delivernum;
        }

        public void setDelivernum(String delivernum) {
            this.delivernum = delivernum;
        }

        public String getDelivertotal() {
            return delivertotal;
        }

        public void setDelivertotal(String delivertotal) {
            this.delivertotal = delivertotal;
        }

        /**
         * Returns a primitive, so a missing value reads as 0 rather than null, unlike the String
         * fields.
         */
        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public String getEancode() {
            return eancode;
        }

        public void setEancode(String eancode) {
            this.eancode = eancode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsdeliver() {
            return isdeliver;
        }

        public void setIsdeliver(String isdeliver) {
            this.isdeliver = isdeliver;
        }

        public String getNowprice() {
            return nowprice;
        }

        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String getPackingunit() {
            return packingunit;
        }

        public void setPackingunit(String packingunit) {
            this.packingunit = packingunit;
        }

        /**
         * pageSize and pagerSize are two distinct fields with their own accessors; setting one
         * leaves the other at its previous value.
         */
        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPagerSize() {
            return pagerSize;
        }

        public void setPagerSize(int pagerSize) {
            this.pagerSize = pagerSize;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProcode() {
            return procode;
        }

        public void setProcode(String procode) {
            this.procode = procode;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getProductimg() {
            return productimg;
        }

        public void setProductimg(String productimg) {
            this.productimg = productimg;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getProplace() {
            return proplace;
        }

        public void setProplace(String proplace) {
            this.proplace = proplace;
        }

        public String getPtotal() {
            return ptotal;
        }

        public void setPtotal(String ptotal) {
            this.ptotal = ptotal;
        }

        /**
         * recordsFiltered and recordsTotal are stored as given; nothing here requires
         * recordsFiltered to be no greater than recordsTotal.
         */
        public int getRecordsFiltered() {
            return recordsFiltered;
        }

        public void setRecordsFiltered(int recordsFiltered) {
            this.recordsFiltered = recordsFiltered;
        }

        public int getRecordsTotal() {
            return recordsTotal;
        }

        public void setRecordsTotal(int recordsTotal) {
            this.recordsTotal = recordsTotal;
        }

        public String getRestnum() {
            return restnum;
        }

        public void setRestnum(String restnum) {
            this.restnum = restnum;
        }

        public String getResttotal() {
            return resttotal;
        }

        public void setResttotal(String resttotal) {
            this.resttotal = resttotal;
        }

        public String getSpecparam() {
            return specparam;
        }

        public void setSpecparam(String specparam) {
            this.specparam = specparam;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Typed as List<?>, so reads give plain Object elements that callers must cast.
         */
        public List<?> getList() {
            return list;
        }

        /**
         * Any list is accepted. Serializing the entry throws NotSerializableException if the list
         * or one of its elements is not Serializable.
         */
        public void setList(List<?> list) {
            this.list = list;
        }

        /**
         * The String fields here start as null, and callers must handle that before using them.
         */
        private String account;
        private String areaid;
        private String billid;
        private String catalogBrandID;
        private String catalogid;
        private String categoryattr;
        private String createdate;
        /**
         * delivernum, delivertotal, restnum and resttotal are strings, so comparing them as
         * numbers needs parsing first. As strings, "10" sorts before "9".
         */
        private String delivernum;
        private String delivertotal;
        private int draw;
        private String eancode;
        private String id;
        private String isdeliver;
        private String nowprice;
        private int offset;
        private String packingunit;
        private int pageSize;
        private int pagerSize;
        private String price;
        private String procode;
        private String productid;
        /**
         * productimg and billproductimg are separate fields; each getter returns only its own
         * value.
         */
        private String productimg;
        private String productname;
        private String proplace;
        private String ptotal;
        private int recordsFiltered;
        private int recordsTotal;
        private String restnum;
        private String resttotal;
        private String specparam;
        private int total;
        private List<?> list;
    }


}

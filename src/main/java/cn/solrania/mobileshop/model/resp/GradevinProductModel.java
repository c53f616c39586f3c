/*
 * Read-only product entry: ids, name, two pictures, unit, city, catalog id, count and four price
 * values. gradevinProductId, catalogId and number are ints that default to 0. valuePrice,
 * salePrice, rewardPrice and rewardRebate are strings, so comparing or summing them needs parsing.
 * It is the item type listed by both GradevinModel and BillInboundModel.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class GradevinProductModel implements Serializable {

    private int gradevinProductId;
    private String name;
    private String picture;
    private String billPicture;
    private String unit;
    private String city;
    private int catalogId;
    private int number;
    private String valuePrice;
    private String salePrice;
    private String rewardPrice;
    private String rewardRebate;

    public int getGradevinProductId() {
        return gradevinProductId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getBillPicture() {
        return billPicture;
    }

    public String getUnit() {
        return unit;
    }

    public String getCity() {
        return city;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getNumber() {
        return number;
    }

    public String getValuePrice() {
        return valuePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getRewardPrice() {
        return rewardPrice;
    }

    public String getRewardRebate() {
        return rewardRebate;
    }
}

/*
 * Read-only holder of a share title, description, link and image URL. With no setters, each field
 * stays null unless filled by reflection such as deserialization.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

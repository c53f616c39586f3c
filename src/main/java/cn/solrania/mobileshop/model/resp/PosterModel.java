/*
 * Read-only poster entry with title, type, action, click URL and image URL. All are strings that
 * stay null unless filled by reflection such as deserialization.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class PosterModel implements Serializable {

    private String title;
    private String type;
    private String action;
    private String clickUrl;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

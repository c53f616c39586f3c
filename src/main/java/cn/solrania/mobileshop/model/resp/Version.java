/*
 * Read-only response model for an update check, holding an int versionCode, a must value kept as a
 * String, and a url.
 */
package cn.solrania.mobileshop.model.resp;

import java.io.Serializable;

public class Version implements Serializable {

    private int versionCode;
    private String must;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getMust() {
        return must;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Wraps one string, url_short, exposed only through its getter.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;

public class SinaShorten implements Serializable {

    private String url_short;

    public String getUrl_short() {
        return url_short;
    }
}

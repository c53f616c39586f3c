/*
 * Serializable bundle holding the account model, a telBind string, geotableId and webAk strings,
 * two integer radii and a poster list. Serializing it also serializes accountInfo and every
 * poster. Those types must therefore be Serializable too, or writing the object throws
 * NotSerializableException.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class HomeIndexModel implements Serializable {
    private AccountModel accountInfo;
    private String telBind;
    private String geotableId;
    private String webAk;
    /**
     * Both radii are plain ints with no unit or range check here; an unset radius is 0.
     */
    private int searchRadius;
    private int mapRadius;
    private List<PosterModel> posters;

    public String getTelBind() {
        return telBind;
    }

    public void setTelBind(String telBind) {
        this.telBind = telBind;
    }

    public AccountModel getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountModel accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getGeotableId() {
        return geotableId;
    }

    public void setGeotableId(String geotableId) {
        this.geotableId = geotableId;
    }

    public String getWebAk() {
        return webAk;
    }

    public void setWebAk(String webAk) {
        this.webAk = webAk;
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    public void setSearchRadius(int searchRadius) {
        this.searchRadius = searchRadius;
    }

    public int getMapRadius() {
        return mapRadius;
    }

    public void setMapRadius(int mapRadius) {
        this.mapRadius = mapRadius;
    }

    public List<PosterModel> getPosters() {
        return posters;
    }

    public void setPosters(List<PosterModel> posters) {
        this.posters = posters;
    }
}

/*
 * Serializable holder of top-level settings (geotableId, webAk, two radii) with setters, and a
 * list of AreaEntity items that expose id, city, coordinates and radius through getters only.
 */
package cn.solrania.mobileshop.model;

import java.io.Serializable;
import java.util.List;

public class AreaModel implements Serializable {

    private String geotableId;
    private String webAk;
    /**
     * Unset int fields read as 0 and unset references as null; the getters return them as stored,
     * including the list itself.
     */
    private int searchRadius;
    private int mapRadius;
    private List<AreaEntity> areaList;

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

    public List<AreaEntity> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaEntity> areaList) {
        this.areaList = areaList;
    }

    /**
     * Static nested and getter-only, so its values cannot be changed through this class once
     * filled.
     */
    public static class AreaEntity implements Serializable {

        private String areaId;
        private String city;
        private double latitude;
        private double longitude;
        private int radius;

        public String getAreaId() {
            return areaId;
        }

        public String getCity() {
            return city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getRadius() {
            return radius;
        }
    }
}

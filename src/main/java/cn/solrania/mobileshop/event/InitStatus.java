/*
 * Tracks app start-up in one shared instance: two readiness flags and a location, each set by a
 * chaining setter. isReady is true only once both flags are true and a location is present.
 * hasLocation checks the location alone.
 */
package cn.solrania.mobileshop.event;

import com.baidu.location.BDLocation;

/**
 * 初始化完成事件
 */
public class InitStatus {
    private static InitStatus instance;

    /**
     * Synchronized so that concurrent first calls create just one instance; the setters are not
     * synchronized.
     */
    public static synchronized InitStatus getInstance() {
        if (instance == null) {
            instance = new InitStatus();
        }
        return instance;
    }

    private boolean homeReady;
    private boolean areaReady;
    private BDLocation location;

    private InitStatus() {

    }

    public InitStatus setHomeReady(boolean homeReady) {
        this.homeReady = homeReady;
        return this;
    }

    public InitStatus setAreaReady(boolean areaReady) {
        this.areaReady = areaReady;
        return this;
    }

    public boolean isReady() {
        return homeReady && areaReady && location != null;
    }

    public boolean hasLocation() {
        return location != null;
    }

    public BDLocation getLocation() {
        return location;
    }

    public InitStatus setLocation(BDLocation location) {
        this.location = location;
        return this;
    }

    @Override
    public String toString() {
        return "InitFinishMessage{" +
                "homeIndex=" + homeReady +
                ", areaList=" + areaReady +
                ", bdLocation=" + location +
                '}';
    }
}

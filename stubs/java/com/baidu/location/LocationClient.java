// Stand-in for the Baidu Location SDK (not the real SDK): reports the position of the system property baidu.location (default: the first
// service area's centre in seed.json), named after the nearest places; offline (no connected network) a fix is a network error;
// fixes come on the main looper.
package com.baidu.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(final BDLocationListener listener) {
        listeners.add(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(fix);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        main.removeCallbacks(fix);
        main.post(fix);
        return 0;
    }

    /**
     * The real SDK works out the position from the device's GPS, Wi-Fi and cell data through its
     * own service. Here it comes from the baidu.location system property or the seed data, and the
     * address and POIs come from a fixed table of places.
     */
    private BDLocation locate() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            BDLocation error = new BDLocation(0, 0, new Address(null, null), null, new ArrayList<>());
            error.locType = BDLocation.TypeNetWorkException;
            return error;
        }
        LatLng point = StandInData.deviceLocation();
        List<StandInData.Place> near = StandInData.nearest(point, 5);
        StandInData.Place place = near.get(0);
        List<Poi> pois = new ArrayList<>();
        if (option.needPoiList) {
            for (StandInData.Place p : near) pois.add(new Poi(p.name));
        }
        return option.needAddress
                ? new BDLocation(point.latitude, point.longitude, new Address(place.city, place.district),
                place.city + place.district + place.address, pois)
                : new BDLocation(point.latitude, point.longitude, new Address(null, null), null, pois);
    }
}

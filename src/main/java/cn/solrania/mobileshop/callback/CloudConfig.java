/*
 * Runs cloud nearby searches one at a time and routes each result to a listener registered under a
 * geotable id string. nearbySearch wraps each search in a thread and adds it to a queue. Only the
 * head of the queue is started while none is running. onGetSearchResult advances the queue and
 * then dispatches the result. A result with POIs goes to the listener keyed by its first POI's
 * geotableId. An empty or null result goes to every listener.
 */
package cn.solrania.mobileshop.callback;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudConfig implements CloudListener {

    /**
     * Created lazily under the class lock by getInstance; the constructor is private.
     */
    private static CloudConfig instance;
    /**
     * Created on first registration, so results arriving before any registration are dropped.
     */
    private Map<String, CloudSearchListener> listeners;
    private ThreadQueue queue = new ThreadQueue();

    public static synchronized CloudConfig getInstance() {
        if (instance == null) instance = new CloudConfig();
        return instance;
    }

    public static CloudConfig getListener() { return getInstance(); }

    public void init(String geotableId, CloudSearchListener listener) { registerCallback(geotableId, listener); }

    public void searchNearby(NearbySearchInfo info) { nearbySearch(info); }

    public void registerCallback(String geotableId, CloudSearchListener listener) {
        if (listeners == null) listeners = new HashMap<>();
        // A null listener is ignored, and registering the same id again replaces the earlier
        // listener.
        if (listener != null) listeners.put(geotableId, listener);
    }

    public synchronized void nearbySearch(final NearbySearchInfo info) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                CloudManager.getInstance().nearbySearch(info);
            }
        };
        // If a search is already running, startNext does nothing and this thread waits until
        // finishCurrent starts it.
        queue.enqueue(thread).startNext();
    }

    private CloudConfig() {
    }

    @Override
    public void onGetSearchResult(CloudSearchResult result, int index) {
        queue.finishCurrent();
        if (listeners != null) {
            // With no POI there is no geotable id to route by, so every registered listener
            // receives the result.
            if (result == null || result.poiList == null || result.poiList.size() <= 0) {
                for (HashMap.Entry<String, CloudSearchListener> entry : listeners.entrySet()) {
                    entry.getValue().onSearchResult(result, index);
                }
            } else {
                try {
                    // The id is turned into a string key, so a geotableId of 1234 looks up "1234";
                    // an exception here or from the listener is swallowed.
                    CloudSearchListener l = listeners.get("" + result.poiList.get(0).geotableId);
                    l.onSearchResult(result, index);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult detailSearchResult, int i) {

    }

    @Override
    public void onGetCloudRgcResult(CloudRgcResult cloudRgcResult, int i) {

    }

    public interface CloudSearchListener {
        // 实现方使用两种命名之一
        default void onSearchResult(CloudSearchResult result, int index) { onCloudSearchResult(result, index); }

        default void onCloudSearchResult(CloudSearchResult result, int index) { }
    }

    /**
     * FIFO list of search threads in which the head is the current search; only finishCurrent
     * removes it.
     */
    public class ThreadQueue {
        private List<Thread> threads;
        private boolean running;

        public synchronized ThreadQueue enqueue(Thread thread) {
            if (threads == null) threads = new ArrayList<>();
            threads.add(thread);
            return this;
        }

        public synchronized void startNext() {
            // Starts the head only when nothing is marked running and the list is non-empty.
            if (!running && threads != null && threads.size() > 0) {
                threads.get(0).start();
                running = true;
            }
        }

        /**
         * Removes the finished head and starts the next one through startNext; an exception, such as
         * from an empty or never-created list, is printed rather than thrown.
         */
        public synchronized void finishCurrent() {
            running = false;
            try {
                threads.remove(0);
                if (threads.size() > 0) startNext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Keeps one shared registry of open activities, keyed by simple class name, so other code can look
 * an activity up, finish it, or finish whole groups at once. The LinkedHashMap's insertion order
 * decides what getLastActivity returns. The MainActivity entry is mirrored in a separate field,
 * which push, remove and finishAll keep in step with the map.
 */
package cn.solrania.mobileshop.common;

import android.app.Activity;

import cn.solrania.mobileshop.activity.GradevinActivity;
import cn.solrania.mobileshop.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Holds one entry per name. Pushing a name that already exists replaces the activity but keeps
     * the key's original place in iteration order.
     */
    private LinkedHashMap<String, Activity> activities = null;

    private Activity mainActivity;

    public ActivityStack() {
        activities = new LinkedHashMap<>();
    }

    /**
     * Creates the shared instance on first use. The method is synchronized, so threads calling at
     * the same moment all get the same object.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(String activityName, Activity activity) {
        if (MainActivity.class.getSimpleName().equals(activityName)) {
            mainActivity = activity;
        }

        activities.put(activityName, activity);
    }

    /**
     * Walks every entry and keeps the last value, which belongs to the key inserted first among
     * those still present at the end of the order. For example, push A, push B, then push A again:
     * the result is B, because re-putting A does not move it.
     */
    public Activity getLastActivity() {
        Set<Map.Entry<String, Activity>> entries = activities.entrySet();
        Activity activity = null;
        for (Map.Entry<String, Activity> item : entries) {
            activity = item.getValue();
        }
        return activity;
    }

    public Activity getActivity(String activityName) {
        Activity activity = activities.get(activityName);
        return activity;
    }

    public void remove(String activityName) {
        if (MainActivity.class.getSimpleName().equals(activityName)) {
            mainActivity = null;
        }
        // For an unknown name, remove returns null, and finishActivity ignores null.
        finishActivity(activities.remove(activityName));
    }

    public void finishAll() {
        Set<String> set = activities.keySet();
        for (String key : set) {
            finishActivity(activities.get(key));
        }
        // The map is cleared only after finish has been requested for every activity in it.
        activities.clear();
        mainActivity = null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public Activity getMainActivity() {
        // When the field is null, this falls back to the map entry stored under MainActivity's
        // simple name.
        if (mainActivity == null) {
            Set<String> keys = activities.keySet();
            for (String key : keys) {
                if (MainActivity.class.getSimpleName().equals(key)) {
                    mainActivity = activities.get(key);
                }
            }
        }

        return mainActivity;
    }

    /**
     * This only finishes activities. Their entries stay in the map until remove is called for each
     * name.
     */
    public void finishAllExceptMain() {
        Set<String> keys = activities.keySet();
        for (String key : keys) {
            if (!MainActivity.class.getSimpleName().equals(key)) {
                finishActivity(activities.get(key));
            }
        }
    }

    public void finishAllExceptMainAndGradevin() {
        Set<String> keys = activities.keySet();
        for (String key : keys) {
            if (!MainActivity.class.getSimpleName().equals(key)
                    && !GradevinActivity.class.getSimpleName().equals(key)) {
                finishActivity(activities.get(key));
            }
        }
    }

}

// Stand-in for the Baidu Map SDK (not the real SDK): there is no native engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}

/*
 * Keeps the application Context in a static field; init must run before getAppContext returns
 * anything but null.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;

/**
* 插件依赖的主程序环境
*/
public class PluginRely {

    private static Context mAppContext;

    public static void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}

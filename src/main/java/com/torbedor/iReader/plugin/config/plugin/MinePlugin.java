/*
 * Maps any link whose URL contains the mine index path to the MineFragment page. match returns
 * target 1 and getEntryName turns it into the page name. The caller's bundle is passed on as it is
 * because getBundle keeps the base behaviour.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转我的
*/
public class MinePlugin extends Plugin {

    public final static String PLUGIN_MINE = "pluginwebdiff_schmine";

    /**我的页*/
    private static final int TARGET_MINE = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // A substring test, so any host or query around the path still matches.
        if (url.contains("/zybk/mine/index")){
            return TARGET_MINE;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_MINE;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_MINE:
                entry = "MineFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    protected String getExtra(String url, Uri uri, int which) {
        return null;
    }
}

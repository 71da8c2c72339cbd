/*
 * Maps any link whose URL contains the evaluate index path to the EvaluateFragment page. match
 * yields target 1, and getEntryName turns that target into the page name. getBundle is not
 * overridden, so the caller's bundle passes through unchanged.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转测评
*/
public class EvaluatePlugin extends Plugin {

    public final static String PLUGIN_EVALUATE = "pluginwebdiff_schevaluate";

    /**测评页*/
    private static final int TARGET_EVALUATE = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // A substring test, so host and query string are ignored.
        if (url.contains("/zybk/evaluate/index")){
            return TARGET_EVALUATE;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_EVALUATE;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_EVALUATE:
                entry = "EvaluateFragment";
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

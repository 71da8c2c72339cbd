/*
 * Declares a plugin that has no pages. match always returns 0, so no link opens it. autoDownload
 * returns true, and the tests expect this plugin to be the sole entry in the force-update list.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

/**
* 配置文件插件，无页面
*/
public class ConfigPlugin extends Plugin {

    public final static String PLUGIN_CONFIG = "pluginwebdiff_config";

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        //无页面，不匹配任何链接
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_CONFIG;
    }

    @Override
    public boolean autoDownload() {
        return true;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        return null;
    }

    @Override
    protected String getExtra(String url, Uri uri, int which) {
        return null;
    }
}

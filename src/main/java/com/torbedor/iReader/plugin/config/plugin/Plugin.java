/*
 * Base class for link routing. A subclass's match returns a nonzero target for a URL, and that
 * same target goes to getEntryName, getExtra and getBundle as which. getHolder packs the results
 * into a PluginHolder, and getPlugin packs them into a four-string array.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;
import com.torbedor.iReader.plugin.dync.PluginHolder;

/**
* 插件配置基类，把链接匹配到插件页面
*/
public abstract class Plugin {

    /**
    * 匹配链接，返回匹配到的目标，0为不匹配
    */
    public abstract int match(String url, Uri uri, Bundle bundle);

    public abstract String getName();

    /**
     * Every plugin defaults to PluginConfig.VERSION_NEWEST in string form.
     */
    public String getVersion() {
        return String.valueOf(PluginConfig.VERSION_NEWEST);
    }

    public boolean autoDownload() {
        return false;
    }

    protected abstract String getEntryName(String url, Uri uri, int which);

    protected abstract String getExtra(String url, Uri uri, int which);

    /**
     * The default passes the caller's bundle through, which may be null.
     */
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int which) {
        return bundle;
    }

    public PluginHolder getHolder(String url, Uri uri, Bundle bundle, int which) {
        PluginHolder holder = new PluginHolder();
        holder.mPluginId = getName();
        // getVersion must return a numeric string, or parseDouble throws NumberFormatException.
        holder.mPluginVersion = Double.parseDouble(getVersion());
        holder.mPageName = getEntryName(url, uri, which);
        holder.bundle = getBundle(url, uri, bundle, which);
        return holder;
    }

    public String[] getPlugin(String url, Uri uri, int which) {
        // The order is id, version, page name, extra; the page name and the extra may be null.
        return new String[] { getName(), getVersion(), getEntryName(url, uri, which), getExtra(url, uri, which) };
    }
}

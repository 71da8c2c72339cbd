/*
 * Carries the plugin id, version, page name and arguments for one routed page.
 */
package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

/**
* 插件页面信息：插件id、版本、页面名和参数
*/
public class PluginHolder {

    public String mPluginId;
    public double mPluginVersion;
    public String mPageName;
    public Bundle bundle;
}

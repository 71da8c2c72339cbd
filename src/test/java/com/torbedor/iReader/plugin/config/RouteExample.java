/*
 * Prints, for each command-line URL, the PluginHolder from the bundle form of the query when one
 * matches, then the string array from the one-argument form. Arrays.toString prints "null" when
 * that array is null.
 */
package com.torbedor.iReader.plugin.config;

import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.PluginHolder;

import java.util.Arrays;

/**
* 示例：打印每个链接打开的插件页面
*/
public class RouteExample {

    public static void main(String[] args) {
        for (String url : args) {
            System.out.println(url);
            PluginHolder holder = PluginConfig.queryPluginFromUrl(url, new Bundle());
            if (holder != null) {
                System.out.println("  holder: " + holder.mPluginId + " " + holder.mPluginVersion + " " + holder.mPageName + " " + holder.bundle);
            }
            System.out.println("  info:   " + Arrays.toString(PluginConfig.queryPluginFromUrl(url)));
        }
    }
}

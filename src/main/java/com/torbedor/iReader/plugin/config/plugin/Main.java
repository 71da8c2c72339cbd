package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 主程序页面 page://main/
*/
public class Main extends Plugin {

    public final static String PLUGIN_MAIN = "main";

    private static final String PAGE_MAIN = "page://main/";

    /**主程序页面，页面名为page://main/之后的路径*/
    private static final int TARGET_MAIN_PAGE = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        if (url.startsWith(PAGE_MAIN)){
            return TARGET_MAIN_PAGE;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_MAIN;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_MAIN_PAGE:
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    entry = uri.getPath().substring(1);
                }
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

/*
 * Sends Book.GetList links whose sectionId contains "bl-" to the BookListFragment page and copies
 * sectionId into the page arguments. match returns 0 for every other section. getEntryName and
 * getBundle act on the target that match returned.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转书单
*/
public class BookStorePlugin3 extends Plugin {

    public final static String PLUGIN_BOOKSTORE3 = "pluginwebdiff_schbooklist";

    /**书单页，BookStorePlugin不处理的bl-栏目*/
    private static final int TARGET_BOOK_LIST = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // Both parameters are read from uri rather than url, so uri must be non-null whenever url
        // is non-empty.
        String ca = uri.getQueryParameter("ca");
        String sectionId = uri.getQueryParameter("sectionId");
        // Both conditions must hold: ca=Book.GetList with sectionId=bl-12 gives target 1, while
        // sectionId=12 gives 0. The test uses contains, not startsWith, so a "bl-" anywhere in the
        // id matches.
        if ("Book.GetList".equals(ca) && !TextUtils.isEmpty(sectionId) && sectionId.contains("bl-")){
            return TARGET_BOOK_LIST;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_BOOKSTORE3;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_BOOK_LIST:
                entry = "BookListFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int which) {
        // Keeps the caller's keys and creates an empty Bundle when none was passed in.
        Bundle ret = super.getBundle(url, uri, bundle, which);
        if (null == ret) {
            ret = new Bundle();
        }
        switch (which) {
            case TARGET_BOOK_LIST:
                if (uri != null) {
                    ret.putString("sectionId", uri.getQueryParameter("sectionId"));
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected String getExtra(String url, Uri uri, int which) {
        return null;
    }
}

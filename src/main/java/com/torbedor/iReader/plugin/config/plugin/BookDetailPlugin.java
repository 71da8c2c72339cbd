/*
 * Routes web links whose URL contains the book detail path to the BookDetailFragment page and
 * passes the bookId query parameter as a page argument. match picks the target, and getEntryName
 * and getBundle both receive that same target as which.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转图书详情
*/
public class BookDetailPlugin extends Plugin {

    public final static String PLUGIN_BOOKDETAIL = "pluginwebdiff_bookdetail";

    /**图书详情页*/
    private static final int TARGET_BOOK_DETAIL = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        if (url.contains("/zybk/book/detail")){
            return TARGET_BOOK_DETAIL;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_BOOKDETAIL;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_BOOK_DETAIL:
                entry = "BookDetailFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int which) {
        // Starting from the caller's bundle keeps its keys, and a null bundle is replaced by an
        // empty one.
        Bundle ret = super.getBundle(url, uri, bundle, which);
        if (null == ret) {
            ret = new Bundle();
        }
        switch (which) {
            case TARGET_BOOK_DETAIL:
                if (uri != null) {
                    // When bookId is absent from the query, null is stored under the key.
                    ret.putString("bookId", uri.getQueryParameter("bookId"));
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

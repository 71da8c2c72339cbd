/*
 * Recognises bookstore-related web URLs and maps them to native pages. match turns a URL into a
 * code: 0 means not handled, 1 a native channel or list page, and 2 to 7 specific pages such as
 * category, rank, search and club detail. getEntryName turns that code into a fragment name, and
 * getExtra builds a small JSON of style and key from the URL's key parameter. A URL that opens the
 * internal web fragment is matched on the real target URL stored in the Bundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

/**
* 网页端链接帖子列表结构，含1K1
* 支持page://的直接跳转和非插件跳转
*/
public class BookStorePlugin extends Plugin {
    /**书店插件名*/
    public final static String PLUGIN_BOOKSTORE = "pluginwebdiff_schbookstore";
    public final static String INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";

    private static final int KEY_CLUB_DETAIL = 6;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        // For the internal web-fragment URL the real target is the Bundle's url entry. It is
        // re-parsed so the query checks below read that target, and if parsing throws the original
        // uri is kept.
        if (INTERNAL_WEBFRAGMENT.equals(url)) {
            url = bundle.getString("url");
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String key = uri.getQueryParameter("key");
        String ca = uri.getQueryParameter("ca");
        String sectionId = uri.getQueryParameter("sectionId");
        String isNative = uri.getQueryParameter("isNative");//"false" "true"
        String act = uri.getQueryParameter("act");//获取act类型，自写页面的type
        // An explicit isNative=false vetoes every other rule, and isNative=true forces code 1,
        // before any path is examined.
        if ("false".equals(isNative)) {
            return 0;
        } else if ("true".equals(isNative)
                || ("Book.GetList".equals(ca) && !TextUtils.isEmpty(sectionId)&& !sectionId.contains("bl-"))
                || (!TextUtils.isEmpty(url)&& url.contains("/zybk/channel/booklist"))
                || (!TextUtils.isEmpty(url)&& url.contains("/zybk/channel/index"))
                || (!TextUtils.isEmpty(url)&&(url.contains("/zybk/comic/index") || url.contains("/zybk/yousheng/index")) && !TextUtils.isEmpty(act)&&(act.equals("catebook") ||act.equals("category")
                ||act.equals("rank") ||act.equals("zhuifan")) ) ){
            //优先判断native
            return 1;
        }else if (!TextUtils.isEmpty(url)) {
            // Tested in this order. For example, .../zybk/rank/books gives 4,
            // .../zybk/category/filter gives 3, and book.php gives 2 only with key=1K1.
            if (url.contains("/zybk/category/index") || (url.contains("/zybook/u/p/book.php") && "1K1".equals(key)) ){
                return 2;
            }else if (url.contains("/zybk/category/filter")) {
                return 3;
            }else if (url.contains("/zybk/ztcategory/filter")) {
                //最新分类筛选页
                return 7;
            } else if (url.contains("/zybk/rank/index") || url.contains("/zybk/api/rank/books") || url.contains("/zybk/rank/books")) {
                return 4;
            }else if (url.contains("GlobalSearchFragment")){
                return 5;
            }else if (url.contains("/zybk/audio/detail")) {
                //type为空或为1时跳转详情页
                String type = uri.getQueryParameter("type");
                // Audio detail matches only when type is missing or "1"; for example, type=2 falls
                // through to 0.
                if (TextUtils.isEmpty(type) || type.equals("1")){
                    return KEY_CLUB_DETAIL;
                }
            }
        }
        return 0;

    }

    @Override
    public String getName() {
        return PLUGIN_BOOKSTORE;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = "";
        // Codes without a case here, such as 3 and 7, and unmatched variants of code 1 return the
        // empty string rather than null.
        switch (which) {
            case 1:
                // Audio channel URLs map only their rank tab to a fragment; every other act leaves
                // the entry empty.
                if(!TextUtils.isEmpty(url) && url.contains("/zybk/yousheng/index")){
                    if (uri != null) {
                        String act = uri.getQueryParameter("act");
                        if ("rank".equals(act)) {
                            entry = "VoiceRankFragment";
                        }else {
                            entry = "";
                        }
                    }
                }else if (uri != null) {
                    String act = uri.getQueryParameter("act");
                    if ("zhuifan".equals(act)){
                        entry = "CartoonWatchingFragment";
                        break;
                    }
                }
                //其他native通用跳转逻辑
                break;
            case 2:
                entry = "CategoryFragment";
                break;
            case 4:
                entry = "BookRankFragment";
                break;
            case 5:
                entry = "GlobalSearchFragment";
                break;
            case KEY_CLUB_DETAIL:
                entry = "ClubDetailFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    protected String getExtra(final String url, Uri uri, int which) {
        // uri is dereferenced without a check here, unlike in getEntryName, so it must be
        // non-null.
        String key = uri.getQueryParameter("key");
        JSONObject extra = makeExtra(key);
        return extra.toString();
    }

    /**
     * Maps the key to a style: the two feature keys and PR1300 give 1, ch_readClub gives 3,
     * ch_readClub_detail gives 4, and anything else, including null, gives 1. For key ch_readClub
     * the result is {"style":3,"key":"ch_readClub"}. With a null key, put removes the mapping, so
     * only style remains.
     */
    public static JSONObject makeExtra(String key) {
        JSONObject extra = new JSONObject();
        try {
            int style;
            if ("ch_feature".equals(key) || "ch_feature_feed".equals(key) || "PR1300".equals(key)) {
                style = 1;
            } else if ("ch_readClub".equals(key)) {
                style = 3;
            } else if ("ch_readClub_detail".equals(key)) {
                style = 4;
            } else {
                style = 1;
            }
            extra.put("style", style);
            extra.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

}

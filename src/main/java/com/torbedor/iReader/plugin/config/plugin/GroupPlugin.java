/*
 * Routes circle web URLs to native circle pages. match picks one of five target codes from a path
 * substring, and getEntryName names the fragment for that code. getBundle fills that fragment's
 * arguments from query parameters, chiefly circleId. An empty or unrecognised URL gives 0 and a
 * null entry name.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转圈子广场
*/
public class GroupPlugin extends Plugin {

    public final static String PLUGIN_GROUP = "pluginwebdiff_schgroup";

    /**圈子详情页*/
    private static final int TARGET_GROUP_DETAIL = 1;
    /**圈子动态页*/
    private static final int TARGET_GROUP_FEED = 2;
    /**圈子成员页*/
    private static final int TARGET_GROUP_MEMBER = 3;
    /**邀请成员页*/
    private static final int TARGET_INVITE_GROUP_MEMBER = 4;
    /**
     * Target code for the apply-list path, which sits under /zybk/group rather than /zybk/circle.
     */
    private static final int TARGET_GROUP_APPLY_LIST = 5;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        // A null or empty URL never matches; the uri and Bundle are not consulted by match.
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // Plain substring tests, so a path can match anywhere in the URL, including inside its
        // query string.
        if (url.contains("/zybk/circle/detail")){
            return TARGET_GROUP_DETAIL;
        }else if (url.contains("/zybk/circle/feed")){
            return TARGET_GROUP_FEED;
        }else if (url.contains("/zybk/circle/member")){
            return TARGET_GROUP_MEMBER;
        }else if (url.contains("/zybk/circle/invite")){
            return TARGET_INVITE_GROUP_MEMBER;
        }else if (url.contains("/zybk/group/apply/list")){
            return TARGET_GROUP_APPLY_LIST;
        }
        return 0;

    }

    @Override
    public String getName() {
        return PLUGIN_GROUP;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_GROUP_DETAIL:
                entry = "GroupDetailFragment";
                break;
            case TARGET_GROUP_FEED:
                entry = "GroupNewsListFragment";
                break;
            case TARGET_GROUP_MEMBER:
                entry = "GroupManagerMemberFragment";
                break;
            case TARGET_GROUP_APPLY_LIST:
                entry = "ApplyGroupListFragment";
                break;
            case TARGET_INVITE_GROUP_MEMBER:
                entry = "InviteMemberFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int which) {
        // Starts from the base class result, or a new Bundle if that is null, so the return is
        // never null.
        Bundle ret = super.getBundle(url, uri, bundle, which);
        if (null == ret) {
            ret = new Bundle();
        }
        switch (which) {
            case TARGET_GROUP_DETAIL:
                if (uri != null) {
                    // A missing circleId parameter is stored as null rather than skipped.
                    String id = uri.getQueryParameter("circleId");
                    ret.putString("circleId", id);
                }
                break;
            case TARGET_GROUP_FEED:
                if (uri != null) {
                    String id = uri.getQueryParameter("circleId");
                    ret.putString("circleId", id);
                }
                break;
            case TARGET_GROUP_MEMBER:
                if (uri != null) {
                    String id = uri.getQueryParameter("circleId");
                    ret.putString("circleId", id);
                    // The member page opened from a URL always gets isManagerMember set to false.
                    ret.putBoolean("isManagerMember",false);
                }
                break;
            case TARGET_GROUP_APPLY_LIST:
                if (uri != null) {
                    String apply = uri.getQueryParameter("applyType");
                    // Unlike circleId, applyType is added only when non-empty, so the fragment
                    // sees it absent rather than null or empty.
                    if (!TextUtils.isEmpty(apply)) {
                        ret.putString("applyType",apply);
                    }
                }
                break;
            case TARGET_INVITE_GROUP_MEMBER:
                if (uri != null) {
                    String id = uri.getQueryParameter("circleId");
                    String name = uri.getQueryParameter("circleName");
                    ret.putString("circleId", id);
                    ret.putString("circleName", name);
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected String getExtra(String url, Uri uri, int which) {
        // Returns an empty JSON object for every target, whereas BookStorePlugin2 returns null.
        return "{}";
    }
}

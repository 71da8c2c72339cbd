/*
 * Maps any link whose URL contains the video lesson index path to the VideoLessonFragment page.
 * match returns target 1, getEntryName turns target 1 into the page name, and the caller's bundle
 * is kept because getBundle is not overridden.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端跳转视频课
*/
public class VideoLessonPlugin extends Plugin {

    public final static String PLUGIN_VIDEO_LESSON = "pluginwebdiff_schvideolesson";

    /**视频课页*/
    private static final int TARGET_VIDEO_LESSON = 1;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // The test is case-sensitive and finds the path anywhere in the URL.
        if (url.contains("/zybk/videoLesson/index")){
            return TARGET_VIDEO_LESSON;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_VIDEO_LESSON;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        String entry = null;
        switch (which) {
            case TARGET_VIDEO_LESSON:
                entry = "VideoLessonFragment";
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

/*
 * Routes class-room, task and circle-library web URLs to native fragments. match maps a path
 * substring to a target code, and getEntryName maps that code to a fragment name. getBundle copies
 * the matching query parameters into the arguments Bundle, so targets sharing a fragment receive
 * different arguments. Unknown URLs give 0 and a null entry name, and no target has extra JSON.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
* 网页端链接实现native结构{作插件化}
*/
public class BookStorePlugin2 extends Plugin {

    private static final String PLUGIN_BOOKSTORE2 = "pluginwebdiff_schclass";

    /**发布任务*/
    private static final int TARGET_PUBLISH_READ_PLAN = 5;
    /**创建班级*/
    private static final int TARGET_SET_TEACHER_INFO = 1;
    /**老师编辑班级信息*/
    private static final int TARGET_UPDATE_TEACHER_INFO = 2;
    /**学生端任务列表页*/
    private static final int TARGET_STU_READ_PLAN = 3;
    /**老师端任务列表页*/
    private static final int TARGET_TEACHER_READ_PLAN = 4;
    /**老师-班级列表*/
    private static final int TARGET_TEACHER_SELECT_CLASS = 6;
    /**学生端-班级管理列表*/
    private static final int TARGET_STU_CLASS_MANAGER = 7;
    /**老师-邀请学生入班*/
    private static final int TARGET_TEACHER_INVEST_STU = 8;

    /**
     * Target code for the create-class path; it shares its fragment with
     * TARGET_TEACHER_SELECT_CLASS.
     */
    private static final int TARGET_TEACHER_CREATE_CLASS = 10;

    /**
     * Target code for the circle library path.
     */
    private static final int TARGET_GROUP_LIB = 11;

    /**
     * A source type, not a match code, even though it equals TARGET_TEACHER_CREATE_CLASS. It is
     * the default sourceType for the publish page.
     */
    public final static int SOURCE_TYPE_MESSAGE_POINT = 10;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        if (TextUtils.isEmpty(url)){
            return 0;
        }
        // Checked first, and independently of the class-room chain below.
        if (url.contains("/zybk/circle/library")){
            return TARGET_GROUP_LIB;
        }
        // createClass must be tested before create, because contains("/zybk/classRoom/create") is
        // also true for createClass URLs, which would otherwise get TARGET_SET_TEACHER_INFO.
        if (url.contains("/zybk/classRoom/createClass")) {
            return TARGET_TEACHER_CREATE_CLASS;
        }else if (url.contains("/zybk/classRoom/create")) {
            return TARGET_SET_TEACHER_INFO;
        } else if (url.contains("/zybk/classRoom/resubmit")) {
            return TARGET_UPDATE_TEACHER_INFO;
        } else if (url.contains("/zybk/classRoom/taskDetailTeacher")) {
            // taskDetailTeacher is tested before taskDetail for the same reason: every
            // taskDetailTeacher URL also contains taskDetail.
            return TARGET_TEACHER_READ_PLAN;
        } else if (url.contains("/zybk/classRoom/taskDetail")) {
            return TARGET_STU_READ_PLAN;
        }else if (url.contains("/zybk/classRoom/publish/plan")) {
            return TARGET_PUBLISH_READ_PLAN;
        } else if (url.contains("/zybk/classRoom/stuClassManager")) {
            return TARGET_STU_CLASS_MANAGER;
        }else if (url.contains("/zybk/classRoom/cert/create")) {
            return TARGET_TEACHER_SELECT_CLASS;
        }else if (url.contains("/zybk/inviteCode/student")) {
            return TARGET_TEACHER_INVEST_STU;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_BOOKSTORE2;
    }

    @Override
    public Bundle getBundle(String url, Uri uri, Bundle bundle, int which) {
        // Starts from whatever the base class returns and creates a new Bundle if that is null, so
        // the result is never null.
        Bundle ret = super.getBundle(url, uri, bundle, which);
        if (null == ret) {
            ret = new Bundle();
        }
        switch (which) {
            case TARGET_STU_CLASS_MANAGER:
                if (uri != null) {
                    // With a uri, the parameter is copied even when absent, storing null; the
                    // default "1" applies only when uri itself is null.
                    ret.putString("managerType", uri.getQueryParameter("managerType"));
                }else {
                    ret.putString("managerType", "1");
                }
                break;
            case TARGET_STU_READ_PLAN:
                if (uri != null) {
                    // Student and teacher task pages share GroupFragment. group_mark is 1 for the
                    // student target and 2 for the teacher target, and only the teacher target
                    // also carries taskId.
                    ret.putInt("group_mark", 1);
                    ret.putString("classId", uri.getQueryParameter("classId"));
                }
                break;
            case TARGET_TEACHER_READ_PLAN:
                if (uri != null) {
                    ret.putInt("group_mark", 2);
                    ret.putString("classId", uri.getQueryParameter("classId"));
                    ret.putString("taskId", uri.getQueryParameter("taskId"));
                }
                break;
            case TARGET_UPDATE_TEACHER_INFO:
                if (uri != null) {
                    ret.putString("nickName", uri.getQueryParameter("nickName"));
                    ret.putString("schoolName", uri.getQueryParameter("schoolName"));
                    ret.putString("schoolCode", uri.getQueryParameter("schoolCode"));
                    ret.putString("isSubmit", uri.getQueryParameter("isSubmit"));
                }
                break;
            case TARGET_PUBLISH_READ_PLAN:
                // sourceType comes from the caller's Bundle and defaults to
                // SOURCE_TYPE_MESSAGE_POINT (10) when the Bundle is null or lacks it. Unlike the
                // other cases, this one ignores the uri.
                int type = SOURCE_TYPE_MESSAGE_POINT;
                if (bundle != null){
                    type = bundle.getInt("sourceType", SOURCE_TYPE_MESSAGE_POINT);
                }
                ret.putInt("sourceType",type);
                break;
            case TARGET_GROUP_LIB:
                if (uri != null) {
                    ret.putString("circleId", uri.getQueryParameter("circleId"));
                }
                break;
            case TARGET_TEACHER_INVEST_STU:
                if (uri != null) {
                    // The query parameter invitationCode is stored under the shorter key
                    // invitCode.
                    ret.putString("invitCode", uri.getQueryParameter("invitationCode"));
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int which) {
        // Unknown codes, including 0, yield null. Create and update share
        // SetTeacherUserInfoFragment, but only the update case puts nickName, schoolName,
        // schoolCode and isSubmit into the Bundle.
        String entry = null;
        switch (which) {
            case TARGET_SET_TEACHER_INFO:
            case TARGET_UPDATE_TEACHER_INFO:
                entry = "SetTeacherUserInfoFragment";
                break;
            case TARGET_STU_CLASS_MANAGER:
                entry = "StuManagerClassFragment";
                break;
            case TARGET_STU_READ_PLAN:
            case TARGET_TEACHER_READ_PLAN:
                entry = "GroupFragment";
                break;
            case TARGET_PUBLISH_READ_PLAN:
                entry = "PublishPlanFragment";
                break;
            case TARGET_TEACHER_SELECT_CLASS:
            case TARGET_TEACHER_CREATE_CLASS:
                entry = "TeacherSelectClassFragment";
                break;
            case TARGET_TEACHER_INVEST_STU:
                entry = "InvestStudentToClassFragment";
                break;
            case TARGET_GROUP_LIB:
                entry = "GroupBookCornerFragment";
                break;
            default:
                break;
        }
        return entry;
    }

    @Override
    protected String getExtra(String url, Uri uri, int which) {
        // No extra JSON for any target of this plugin.
        return null;
    }
}

package com.torbedor.iReader.plugin.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.config.plugin.BookDetailPlugin;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin2;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin3;
import com.torbedor.iReader.plugin.config.plugin.ConfigPlugin;
import com.torbedor.iReader.plugin.config.plugin.EvaluatePlugin;
import com.torbedor.iReader.plugin.config.plugin.GroupPlugin;
import com.torbedor.iReader.plugin.config.plugin.Main;
import com.torbedor.iReader.plugin.config.plugin.MinePlugin;
import com.torbedor.iReader.plugin.config.plugin.Plugin;
import com.torbedor.iReader.plugin.config.plugin.VideoLessonPlugin;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public final class PluginConfig 
{
    private static final String SCHEME_PLUGIN = "plugin";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_PAGE = "page";
    /**
     * Set to Integer.MAX_VALUE, so it is greater than or equal to any other int version.
     */
    public static final int VERSION_NEWEST = Integer.MAX_VALUE;

    @Deprecated
    public static final int VERSION_LOCAL_INSTALL = 0;

    /**
     * Cache for getAPIVersionCode. Zero or less means not yet resolved, so a failed lookup is
     * tried again on the next call.
     */
    private static int mVersionCode = 0;
    /**
     * Walked in insertion order. The first plugin whose match returns a positive code wins, so
     * order decides which plugin handles a URL that several would accept.
     */
    private static final ArrayList<Plugin> PLUGINS = new ArrayList<Plugin>();

    /**
     * Insertion order here is match priority: BookStorePlugin is consulted first and Main last.
     */
    static 
    {
        // 图书详情
        PLUGINS.add(new BookDetailPlugin());

        // 书店帖子列表
        PLUGINS.add(new BookStorePlugin());

        // 配置文件
        PLUGINS.add(new ConfigPlugin());

        PLUGINS.add(new BookStorePlugin3());

        // 任务
        PLUGINS.add(new BookStorePlugin2());

        // 圈子
        PLUGINS.add(new GroupPlugin());
        PLUGINS.add(new EvaluatePlugin());
        PLUGINS.add(new MinePlugin());
        PLUGINS.add(new VideoLessonPlugin());

        PLUGINS.add(new Main());
    }

    public static PluginHolder queryPluginFromUrl(String url, Bundle bundle) 
    {
        PluginHolder holder = null;
        if (!TextUtils.isEmpty(url)) 
        {
            Uri uri = null;
            String scheme = null;
            try 
            {
                uri = Uri.parse(url);
                scheme = uri.getScheme();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return holder;
            }
            // 先按已注册插件匹配，未命中再按plugin://解析
            holder = queryHttpSchme(url, uri, bundle);
            if (null == holder) 
            {
                if (SCHEME_PLUGIN.equalsIgnoreCase(scheme)) 
                {
                    holder = queryPluginSchme(url, uri, bundle);
                }
            }
        }

        return holder;
    }

    /**
     * Unlike the Bundle overload, branches on scheme first. http and https go only to the
     * registry, plugin only to the generic split, page to queryPageSchme, and any other scheme
     * yields null.
     */
    public static String[] queryPluginFromUrl(String url) 
    {
        String[] info = null;
        if (!TextUtils.isEmpty(url)) 
        {
            Uri uri = null;
            String scheme = null;
            try 
            {
                uri = Uri.parse(url);
                scheme = uri.getScheme();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return info;
            }

            if (SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme)) 
            {
                info = queryHttpSchme(url, uri);
            }
            else if (SCHEME_PLUGIN.equalsIgnoreCase(scheme)) 
            {
                info = queryPluginSchme(url, uri);
            }
            else if (SCHEME_PAGE.equalsIgnoreCase(scheme)) 
            {
                info = queryPageSchme(url, uri);
            }
        }

        return info;
    }

    /**
    * http url 匹配
    */
    private static PluginHolder queryHttpSchme(String url, Uri uri, Bundle bundle) 
    {
        PluginHolder holder = null;
        if (TextUtils.isEmpty(url) || null == uri) 
        {
            return holder;
        }
        // Stops at the first positive match code and passes that code to getHolder, so the plugin
        // knows which of its targets matched.
        for (Iterator<Plugin> iterator = PLUGINS.iterator(); iterator.hasNext();) 
        {
            Plugin plugin = iterator.next();
            int what = plugin.match(url, uri, bundle);
            if (what > 0) 
            {
                holder = plugin.getHolder(url, uri, bundle, what);
                break;
            }
        }
        return holder;
    }

    /**
    * http url 匹配
    */
    private static String[] queryHttpSchme(String url, Uri uri) 
    {
        String[] info = null;
        Iterator<Plugin> iterator = PLUGINS.iterator();
        while (iterator.hasNext()) 
        {
            Plugin plugin = iterator.next();
            // Same first-match rule as the Bundle overload, but match is called with a null
            // Bundle.
            int what = plugin.match(url, uri, null);
            if (what > 0) 
            {
                info = plugin.getPlugin(url, uri, what);
                break;
            }
        }
        return info;
    }

    /**
    * plugin://入口
    */
    private static PluginHolder queryPluginSchme(String url, Uri uri, Bundle bundle) 
    {
        PluginHolder holder = null;
        try 
        {
            String pluginId = uri.getHost();
            int pluginVersion = uri.getPort();
            String pageName = uri.getPath();
            String key = uri.getQueryParameter("key");
            // Drops the leading slash, so /GroupDetailFragment becomes GroupDetailFragment, and an
            // empty path stays empty. A null path throws here and ends in the catch with a null
            // result.
            pageName = (pageName.length() > 0 ? pageName.substring(1, pageName.length()) : "");

            Plugin plugin = null;
            // Finds the registered plugin whose name equals the host. It stays null for an unknown
            // or null host, which still produces a generic holder below.
            for (Plugin v : PLUGINS) 
            {
                if (v.getName().equals(pluginId)) 
                {
                    plugin = v;
                    break;
                }
            }

            /*
			 * 当plugin:// url中没有版本号时，取已注册插件的配置版本，否则使用0
			 */
            String versionName = (pluginVersion <= 0 ? (plugin != null ? plugin.getVersion() : String.valueOf(VERSION_LOCAL_INSTALL)) : String.valueOf(pluginVersion)); 
            // With port -1 and no registered plugin this parses "0" to 0.0. A non-numeric plugin
            // version makes parseDouble throw, and the catch turns that into a null result.
            double version = Double.parseDouble(versionName);
            // key=ch_readClub_detail
            if ("ch_readClub_detail".equals(key)) 
            {
                // The club-detail key overrides the path: the page is ClubDetailFragment whatever
                // page the URL names.
                holder = new PluginHolder();
                holder.mPluginId = pluginId;
                holder.mPluginVersion = version;
                holder.mPageName = "ClubDetailFragment";
                holder.bundle = bundle;
            }
            else if (plugin != null && plugin.getName().equals(BookStorePlugin.PLUGIN_BOOKSTORE) && "BookStoreFragment".equals(pageName)) 
            {
                holder = plugin.getHolder(url, uri, bundle, plugin.match(url, uri, bundle));
            }
            else 
            {
                holder = new PluginHolder();
                holder.mPluginId = pluginId;
                holder.mPluginVersion = version;
                holder.mPageName = pageName;
                holder.bundle = bundle;
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            holder = null;
        }
        return holder;
    }

    /**
    * plugin://入口
    */
    private static String[] queryPluginSchme(String url, Uri uri) 
    {
        String[] info = null;
        try 
        {
            String pluginId = uri.getHost();
            int pluginVersion = uri.getPort();
            String pageName = uri.getPath();
            String key = uri.getQueryParameter("key");
            pageName = (pageName.length() > 0 ? pageName.substring(1, pageName.length()) : "");

            Plugin plugin = null;
            for (Plugin v : PLUGINS) 
            {
                if (v.getName().equals(pluginId))
                {
                    plugin = v;
                    break;
                }
            }

            /*
			 * 当plugin:// url中没有版本号时，取已注册插件的配置版本，否则使用0
			 */
            String versionName = (pluginVersion <= 0 ? (plugin != null ? plugin.getVersion() : String.valueOf(VERSION_LOCAL_INSTALL)) : String.valueOf(pluginVersion));
            // key=ch_readClub_detail
            if ("ch_readClub_detail".equals(key)) 
            {
                // Same choices as the Bundle overload, returned as plugin id, version string, page
                // name and a fourth element. That element is an empty string here but null in the
                // generic case. The version string is not parsed, so a non-numeric one passes
                // through.
                info = new String[] { pluginId, versionName, "ClubDetailFragment", "" };
            }
            else if (plugin != null && plugin.getName().equals(BookStorePlugin.PLUGIN_BOOKSTORE) && "BookStoreFragment".equals(pageName))
            {
                info = plugin.getPlugin(url, uri, plugin.match(url, uri, null));
            } 
            else 
            {
                info = new String[] { pluginId, versionName, pageName, null };
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
    * page://入口
    */
    private static String[] queryPageSchme(String url, Uri uri) 
    {
        /*pageName*/
        String pageName = uri.getPath();
        pageName = (pageName.length() > 0 ? pageName.substring(1, pageName.length()) : "");

        return null;
    }

    /**
     * Resolves once and caches. First it reflectively calls a static getAPIVersion found on
     * PluginRely or a superclass, returning its value directly. Only if that method is absent or
     * throws does it fall back to the app package's versionCode. If both fail the result is 0 and
     * the lookup runs again next time.
     */
    public static int getAPIVersionCode() 
    {
        if (mVersionCode <= 0) 
        {
            Method method = getMethod(PluginRely.class, "getAPIVersion");
            if (method != null) 
            {
                try 
                {
                    // invoke(null) works only for a static method. The cast unboxes, so a null
                    // return throws and is swallowed by the Throwable catch.
                    mVersionCode = (Integer) method.invoke(null);
                    return mVersionCode;
                } 
                catch (Throwable e) 
                {
                }
            }
            if (mVersionCode <= 0)
            {
                Context context = PluginRely.getAppContext();
                try 
                {
                    // Reached only when reflection failed; an exception here leaves the cache at
                    // 0.
                    mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } 
                catch (Exception e) 
                {
                }
            }
        }
        return mVersionCode;
    }

    /**
     * Returns the names of registered plugins whose autoDownload is true, in registry order. The
     * list is empty, never null, when none are.
     */
    public static ArrayList<String> getForceUpdatePlugins() 
    {
        ArrayList<String> list = new ArrayList<String>();
        for (Plugin plugin : PLUGINS) 
        {
            if (plugin.autoDownload()) 
            {
                list.add(plugin.getName());
            }
        }
        return list;
    }

    /**
     * Searches cl and then each superclass for a method with that name and those parameter types,
     * because getDeclaredMethod sees non-public methods but only on the class itself. The first
     * hit is made accessible so a private method can be invoked. Returns null when no class up the
     * hierarchy declares it, or when cl is null.
     */
    public static Method getMethod(Class cl, String methodStr, Class... rq) 
    {
        Method me = null;
        while (me == null && cl != null) 
        {
            try 
            {
                // getDeclaredMethod throws NoSuchMethodException rather than returning null, so
                // the empty catch is what lets the loop climb to the superclass.
                me = cl.getDeclaredMethod(methodStr, rq);
                if (me != null) 
                {
                    me.setAccessible(true);
                }
            } 
            catch (Exception e) 
            {
            }
            if (me == null) 
            {
                cl = cl.getSuperclass();
                continue;
            }
            return me;
        }
        return me;
    }
}

/*
 * Robolectric tests for PluginConfig's link routing. Each test feeds URLs to queryPluginFromUrl
 * and checks the plugin id, page name, version, bundle or string array that comes back. route and
 * webPage build the two call shapes: a bare URL with an empty bundle, and the WebFragment page
 * with a web URL in its bundle. getForceUpdatePlugins and getAPIVersionCode are checked too, and
 * the version-code test sets PluginRely's Context first.
 */
package com.torbedor.iReader.plugin.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
* 链接到插件页面的路由
*/
@RunWith(RobolectricTestRunner.class)
public class PluginConfigTest {

    private static final String WEB_FRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";
    /**
     * The version in the string form that the array results use.
     */
    private static final String NEWEST = String.valueOf(PluginConfig.VERSION_NEWEST);

    private static PluginHolder route(String url) {
        return PluginConfig.queryPluginFromUrl(url, new Bundle());
    }

    /**
     * Mirrors opening a web page inside WebFragment: the real URL travels in the bundle under
     * "url", so the tests see whether routing swaps it for a native page.
     */
    private static PluginHolder webPage(String webUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", webUrl);
        return PluginConfig.queryPluginFromUrl(WEB_FRAGMENT, bundle);
    }

    private static void assertPage(String pluginId, String pageName, PluginHolder holder) {
        assertEquals(pluginId, holder.mPluginId);
        assertEquals(pageName, holder.mPageName);
    }

    @Test
    public void webLinkOpensThePluginPageWithItsQuery() {
        // circleId=7 comes back as a bundle string, so query parameters reach the page arguments,
        // and the version falls back to VERSION_NEWEST.
        PluginHolder holder = route("https://h/zybk/circle/detail?circleId=7");
        assertPage("pluginwebdiff_schgroup", "GroupDetailFragment", holder);
        assertEquals("7", holder.bundle.getString("circleId"));
        assertEquals(PluginConfig.VERSION_NEWEST, holder.mPluginVersion, 0);

        holder = route("https://h/zybk/book/detail?bookId=42");
        assertPage("pluginwebdiff_bookdetail", "BookDetailFragment", holder);
        assertEquals("42", holder.bundle.getString("bookId"));
    }

    @Test
    public void pluginLinkTakesVersionFromPortThenRegistryElseZero() {
        // The port is read as the version, so :3 gives 3.0. With no port, a known plugin gets
        // VERSION_NEWEST and an unknown id gets 0.
        PluginHolder holder = route("plugin://pluginwebdiff_schgroup:3/GroupDetailFragment");
        assertPage("pluginwebdiff_schgroup", "GroupDetailFragment", holder);
        assertEquals(3, holder.mPluginVersion, 0);

        assertEquals(PluginConfig.VERSION_NEWEST, route("plugin://pluginwebdiff_schmine/MineFragment").mPluginVersion, 0);
        assertEquals(0, route("plugin://pluginwebdiff_unknown/SomeFragment").mPluginVersion, 0);

        // The key query parameter can override the page named in the path.
        holder = route("plugin://pluginwebdiff_schgroup/GroupDetailFragment?key=ch_readClub_detail");
        assertPage("pluginwebdiff_schgroup", "ClubDetailFragment", holder);
    }

    @Test
    public void webFragmentOpensNativePageOnlyForKnownLinks() {
        // A known web path in the bundle is swapped for the native CategoryFragment, while an
        // unknown path stays on WebFragment.
        assertPage("pluginwebdiff_schbookstore", "CategoryFragment", webPage("https://h/zybk/category/index"));
        assertPage("main", "com.torbedor.iReader.ui.fragment.WebFragment", webPage("https://h/about"));
    }

    @Test
    public void queryWithoutBundleGivesIdVersionPageExtra() {
        // The one-argument form returns id, version, page and extra. The bookstore key link gets
        // an empty page name and a JSON extra with style and key, and the WebFragment link returns
        // null.
        assertArrayEquals(new String[] { "pluginwebdiff_schgroup", "3", "GroupDetailFragment", null },
                PluginConfig.queryPluginFromUrl("plugin://pluginwebdiff_schgroup:3/GroupDetailFragment"));
        assertArrayEquals(new String[] { "pluginwebdiff_schbookstore", NEWEST, "", "{\"style\":3,\"key\":\"ch_readClub\"}" },
                PluginConfig.queryPluginFromUrl("plugin://pluginwebdiff_schbookstore/BookStoreFragment?key=ch_readClub"));
        assertNull(PluginConfig.queryPluginFromUrl(WEB_FRAGMENT));
    }

    @Test
    public void forceUpdatePluginsAreThoseThatAutoDownload() {
        // Expected to list exactly the plugins whose autoDownload returns true.
        assertEquals(Arrays.asList("pluginwebdiff_config"), PluginConfig.getForceUpdatePlugins());
    }

    @Test
    public void apiVersionCodeIsTheManifestVersionCode() {
        PluginRely.init(RuntimeEnvironment.getApplication());
        // Expects 1, the versionCode of the test application.
        assertEquals(1, PluginConfig.getAPIVersionCode());
    }

    @Test
    public void notNativeOrEmptyLinksOpenNoPlugin() {
        // isNative=false opts a web link out of native routing, and an empty URL matches nothing.
        assertNull(route("https://h/zybk/category/index?isNative=false"));
        assertNull(route(""));
    }

    @Test
    public void bookListSectionsGoToBookListPluginOthersToBookStore() {
        // A bl- section goes to the book list plugin with sectionId copied, while a plain numeric
        // section falls through to the bookstore plugin.
        PluginHolder holder = route("https://h/zybook/u/p/book.php?ca=Book.GetList&sectionId=bl-12");
        assertPage("pluginwebdiff_schbooklist", "BookListFragment", holder);
        assertEquals("bl-12", holder.bundle.getString("sectionId"));

        assertEquals("pluginwebdiff_schbookstore", route("https://h/zybook/u/p/book.php?ca=Book.GetList&sectionId=12").mPluginId);
    }

    @Test
    public void bookStoreExtraStyleFollowsTheKey() {
        // Each pair is a key and its expected style: ch_feature gives 1, ch_readClub_detail gives
        // 4, and a key not listed, such as other, gives 1.
        String[][] keyStyle = { { "ch_feature", "1" }, { "ch_readClub_detail", "4" }, { "other", "1" } };
        for (String[] pair : keyStyle) {
            String[] info = PluginConfig.queryPluginFromUrl("https://h/zybk/rank/index?key=" + pair[0]);
            assertEquals("BookRankFragment", info[2]);
            // The key doubles as the failure message, so a wrong pair is easy to spot.
            assertEquals(pair[0], "{\"style\":" + pair[1] + ",\"key\":\"" + pair[0] + "\"}", info[3]);
        }
    }

    @Test
    public void publishPlanSourceTypeFromBundleElseDefault() {
        String url = "https://h/zybk/classRoom/publish/plan";
        Bundle bundle = new Bundle();
        bundle.putInt("sourceType", 3);
        // A sourceType in the caller's bundle is kept; with no bundle, the routed page still gets
        // 10.
        assertEquals(3, PluginConfig.queryPluginFromUrl(url, bundle).bundle.getInt("sourceType"));
        assertEquals(10, PluginConfig.queryPluginFromUrl(url, null).bundle.getInt("sourceType"));
    }
}

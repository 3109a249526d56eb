/*
 * Robolectric tests that drive the help list, the web-view screens, link interception in the web
 * view and the promo video, checking the intent each screen starts and the URL its WebView last
 * loaded. Robolectric's WebView only records loadUrl calls, so open replays the WebViewClient
 * callbacks by hand and fetch reads the page body over HTTP from the test server. In this way a
 * test checks what page was asked for and also what that page contains. page builds the title/url
 * intents the web screens are launched with.
 */
package com.zenreria.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.VideoView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.HelpActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.PlayVideoActivity;
import com.zenreria.app.activity.WebViewActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.activity.WebViewParesActivity;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

/** Help (job 52), web pages (53), Taobao item links (54) and the promo video (55). */
public class WebPagesTest extends AppTestBase {

    /**
     * Builds an explicit intent to cls carrying the two extras the web screens read here, "title"
     * and "url".
     */
    private static Intent page(Class<?> cls, String title, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("title", title).putExtra("url", url);
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** What the stand-in server serves at that address. */
    private static String fetch(String url) throws Exception {
        // URI.toASCIIString percent-encodes non-ASCII characters, such as the Chinese title in the
        // about-us query, before URL opens the stream; try-with-resources closes the stream, and
        // the body is decoded as UTF-8.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void job52_helpListOpensItsArticle() throws Exception {
        // The wap base URL from the system info is the prefix the expected article link is built
        // on.
        GetSysInfoModel info = loadSysInfo();
        HelpActivity help = launch(HelpActivity.class);
        ListView list = help.findViewById(R.id.listView);
        // Help rows arrive asynchronously, so the test waits for all six rows before it reads the
        // shown text.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        advance(10);
        String shown = texts(help);
        assertTrue(shown, shown.contains("帮助中心") && shown.contains("如何领券购物？") && shown.contains("如何提现？"));

        // The first row's layoutItem holds the click listener; its article is expected at
        // richText?id=11.
        list.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Intent article = nextStarted(help);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(info.getWapBaseUrl() + "richText?id=11", article.getStringExtra("url"));
        WebViewActivity web = launch(WebViewActivity.class, article);
        // The shadow keeps the last URL passed to loadUrl, so this proves the screen loaded
        // exactly the link it was given.
        assertEquals(article.getStringExtra("url"), shadowOf(webView(web)).getLastLoadedUrl());
        // Checks the served article body, not just the URL.
        assertTrue(fetch(article.getStringExtra("url")).contains("搜索商品，点击领券购买"));
    }

    @Test
    public void job53_webPagesShowTheirTitleAndPage() throws Exception {
        GetSysInfoModel info = loadSysInfo();
        // The page id comes from the protocol settings' about-us value, and the title is appended
        // unencoded; fetch encodes it before requesting.
        String url = info.getWapBaseUrl() + "richText?id=" + info.getProtocolSetting().getAboutUs() + "&title=关于我们";
        WebViewActivity about = launch(WebViewActivity.class, page(WebViewActivity.class, "关于我们", url));
        assertTrue(texts(about).contains("关于我们"));
        assertEquals(url, shadowOf(webView(about)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("一个购物省钱的应用"));
        // On this screen the close image finishes at once, with no history to go back through.
        about.findViewById(R.id.imageClose).performClick();
        assertTrue(about.isFinishing());

        // a banner's page: the close image goes back a page, then closes
        String first = info.getWapBaseUrl() + "richText?id=2", second = info.getWapBaseUrl() + "richText?id=1";
        WebViewActivityTaobao banner = launch(WebViewActivityTaobao.class, page(WebViewActivityTaobao.class, "活动", first));
        assertTrue(texts(banner).contains("活动"));
        WebView wv = webView(banner);
        assertEquals(first, shadowOf(wv).getLastLoadedUrl());
        // The banner screen enables JavaScript on its WebView.
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        // Replays two loads, first then second, so the screen has an earlier page; the close image
        // then returns to first and the screen stays open.
        open(wv, first);
        open(wv, second);
        banner.findViewById(R.id.imageClose).performClick();
        assertEquals(first, shadowOf(wv).getLastLoadedUrl());
        assertFalse(banner.isFinishing());
        // Once first is shown again, the next close tap finishes the screen instead of going back.
        open(wv, first);
        banner.findViewById(R.id.imageClose).performClick();
        assertTrue(banner.isFinishing());
        WebViewActivityTaobao other = launch(WebViewActivityTaobao.class, page(WebViewActivityTaobao.class, "活动", first));
        // txtClose finishes a freshly opened screen with no back step.
        other.findViewById(R.id.txtClose).performClick();
        assertTrue(other.isFinishing());
    }

    /** The web engine's part: the page starts and finishes loading, unless the client takes the link. */
    private static boolean open(WebView wv, String url) {
        // The client is whatever the activity installed, read back through the shadow.
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // A client that takes the link stops the load, so no page callbacks run and true tells the
        // caller the link was intercepted.
        if (client.shouldOverrideUrlLoading(wv, url)) {
            return true;
        }
        // Started then finished, the order a real engine reports a load; the favicon is null.
        client.onPageStarted(wv, url, null);
        client.onPageFinished(wv, url);
        return false;
    }

    @Test
    public void job54_taobaoItemLinkOpensTheGoodsPage() {
        WebViewActivityTaobao web = launch(WebViewActivityTaobao.class,
                page(WebViewActivityTaobao.class, "活动", loadSysInfo().getWapBaseUrl() + "richText?id=2"));
        // The goods id is read from the id= query value, with the spm parameter ignored.
        assertTrue(open(webView(web), "https://item.taobao.com/item.htm?id=600000000001&spm=a1z10"));
        Intent goods = nextStarted(web);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("600000000001", goods.getStringExtra("id"));
    }

    /** Goods links of Taobao and Tmall become the goods page (id= anywhere); other links stay in the web view. */
    @Test
    public void whichLinksBecomeTheGoodsPage() {
        // about:blank keeps the initial load irrelevant; only the client's link decisions are
        // tested.
        WebViewActivityTaobao web = launch(WebViewActivityTaobao.class, page(WebViewActivityTaobao.class, "", "about:blank"));
        WebView wv = webView(web);
        // Each pair is a link and the id the goods screen must receive; the id sits first, in the
        // middle, last, or under item_id.
        String[][] goods = {
                {"https://detail.tmall.com/item.htm?spm=a1z10&id=600000000002", "600000000002"},
                {"https://detail.m.tmall.com/item.htm?id=600000000003&skuId=1", "600000000003"},
                {"https://h5.m.taobao.com/awp/core/detail.htm?id=600000000004", "600000000004"},
                {"https://www.taobao.com/market/ju/detail_wap.php?item_id=600000000005", "600000000005"},
                {"https://item.taobao.com/item.htm?ali_trackid=2:mm_1&id=600000000006&sourceType=item", "600000000006"}};
        // Every goods link must be taken, and the next started intent must carry its id.
        for (String[] g : goods) {
            assertTrue(g[0], open(wv, g[0]));
            assertEquals(g[1], nextStarted(web).getStringExtra("id"));
        }
        // These keep loading in place: a short link, a home page, an item page with no id, and a
        // page on another host that does have id=.
        for (String kept : new String[]{"https://s.click.taobao.com/t?e=abc", "https://www.taobao.com/",
                "https://item.taobao.com/item.htm", "https://m.jd.com/item?id=1"}) {
            assertFalse(kept, open(wv, kept));
            // Nothing may be started for a link that stays in the web view.
            assertNull(nextStarted(web));
        }
    }

    /** WebViewParesActivity, which nothing opens, loads each link posted as COPY_LINK. */
    @Test
    public void parsePageLoadsTheCopiedLink() {
        // Launched bare, with no title or url extras.
        WebViewParesActivity a = launch(WebViewParesActivity.class);
        String link = server.baseUrl() + "/wap/richText?id=11";
        // Posted on the default EventBus; the link is the test server's help article.
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.COPY_LINK, link));
        // Delivery is asynchronous, so the test waits for the load rather than asserting at once.
        waitUntil(() -> link.equals(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()));
    }

    /** The user centre's second banner (skip type 13) plays its video. */
    @Test
    public void job55_promoVideoPlays() {
        // A logged-in user is needed before the user tab shows its banners.
        loginNewUser();
        MainActivity main = launch(MainActivity.class);
        // radio5 switches the main screen to the user tab.
        main.findViewById(R.id.radio5).performClick();
        advance(10);
        // Drains every intent already started, so the next nextStarted returns the one the banner
        // tap opens.
        while (nextStarted(main) != null) {
            // the screens the main screen opens by itself
        }
        // The ViewPager is the first child of the bannerAd container.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.bannerAd)).getChildAt(0);
        // Waits until both pages are attached as children, so getChildAt(1) is the second banner.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() == 2);
        banner.getChildAt(1).performClick();
        Intent play = nextStarted(main);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        String url = server.baseUrl() + "/files/promo.mp4";
        assertEquals(url, play.getStringExtra("url"));
        PlayVideoActivity video = launch(PlayVideoActivity.class, play);
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals(url, view.getVideoPath());
        // START means the player called start() on the path it was given.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }
}

/*
 * Tests the main screen's tab 3: openTab3 launches MainActivity, taps radio3 and finds the
 * community fragment, and page reaches the child fragment that FragmentPagerAdapter tags for a
 * ViewPager position, 0 holding goods posts in a RecyclerView and 1 material posts in a ListView.
 * Tests wait for list counts from the server, then check the shown texts and the intents that taps
 * start. emptyCommunityList empties the server's seeded lists through seed and puts them back in a
 * finally block, so the data is restored even when opening the tab fails.
 */
package com.zenreria.app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.ShowLargePicActivity;
import com.zenreria.app.fragment.CommunityOutFragment;
import com.zenreria.miooo.R;
import com.zenreria.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** 社区 tab (jobs 22, 23): 优选 goods posts and 素材 posts, from the main screen's tab 3. */
public class CommunityTest extends AppTestBase {

    /**
     * Kept in a field so that tests can read its texts and started intents after openTab3.
     */
    private MainActivity main;

    /** Opens the main screen and taps its tab 3; returns the community fragment. */
    private Fragment openTab3() {
        loadSysInfo();
        main = launch(MainActivity.class);
        main.findViewById(R.id.radio3).performClick();
        advance(10);
        // Draining the queue here means each later nextStarted returns the intent of the tap just
        // made, not one left over from launch.
        while (nextStarted(main) != null) {
            // the permission request of the main screen
        }
        // The community fragment is tagged with its class name.
        return main.getSupportFragmentManager().findFragmentByTag(CommunityOutFragment.class.getName());
    }

    private static View page(Fragment out, int position) {
        // Assumes the page at that position has already been created, or findFragmentByTag returns
        // null.
        return out.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void job22_curatedGoodsPostsOpenTheirGoods() {
        Fragment out = openTab3();
        assertTrue(out.isVisible());
        assertTrue(texts(main).contains("优选") && texts(main).contains("素材"));
        RecyclerView list = page(out, 0).findViewById(R.id.recyclerView);
        // The first load of goods posts brings 12 items.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        advance(10);
        String shown = texts(main);
        assertTrue(shown, shown.contains("小米粒") && shown.contains("今日好物：夏季碎花连衣裙，券后36.90元")
                && shown.contains("预估返:"));

        // Tapping the first post's goods area opens GoodsDetailActivity with the goods id as the
        // id extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutGoods).performClick();
        Intent goods = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("600000000001", goods.getStringExtra("id"));

        // item 4 has ended: its badge shows and a tap opens nothing
        list.scrollToPosition(3);
        advance(10);
        View ended = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, ended.findViewById(R.id.imageStatus).getVisibility());
        ended.findViewById(R.id.layoutGoods).performClick();
        // The ended post starts no activity.
        assertNull(nextStarted(main));
    }

    @Test
    public void job23_materialPostsShowTheirPictures() {
        Fragment out = openTab3();
        ((ViewPager) out.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        advance(10);
        ListView list = page(out, 1).findViewById(R.id.listView);
        // The first page of material posts holds 20.
        waitUntil(() -> list.getAdapter().getCount() == 20);
        advance(10);
        String shown = texts(main);
        assertTrue(shown, shown.contains("素材1：夏季碎花连衣裙，好看又实惠，快来领券。") && shown.contains("花语女装店"));

        GridView pictures = list.getChildAt(1).findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        // Taps the second of the two pictures; the large view gets the whole list and the tapped
        // position 1.
        pictures.performItemClick(pictures.getChildAt(1), 1, 0);
        Intent large = nextStarted(main);
        assertEquals(ShowLargePicActivity.class.getName(), large.getComponent().getClassName());
        ArrayList<String> images = large.getStringArrayListExtra("images");
        assertEquals(server.baseUrl() + "/img/blog2_1.png", images.get(1));
        assertEquals(2, images.size());
        assertEquals(1, large.getIntExtra("position", -1));

        // pulling up at the end loads the last 5 posts
        View layout = page(out, 1).findViewById(R.id.refreshLoadmoreLayout);
        // Selecting row 19, the last of 20, puts the list at its end, so an upward drag counts as
        // load more.
        list.setSelection(19);
        advance(10);
        // A negative distance drags upward.
        drag(layout, -400);
        waitUntil(() -> list.getAdapter().getCount() == 25);
    }

    /** Swaps one seeded list of the stand-in server for another; returns the old one. */
    private static JsonArray seed(String name, JsonArray list) throws Exception {
        // Reaches the server's private state object and its data JsonObject by reflection.
        Field state = StubServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object st = state.get(server);
        Field data = st.getClass().getDeclaredField("data");
        data.setAccessible(true);
        JsonObject json = (JsonObject) data.get(st);
        // The swap holds the state object's monitor, so it does not interleave with other code
        // that locks the same object.
        synchronized (st) {
            JsonArray old = json.getAsJsonArray(name);
            json.add(name, list);
            // Returning the old list lets the caller put it back.
            return old;
        }
    }

    /** With no posts both lists stay empty and cannot load more; a refresh fills them again. */
    @Test
    public void emptyCommunityList() throws Exception {
        JsonArray blogs = seed("blogs", new JsonArray());
        JsonArray optimizations = seed("optimizations", new JsonArray());
        Fragment out;
        try {
            out = openTab3();
            ((ViewPager) out.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
            settle();
        } finally {
            // Restored right after the tab opens, so the empty lists are already loaded and a
            // later refresh gets the original data.
            seed("blogs", blogs);
            seed("optimizations", optimizations);
        }
        ListView list = page(out, 1).findViewById(R.id.listView);
        RecyclerView select = page(out, 0).findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, select.getAdapter().getItemCount());
        View layout = page(out, 1).findViewById(R.id.refreshLoadmoreLayout);
        // Pulling up on an empty list loads nothing more.
        drag(layout, -400);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // Pulling down refreshes and, with the data restored, brings the first 20 posts back.
        drag(layout, 400);
        waitUntil(() -> list.getAdapter().getCount() == 20);
    }

    /** Runs the main looper for a while, for answers that change nothing to wait on. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and a 10 ms clock step, about a second of real time for
        // background answers.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            advance(10);
        }
    }
}

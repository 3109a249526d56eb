/*
 * Robolectric tests for the goods screens against the test server: category browsing, list sorting
 * and coupon filtering, search with history, the detail page, buying, sharing with a QR poster,
 * flash-sale time slots and saving large pictures. The helpers read a screen's private fields by
 * reflection (field, names), so lists are checked as the screen holds them. They also launch
 * screens from string extras (open), tap a RecyclerView row with clock advances on both sides
 * (click), and wait until a detail page has its data (detail). Expected names and orders follow
 * the server's data, and some tests depend on state set earlier in the same test, such as login or
 * the stored search history.
 */
package com.zenreria.app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.EditShareActivity;
import com.zenreria.app.activity.FlashSaleActivity;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.HighRightsActivityNew;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.MainKindListActivity;
import com.zenreria.app.activity.SearchActivity;
import com.zenreria.app.activity.SearchResultActivity;
import com.zenreria.app.activity.ShowLargePicActivity;
import com.zenreria.app.fragment.MainKindFragment;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Goods screens (jobs 13-21, 24): categories, 9.9包邮, sort/filter, search, detail, coupon, share, flash sale, large pictures. */
public class GoodsTest extends AppTestBase {

    /**
     * Runs once for the class before any test, so the large-picture test has a parent directory to
     * save under.
     */
    @BeforeClass
    public static void storage() {
        // the app saves pictures under /sdcard/miooo: the device's storage
        new File("/sdcard").mkdirs();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (!Arrays.stream(c.getDeclaredFields()).anyMatch(x -> x.getName().equals(name)))
                c = c.getSuperclass();
            Field f = c.getDeclaredField(name);
            // setAccessible lets a private field be read; reflective failures become
            // AssertionError so the test fails with the cause attached.
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods names the list screen holds, in order. */
    private static List<String> names(Activity a) {
        List<String> l = new ArrayList<>();
        // Reads the screen's "models" list and turns each model's name into a String.
        for (PromotionGoodsListModel m : GoodsTest.<List<PromotionGoodsListModel>>field(a, "models"))
            l.add(m.getName(null).toString());
        return l;
    }

    /**
     * Extras are key/value pairs in order, so open(X, "id", "1") puts id=1; an odd count throws at
     * extras[i + 1].
     */
    private static <A extends Activity> A open(Class<A> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return launch(cls, intent);
    }

    /**
     * The first advance lets the list lay out, since findViewHolderForAdapterPosition gives no
     * holder for a position not laid out; the second runs work the click posts.
     */
    private static void click(RecyclerView list, int position, int id) {
        advance(10);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        advance(10);
    }

    /**
     * Class name of the next started screen, or null when none was started.
     */
    private static String started(Activity a) {
        Intent next = nextStarted(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static GoodsDetailActivity detail(String id) {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, "id", id);
        // Waits for both the goods name and the related-goods grid, which load separately.
        waitUntil(() -> ((TextView) a.findViewById(R.id.txtName)).length() > 0
                && ((GridView) a.findViewById(R.id.gridView)).getAdapter() != null);
        advance(10);
        return a;
    }

    @Test
    public void tab2ShowsCategories_job13_browseByCategory() {
        loadSysInfo();
        MainActivity main = launch(MainActivity.class);
        // radio2 switches to the category tab, whose fragment is found by its class-name tag.
        main.findViewById(R.id.radio2).performClick();
        advance(10);
        Fragment kind = main.getSupportFragmentManager().findFragmentByTag(MainKindFragment.class.getName());
        assertTrue(kind.isVisible());
        String shown = texts(main);
        // The first top category is selected on open, so a subcategory of the second one must be
        // absent.
        assertTrue(shown, shown.contains("女装") && shown.contains("数码") && shown.contains("连衣裙") && !shown.contains("耳机"));

        // Tapping row 1 selects the second top category and replaces the subcategory list.
        click((RecyclerView) main.findViewById(R.id.recyclerType), 1, R.id.layoutFather);
        shown = texts(main);
        assertTrue(shown, shown.contains("手机配件") && shown.contains("耳机") && !shown.contains("连衣裙"));
        click((RecyclerView) main.findViewById(R.id.recyclerGoods), 1, R.id.layoutFather);
        Intent list = nextStarted(main);
        assertEquals(MainKindListActivity.class.getName(), list.getComponent().getClassName());
        // The tapped subcategory's id travels as keyid.
        assertEquals("202", list.getStringExtra("keyid"));

        MainKindListActivity a = launch(MainKindListActivity.class, list);
        waitUntil(() -> names(a).size() == 4);
        assertEquals(Arrays.asList("蓝牙运动耳机", "降噪头戴耳机", "有线入耳耳机", "游戏电竞耳机"), names(a));
        assertEquals("耳机", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        click((RecyclerView) a.findViewById(R.id.recyclerView), 1, R.id.layoutFather);
        Intent goods = nextStarted(a);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The second row opens the detail page with its model passed as a Serializable extra.
        assertEquals(600000000014L, ((PromotionGoodsListModel) goods.getSerializableExtra("model")).getId());
    }

    @Test
    public void job14_freeShipping99() {
        MainKindListActivity a = open(MainKindListActivity.class, "title", "9.9包邮", "keyid", "0", "keytype", "8");
        waitUntil(() -> names(a).size() == 4);
        assertEquals(Arrays.asList("冰丝圆领T恤", "降噪头戴耳机", "每日坚果30包", "茉莉花茶罐装"), names(a));
        // With these extras layoutOrder is hidden on the list.
        assertEquals(View.GONE, a.findViewById(R.id.layoutOrder).getVisibility());
    }

    @Test
    public void job15_sortAndCouponFilterReachTheRequest_andTheListEnds() {
        MainKindListActivity a = open(MainKindListActivity.class, "title", "连衣裙", "keyid", "101", "keytype", "3");
        waitUntil(() -> names(a).size() == 4);
        List<String> all = Arrays.asList("夏季碎花连衣裙", "法式复古长裙", "雪纺收腰连衣裙", "针织背心裙");
        assertEquals(all, names(a));
        // a short page switches load more off
        assertFalse(field(a.findViewById(R.id.refreshLoadmoreLayout), "loadmoreable"));

        // The first coupon tap sorts ascending (0,3,5,10) and the second descending; the first
        // sales tap sorts descending (42000,15200,3580,860) and the second ascending; "all"
        // restores the server's default order.
        String[][] steps = { // tap, then the order the server sorts by coupon (3,5,10,0) or sales (3580,15200,860,42000)
                {"coupon", "针织背心裙", "夏季碎花连衣裙", "法式复古长裙", "雪纺收腰连衣裙"},
                {"coupon", "雪纺收腰连衣裙", "法式复古长裙", "夏季碎花连衣裙", "针织背心裙"},
                {"sale", "针织背心裙", "法式复古长裙", "夏季碎花连衣裙", "雪纺收腰连衣裙"},
                {"sale", "雪纺收腰连衣裙", "夏季碎花连衣裙", "法式复古长裙", "针织背心裙"},
                {"all", "夏季碎花连衣裙", "法式复古长裙", "雪纺收腰连衣裙", "针织背心裙"}};
        for (String[] s : steps) {
            // Maps each step's tap name to the view it clicks.
            a.findViewById(s[0].equals("coupon") ? R.id.layoutCoupon : s[0].equals("sale") ? R.id.layoutSale : R.id.txtAll).performClick();
            // subList(1, 5) drops the tap name and keeps the four expected names.
            List<String> want = Arrays.asList(s).subList(1, 5);
            waitUntil(() -> names(a).equals(want));
        }
        assertTrue(a.findViewById(R.id.txtAll).isSelected());
        // only goods with a coupon
        a.findViewById(R.id.toggleButton).performClick();
        waitUntil(() -> names(a).size() == 3);
        assertFalse(names(a).contains("针织背心裙"));

        // the same choices on the search results
        SearchResultActivity r = open(SearchResultActivity.class, "key", "耳机");
        waitUntil(() -> names(r).size() == 4);
        r.findViewById(R.id.layoutSale).performClick();
        // Sorting by sales puts the best-selling earphone first.
        waitUntil(() -> names(r).get(0).equals("游戏电竞耳机"));
        r.findViewById(R.id.toggleButton).performClick();
        // The toggle then drops the one earphone without a coupon while keeping the sales order.
        waitUntil(() -> names(r).equals(Arrays.asList("降噪头戴耳机", "蓝牙运动耳机", "有线入耳耳机")));
    }

    @Test
    public void job16_searchWithHotWordsHistoryAndEmptyKeyword() {
        loadSysInfo();
        SearchActivity s = launch(SearchActivity.class);
        ViewGroup hot = s.findViewById(R.id.tagFlowLayoutHot);
        // Five hot words come from the system info loaded above.
        assertEquals(5, hot.getChildCount());
        ((TextView) hot.getChildAt(1).findViewById(R.id.textView)).performClick(); // 耳机
        Intent result = nextStarted(s);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("耳机", result.getStringExtra("key"));
        // The search screen finishes itself after starting the results, so each later launch is a
        // fresh screen.
        assertTrue(s.isFinishing());

        s = launch(SearchActivity.class);
        ViewGroup history = s.findViewById(R.id.tagFlowLayoutHistory);
        // The hot-word tap was saved to history, and a new launch reads it back.
        assertEquals("耳机", ((TextView) history.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        EditText edit = s.findViewById(R.id.editSearch);
        // A blank keyword starts nothing; a real one is searched and put first in the history.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(nextStarted(s));
        edit.setText("充电宝");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("充电宝", nextStarted(s).getStringExtra("key"));
        assertEquals(Arrays.asList("充电宝", "耳机"), MyUtil.getHistoryWords(s));

        s = launch(SearchActivity.class);
        // Clearing empties both the history view and the stored list.
        s.findViewById(R.id.txtClear).performClick();
        assertEquals(0, ((ViewGroup) s.findViewById(R.id.tagFlowLayoutHistory)).getChildCount());
        assertTrue(MyUtil.getHistoryWords(s).isEmpty());

        // results, and searching again from their box
        SearchResultActivity r = launch(SearchResultActivity.class, result);
        waitUntil(() -> names(r).size() == 4);
        EditText box = r.findViewById(R.id.editSearch);
        // The blank search is ignored; the real one reloads the list, and with history cleared it
        // becomes the only stored word.
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("充电宝");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> names(r).equals(Arrays.asList("20000毫安充电宝")));
        assertEquals(Arrays.asList("充电宝"), MyUtil.getHistoryWords(r));
    }

    @Test
    public void job17_viewGoodsItem_job18_relatedGoods() {
        GoodsDetailActivity a = detail("600000000002");
        String shown = texts(a);
        assertTrue(shown, shown.contains("法式复古长裙") && shown.contains("5元优惠券") && shown.contains("已售15200")
                && shown.contains("花语女装店") && shown.contains("预估返"));
        // banner -> large pictures
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent large = nextStarted(a);
        assertEquals(ShowLargePicActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/img/goods2.png", large.getStringArrayListExtra("images").get(0));
        // rich-text detail
        a.findViewById(R.id.layoutGoodsDetail).performClick();
        assertEquals(server.baseUrl() + "/wap/goods?id=600000000002", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());

        // related goods: the rest of its category
        GridView grid = a.findViewById(R.id.gridView);
        // Three related goods: the rest of the item's category.
        assertEquals(3, grid.getAdapter().getCount());
        // Builds row 0's view straight from the adapter instead of relying on the grid's laid-out
        // children.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutFather).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), started(a));

        // a goods item the server doesn't have
        GoodsDetailActivity gone = open(GoodsDetailActivity.class, "id", "1");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该商品未参与推广或已下架", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(10);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void job19_couponAndBuy_bindsTaobaoFirst_loginAskedWhenLoggedOut() {
        GoodsDetailActivity a = detail("600000000001");
        // While logged out, buying starts the login screen.
        a.findViewById(R.id.layoutBuy).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));

        String token = loginNewUser();
        // A new user's tbUserId is 0, so the buy tap first binds an account.
        assertEquals(0, MyApplication.getInstance().getUserGetModel().getTbUserId());
        a = detail("600000000001");
        a.findViewById(R.id.txtBugNow).performClick();
        // Waits for the binding to reach the in-memory user, then refreshUser confirms the server
        // stored the bound id.
        waitUntil(() -> MyApplication.getInstance().getUserGetModel().getTbUserId() != 0);
        assertEquals("2200000000001", String.valueOf(refreshUser().getTbUserId()));
        // then the coupon page goes to Taobao, which the stand-in has no client for
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("淘宝客户端不可用"));
    }

    @Test
    public void job20_shareAsPosterOrText() throws Exception {
        loginNewUser();
        GoodsDetailActivity a = detail("600000000001");
        // not yet open for a plain user: the dialog leads to the VIP page
        a.findViewById(R.id.layoutShare).performClick();
        assertNull(nextStarted(a));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.txtContent);
        assertEquals("分享赚为高级权益用户专享", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        assertEquals(HighRightsActivityNew.class.getName(), started(a));

        // a user whose share-earn is open
        JSONObject user = call("/user/get", "token", MyApplication.getInstance().getLoginUser().getToken()).optJSONObject("infor");
        try {
            user.put("shareEarnStatus", "1");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        MyApplication.getInstance().setUserGetModel(new UserGetModel(user));
        a.findViewById(R.id.layoutShare).performClick();
        Intent share = nextStarted(a);
        assertEquals(EditShareActivity.class.getName(), share.getComponent().getClassName());

        EditShareActivity e = launch(EditShareActivity.class, share);
        advance(10);
        String shown = texts(e);
        assertTrue(shown, shown.contains("奖励收益预估：4.43元") && shown.contains("￥Zr000001￥") && shown.contains("【券后价】36.90元"));
        // the poster's QR code leads to the goods page with the sharer's id
        Bitmap qr = ((BitmapDrawable) ((ImageView) e.findViewById(R.id.imageQrCode)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels for the QR reader, which uses only RGB; a transparent
        // 0x00000000 pixel would read as black, so alpha 0 becomes white 0xffffffff while opaque
        // black 0xff000000 stays.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < px.length; i++)
            px[i] = px[i] >>> 24 == 0 ? 0xffffffff : px[i]; // blank modules are transparent
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The decoded link points at the wap goods page, with fid set to the sharer's user id.
        assertEquals(loadSysInfo().getWapBaseUrl() + "tbkGoods?id=600000000001&fid="
                + MyApplication.getInstance().getUserGetModel().getId(), link);
        // Sharing as text shows a toast and stores the copied text on the application.
        e.findViewById(R.id.layoutShareText).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.getInstance().getCopyString().contains("复制（￥Zr000001￥），用TaoBao打开"));

        // Sharing the image opens a target dialog; the friends target ends with a success toast.
        e.findViewById(R.id.layoutShareImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageWechatFriends).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job21_flashSaleByTimeSlot() {
        FlashSaleActivity a = launch(FlashSaleActivity.class);
        advance(10);
        // Expected tab states depend on the device clock, so the test computes them from the
        // current hour.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            TextView status = tabs.getTabAt(i).getCustomView().findViewById(R.id.txtStatus);
            // Tab i's slot starts at hour 10 + 2i (10, 12, 14, 16, 18); at 13 o'clock tabs 0 and 1
            // are on sale.
            assertEquals(hour >= 10 + 2 * i ? "抢购中" : "即將开始", status.getText().toString());
        }
        // it opens on the latest slot that has started, with that slot's tab selected
        int current = Math.max(0, Math.min(4, (hour - 10) / 2));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(current, pager.getCurrentItem());
        assertEquals(current, tabs.getSelectedTabPosition());
        // a tab shows its slot's goods; a swipe moves the highlight with the page
        int other = current == 1 ? 3 : 1;
        tabs.getTabAt(other).select();
        advance(10);
        assertEquals(other, pager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
        // finds the fragment for a slot.
        RecyclerView otherList = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + other).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> otherList.getAdapter().getItemCount() == 2 && otherList.getChildCount() == 2);
        assertEquals(other == 1 ? "宽松印花T恤" : "情侣款T恤", ((TextView) otherList.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        // Moving the pager directly must move the tab highlight with it.
        pager.setCurrentItem(current);
        assertEquals(current, tabs.getSelectedTabPosition());
        // Slot 0 is the 10 o'clock slot, the first to start each day.
        Fragment slot10 = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        RecyclerView list = slot10.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(list, 0, R.id.layoutFather);
        Intent goods = nextStarted(a);
        // Before 10 the first slot hasn't started, so tapping its goods starts nothing.
        if (hour >= 10)
            assertEquals("600000000010", goods.getStringExtra("id"));
        else
            assertNull(goods);
    }

    @Test
    public void job24_saveLargePicture() {
        // Four pictures; the second points at a file the server lacks, so saving it must fail.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.baseUrl() + "/img/goods1.png", server.baseUrl() + "/files/none.png",
                server.baseUrl() + "/img/goods1.png", server.baseUrl() + "/img/goods1.png"));
        Intent intent = new Intent().putExtra("images", images).putExtra("position", 0);
        ShowLargePicActivity a = launch(ShowLargePicActivity.class, intent);
        advance(10);
        // The counter shows position + 1 over the list size.
        assertEquals("1/4", ((TextView) a.findViewById(R.id.orderby)).getText().toString());
        File dir = new File("/sdcard/miooo");
        // Counts files already present, since earlier runs may have saved pictures there.
        int before = dir.exists() ? dir.list().length : 0;
        ViewGroup pager = a.findViewById(R.id.viewPager);
        // Long-presses pages 0 and 1 and picks the dialog's first item; one save succeeds and one
        // fails, so exactly one file is added.
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).findViewById(R.id.imageview).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            String want = i == 0 ? "图片保存成功" : "图片保存失败";
            waitUntil(() -> want.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(before + 1, dir.list().length);
        // paging to the last picture keeps only it and its neighbour
        ((ViewPager) pager).setCurrentItem(3, false);
        advance(10);
        assertEquals("4/4", ((TextView) a.findViewById(R.id.orderby)).getText().toString());
        // ViewPager's default offscreen limit of 1 keeps only page 3 and page 2 attached.
        assertEquals(2, pager.getChildCount());
    }
}

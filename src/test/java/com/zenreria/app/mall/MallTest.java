/*
 * Drives the points-mall screens against the server reached through call(): the mall tab in
 * MainActivity, the item detail, the exchange confirm screen, and the mall order list and order
 * detail. loginRich logs in an account that has points, at the API and in MyApplication.
 * loginNewUser is used for browsing and for the refusal cases. checkOrder reaches
 * CheckOrderActivity the way a user does, through the detail screen's confirm button. After each
 * exchange, the balance is read back through mi() to check the deduction.
 */
package com.zenreria.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.CheckOrderActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.MyPriceOrderActivity;
import com.zenreria.app.activity.OrderDetailActivity;
import com.zenreria.app.activity.RiceMarketDetailActivity;
import com.zenreria.app.activity.ServicesActivity;
import com.zenreria.app.fragment.RiceMarketFragment;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.User;
import com.zenreria.miooo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 米市 (jobs 25, 26, 27, 30): the points mall tab, an item, exchanging points, the mall orders. */
public class MallTest extends AppTestBase {

    /** The seeded account that has points (13800000000, 5000 米粒), logged in in the app. */
    private static String loginRich() {
        loadSysInfo();
        User user = new User(call("/login", "username", "13800000000", "password", "123456").optJSONObject("infor"));
        MyApplication.getInstance().setLoginUser(user);
        refreshUser();
        return user.getToken();
    }

    /**
     * Reads the "mi" field of the current user record from the server, or 0 when it is missing.
     */
    private static int mi(String token) {
        return call("/user/get", "token", token).optJSONObject("infor").optInt("mi");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** The confirm screen for exchange goods id, opened from its detail screen as the app does. */
    private static CheckOrderActivity checkOrder(int id) {
        RiceMarketDetailActivity detail = launch(RiceMarketDetailActivity.class,
                new Intent().putExtra("id", id));
        // Confirm is tapped only after the name has loaded. The next started intent is then
        // launched as the confirm screen, carrying what the detail screen put in it.
        waitUntil(() -> text(detail, R.id.txtName).length() > 0);
        detail.findViewById(R.id.btnConfirm).performClick();
        return launch(CheckOrderActivity.class, nextStarted(detail));
    }

    /**
     * Set by openTab4, so tests can read texts(main) afterwards.
     */
    private MainActivity main;

    private RecyclerView openTab4() {
        main = launch(MainActivity.class);
        main.findViewById(R.id.radio4).performClick();
        advance(10);
        // The mall fragment is found by its class-name tag and must be visible after radio4 is
        // tapped.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(RiceMarketFragment.class.getName());
        assertTrue(f.isVisible());
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Waits for five adapter items and for a goods name to appear. Position 0 is the header,
        // and the goods rows follow.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && texts(main).contains("话费充值50元"));
        advance(10);
        return list;
    }

    @Test
    public void job25_browseTheMall() {
        loginNewUser();
        RecyclerView list = openTab4();
        String shown = texts(main);
        assertTrue(shown, shown.contains("查看更多") && shown.contains("话费充值50元") && !shown.contains("音乐会员月卡"));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // txtPreSend in the header shows "0" for the freshly logged-in user.
        assertEquals("0", ((TextView) header.findViewById(R.id.txtPreSend)).getText().toString());
        GridView top = header.findViewById(R.id.gridView);
        // Grid item 1 of the header opens the confirm screen directly with the goods model,
        // skipping the detail screen.
        top.performItemClick(top.getChildAt(1), 1, 0);
        Intent next = nextStarted(main);
        assertEquals(CheckOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("视频会员月卡", ((GoodsListModel) next.getSerializableExtra("model")).getName());
        header.findViewById(R.id.cardView).performClick();
        assertEquals(MyPriceOrderActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        header.findViewById(R.id.txtWatchMore).performClick();
        // Kept so the services screen can be launched from this exact intent below.
        Intent more = nextStarted(main);
        assertEquals(ServicesActivity.class.getName(), more.getComponent().getClassName());
        // Scrolling to the last position makes the later rows get bound, so their names appear in
        // texts(main).
        list.scrollToPosition(4);
        advance(10);
        shown = texts(main);
        assertTrue(shown, shown.contains("不锈钢保温杯") && shown.contains("蓝牙音箱"));
        list.scrollToPosition(1);
        advance(10);
        // The goods row at position 1 opens the detail screen, passing only the int extra "id" (11
        // here).
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutFather).performClick();
        next = nextStarted(main);
        assertEquals(RiceMarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("id", 0));

        ServicesActivity services = launch(ServicesActivity.class, more);
        GridView grid = services.findViewById(R.id.gridView);
        // Five items in the services grid. The tap on item 3 opens the confirm screen directly
        // with that item's model.
        waitUntil(() -> grid.getAdapter().getCount() == 5);
        advance(10);
        shown = texts(services);
        assertTrue(shown, shown.contains("生活服务") && shown.contains("视频会员月卡") && shown.contains("已售210"));
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        assertEquals("话费充值50元", ((GoodsListModel) nextStarted(services)
                .getSerializableExtra("model")).getName());
    }

    @Test
    public void job26_viewAMallItem() {
        loginNewUser();
        // The detail screen is given only the id and loads the rest, so the test waits until the
        // name arrives.
        RiceMarketDetailActivity detail = launch(RiceMarketDetailActivity.class, new Intent().putExtra("id", 13));
        waitUntil(() -> text(detail, R.id.txtName).equals("纯棉毛巾三条装"));
        assertEquals("1800", text(detail, R.id.txtPrice));
        assertEquals("29.90", text(detail, R.id.txtPriceOld));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("richText?id=32"));
        detail.findViewById(R.id.btnConfirm).performClick();
        Intent next = nextStarted(detail);
        assertEquals(CheckOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(13, ((GoodsListModel) next.getSerializableExtra("model")).getId());
    }

    @Test
    public void job27_exchangePointsForARechargeAndForGoods() {
        String token = loginRich();
        int before = mi(token);
        // Goods 3 is exchanged for a recharge, so the confirm screen shows an account field
        // instead of an address.
        CheckOrderActivity check = checkOrder(3);
        assertEquals("流量充值", text(check, R.id.txtAccountTitle));
        assertEquals(String.valueOf(before), text(check, R.id.txtRiceRemain));
        check.findViewById(R.id.imageAdd).performClick();
        assertEquals("1600", text(check, R.id.txtPriceSum));
        check.findViewById(R.id.imageReduce).performClick();
        ((EditText) check.findViewById(R.id.editAccount)).setText("13912345678");
        check.findViewById(R.id.btnConfirm).performClick();
        waitUntil(check::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 800, mi(token));
        // After the success toast the confirm screen has started the new order's detail, which is
        // launched from that intent.
        OrderDetailActivity order = launch(OrderDetailActivity.class, nextStarted(check));
        waitUntil(() -> texts(order).contains("订单状态：待充值（充值账号：13912345678）"));
        // A recharge order has no address block.
        assertEquals(View.GONE, order.findViewById(R.id.layoutAddress).getVisibility());

        // goods go to the first address, preselected
        call("/user/address/add", "token", token, "linkman", "张三", "phone", "13911112222", "province", "北京市",
                "city", "北京市", "district", "东城区", "address", "长安街1号", "isDefault", "1");
        // Goods 13 costs 1800 (see job26), so after both exchanges the balance is down by 800 +
        // 1800 = 2600.
        CheckOrderActivity goods = checkOrder(13);
        // The address was just added as the default, so it is preselected without opening the
        // picker.
        waitUntil(() -> text(goods, R.id.txtNamePhone).equals("张三 13911112222"));
        goods.findViewById(R.id.btnConfirm).performClick();
        waitUntil(goods::isFinishing);
        assertEquals(before - 2600, mi(token));
        OrderDetailActivity order2 = launch(OrderDetailActivity.class, nextStarted(goods));
        waitUntil(() -> texts(order2).contains("订单状态：待发货"));
        assertTrue(texts(order2).contains("北京市北京市东城区长安街1号"));
    }

    @Test
    public void job30_mallOrdersAndAnOrdersDetail() {
        String token = loginRich();
        // The exchange is made through the API, with addressId "0" for a recharge. newId is the
        // order id that the list row must pass on.
        String id = call("/exchange/goods/exchange", "token", token, "goodsId", "3", "buyCount", "1",
                "account", "13900001111", "addressId", "0").optJSONObject("infor").optString("newId");
        MyPriceOrderActivity orders = launch(MyPriceOrderActivity.class);
        ListView list = orders.findViewById(R.id.listView);
        waitUntil(() -> !list.getAdapter().isEmpty());
        advance(10);
        assertTrue(texts(orders).contains("流量充值1G"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(orders);
        assertEquals(id, next.getStringExtra("id"));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, next);
        waitUntil(() -> texts(detail).contains("订单编号："));
        String shown = texts(detail);
        // The total of 800 is goods 3's unit price for one unit. A recharge order shows no courier
        // line.
        assertTrue(shown, shown.contains("下单时间：") && shown.contains("订单状态：待充值（充值账号：13900001111）")
                && text(detail, R.id.txtPriceSum).equals("800") && !shown.contains("快递公司"));
    }

    @Test
    public void exchangeChecks() {
        // A freshly logged-in user with no points, used for the refusal cases.
        String token = loginNewUser();
        CheckOrderActivity check = checkOrder(3);
        check.findViewById(R.id.btnConfirm).performClick();
        // A missing account is refused on the screen itself.
        assertEquals("请输入充值账号", dialogText());
        ((EditText) check.findViewById(R.id.editAccount)).setText("13912345678");
        check.findViewById(R.id.btnConfirm).performClick();
        // The points shortage comes back from the server asynchronously, so the test waits for the
        // dialog. The screen stays open and nothing is deducted.
        waitUntil(() -> dialogText().equals("米粒不足"));
        assertTrue(!check.isFinishing() && mi(token) == 0);

        CheckOrderActivity goods = checkOrder(11);
        goods.findViewById(R.id.btnConfirm).performClick();
        // Goods 11 needs an address. With none, the confirm is refused, and the empty order list
        // under status "0" shows no order was created.
        assertEquals("请收货选择地址", dialogText());
        assertEquals(0, call("/exchange/order/list", "token", token, "status", "0").optJSONArray("infor").length());
    }
}

/*
 * Tests the wallet, Alipay binding, withdrawals and VIP activation against the server, including
 * the dialogs that reject bad input. Tests that need money log in the seeded account with
 * loginDemo. Others use a new user with an empty wallet to reach the rejection paths. bindAlipay
 * binds an account through server calls and not the UI, using the SMS code the test server
 * recorded. Results are confirmed twice: once on screen through toasts, dialogs and texts, and
 * once on the server through serverUser.
 */
package com.zenreria.app.user;

import static com.zenreria.app.user.UserCenterTest.serverUser;
import static com.zenreria.app.user.UserCenterTest.startedClass;
import static com.zenreria.app.user.UserCenterTest.waitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.ActiveHighRightsActivity;
import com.zenreria.app.activity.ActiveSuccessActivity;
import com.zenreria.app.activity.AddAccountActivity;
import com.zenreria.app.activity.AddAlipayActivity;
import com.zenreria.app.activity.AddCashActivity;
import com.zenreria.app.activity.AddCashDetailActivity;
import com.zenreria.app.activity.CashHistoryActivity;
import com.zenreria.app.activity.HighRightsActivity;
import com.zenreria.app.activity.HighRightsActivityNew;
import com.zenreria.app.activity.MyWalletActivity;
import com.zenreria.app.model.User;
import com.zenreria.miooo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet and withdrawals (jobs 32-36), VIP (38-40), and the checks they rest on. */
public class WalletVipTest extends AppTestBase {

    /** The seeded account (wallet 150): the only one with money, so its tests spend at most 119. */
    private static String loginDemo() {
        // Logs in with a /login server call instead of the login screen, then stores the User.
        // refreshUser must follow, because bindAlipay reads the phone number from getUserGetModel.
        loadSysInfo();
        User user = new User(call("/login", "username", "13800000000", "password", "123456").optJSONObject("infor"));
        MyApplication.getInstance().setLoginUser(user);
        refreshUser();
        return user.getToken();
    }

    private static void bindAlipay(String token) {
        String phone = MyApplication.getInstance().getUserGetModel().getUsername();
        // A code is sent first, so that server.lastCode(phone) holds it. The codeId returned here
        // pairs the save request with that code.
        String codeId = call("/code/send", "username", phone).optJSONObject("infor").optString("codeId");
        assertTrue(call("/user/ali/save", "token", token, "aliAccount", "pay@example.com", "aliUser", "张三",
                "code", server.lastCode(phone), "codeId", codeId).optBoolean("success"));
        // Refreshing means screens launched later see the bound Alipay account.
        refreshUser();
    }

    private static void withdraw(AddCashActivity a, String amount) {
        ((EditText) a.findViewById(R.id.editAddCash)).setText(amount);
        a.findViewById(R.id.btnConfirm).performClick();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void job35_bindAlipayWithAnSmsCode() {
        String token = loginNewUser();
        String phone = MyApplication.getInstance().getUserGetModel().getUsername();
        AddAccountActivity a = launch(AddAccountActivity.class);
        assertEquals(phone, text(a, R.id.txtPhone));
        // Confirming before any code has been sent must raise the send-a-code-first dialog.
        a.findViewById(R.id.btnConfirm).performClick();
        waitDialog("请先发送验证码");
        a.findViewById(R.id.txtSend).performClick();
        // Waits both for the server to record a code and for the send button's label to change
        // away from its prompt, so the code typed below is the one just sent.
        waitUntil(() -> server.lastCode(phone) != null && !text(a, R.id.txtSend).contains("验证码"));
        ((EditText) a.findViewById(R.id.editName)).setText("李四");
        ((EditText) a.findViewById(R.id.editAccount)).setText("lisi@example.com");
        ((EditText) a.findViewById(R.id.editCode)).setText(server.lastCode(phone));
        a.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject u = serverUser(token);
        assertEquals("lisi@example.com", u.optString("aliAccount"));
        assertEquals("李四", u.optString("aliUser"));
        AddCashActivity cash = launch(AddCashActivity.class);
        assertEquals("李四 lisi@example.com", text(cash, R.id.txtNamePhone));
        cash.findViewById(R.id.layoutAddress).performClick();
        assertEquals(AddAccountActivity.class.getName(), startedClass(cash));
        // AddAlipayActivity must open without finishing itself straight away.
        assertFalse(launch(AddAlipayActivity.class).isFinishing());
    }

    @Test
    public void jobs34_32_33_36_withdrawThenSeeItInWalletAndHistory() {
        String token = loginDemo();
        bindAlipay(token);
        // Expected texts are built from this balance by string concatenation: for a balance of
        // 150.0 the label reads 剩余零钱¥150.0，, and after the withdrawal it reads 剩余零钱¥130.0，.
        double before = serverUser(token).optDouble("feeaccount");
        // 34: withdraw 20 to Alipay
        AddCashActivity cash = launch(AddCashActivity.class);
        assertEquals("剩余零钱¥" + before + "，", text(cash, R.id.txtRemainFee));
        // Tapping withdraw-all fills in the whole balance. withdraw then overwrites it with 20.
        cash.findViewById(R.id.txtAddAll).performClick();
        assertEquals("" + before, text(cash, R.id.editAddCash));
        withdraw(cash, "20");
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> text(cash, R.id.txtRemainFee).equals("剩余零钱¥" + (before - 20) + "，"));
        // A tolerance of 0.001 absorbs double rounding in the server's balance.
        assertEquals(before - 20, serverUser(token).optDouble("feeaccount"), 0.001);
        // 32: the wallet shows the balance and the new record first
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        ListView list = wallet.findViewById(R.id.listView);
        waitUntil(() -> texts(wallet).contains("提现到支付宝"));
        String shown = texts(wallet);
        // "#,##0.00" formats 130.0 as "130.00" and groups thousands, as in "1,234.50". The
        // withdrawal record shows as "-20.0".
        assertTrue(shown, shown.contains(new java.text.DecimalFormat("#,##0.00").format(before - 20)) && shown.contains("-20.0"));
        wallet.findViewById(R.id.txtCashHistory).performClick();
        assertEquals(CashHistoryActivity.class.getName(), startedClass(wallet));
        wallet.findViewById(R.id.txtAddCash).performClick();
        assertEquals(AddCashActivity.class.getName(), startedClass(wallet));
        // 33: the record in detail
        list.getAdapter().getView(1, null, list).findViewById(R.id.layoutFather).performClick();
        Intent intent = UserCenterTest.lastStarted(wallet);
        assertEquals(AddCashDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Launching with the captured intent hands the detail screen that record's extras.
        AddCashDetailActivity detail = launch(AddCashDetailActivity.class, intent);
        waitUntil(() -> texts(detail).contains("交易金额"));
        shown = texts(detail);
        assertTrue(shown, shown.contains("记录详情") && shown.contains("提现到支付宝") && shown.contains("-20.0"));
        // 36: the withdrawal history, and the withdrawal in detail
        CashHistoryActivity history = launch(CashHistoryActivity.class);
        ListView cashList = history.findViewById(R.id.listView);
        // A new withdrawal is listed as pending (提现中) and its detail as in progress (交易中).
        waitUntil(() -> texts(history).contains("提现中"));
        cashList.getAdapter().getView(0, null, cashList).findViewById(R.id.layoutFather).performClick();
        AddCashDetailActivity cashDetail = launch(AddCashDetailActivity.class, UserCenterTest.lastStarted(history));
        waitUntil(() -> texts(cashDetail).contains("交易中"));
        assertTrue(texts(cashDetail).contains("提现到支付宝-pay@example.com"));
    }

    @Test
    public void withdrawalChecks_minimumAccountAndBalance() {
        String token = loginNewUser();
        AddCashActivity cash = launch(AddCashActivity.class);
        // Empty input, an amount below 20 and a non-number all fail the minimum check. waitDialog
        // dismisses each dialog, so the next pass waits for a new one.
        for (String bad : new String[] {"", "19.99", "abc"}) {
            withdraw(cash, bad);
            waitDialog("最低提现20元");
        }
        // 50 passes the minimum, so the next check, the bound account, fails. Once an account is
        // bound, the zero balance fails.
        withdraw(cash, "50");
        waitDialog("请先绑定支付宝账号");
        bindAlipay(token);
        withdraw(cash, "50");
        waitDialog("余额不足");
        // None of the rejected attempts created a withdrawal on the server.
        assertEquals(0, call("/user/feeaccount/cash/list", "token", token, "page", "0", "count", "20")
                .optJSONArray("infor").length());
    }

    /** HighRightsActivityNew's activate button, and the intent it starts. */
    private static Intent activateFromRights() {
        HighRightsActivityNew rights = launch(HighRightsActivityNew.class);
        // More than one row means the rights list has loaded.
        waitUntil(() -> ((ListView) rights.findViewById(R.id.listView)).getAdapter().getCount() > 1);
        rights.findViewById(R.id.layoutActive).performClick();
        Intent intent = UserCenterTest.lastStarted(rights);
        assertEquals(ActiveHighRightsActivity.class.getName(), intent.getComponent().getClassName());
        // The rights screen finishes itself after starting activation.
        assertTrue(rights.isFinishing());
        return intent;
    }

    @Test
    public void job38_rightsAndPrice_job39_payWithWallet_job40_applyForShareEarn() {
        // a guest sees the rights listed, with no apply button
        loadSysInfo();
        HighRightsActivityNew guest = launch(HighRightsActivityNew.class);
        ListView guestList = guest.findViewById(R.id.listView);
        waitUntil(() -> guestList.getAdapter().getCount() == 5);
        // setSelection scrolls row 2 into view. getChildAt counts only visible rows, so the first
        // visible position is subtracted: if row 1 is first on screen, row 2 is child 1.
        guestList.setSelection(2);
        advance(10);
        assertEquals(View.GONE, guestList.getChildAt(2 - guestList.getFirstVisiblePosition()).findViewById(R.id.txtApply).getVisibility());

        // The same screen is now checked for the seeded account, which has enough money to pay 99.
        String token = loginDemo();
        double before = serverUser(token).optDouble("feeaccount");
        HighRightsActivityNew rights = launch(HighRightsActivityNew.class);
        ListView list = rights.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        String shown = texts(rights);
        assertTrue(shown, shown.contains("高级权益") && shown.contains("超高返利") && shown.contains("专属客服"));
        assertEquals("99", text(rights, R.id.txtActivePrice));
        // The older HighRightsActivity must list the same rights.
        HighRightsActivity old = launch(HighRightsActivity.class);
        waitUntil(() -> texts(old).contains("超高返利"));
        // 39
        ActiveHighRightsActivity active = launch(ActiveHighRightsActivity.class, activateFromRights());
        shown = texts(active);
        assertTrue(shown, shown.contains("原价199RMB/年") && shown.contains("99") && shown.contains("" + before));
        // The agreement is ticked before paying; vipChecks shows that paying without it brings up
        // a dialog.
        active.findViewById(R.id.txtAgree).performClick();
        active.findViewById(R.id.layoutActive).performClick();
        waitUntil(() -> active.isFinishing());
        assertEquals(ActiveSuccessActivity.class.getName(), startedClass(active));
        JSONObject u = serverUser(token);
        assertEquals(1, u.optInt("isVip"));
        // Paying from the wallet takes off exactly the 99 price: 150.0 would become 51.0.
        assertEquals(before - 99, u.optDouble("feeaccount"), 0.001);
        ActiveSuccessActivity ok = launch(ActiveSuccessActivity.class);
        ok.findViewById(R.id.btnWatch).performClick();
        assertEquals(HighRightsActivityNew.class.getName(), startedClass(ok));
        // 40: a VIP applies for 分享赚
        HighRightsActivityNew vip = launch(HighRightsActivityNew.class);
        ListView vipList = vip.findViewById(R.id.listView);
        waitUntil(() -> vipList.getAdapter().getCount() == 5);
        // A VIP is offered renewal (续费).
        assertTrue(texts(vip).contains("续费"));
        vipList.setSelection(2);
        advance(10);
        View row = vipList.getChildAt(2 - vipList.getFirstVisiblePosition());
        assertEquals("分享赚超高佣金", ((TextView) row.findViewById(R.id.txtTag)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtApply).getVisibility());
        row.findViewById(R.id.txtApply).performClick();
        // The apply tap opens a confirmation dialog, and its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores shareEarnStatus as the string "1" once the application is in.
        assertEquals("1", serverUser(token).optString("shareEarnStatus"));
        // the row shown no longer offers 申请
        advance(10);
        assertEquals(View.GONE, vipList.getChildAt(2 - vipList.getFirstVisiblePosition()).findViewById(R.id.txtApply).getVisibility());
    }

    @Test
    public void vipChecks_agreementSmallWalletAndUnpaidAlipay() {
        String token = loginNewUser();
        // A new user has no money, so each payment check below can be reached in turn.
        ActiveHighRightsActivity active = launch(ActiveHighRightsActivity.class, activateFromRights());
        // Checks run in order: without the agreement, then with too small a wallet, then with
        // Alipay, whose payment fails. Throughout, the screen stays open and the user stays
        // non-VIP.
        active.findViewById(R.id.layoutActive).performClick();
        waitDialog("请阅读并同意使用协议");
        active.findViewById(R.id.txtAgree).performClick();
        active.findViewById(R.id.layoutActive).performClick();
        waitDialog("余额不足，请选择其他支付方式");
        active.findViewById(R.id.layoutAlipay).performClick();
        active.findViewById(R.id.layoutActive).performClick();
        waitDialog("支付失败");
        assertFalse(active.isFinishing());
        assertEquals(0, serverUser(token).optInt("isVip"));
    }
}

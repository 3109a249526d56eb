/*
 * Base activity that, on each resume, reads the first clipboard item, remembers it in
 * MyApplication, and posts the first http or https address found in it as a COPY_LINK event on
 * EventBus. Search results come back through the two show methods, which fill one SearchDialog
 * built on first use; onDestroy cancels that dialog.
 */
package com.zenreria.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.hemaapp.hm_FrameWork.PoplarActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.dialog.SearchDialog;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.PromotionGoodsGetModel;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本应用Activity的基类. mPresenter由子类在initPresenter()里创建.
 * 回到前台时(checkClipboard为true)检查剪贴板, 找到新复制的链接就发COPY_LINK事件,
 * 首页据此搜索商品, 结果用SearchDialog显示在最上层的页面.
 */
public abstract class MyActivity<P extends MyPresenter> extends PoplarActivity {

    protected P mPresenter;
    /**
     * 是否检查剪贴板中的链接, 子类在super.onCreate之后可以关掉
     */
    protected boolean checkClipboard = true;

    /**
     * Built on first use and then reused, so later results update the same dialog.
     */
    private SearchDialog searchDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (checkClipboard) {
            checkClipboardLink();
        }
    }

    /**
     * 剪贴板里新的链接发COPY_LINK; 本应用自己复制的和已经处理过的内容不再发
     */
    private void checkClipboardLink() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = cm.getPrimaryClip();
        // Only the first item's text is read; empty clips and items without text end the check.
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return;
        }
        String content = clipData.getItemAt(0).getText().toString();
        // Text equal to the stored string was copied in the app or handled on an earlier resume,
        // so no second event is sent.
        if (isNull(content) || content.equals(MyApplication.getInstance().getCopyString())) {
            return;
        }
        // Stored before the link search, so text without a link is also not checked again until
        // the clipboard changes.
        MyApplication.getInstance().setCopyString(content);
        String link = FindContentByRegex(content, "(https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+)", 1);
        if (!isNull(link)) {
            EventBus.getDefault().post(new EventBusModel(EventBusConfig.COPY_LINK, link));
        }
    }

    /**
     * 正则查找, 返回第一处匹配的group, 没有匹配返回null
     */
    protected String FindContentByRegex(String text, String regex, int group) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // Only the leftmost match is returned; the group index must exist in the regex, or
        // Matcher.group throws.
        return matcher.find() ? matcher.group(group) : null;
    }

    /**
     * 未登录时打开登录页并返回false
     */
    protected boolean checkLoginStatus() {
        if (MyApplication.getInstance().getLoginUser() == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            // The login screen is only started, not awaited, so callers should stop their action
            // when false comes back.
            return false;
        }
        return true;
    }

    /**
     * 链接搜索到商品
     */
    public void showSearchGoodsSuccess(PromotionGoodsGetModel model) {
        getSearchDialog().setGoodsInfo(model);
    }

    /**
     * 链接未搜索到商品
     */
    public void showSearchNoGoods() {
        getSearchDialog().setNoGoods();
    }

    private SearchDialog getSearchDialog() {
        if (searchDialog == null) {
            searchDialog = new SearchDialog(mContext);
        }
        return searchDialog;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base destroy so the dialog window does not outlive the activity.
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.cancel();
        }
        super.onDestroy();
    }
}

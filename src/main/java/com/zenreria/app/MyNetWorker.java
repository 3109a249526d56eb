/*
 * Builds one request per server call: each public method fills a new string map keyed by the
 * server's field names and hands it, with a MyHttpInformation endpoint and the class to parse the
 * reply into, to execute, which wraps them in a BaseNetTask queued by the base worker. Numbers
 * such as page or isDefault are turned into text with String.valueOf. Some endpoints are shared:
 * both login methods go to CLIENT_LOGIN and both order-list methods to PROMOTION_ORDER_LIST, told
 * apart by the fields sent. The methods return nothing; the finished task is handled by the base
 * worker.
 */
package com.zenreria.app;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.net.BaseNetWorker;
import com.zenreria.app.model.ActivityListModel;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.app.model.BlogListModel;
import com.zenreria.app.model.CashListModel;
import com.zenreria.app.model.CouponClickUrlModel;
import com.zenreria.app.model.FeeAccountCashGetModel;
import com.zenreria.app.model.FeeAccountGetModel;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.GoodsExchangeModel;
import com.zenreria.app.model.GoodsGetIdByLinkModel;
import com.zenreria.app.model.GoodsGetModel;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.HelpListModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.app.model.MiRecordListModel;
import com.zenreria.app.model.MsgListModel;
import com.zenreria.app.model.MsgTypeListModel;
import com.zenreria.app.model.OptimizationListModel;
import com.zenreria.app.model.OrderGetModel;
import com.zenreria.app.model.OrderListModel;
import com.zenreria.app.model.PayModel;
import com.zenreria.app.model.PhoneRecordListModel;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.app.model.SendCodeModel;
import com.zenreria.app.model.UnReadCountModel;
import com.zenreria.app.model.UploadTokenModel;
import com.zenreria.app.model.User;
import com.zenreria.app.model.UserExistsModel;
import com.zenreria.app.model.UserGetModel;

import java.util.HashMap;

/**
 * 网络请求：每个方法把参数按服务器字段名放进 params，交给 BaseNetWorker 执行。
 * 结果类为 null 时只返回 BaseResult。
 */
public class MyNetWorker extends BaseNetWorker {

    public MyNetWorker(Context context) {
        super(context);
    }

    /**
     * Every public method ends here, so how tasks are built changes in one place; a null model
     * class is passed through unchanged.
     */
    private void execute(MyHttpInformation information, HashMap<String, String> params, Class<?> modelClass) {
        executeTask(new BaseNetTask(information, params, modelClass));
    }

    /**
     * 获取系统参数
     */
    public void getSysInfo() {
        HashMap<String, String> params = new HashMap<>();
        // No fields are sent; the empty map still goes through the same task path as the others.
        execute(MyHttpInformation.GET_SYS_INFO, params, GetSysInfoModel.class);
    }

    /**
     * 登录
     */
    public void clientLogin(String username, String password) {
        // Fixes isLoginActivity to "true"; callers needing another value use the three-argument
        // form.
        clientLogin(username, password, "true");
    }

    /**
     * 登录; isLoginActivity为"false"表示自动登录
     */
    public void clientLogin(String username, String password, String isLoginActivity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("isLoginActivity", isLoginActivity);
        // All three values are strings, including the flag, and the reply parses into User, the
        // type MyApplication holds as the login user.
        execute(MyHttpInformation.CLIENT_LOGIN, params, User.class);
    }

    /**
     * 验证码登录
     */
    public void clientLoginQuick(String username, String password, String code, String codeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        params.put("codeId", codeId);
        params.put("isLoginActivity", "true");
        // Shares the CLIENT_LOGIN endpoint and User reply with password login; the extra code and
        // codeId fields set this request apart, and isLoginActivity is always "true".
        execute(MyHttpInformation.CLIENT_LOGIN, params, User.class);
    }

    /**
     * 账号是否存在
     */
    public void userExists(String username) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        // Sends only the username, no token; the reply parses into UserExistsModel.
        execute(MyHttpInformation.USER_EXISTS, params, UserExistsModel.class);
    }

    /**
     * 发送短信验证码
     */
    public void codeSend(String username) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        // clientLoginQuick, register, userPasswordReset and userAliSave each send a code with its
        // codeId; this call, by username, parses its reply into SendCodeModel.
        execute(MyHttpInformation.CODE_SEND, params, SendCodeModel.class);
    }

    /**
     * 注册
     */
    public void register(String username, String password, String code, String codeId, String inviteCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        params.put("codeId", codeId);
        params.put("inviteCode", inviteCode);
        // All five values are sent as given, invite code included; nothing is checked or trimmed
        // here, so input checks belong to the caller.
        execute(MyHttpInformation.REGISTER, params, null);
    }

    /**
     * 重置密码
     */
    public void userPasswordReset(String token, String password, String code, String codeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("password", password);
        params.put("code", code);
        params.put("codeId", codeId);
        // Identifies the account by token rather than username, so a token must already be held
        // when this is called.
        execute(MyHttpInformation.USER_PASSWORD_RESET, params, null);
    }

    /**
     * 用户信息
     */
    public void userGet(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Keyed by token only; UserGetModel is also the type MyApplication stores as the profile.
        execute(MyHttpInformation.USER_GET, params, UserGetModel.class);
    }

    /**
     * 保存用户信息
     */
    public void userSave(String token, String avatar, String nickname, String sex, String province, String city, String district) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // All seven fields go out on every save, so a caller changing one value still passes the
        // others.
        execute(MyHttpInformation.USER_SAVE, params, null);
    }

    /**
     * 保存推送串号
     */
    public void userDeviceSave(String token, String deviceToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceToken", deviceToken);
        // Links the given device token to the user's token; no reply model is parsed.
        execute(MyHttpInformation.USER_DEVICE_SAVE, params, null);
    }

    /**
     * 支付宝提现账号保存
     */
    public void userAliSave(String token, String aliAccount, String aliUser, String code, String codeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("aliAccount", aliAccount);
        params.put("aliUser", aliUser);
        params.put("code", code);
        params.put("codeId", codeId);
        // Sends the payout account and holder name with a verification code and its codeId under
        // the user's token.
        execute(MyHttpInformation.USER_ALI_SAVE, params, null);
    }

    /**
     * 保存用户的淘宝用户ID
     */
    public void saveUserTbUserId(String token, String tbUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tbUserId", tbUserId);
        // Stores the given external user id against the token; the reply is not parsed into a
        // model.
        execute(MyHttpInformation.USER_SAVE_TB_USER_ID, params, null);
    }

    /**
     * 获取上传token【七牛】
     */
    public void uploadToken() {
        HashMap<String, String> params = new HashMap<>();
        // No fields are sent, not even the user token.
        execute(MyHttpInformation.UPLOAD_TOKEN, params, UploadTokenModel.class);
    }

    /**
     * 收货地址列表
     */
    public void userAddressList(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Fetches the whole address list at once; no page or count field is sent.
        execute(MyHttpInformation.USER_ADDRESS_LIST, params, AddressListModel.class);
    }

    /**
     * 新增地址
     */
    public void userAddressAdd(String token, String linkman, String phone, String province, String city, String district, String address, int isDefault) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("linkman", linkman);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        // isDefault is an int sent as text, so 1 goes out as "1".
        params.put("isDefault", String.valueOf(isDefault));
        execute(MyHttpInformation.USER_ADDRESS_ADD, params, null);
    }

    /**
     * 修改地址
     */
    public void userAddressEdit(String token, String id, String linkman, String phone, String province, String city, String district, String address, int isDefault) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Same fields as add plus id, which selects the address to overwrite.
        params.put("id", id);
        params.put("linkman", linkman);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        params.put("isDefault", String.valueOf(isDefault));
        execute(MyHttpInformation.USER_ADDRESS_EDIT, params, null);
    }

    /**
     * 删除地址
     */
    public void userAddressDelete(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        // Delete and set-default both send only the token and the address id.
        execute(MyHttpInformation.USER_ADDRESS_DELETE, params, null);
    }

    /**
     * 设置默认收货地址
     */
    public void userAddressDefault(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        execute(MyHttpInformation.USER_ADDRESS_DEFAULT, params, null);
    }

    /**
     * 兑换商城-商品列表
     */
    public void exchangeGoodsList(String type, String page, String count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("count", count);
        // page and count arrive as strings, unlike the int page of later lists; no token is sent.
        execute(MyHttpInformation.EXCHANGE_GOODS_LIST, params, GoodsListModel.class);
    }

    /**
     * 兑换商城-商品详情
     */
    public void exchangeGoodsGet(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Looked up by goods id alone, without a token.
        execute(MyHttpInformation.EXCHANGE_GOODS_GET, params, GoodsGetModel.class);
    }

    /**
     * 兑换商城-兑换
     */
    public void goodsExchange(String token, String goodsId, String buyCount, String account, String addressId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("goodsId", goodsId);
        params.put("buyCount", buyCount);
        params.put("account", account);
        params.put("addressId", addressId);
        // buyCount, account and addressId all go with every exchange as given; the reply parses
        // into GoodsExchangeModel.
        execute(MyHttpInformation.EXCHANGE_GOODS_EXCHANGE, params, GoodsExchangeModel.class);
    }

    /**
     * 兑换商城-订单列表
     */
    public void exchangeOrderList(String token, String status, String page, String count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("status", status);
        params.put("page", page);
        params.put("count", count);
        // Same string page and count pair as the goods list, plus token and status.
        execute(MyHttpInformation.EXCHANGE_ORDER_LIST, params, OrderListModel.class);
    }

    /**
     * 兑换商城-订单详情
     */
    public void exchangeOrderGet(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        // Scoped by token and order id.
        execute(MyHttpInformation.EXCHANGE_ORDER_GET, params, OrderGetModel.class);
    }

    /**
     * 淘宝客商品列表
     */
    public void promotionGoodsList(String token, String keytype, String keyid, String keyword, String sort, String hasCoupon, String page, String count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keytype", keytype);
        params.put("keyid", keyid);
        params.put("keyword", keyword);
        params.put("sort", sort);
        params.put("hasCoupon", hasCoupon);
        params.put("page", page);
        params.put("count", count);
        // All eight fields are put on every call, including any the caller passes as null.
        execute(MyHttpInformation.PROMOTION_GOODS_LIST, params, PromotionGoodsListModel.class);
    }

    /**
     * 推广商品详情
     */
    public void promotionGoodsGet(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        // Parses into PromotionGoodsGetModel, the type MyActivity passes to its SearchDialog.
        execute(MyHttpInformation.PROMOTION_GOODS_GET, params, PromotionGoodsGetModel.class);
    }

    /**
     * 根据链接获取商品ID
     */
    public void promotionGoodsGetIdByLink(String promotionUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("promotionUrl", promotionUrl);
        // Takes a promotion address and no token; the reply parses into GoodsGetIdByLinkModel.
        execute(MyHttpInformation.PROMOTION_GOODS_GET_ID_BY_LINK, params, GoodsGetIdByLinkModel.class);
    }

    /**
     * 重新获取淘宝客领券地址
     */
    public void getCouponClickUrl(String token, String id, String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("activityId", activityId);
        // Sends activityId with the goods id; the reply parses into CouponClickUrlModel.
        execute(MyHttpInformation.GOODS_GET_COUPON_CLICK_URL, params, CouponClickUrlModel.class);
    }

    /**
     * 优选商品列表
     */
    public void promotionGoodsOptimizationList(String token, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", String.valueOf(page));
        // page is an int turned into text with String.valueOf, so page 2 goes out as "2"; no count
        // field is sent.
        execute(MyHttpInformation.PROMOTION_GOODS_OPTIMIZATION_LIST, params, OptimizationListModel.class);
    }

    /**
     * 社区-帖子列表
     */
    public void blogList(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Only the page is sent, without a token.
        execute(MyHttpInformation.BLOG_LIST, params, BlogListModel.class);
    }

    /**
     * 淘宝客订单列表
     */
    public void promotionOrderList(String token, String status, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("status", status);
        params.put("page", String.valueOf(page));
        // Both overloads use PROMOTION_ORDER_LIST; this one leaves the tradeId key out entirely
        // rather than sending it empty.
        execute(MyHttpInformation.PROMOTION_ORDER_LIST, params, PromotionOrderListModel.class);
    }

    /**
     * 淘宝客订单列表（按订单号查找）
     */
    public void promotionOrderList(String token, String status, String tradeId, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("status", status);
        params.put("tradeId", tradeId);
        params.put("page", String.valueOf(page));
        // Adds tradeId to the same request to look up one order number.
        execute(MyHttpInformation.PROMOTION_ORDER_LIST, params, PromotionOrderListModel.class);
    }

    /**
     * 认领订单
     */
    public void promotionOrderClaim(String token, String tradeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tradeId", tradeId);
        // Claims an order by tradeId under the user's token; no reply model.
        execute(MyHttpInformation.PROMOTION_ORDER_CLAIM, params, null);
    }

    /**
     * 钱包记录
     */
    public void userFeeAccountList(String token, String type, String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", type);
        params.put("page", page);
        // type and page are strings here, and no count is sent.
        execute(MyHttpInformation.USER_FEE_ACCOUNT_LIST, params, MiRecordListModel.class);
    }

    /**
     * 钱包记录详情
     */
    public void userFeeAccountGet(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        // Both detail calls, wallet record and cash-out, send the token plus the record id.
        execute(MyHttpInformation.USER_FEE_ACCOUNT_GET, params, FeeAccountGetModel.class);
    }

    /**
     * 申请提现
     */
    public void feeAccountCashApply(String token, String fee) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("fee", fee);
        // fee is sent exactly as the caller formats it; no number conversion happens here.
        execute(MyHttpInformation.USER_FEE_ACCOUNT_CASH_APPLY, params, null);
    }

    /**
     * 提现列表
     */
    public void userFeeAccountCashList(String token, String page, String count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", page);
        params.put("count", count);
        // Paged by string page and count.
        execute(MyHttpInformation.USER_FEE_ACCOUNT_CASH_LIST, params, CashListModel.class);
    }

    /**
     * 提现详情
     */
    public void userFeeAccountCashGet(String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        execute(MyHttpInformation.USER_FEE_ACCOUNT_CASH_GET, params, FeeAccountCashGetModel.class);
    }

    /**
     * 等级配置
     */
    public void systemLevelSetting() {
        HashMap<String, String> params = new HashMap<>();
        // Neither the level settings nor the privilege list sends any field.
        execute(MyHttpInformation.SYSTEM_LEVEL_SETTING, params, LevelModel.class);
    }

    /**
     * 高级权益说明
     */
    public void advancedPrivilegeList() {
        HashMap<String, String> params = new HashMap<>();
        execute(MyHttpInformation.ADVANCED_PRIVILEGE_LIST, params, AdvancedPrivilegeModel.class);
    }

    /**
     * 开通超级会员（1支付宝，3余额）
     */
    public void userVipOpen(String token, String payType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        // payType is passed as a string code; the reply parses into PayModel.
        execute(MyHttpInformation.USER_VIP_OPEN, params, PayModel.class);
    }

    /**
     * 开通分享赚
     */
    public void userOpenShareEarn(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        execute(MyHttpInformation.USER_OPEN_SHARE_EARN, params, null);
    }

    /**
     * 签到
     */
    public void userSignIn(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Share-earn opening and sign-in send only the token and parse no model.
        execute(MyHttpInformation.USER_SIGN_IN, params, null);
    }

    /**
     * 消息盒子-未读个数
     */
    public void msgUnReadCount(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // UnReadCountModel is the type MyApplication stores and clears when the login user is set
        // to null.
        execute(MyHttpInformation.MSG_UNREAD_COUNT, params, UnReadCountModel.class);
    }

    /**
     * 消息盒子-类型列表
     */
    public void msgTypeList(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The type list and the message list both need the token; only the message list is paged.
        execute(MyHttpInformation.MSG_TYPE_LIST, params, MsgTypeListModel.class);
    }

    /**
     * 消息盒子-列表
     */
    public void userMsgList(String token, String type, String page, String count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", type);
        params.put("page", page);
        params.put("count", count);
        // type, page and count all arrive as strings.
        execute(MyHttpInformation.USER_MSG_LIST, params, MsgListModel.class);
    }

    /**
     * 活动助手
     */
    public void userActivityList(String token, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", String.valueOf(page));
        // Like the help list below, the page is an int converted to text.
        execute(MyHttpInformation.USER_ACTIVITY_LIST, params, ActivityListModel.class);
    }

    /**
     * 帮助中心-列表
     */
    public void helpList(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Help pages are fetched without a token.
        execute(MyHttpInformation.HELP_LIST, params, HelpListModel.class);
    }

    /**
     * 呼叫
     */
    public void phoneSystemCall(String token, String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("phone", phone);
        // Sends the number to call under the user's token; no reply model.
        execute(MyHttpInformation.PHONE_SYSTEM_CALL, params, null);
    }

    /**
     * 充值卡充值
     */
    public void phoneSystemRecharge(String token, String cardNo, String cardPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("cardNo", cardNo);
        params.put("cardPassword", cardPassword);
        // Card number and card password are sent as given; no model is parsed.
        execute(MyHttpInformation.PHONE_SYSTEM_RECHARGE, params, null);
    }

    /**
     * 话费记录
     */
    public void phoneRecordList(String token, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("page", String.valueOf(page));
        // The endpoint constant's name differs from this method's, which matters when tracing the
        // request.
        execute(MyHttpInformation.PHONE_SYSTEM_FEEACCOUNT_RECORD_LIST, params, PhoneRecordListModel.class);
    }
}

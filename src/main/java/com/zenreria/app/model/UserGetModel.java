/*
 * Holds one user's profile as parsed from a JSON object. The constructor is the only way to build
 * an instance, and it fills every field in one pass through the helpers inherited from
 * PoplarObject. It picks get, getInt, getDouble or getLong by each field's Java type, and each key
 * string matches the field name. After construction the object is a plain holder: getters return
 * stored values and setters overwrite a single field. Nothing is derived, cross-checked or sent
 * anywhere.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 返回数据
 *
 */
public class UserGetModel extends PoplarObject {
    /**
     * city, district and province are separate strings filled from their own keys; nothing here
     * checks that they agree with one another.
     */
    private String city;//所在城市
    private String district;//所在区县
    /**
     * The three exchange order counters are independent ints; none is computed from the others,
     * and their sum is not stored.
     */
    private int exchangeOrderCompleteCount;//兑换完成的订单数
    private int exchangeOrderPreSendCount;//兑换待发货的订单数
    private int exchangeOrderPreReceiveCount;//兑换待收货的订单数
    private String nickname;//昵称
    private String avatar;//头像
    private String sex;//性别
    private int id;//用户ID
    /**
     * mi, monthMi, preMonthMi and todayMi are separate ints read from separate keys. A caller that
     * changes one through its setter must update any related one itself.
     */
    private int mi;//用户米宝
    /**
     * The balance is a double read with getDouble, unlike phoneSystemFeeaccount further down,
     * which is kept as a String.
     */
    private double feeaccount;//用户余额
    private int grade;//当前信用等级
    private int monthMi;//本月米宝
    private int preMonthMi;//上月米宝
    private String province;//所在省份
    private int todayMi;//今天米宝
    /**
     * The invite code is held as an int and read with getInt, so any leading zeros in a digit
     * string cannot be kept in this form.
     */
    private int inviteCode;//邀请码

    private String aliAccount;//支付宝账号
    private String aliUser;//支付宝昵称

    private String username;//用户手机号
    /**
     * The sign-in date stays a raw string; nothing here parses it, so callers comparing dates must
     * parse it themselves.
     */
    private String lastSignInDate;//用户上一次签到时间
    /**
     * Although the existing note describes a yes/no meaning, the value is held as a long and read
     * with getLong, so callers test it numerically.
     */
    private long tbUserIdLastNIsRepetitive;//最近的淘宝ID是否重复

    private int isFreeze;//    用户是否冻结(1是，0否)
    private int from1Id;//    邀请人一级用户id
    private int from2Id;//    邀请人二级用户id
    private String password;// 登录密码
    private String password2;//支付密码
    private String vipEndDate;// 会员到期时间
    private int from1Count;//    邀请的一级分销用户数
    private int failCount;//    用户绑定的京东id与系统不一致的累计次数
    private String updateTime;//    更新时间
    private int isVip;//    是否为vip会员(1是，0否)
   /**
    * The id fields tbUserId and tbUserIdLastN are longs read with getLong, but their setters take
    * int parameters.
    */
   private long tbUserId;//    淘宝id
    private String lastLoginTime;//    上一次登录时间
    private int failTime;//    用户同一京东id累计解绑次数
    /**
     * The amount fields cutFee, preFee, vipCutFee, sumBackFee and sumCouponFee are doubles read
     * with getDouble. Only setPreFee accepts a double; the other four setters take int.
     */
    private double cutFee;//    累计砍掉金额
    private String createTime;//    创建时间
    private double preFee;//    集赞任务每日加的前N条返现金额累计
    private double vipCutFee;//    会员和冻结h会员回收的金额
    private int from2Count;//    邀请的二级及以上分销用户数
    private int isDel;//    是否注销(1是，0否)
    private int signIn7HadDrawPacket;//7天连续签到是否已领取小米包(0否，1是)
    private int todayHadSignIn;//    当天签到状态(0签到，1未签)
    private double sumBackFee;//    用户累计返利金额
    private long tbUserIdLastN;//    用户最新的淘宝id
    private double sumCouponFee;//    累计使用优惠券金额
    private int continueSignInDay;//已经连续签到天数
    private int experience;//用户经验
    /**
     * Unlike feeaccount, this balance is read with get and kept as text. Arithmetic on it needs a
     * parse first, which can fail on a non-numeric value.
     */
    private String phoneSystemFeeaccount;//自动充值话费系统账户余额
    private String phoneSystemEndDate;//自动充值话费系统到期时间
    /**
     * shareEarnStatus and vipIsFree are letter flags held as strings, while isVip, isFreeze and
     * isDel are ints. Compare these two with equals, not with numeric tests.
     */
    private String shareEarnStatus;//Y表推广开启下级集打赏
    private String vipIsFree;//vip是否免费开通(Y是，N否)

    /**
     * Each assignment reads one key and is independent of the others, so the order of reads does
     * not matter. The key strings are literals separate from the field names, so renaming a field
     * leaves its key unchanged. Any value the inherited helpers produce for a missing key is
     * stored as is, with no defaulting done here.
     */
    public UserGetModel(JSONObject json) {
        super();
        this.city = get(json, "city");
        this.district = get(json, "district");
        this.exchangeOrderCompleteCount = getInt(json, "exchangeOrderCompleteCount");
        this.exchangeOrderPreSendCount = getInt(json, "exchangeOrderPreSendCount");
        this.exchangeOrderPreReceiveCount = getInt(json, "exchangeOrderPreReceiveCount");
        this.nickname = get(json, "nickname");
        this.avatar = get(json, "avatar");
        this.sex = get(json, "sex");
        this.id = getInt(json, "id");
        this.mi = getInt(json, "mi");
        this.feeaccount = getDouble(json, "feeaccount");
        this.grade = getInt(json, "grade");
        this.monthMi = getInt(json, "monthMi");
        this.preMonthMi = getInt(json, "preMonthMi");
        this.province = get(json, "province");
        this.todayMi = getInt(json, "todayMi");
        this.inviteCode = getInt(json, "inviteCode");
        // The sign-in fields are read here, out of their declaration order; this is harmless
        // because no assignment depends on another.
        this.signIn7HadDrawPacket = getInt(json, "signIn7HadDrawPacket");
        this.todayHadSignIn = getInt(json, "todayHadSignIn");
        this.continueSignInDay = getInt(json, "continueSignInDay");
        this.aliAccount = get(json, "aliAccount");
        this.aliUser = get(json, "aliUser");
        this.username = get(json, "username");
        this.lastSignInDate = get(json, "lastSignInDate");
        // getLong is used here to match the field's long type, even though the value is a flag
        // rather than an id.
        this.tbUserIdLastNIsRepetitive = getLong(json, "tbUserIdLastNIsRepetitive");
        this.sumCouponFee = getDouble(json, "sumCouponFee");
        this.sumBackFee = getDouble(json, "sumBackFee");
        this.tbUserIdLastN = getLong(json, "tbUserIdLastN");
        this.experience = getInt(json, "experience");
        this.isDel = getInt(json, "isDel");
        this.from2Count = getInt(json, "from2Count");
        this.vipCutFee = getDouble(json, "vipCutFee");
        this.preFee = getDouble(json, "preFee");
        this.createTime = get(json, "createTime");
        this.cutFee = getDouble(json, "cutFee");
        this.failTime = getInt(json, "failTime");
        this.lastLoginTime = get(json, "lastLoginTime");
        this.tbUserId = getLong(json, "tbUserId");
        this.isVip = getInt(json, "isVip");
        this.updateTime = get(json, "updateTime");
        this.failCount = getInt(json, "failCount");
        this.from1Count = getInt(json, "from1Count");
        // Both password strings are copied straight from the JSON like every other text field,
        // with no transformation here.
        this.password = get(json, "password");
        this.password2 = get(json, "password2");
        this.vipEndDate = get(json, "vipEndDate");
        this.from1Id = getInt(json, "from1Id");
        this.from2Id = getInt(json, "from2Id");
        this.isFreeze = getInt(json, "isFreeze");
        // These two values come through the string helper get, so phoneSystemFeeaccount stays text
        // even though it holds an amount.
        this.phoneSystemFeeaccount = get(json, "phoneSystemFeeaccount");
        this.phoneSystemEndDate = get(json, "phoneSystemEndDate");
        this.shareEarnStatus = get(json, "shareEarnStatus");
        this.vipIsFree = get(json, "vipIsFree");
    }

    /**
     * Every accessor below is a bare read or write of one field, with no validation. A setter
     * changes only this object's copy and leaves the other fields, such as related counters,
     * untouched.
     */
    public int getExchangeOrderCompleteCount() {
        return exchangeOrderCompleteCount;
    }

    public void setExchangeOrderCompleteCount(int exchangeOrderCompleteCount) {
        this.exchangeOrderCompleteCount = exchangeOrderCompleteCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPreMonthMi() {
        return preMonthMi;
    }

    public void setPreMonthMi(int preMonthMi) {
        this.preMonthMi = preMonthMi;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getExchangeOrderPreSendCount() {
        return exchangeOrderPreSendCount;
    }

    public void setExchangeOrderPreSendCount(int exchangeOrderPreSendCount) {
        this.exchangeOrderPreSendCount = exchangeOrderPreSendCount;
    }

    public int getMonthMi() {
        return monthMi;
    }

    public void setMonthMi(int monthMi) {
        this.monthMi = monthMi;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getContinueSignInDay() {
        return continueSignInDay;
    }

    public void setContinueSignInDay(int continueSignInDay) {
        this.continueSignInDay = continueSignInDay;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public int getTodayMi() {
        return todayMi;
    }

    public void setTodayMi(int todayMi) {
        this.todayMi = todayMi;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getExchangeOrderPreReceiveCount() {
        return exchangeOrderPreReceiveCount;
    }

    public void setExchangeOrderPreReceiveCount(int exchangeOrderPreReceiveCount) {
        this.exchangeOrderPreReceiveCount = exchangeOrderPreReceiveCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMi() {
        return mi;
    }

    public void setMi(int mi) {
        this.mi = mi;
    }

    public String getAliUser() {
        return aliUser;
    }

    public void setAliUser(String aliUser) {
        this.aliUser = aliUser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTodayHadSignIn() {
        return todayHadSignIn;
    }

    public void setTodayHadSignIn(int todayHadSignIn) {
        this.todayHadSignIn = todayHadSignIn;
    }

    public int getSignIn7HadDrawPacket() {
        return signIn7HadDrawPacket;
    }

    public void setSignIn7HadDrawPacket(int signIn7HadDrawPacket) {
        this.signIn7HadDrawPacket = signIn7HadDrawPacket;
    }

    public double getFeeaccount() {
        return feeaccount;
    }

    public void setFeeaccount(double feeaccount) {
        this.feeaccount = feeaccount;
    }

    public String getLastSignInDate() {
        return lastSignInDate;
    }

    public void setLastSignInDate(String lastSignInDate) {
        this.lastSignInDate = lastSignInDate;
    }

    /**
     * Returns the long stored by the constructor, or a value widened from the int setter below.
     */
    public long getTbUserIdLastNIsRepetitive() {
        return tbUserIdLastNIsRepetitive;
    }

    /**
     * The int parameter is widened to the long field, so values outside int range can enter only
     * through the constructor.
     */
    public void setTbUserIdLastNIsRepetitive(int tbUserIdLastNIsRepetitive) {
        this.tbUserIdLastNIsRepetitive = tbUserIdLastNIsRepetitive;
    }

    public int getIsFreeze() {
        return isFreeze;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }

    public int getFrom1Id() {
        return from1Id;
    }

    public void setFrom1Id(int from1Id) {
        this.from1Id = from1Id;
    }

    public int getFrom2Id() {
        return from2Id;
    }

    public void setFrom2Id(int from2Id) {
        this.from2Id = from2Id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public int getFrom1Count() {
        return from1Count;
    }

    public void setFrom1Count(int from1Count) {
        this.from1Count = from1Count;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns the full long id; values stored via the constructor may exceed int range.
     */
    public long getTbUserId() {
        return tbUserId;
    }

    /**
     * The parameter is an int widened to long. A caller holding a long id would have to narrow it,
     * and any id beyond int range would then be altered.
     */
    public void setTbUserId(int tbUserId) {
        this.tbUserId = tbUserId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getFailTime() {
        return failTime;
    }

    public void setFailTime(int failTime) {
        this.failTime = failTime;
    }

    public double getCutFee() {
        return cutFee;
    }

    /**
     * An int parameter stored into a double field. Fractional amounts can be set only through the
     * constructor, for example 12.5 from JSON; passing 12 here stores 12.0.
     */
    public void setCutFee(int cutFee) {
        this.cutFee = cutFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getPreFee() {
        return preFee;
    }

    /**
     * The only amount setter that takes a double, so fractional values pass through unchanged.
     */
    public void setPreFee(double preFee) {
        this.preFee = preFee;
    }

    public double getVipCutFee() {
        return vipCutFee;
    }

    /**
     * The int argument is widened to double, so any fractional part must already have been dropped
     * by the caller.
     */
    public void setVipCutFee(int vipCutFee) {
        this.vipCutFee = vipCutFee;
    }

    public int getFrom2Count() {
        return from2Count;
    }

    public void setFrom2Count(int from2Count) {
        this.from2Count = from2Count;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public double getSumBackFee() {
        return sumBackFee;
    }

    /**
     * Takes an int like the other amount setters except setPreFee. A cumulative amount such as
     * 3.75 cannot be restored through here after being read.
     */
    public void setSumBackFee(int sumBackFee) {
        this.sumBackFee = sumBackFee;
    }

    public long getTbUserIdLastN() {
        return tbUserIdLastN;
    }

    /**
     * Same int-to-long widening as setTbUserId, limiting what this setter can store to int range.
     */
    public void setTbUserIdLastN(int tbUserIdLastN) {
        this.tbUserIdLastN = tbUserIdLastN;
    }

    public double getSumCouponFee() {
        return sumCouponFee;
    }

    /**
     * The int parameter widens into the double field, so the stored coupon total is always a whole
     * number when set this way.
     */
    public void setSumCouponFee(int sumCouponFee) {
        this.sumCouponFee = sumCouponFee;
    }

    public String getPhoneSystemFeeaccount() {
        return phoneSystemFeeaccount;
    }

    public void setPhoneSystemFeeaccount(String phoneSystemFeeaccount) {
        this.phoneSystemFeeaccount = phoneSystemFeeaccount;
    }

    public String getPhoneSystemEndDate() {
        return phoneSystemEndDate;
    }

    public void setPhoneSystemEndDate(String phoneSystemEndDate) {
        this.phoneSystemEndDate = phoneSystemEndDate;
    }

    public String getShareEarnStatus() {
        return shareEarnStatus;
    }

    public void setShareEarnStatus(String shareEarnStatus) {
        this.shareEarnStatus = shareEarnStatus;
    }

    /**
     * Returns the raw flag string; a missing or unexpected value is not mapped to a default here.
     */
    public String getVipIsFree() {
        return vipIsFree;
    }

    public void setVipIsFree(String vipIsFree) {
        this.vipIsFree = vipIsFree;
    }

}

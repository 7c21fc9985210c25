/*
 * Names the event ids sent to Umeng analytics through MobclickAgent, with one wrapper, onEvent, to
 * record them. The ids are final numeric strings grouped under a passenger heading and a driver
 * heading. The Javadoc above a field gives its screen or action, while ids without one are known
 * only by their field names. Each value is distinct and lies between 10000 and 10045, so the two
 * groups never share an id and reports can tell events apart.
 */
package com.work.driver.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Umeng {

    /**
     * 乘客端
     */

    /**
     * 开屏页
     */
    public static final String openAd = "10042";

    /**
     * device, xszn, qr and wifiList sit in the passenger group with no Javadoc of their own.
     */
    public static final String device = "10011";

    public static final String xszn = "10013";

    public static final String qr = "10010";

    public static final String wifiList = "10004";

    /**
     * 签到留言
     */
    public static final String signList = "10007";

    public static final String signListPre = "10008";

    public static final String signListNext = "10009";

    /**
     * 积分兑换
     */
    public static final String jfsc = "10014";

    /**
     * These three continue the passenger run from openAd, taking 10043 to 10045.
     */
    public static final String LeftAd = "10043";

    public static final String appRecommend = "10044";

    public static final String appDownManage = "10045";

    /**
     * 司机端
     */

    /**
     * 登陆
     */
    public static final String login = "10000";

    /**
     * 忘记密码
     */
    public static final String losePwd = "10001";

    /**
     * 签到
     */
    public static final String sigin = "10002";

    public static final String surf_the_internet_1 = "10003";

    /**
     * 车联网轮播点击
     */
    public static final String surf_the_internet_2 = "10005";

    /**
     * 好评兑换列表
     */
    public static final String praiseList = "10006";

    /**
     * 积分收入
     */
    public static final String inCome = "10015";

    /**
     * 我的银行卡
     */

    public static final String bank = "10016";

    /**
     * 我的账号
     */
    public static final String person = "10017";

    /**
     * 头像上传
     */
    public static final String upload = "10018";

    /**
     * 资料编辑
     */
    public static final String edit = "10019";

    /**
     * 个人资料
     */
    public static final String personInfo = "10020";

    /**
     * 积分兑换
     */
    public static final String integrallList = "10021";

    /**
     * 消息
     */
    public static final String msg = "10022";

    /**
     * 消息提示
     */
    public static final String msgInfo = "10023";

    /**
     * 设置
     */
    public static final String setting = "10024";

    /**
     * 自动连接开
     */
    public static final String autoConnect_O = "10025";

    /**
     * 自动连接关
     */
    public static final String autoConnect_C = "10026";

    /**
     * 推送开
     */
    public static final String push_O = "10027";

    /**
     * 推送关
     */
    public static final String push_C = "10028";

    /**
     * 修改密码
     */
    public static final String editPwd = "10029";

    public static final String subUser = "10030";

    /**
     * 退出
     */
    public static final String exit = "10031";

    /**
     * 关于我们
     */
    public static final String gywm = "10032";

    /**
     * 意见建议
     */
    public static final String opinion = "10033";

    /**
     * 提交意见
     */
    public static final String opinionCommit = "10034";

    /**
     * 更新
     */
    public static final String version = "10035";
    /**
     * 我的钱包
     */
    public static final String wallet = "10036";

    /**
     * 钱包明细
     */
    public static final String wallet_detail = "10037";

    /**
     * 绑定银行卡
     */
    public static final String wallet_editBank = "10038";

    /**
     * 提现
     */
    public static final String wallet_toCash = "10039";

    /**
     * 输入验证码
     */
    public static final String wallet_checkCash = "10040";

    /**
     * 提现信息提交
     */
    public static final String wallet_cashSuccess = "10041";

    /**
     * Passes the id to MobclickAgent.onEvent unchanged; nothing checks it against the constants
     * here, so any string is accepted.
     */
    public static void onEvent(Context mContext, String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }

}

/*
 * Holds a user's profile as public fields: identity, membership flags, usage counts, per-feature
 * point costs, service credentials and a nested usage-limit block. Nearly all fields are read and
 * written directly; only modelVal has accessors, and getVipExpireTime normalizes its value.
 */
package com.prilabex.baselib.entities;

import android.text.TextUtils;

public class UserInfoEntity {
    public String nickName;
    public String phoneNum;
    public String headUrl;
    public int isVip;

    public String regTime;
    public String vipExpireTime;
    public int modelVal;
    /**
     * Starts at 2 rather than 0, so it stays 2 whenever no value is assigned; scriptModelValV2
     * below has the same default.
     */
    public int scriptModelVal=2;//当前免费用户改写脚本接口判断
    public int scriptModelValV2=2;//新会员中心使用，替换上面字段
    public int vipType;
    public int isbindPhone;
    public int istip;
    /**
     * useCount and totalCount form a pair, as do imgUseCount and imgTotalCount below; this class
     * compares neither pair.
     */
    public int useCount;
    public int totalCount;

    public int imgUseCount;
    public int imgTotalCount;
    public int refundCount;//退款次数
    public int originalIsVip; //原始vip身份
    public int needCropping; //是否3图剪裁
    public boolean tgSwitch;//原图生视频优化权益
    public boolean pikaSwitch;//pika参考图
    /**
     * Unlike tgSwitch and pikaSwitch, this switch is an int, where 1 means usable and 0 not.
     */
    public int hailuoSwitch;//0不能用1可用海螺视频
    public int points;//积分
    public int isShowGreet;//是否显示打招呼语
    /**
     * In this flag and the next three, 0 marks the special entitlement and 1 the normal case, the
     * reverse of the 0/1 switches above.
     */
    public int zeroSub;//0 1元权益,1正常，
    public int zeroSubV1;//0 1分钱权益,1正常，
    public int noSub;//0 9.9权益 1 正常
    public int noSubV1;//0 9.9权益，1正常 刨除首页AI视频到局部重绘功能权益
    public int haveSubed;
    public int offRefund;//退款权益
    public String celjssmbBaiDuToken;//自动生成密文的key、secret
    public String celjssmbToPdfSKey;
    public String celjssmbToPdfSId;
    public String celjssmbToWordSKey;
    public String celjssmbToWordSId;
    public int celjssmbUseCount;
    public int jisbsqUseCount; //根据来源判断哪些客户使用了极简白俗权益、
    public String payCloseColor; //退款填写的原因颜色 例如 #000000
    public int isOnSale;//是否在活动时间
    public int isNewUser;//0老用户,1是新用户
    public int isReportPayment; //是否上报支付
    /**
     * Each cost field from here through montage_text_abbreviation_points is a per-feature figure;
     * the class only stores them and never deducts anything from points.
     */
    public int chatImgConsumerPoints;      //算法点消耗 接口请求成功扣
    public int chatFileConsumerPoints;      //算法点消耗 接口请求成功扣
    public int generateImgMuscleConsumerPoints;      //算法点消耗 接口请求成功扣
    public int generateImgConsumerPoints;       //算法点消耗 接口请求成功扣
    public int imgRedrawConsumerPoints;       //算法点消耗 接口请求成功扣
    public int imgPartRedrawConsumerPoints;        //算法点消耗 接口请求成功扣
    public int imgEnhanceConsumerPoints;       //算法点消耗 接口请求成功扣
    public int imgToImgConsumerPoints;      //算法点消耗 接口请求成功扣
    public int generatePPTConsumerPoints;      //算法点消耗 接口请求成功扣
    public int greetConsumerPoints;      //算法点消耗 接口请求成功扣
    public int generateAudioConsumerPoints;      //算法点消耗 接口请求成功扣
    public int generateZaltaRelPoints;      //算法点消耗 接口请求成功扣
    public int generateAiHumanPoints;      //算法点消耗 接口请求成功扣
    public int generateNewAiHumanPoints;      //算法点消耗 接口请求成功扣
    public int haiBaoImgConsumerPoints;      //首页海报算法点消耗 接口请求成功扣
    public int promoVideoTextPoints;      //宣传视频文案算法 接口请求成功扣
    public int montage_text_points;      //蒙太奇文案算法 接口请求成功扣
    public int montage_text_abbreviation_points;      //蒙太奇文案算法 接口请求成功扣
    public int show_shut_down_tip;      //是否显示关停说明
    public String shut_down_tip;      //关停说明
    public int threeImgSwitch;          //数字人orAI视频--3图剪裁权益

    public int useSameNum;//相同设备登陆数量
    public String ciphertextPhoneNum;
    public String douBaoModel;
    public String kfLink;
    public int showReplaceVip;//是否展示vip
    public int showDeepSeek;//0不展示，1展示DeepSeek
    public int animeChineseVal;//0不展示，1展示
    /**
     * Nested block of per-feature usage counts, limits and service keys; it stays null unless
     * assigned.
     */
    public PUserAiBoxExpVODTO pUserAiBoxExpVO;

    public static class PUserAiBoxExpVODTO {

        /**
         * Counters come in use/limit groups, for example useChat with chatLimit and useTotalChat
         * with totalChatLimit; no method relates them.
         */
        public int useChat;
        public int useAiTool;
        public int aiToolLimit;
        public int totalAiToolLimit;
        public int totalChatLimit;
        public int useTotalAiTool;
        public int videoLimit;
        public int chatLimit;
        public int picLimit;
        public int subOnOff;
        public int useTotalVideo;
        public int usePic;
        public int useVideo;
        public int aitype;
        public int useTotalChat;
        public int useAiMusicCount;
        public int useTotalAiMusicCount;
        public int totalPicLimit;
        public int useTotalPic;
        public int totalVideoLimit;

        public int useTotaldrawVideo;
        public int usedrawVideo;

        public String aiKey;// 百度TTS生成密钥-id
        public String aiSecretKey;// 百度TTS生成密钥-secret
        public String ali_riskKey;// 阿里风控密钥-access
        public String ali_riskSecret;// 阿里风控密钥-secret

        public String voice_appid;// 文字转语音到appid
        public String voice_token;// 文字转语音到token

        public String pic_token; // 百度生图提交到token
    }

    public int getModelVal() {
        return modelVal;
    }

    public void setModelVal(int modelVal) {
        this.modelVal = modelVal;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so callers get "" instead
     * of null; a missing expiry reads as an empty string.
     */
    public String getVipExpireTime() {
        return TextUtils.isEmpty(vipExpireTime) ? "" : vipExpireTime;
    }
}

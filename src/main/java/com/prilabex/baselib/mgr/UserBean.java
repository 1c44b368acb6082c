/*
 * Serializable bean carrying one user's profile, device details, feature flags, point costs,
 * counters and cached paths for feature tests. Most fields are public and are read or written
 * directly, with no accessors or checks. The constructor seeds three maps: funcUseCountMap with a
 * zero count per feature id, personalCollect with one CollectInfo per label, and
 * aiFuncTestTargetArgMap with four default arguments stored as text. Defaults vary by field: some
 * flags start true, some strings start empty and others start null.
 */
package com.prilabex.baselib.mgr;

import com.prilabex.baselib.entities.CollectInfo;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.TVipResultEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.entities.functest.FuncTestAnimChatEntity;
import sytevo.HomeTab;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Java serialization writes every non-transient field. Every non-null object reached from these
 * fields, including CollectInfo, PictureSizeEntity, TVipResultEntity and FuncTestAnimChatEntity
 * values, must itself be Serializable, or writing throws NotSerializableException. The enum field
 * is always serializable.
 */
public class UserBean implements Serializable {
    public boolean can_create_userCode = false;
    public String userCode;
    public String headUrl;
    public String nickName;
    public String aliCheckKeyId;
    public String aliCheckKeySecret;
    /**
     * 性别
     */
    public int gender;
    public long registerTime;
    /**
     * Both timestamps start at 0 on a fresh instance, which a reader cannot tell apart from a
     * stored 0.
     */
    public long umCallbackMillis = 0;
    public long localCallbackMillis = 0;
    /**
     * oaid
     */
    public String localOaid;
    /**
     * 是否成功获取到oaid
     */
    public boolean getOaidIsSupported;
    /**
     * um的oaid
     */
    public String umOaid;
    public String umChannel;
    /**
     * 测试用的um渠道参数
     */
    public String testUmChannel;
    /**
     * 广告来源类型
     */
    public int attributionAdType;
    public int attributionWay;
    /**
     * Starts true, unlike most boolean flags here. testIsRenewalPhone, hadIsVideoPlay, deepThink
     * and the three sub switches also start true.
     */
    public boolean firstEnterPayPage = true;
    public boolean testIsRenewalPhone = true;
    public int reportState = 0;
    public boolean rReportState;
    public long rReportTimeMillis;
    public String douBaoModel;
    public boolean is_register = false;
    public String phoneBrand;
    public String phoneModel;
    public String phoneAndroidVersion;
    public String phoneNum;
    /**
     * 加密后的电话号
     */
    public String ciphertextPhoneNum;
    public String voiceAppId;
    /**
     * 语音合成的tk
     */
    public String voiceComposeTk;
    public String baiduChatTk;
    /**
     * 功能使用次数
     */
    public HashMap<String, Integer> funcUseCountMap = new HashMap<>();
    /**
     * 收集个人信息
     */
    public HashMap<String, CollectInfo> personalCollect = new HashMap<>();
    /**
     * Starts at -1 rather than 0, as userPoints does, so a fresh instance can be told apart from
     * one that has stored 0.
     */
    public int testVipDayCount = -1;
    /**
     * Starts as the text auto rather than null or an empty string.
     */
    public String fromCheckLangCode = "auto";
    /**
     * 当前选中的形象图片地址
     */
    public String selectedFigureImgUrl = "";
    /**
     * 续费等级，默认0
     */
    public int renewalCount = 0;
    /**
     * Starts null, so readers must handle a missing value.
     */
    public PictureSizeEntity pictureSizeEntity;
    /**
     * Starts null. An enum is serialized by its constant name, so renaming a constant breaks
     * reading data written with the old name.
     */
    public VideoStyleEnum pictureOldModel;
    /**
     * Both maps start empty but not null. Their keys are String, while most other maps in this
     * class use Integer keys.
     */
    public HashMap<String, String> aiImgVideoResourcePath = new HashMap<>();
    public HashMap<String, String> aiMuscleResourcePath = new HashMap<>();
    /**
     * 视频是否需要裁剪的标识
     */
    public int needCropping;
    public long tosStsExpireTimeMillis;
    public String tosStsJson;
    public int mixVideoTextNumPerPoints;
    public int mixVideoSimpleTextNumPerPoints;
    /**
     * This field, selectedAPCharacterTaskId and the func-test path fields below start as empty
     * strings, so they read as empty rather than null until they are set.
     */
    public String drawLastExampleJsonStr = "";
    public String selectedAPCharacterTaskId = "";
    /**
     * 判断当前是否已经拥有数字人角色
     */
    public boolean isHadDallaVoCharacter = false;
    public boolean isMoyingDebugTest = false;
    public int imgRedrawConsumerPoints = 0;
    public int generateAiHumanPoints = 0;
    public int generateNewAiHumanPoints = 0;
    public int chatImgConsumerPoints;
    public int chatFileConsumerPoints;
    public int greetConsumerPoints = 0;
    public String aiDrawingFuncTestPicPath = "";
    public String aiSingleFuncTestVideoPath = "";
    public String aiWordVideoFuncTestVideoPath = "";
    public String aiDoubleFuncTestVideoPath = "";
    public String aiVideoFuncTestScript = "";
    public String aiVideoFuncTestVideoPath = "";
    public String aiPptFuncTestImgPath = "";
    public String aiPptTestContent = "";
    public String aiMusicFuncTestImgPath = "";
    public String aiMusicFuncTestName = "";
    public String aiMusicFuncTestWords = "";
    public String aiMusicFuncTestType = "";
    public String aiExchangeFuncTestVideoPath = "";
    public String dallaVoFuncTestVideoPath = "";
    public String dallaVoFuncTestCharVideoPath = "";
    public String mellaZoMosaicFuncTestNormalImgPath = "";
    public String mellaZoMosaicFuncTestResultImgPath = "";
    public String syroLinFuncTestNormalImgPath = "";
    public String syroLinFuncTestResultImgPath = "";
    public String mellaZoDanceFuncTestVideoPath = "";
    public String calnoVikFuncTestModeFramePath = "";
    public String calnoVikFuncTestVideoPath = "";
    public String calnoVikFuncTestModeVideoPath = "";
    /**
     * These two task ids and showSuccessPopMusicIds have no initializer and start null, unlike the
     * empty-string path fields around them.
     */
    public String making_ppt_taskId;
    public String making_music_taskId;
    public String aiBlessFigureFuncTestResultImgPath = "";
    public String aiBlessAudioFuncTestFilePath = "";
    public String aiBlessFuncTestVideoPath = "";
    public String showSuccessPopMusicIds;
    //DeepSeek功能验证相关缓存[开始]
    public String aiDeepSeekMind = "";
    public String aiDeepSeekPrompts = "";
    public String aiDeepSeekImg = "";
    public String aiDeepSeekCopy = "";
    //DeepSeek功能验证相关缓存[结束]
    /**
     * 数字人示例视频路径缓存
     */
    public HashMap<Integer, String> dallaVoExampleVideoPathMap = new HashMap<>();
    public boolean animVideoTestOnOrOff = false;
    public boolean tgSwitch = false;
    public boolean pikaSwitch = false;
    /**
     * This map and the other Integer-keyed maps differ from funcUseCountMap, whose keys are text.
     * Looking up a String-keyed map with an Integer, or the reverse, returns null.
     */
    public HashMap<Integer, String> aiVideoFuncTestFrameMap = new HashMap<>();
    public HashMap<Integer, String> aiFuncTestResultVideoMap = new HashMap<>();
    public HashMap<Integer, String> aiFuncTestFrameScriptMap = new HashMap<>();
    public HashMap<Integer, String> animVideoFuncTestPathMap = new HashMap<>();
    public HashMap<Integer, String> aiImgVideoModelPicMap = new HashMap<>();
    public HashMap<Integer, String> aiImgVideoModelVideoMap = new HashMap<>();
    public HashMap<Integer, String> aiImgVideoModelPromptMap = new HashMap<>();
    /**
     * Each value is a whole List, which is serialized together with its FuncTestAnimChatEntity
     * elements. HashMap also accepts a null list as a value.
     */
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestChatMap = new HashMap<>();
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestSpecialChatMap = new HashMap<>();
    public String videoTalkId;
    public String exploreAiMusicVideoPath;
    public String exploreExVideoPath;
    public String funnelEventReported = "";
    public int aiFuncTestFrameTime;
    public String aiFuncTestVideoSize;
    public int showReplaceVip;
    /***
     * 提升图片质量功能多扣点费用控制
     */
    public int imgEnhanceConsumerPoints = 0;
    /***
     * 提升图片质量功能进入图片涂抹功能次数统计
     */
    public int enterSmearPageCount = 0;
    /**
     * 记录选中的数字人ID
     */
    public int selectFigureId = 0;
    /**
     * 是否不再提示引导
     */
    public boolean isNotRemindAiPsGuide;
    public boolean isNotRemindRecordGuide;
    public boolean hadVipPageAnim;
    /**
     * AB测试活动ID与分组标识
     */
    public int abTestId;
    public int abTestFlag;
    public int activeTestId;
    /**
     * 当前版本的AB测试分组标识
     */
    public int current_version_abTestFlag;
    /**
     * 选中的配音信息json
     */
    public String selectedVoiceEntityJson = "";
    public String selectedBgmEntityJson = "";
    /**
     * 美颜进度
     */
    public int beautyProgress = 50;
    /**
     * 停服提示文案
     */
    public String shut_down_tip;
    public int show_service_shut_down_date;
    public boolean show_shut_down_tip;
    public int imgVideoBornInlineId;
    public boolean hadIsVideoPlay = true;
    public boolean hadFuncUsePerm = false;
    /**
     * 当前模型类型
     */
    public int currentModelType;
    /**
     * 目标模型类型
     */
    public int targetModelType;
    /**
     * 是否正在切换模型
     */
    public boolean isChangeModel;
    public long changeModelTime;
    public String useModelDays;
    public int aiPPTPoints = 0;
    public int aiMusclePoints = 0;
    /**
     * 扣费链路上报字段
     */
    public int isReportPayment;
    /**
     * 用户点数
     */
    public int userPoints = -1;
    /**
     * 图生图点数
     */
    public int aiDrawImg2ImgPoints = 0;
    /**
     * 海报生图点数
     */
    public int aiDrawHaiBaoPoints = 0;
    /**
     * aiMusic点数
     */
    public int aiMusicPoints = 0;
    /**
     * 单张生图点数
     */
    public int aiDrawPerPoints = 0;
    /**
     * 图片唱歌点数
     */
    public int picSingPoints;
    public String picSingSelfModeJson;
    public int mellaZoDancePoints = 0;
    public boolean switchAbTest;
    /**
     * deepThink starts true, while deepOnlineSearch, douBaoThink and douBaoOnlineSearch start
     * false.
     */
    public boolean deepThink = true;
    public boolean deepOnlineSearch = false;
    /**
     * 登录方式
     */
    public int loginWay;
    public long countDownFinishMillis;
    /**
     * Values are boxed Long, so get returns null for a missing key, and unboxing that null into a
     * long throws NullPointerException.
     */
    public HashMap<Integer, Long> countDownFinishMillisMap = new HashMap<>();
    public boolean hadNormalAnimShow = false;
    public boolean hadPopAnimShow = false;
    public int isShowGreet;
    public String payCloseColor;
    /**
     * Both script model fields start at 2 on a fresh instance.
     */
    public int scriptModelValV2 = 2;
    /**
     * 视频脚本创作模型的分组标识
     */
    public int scriptModelVal = 2;
    public String bornFrameJson = null;
    public int userSameNum = 0;
    public int noSub;
    public int zeroSub;
    public float subGoodsPrice;
    public float subOGoodsPrice;
    public boolean subOnOff = true;
    public boolean weekSubOnOff = true;
    public boolean monthSubOnOff = true;
    public boolean hadSubGoods = false;
    /**
     * 是否完成过新手引导
     */
    public boolean hadGuideFinish = false;
    /**
     * 是否完成过视频引导
     */
    public boolean hadVideoGuideFinish = false;
    public boolean hadVideoGuideWatch = false;
    /**
     * 是否已读提示
     */
    public boolean hadReadTips = false;
    public boolean douBaoThink = false;
    public boolean douBaoOnlineSearch = false;
    public boolean hadNewUser = false;
    /**
     * 预告片生成帧相关参数的json
     */
    public String trailerBornFrameJson = null;
    public boolean hadOutVipTime = false;
    /**
     * 是否播放过引导
     */
    public boolean is_play_guide;
    public String playGuideDataEntity;
    public boolean hadPicUploadGuide = false;
    public int eventPicUploadCount;
    public boolean hadBackNotSaveNoRemind = false;
    public boolean hideScrollHintImg = false;
    public boolean hasImageCannotUpload = false;
    public boolean hasVideoCannotUpload = false;
    public boolean hasSaveTranslate = false;
    public boolean hadCommented;
    public String kfLink;
    public long lastUseTimeMillis;
    public long signGivePointsTimeMillis;
    /***
     * 功能验证目标参数
     */
    public HashMap<Integer, String> aiFuncTestTargetArgMap = new HashMap<>();
    public int appEnterCount;
    public int hailuoSwitch;
    public int threeImgSwitch;
    public int font_size_type;
    public long userLogId;
    public int showDeepSeek;
    public int mellaZoRebornCount;
    public int mellaZoUseCount;
    public int testBeenVipCount;
    public int offRefund;
    public int refundCount;
    public int frontTag;
    /**
     * Starts at 38. The other points fields start at 0, either explicitly or by default, except
     * userPoints, which starts at -1.
     */
    public int aiTrailerTextPerPoints = 38;
    /**
     * Created eagerly, so it is non-null on a fresh instance, unlike pictureSizeEntity.
     */
    public TVipResultEntity tVipResultEntity = new TVipResultEntity();

    /**
     * Runs for every new UserBean but not when one is deserialized. Java serialization skips the
     * constructor and field initializers of a Serializable class, so a deserialized instance holds
     * exactly the map contents that were written.
     */
    public UserBean() {
        // 各功能使用次数初始为0
        funcUseCountMap.put(String.valueOf(HomeTab.AI_TOOL.id), 0);
        funcUseCountMap.put(String.valueOf(HomeTab.AI_CHAT.id), 0);
        funcUseCountMap.put(String.valueOf(HomeTab.AI_VIDEO.id), 0);
        // Keys are the text form of each id, so an id of 7 gives the key "7". Two equal ids would
        // share one entry, still set to 0.
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSpecialA), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdChannelSpecific), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSpecialB), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSpecialC), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSpecialD), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdBlessing), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSpecialE), 0);
        // One CollectInfo per label constant. Two entries use other constructors: one takes a
        // single string, the other an int and a string.
        personalCollect.put(UserManage.imeiLabel, new CollectInfo());
        personalCollect.put(UserManage.biometricInfoLabel,
                new CollectInfo("\u4eba\u8138\u3001\u4eba\u58f0\u7b49\u751f\u7269\u4fe1\u606f"));
        personalCollect.put(UserManage.phoneNumberLabel, new CollectInfo());
        personalCollect.put(UserManage.oaidLabel, new CollectInfo());
        personalCollect.put(UserManage.deviceOsLabel, new CollectInfo());
        personalCollect.put(UserManage.systemVersionLabel, new CollectInfo());
        personalCollect.put(UserManage.appNameLabel, new CollectInfo(1, "Deep\u6545\u4e8b\u63a8\u6587AI"));
        personalCollect.put(UserManage.screenResolutionLabel, new CollectInfo());
        personalCollect.put(UserManage.deviceModelLabel, new CollectInfo());
        personalCollect.put(UserManage.macAddressLabel, new CollectInfo());
        personalCollect.put(UserManage.androidIdLabel, new CollectInfo());
        personalCollect.put(UserManage.channelLabel, new CollectInfo());
        personalCollect.put(UserManage.appVersionLabel, new CollectInfo());
        // Values are stored as text: String.valueOf(0.5) gives "0.5" and String.valueOf(false)
        // gives "false". Readers must parse them back, for example with Double.parseDouble or
        // Boolean.parseBoolean.
        aiFuncTestTargetArgMap.put(0, String.valueOf(0.5));
        aiFuncTestTargetArgMap.put(1, String.valueOf(0.5));
        aiFuncTestTargetArgMap.put(2, String.valueOf(false));
        aiFuncTestTargetArgMap.put(3, String.valueOf(false));
    }
}

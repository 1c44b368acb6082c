/*
 * Handles the user-info response. On code 1 it copies the fields of the returned UserInfoEntity
 * into the shared user bean from UserManage, saving after each group, and writes the VIP type and
 * VIP flag to app preferences. It derives an expired-VIP flag from parsed expiry and registration
 * times. It resets four daily counters when a new day is detected, then sets per-tab counts from
 * the nested experience object. Only after all of this is dataView told; other codes and transport
 * errors are reported and give dataView a null entity.
 */
package com.prilabex.baselib.base

import android.text.TextUtils
import sytevo.HomeTab
import app.base.BaseObserver
import app.user.JsonParser
import com.prilabex.baselib.entities.UserInfoEntity
import com.prilabex.baselib.mgr.UserBean
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.utils.AppPrefs
import java.text.SimpleDateFormat
import java.util.Date

class UserInfoCallback(
        private val dataView: Contact.UserInfoDataView?,
        private val appPrefs: AppPrefs
) : BaseObserver<Any?>(dataView) {
    override fun onSuccess(msg: Any?) {
        val aPIResult = msg as HttpResult<*>
        aPIResult.toString()
        aPIResult.result.toString()
        JsonParser().toJson(aPIResult)
        val apiResult = aPIResult as HttpResult<*>
        // Only code 1 counts as success. When the code is 1 but result is null, neither branch
        // calls dataView, so the view gets no result.
        if (apiResult.code == 1) {
            val userInfoEntity = apiResult.result as UserInfoEntity?
            if (userInfoEntity != null) {
                // Nested object holding tokens and per-tab use counts; it may be null and is
                // checked further down.
                val physique = userInfoEntity.pUserAiBoxExpVO
                val userVipGrade = userInfoEntity.vipType
                // The VIP type and the isVip flag go to preferences through apply(), not into the
                // user bean.
                AppPrefs.getPreferences().edit().putInt("SP_KEY_USER_VIP_TYPE", userVipGrade)
                        .apply()
                // From here each value is copied into the bean from getUserBean(), and
                // saveUserBean() follows each group.
                val offRefund = userInfoEntity.offRefund
                UserManage.getUserBean().offRefund = offRefund
                UserManage.saveUserBean()
                val isShowGreet = userInfoEntity.isShowGreet
                UserManage.getUserBean().isShowGreet = isShowGreet
                UserManage.saveUserBean()
                val kfLink = userInfoEntity.kfLink
                UserManage.getUserBean().kfLink = kfLink
                UserManage.saveUserBean()
                val showReplaceVip = userInfoEntity.showReplaceVip
                UserManage.getUserBean().showReplaceVip = showReplaceVip
                UserManage.saveUserBean()
                val show_shut_down_tip = userInfoEntity.show_shut_down_tip
                val shut_down_tip = userInfoEntity.shut_down_tip
                // Only 1 turns the shut-down tip on; 0 or any other value stores false.
                UserManage.getUserBean().show_shut_down_tip = show_shut_down_tip == 1
                UserManage.getUserBean().shut_down_tip = shut_down_tip
                UserManage.saveUserBean()
                val vip = userInfoEntity.isVip
                // isVip is stored as an int under user_vip, beside the VIP type written above.
                AppPrefs.getPreferences().edit().putInt("user_vip", vip).apply()
                val vipEtime = userInfoEntity.vipExpireTime
                val registerTime = userInfoEntity.regTime
                val nowTime = System.currentTimeMillis()
                // The expired-VIP flag is recomputed only when both time strings are non-empty;
                // otherwise hadOutVipTime keeps the value the bean already had.
                if (vipEtime.isNotEmpty() && registerTime.isNotEmpty()) {
                    // Both times are parsed as yyyy-MM-dd HH:mm:ss in the default time zone; a
                    // string that fails to parse is logged and leaves its millisecond value at 0.
                    val timeSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var outTime: Long = 0
                    val date2: Date
                    try {
                        date2 = timeSdf.parse(vipEtime)
                        outTime = date2.time
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var registerOutTime: Long = 0
                    val register2Timestamp = userInfoEntity.regTime
                    val register2Sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val date3: Date
                    try {
                        date3 = register2Sdf.parse(register2Timestamp)
                        registerOutTime = date3.time
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Cleared before the comparison so that a flag set by an earlier response does
                    // not survive a renewed VIP.
                    UserManage.getUserBean().hadOutVipTime = false
                    UserManage.saveUserBean()
                    // Expired means expiry is after registration and now is past expiry. In
                    // millis, registration 1000, expiry 5000 and now 6000 give true, while now
                    // 4000 gives false. An unparsable expiry is 0, never greater than
                    // registration, so the flag stays false.
                    if (outTime > registerOutTime) {
                        if (nowTime > outTime) {
                            UserManage.getUserBean().hadOutVipTime = true
                            UserManage.saveUserBean()
                        }
                    }
                }
                // Registration time is parsed again here, outside the non-empty check; an empty or
                // malformed regTime is logged and leaves registerOutTime at 0.
                val registerTimestamp = userInfoEntity.regTime
                val registerSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var registerOutTime: Long = 0
                val date1: Date
                try {
                    date1 = registerSdf.parse(registerTimestamp)
                    registerOutTime = date1.time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Whole hours since registration, truncated: a 9,000,000 ms gap gives 2. With
                // registerOutTime at 0 it counts hours since the epoch.
                val lastTime = (nowTime - registerOutTime) / 1000 / 60 / 60
                val fileConsumerPoint = userInfoEntity.chatFileConsumerPoints
                val imgChatConsumerPoints = userInfoEntity.chatImgConsumerPoints
                UserManage.getUserBean().chatFileConsumerPoints = fileConsumerPoint
                UserManage.getUserBean().chatImgConsumerPoints = imgChatConsumerPoints
                UserManage.saveUserBean()
                val ciphertextPhoneNum = userInfoEntity.ciphertextPhoneNum
                UserManage.getUserBean().ciphertextPhoneNum = ciphertextPhoneNum
                UserManage.saveUserBean()
                val refundCount = userInfoEntity.refundCount
                UserManage.getUserBean().refundCount = refundCount
                UserManage.saveUserBean()
                // Only isNewUser 1 marks a new user; any other value stores false.
                val newUser = userInfoEntity.isNewUser == 1
                UserManage.getUserBean().hadNewUser = newUser
                UserManage.saveUserBean()
                val userPoints = userInfoEntity.points
                UserManage.getUserBean().userPoints = userPoints
                UserManage.saveUserBean()
                val swFun = userInfoEntity.threeImgSwitch
                val hlSwFun = userInfoEntity.hailuoSwitch
                val isJump = userInfoEntity.needCropping
                UserManage.getUserBean().threeImgSwitch = swFun
                UserManage.getUserBean().hailuoSwitch = hlSwFun
                UserManage.getUserBean().needCropping = isJump
                UserManage.saveUserBean()
                val isShowAniTrailer = userInfoEntity.douBaoModel
                val BDSC = userInfoEntity.scriptModelValV2
                UserManage.getUserBean().scriptModelValV2 = BDSC
                UserManage.getUserBean().douBaoModel = isShowAniTrailer
                UserManage.saveUserBean()
                val videoTextMixCost = userInfoEntity.promoVideoTextPoints
                UserManage.getUserBean().aiTrailerTextPerPoints = videoTextMixCost
                UserManage.saveUserBean()
                val isGoubank = userInfoEntity.isReportPayment
                UserManage.getUserBean().isReportPayment = isGoubank
                UserManage.saveUserBean()
                val deepSeekShow = userInfoEntity.showDeepSeek
                UserManage.getUserBean().showDeepSeek = deepSeekShow
                UserManage.saveUserBean()
                val pikaSwitch = userInfoEntity.pikaSwitch
                UserManage.getUserBean().pikaSwitch = pikaSwitch
                UserManage.saveUserBean()

                //1图片跳舞
                val dtytCost = userInfoEntity.generateZaltaRelPoints
                UserManage.getUserBean().mellaZoDancePoints = dtytCost
                UserManage.saveUserBean()

                //2im高清增强
                val imgSuperresolutionCost = userInfoEntity.imgEnhanceConsumerPoints
                UserManage.getUserBean().imgEnhanceConsumerPoints = imgSuperresolutionCost
                UserManage.saveUserBean()

                //3im局部重绘
                val imgPartRedrawCost = userInfoEntity.imgPartRedrawConsumerPoints
                // Entity and bean names differ here: imgPartRedrawConsumerPoints goes to
                // imgRedrawConsumerPoints, and generateImgConsumerPoints below goes to
                // aiDrawPerPoints.
                UserManage.getUserBean().imgRedrawConsumerPoints = imgPartRedrawCost
                UserManage.saveUserBean()


                //4AI绘图
                val imgRedrawCost = userInfoEntity.generateImgConsumerPoints
                UserManage.getUserBean().aiDrawPerPoints = imgRedrawCost
                UserManage.saveUserBean()


                //5图生图
                val compoundFunction = userInfoEntity.imgToImgConsumerPoints
                UserManage.getUserBean().aiDrawImg2ImgPoints = compoundFunction
                UserManage.saveUserBean()

                //6海报图
                val posterEnhanced = userInfoEntity.haiBaoImgConsumerPoints
                UserManage.getUserBean().aiDrawHaiBaoPoints = posterEnhanced
                UserManage.saveUserBean()


                //7AI音乐
                val soundSeparation = userInfoEntity.generateAudioConsumerPoints
                UserManage.getUserBean().aiMusicPoints = soundSeparation
                UserManage.saveUserBean()

                //8肌肉生成
                val muscle = userInfoEntity.generateImgMuscleConsumerPoints
                UserManage.getUserBean().aiMusclePoints = muscle
                UserManage.saveUserBean()

                //9ppt生成
                val pptConsumerPoints = userInfoEntity.generatePPTConsumerPoints
                UserManage.getUserBean().aiPPTPoints = pptConsumerPoints
                UserManage.saveUserBean()

                //10ai问候
                val greetCost = userInfoEntity.greetConsumerPoints
                UserManage.getUserBean().greetConsumerPoints = greetCost
                UserManage.saveUserBean()

                //11tg开关
                val stickerConsumerPoints = userInfoEntity.tgSwitch
                UserManage.getUserBean().tgSwitch = stickerConsumerPoints
                UserManage.saveUserBean()

                //12AI数字人
                val aiHumanCost = userInfoEntity.generateAiHumanPoints
                val newAiHumanCost = userInfoEntity.generateNewAiHumanPoints
                UserManage.getUserBean().generateAiHumanPoints = aiHumanCost
                UserManage.getUserBean().generateNewAiHumanPoints = newAiHumanCost
                UserManage.saveUserBean()

                //视频混剪字数消耗
                val videoMixCost = userInfoEntity.montage_text_points
                UserManage.getUserBean().mixVideoTextNumPerPoints = videoMixCost
                UserManage.saveUserBean()

                //视频混剪简略模式字数消耗
                val videoMixSimpleCost = userInfoEntity.montage_text_abbreviation_points
                UserManage.getUserBean().mixVideoSimpleTextNumPerPoints = videoMixSimpleCost
                UserManage.saveUserBean()


                // The bean stores the inverse: istip 1 gives hadReadTips false, and 0 or any other
                // value gives true.
                val istip = userInfoEntity.istip == 1
                UserManage.getUserBean().hadReadTips = !istip
                UserManage.saveUserBean()

                val displayAIAvatar = userInfoEntity.scriptModelVal
                UserManage.getUserBean().scriptModelVal = displayAIAvatar
                UserManage.saveUserBean()


                //声音合成、百度图像对话、阿里风控的key及各功能使用次数
                if (physique != null) {
                    // Runs only when pUserAiBoxExpVO is present. Without it the keys, the use-same
                    // count and every function counter keep their previous values.
                    val ttsKey = physique.voice_token
                    val speechAppId = physique.voice_appid
                    UserManage.getUserBean().voiceComposeTk = ttsKey
                    UserManage.getUserBean().voiceAppId = speechAppId
                    UserManage.saveUserBean()

                    // The use-same count comes from the outer entity, yet it is written only when
                    // the nested object exists.
                    UserManage.setUserSameNum(userInfoEntity.useSameNum)

                    val baiduimg2txtKey = physique.pic_token
                    UserManage.getUserBean().baiduChatTk = baiduimg2txtKey
                    UserManage.saveUserBean()

                    val riskKey = physique.ali_riskKey
                    UserManage.getUserBean().aliCheckKeyId = riskKey
                    UserManage.saveUserBean()

                    val riskSecret = physique.ali_riskSecret
                    UserManage.getUserBean().aliCheckKeySecret = riskSecret

                    UserManage.saveUserBean()

                    // Runs before the per-tab counts below, so a counter that shares an id with
                    // one of those tabs ends with the server value, not 0.
                    if (UserManage.isNewDaySinceLastUse()) {
                        UserManage.updateFuncUseCount(UserManage.funcIdTool, 0)
                        UserManage.updateFuncUseCount(UserManage.funcIdSpecialA, 0)
                        UserManage.updateFuncUseCount(UserManage.funcIdChannelSpecific, 0)
                        UserManage.updateFuncUseCount(UserManage.funcIdSpecialE, 0)
                        UserManage.getUserBean().lastUseTimeMillis = System.currentTimeMillis()
                        UserManage.saveUserBean()
                    }

                    //AI工具可使用次数
                    UserManage.updateFuncUseCount(HomeTab.AI_TOOL.id, physique.useAiTool)

                    //AI对话次数
                    UserManage.updateFuncUseCount(HomeTab.AI_CHAT.id, physique.useChat)

                    //AI视频次数
                    UserManage.updateFuncUseCount(HomeTab.AI_VIDEO.id, physique.useVideo)

                    //AI绘图次数
                    UserManage.updateFuncUseCount(HomeTab.AI_DRAWING.id, physique.usePic)
                }


                // A null or empty payCloseColor is replaced by a fixed default on the entity
                // itself, so both the bean and the entity handed to dataView carry it.
                if (TextUtils.isEmpty(userInfoEntity.payCloseColor))
                    userInfoEntity.payCloseColor = "#3E3B3B"

                val payCloseColor = userInfoEntity.payCloseColor

                UserManage.getUserBean().payCloseColor = payCloseColor
                UserManage.saveUserBean()

                val realPhoneNum = userInfoEntity.phoneNum
                UserManage.getUserBean().phoneNum = realPhoneNum
                UserManage.saveUserBean()
                // Reached only after every bean write above; with a null dataView the values are
                // still saved and nobody is notified.
                dataView?.onUserInfoResult(userInfoEntity, apiResult.msg, apiResult.code, apiResult.isUpdate)
            }
        } else {
            // Any code other than 1 is reported with that code appended, so code 3 gives
            // "&code=3", and dataView receives a null entity.
            UserManage.reportRequestErrorDetail("getuserinfo", apiResult.msg, "&code=${apiResult.code}")
            dataView?.onUserInfoResult(null, apiResult.msg, apiResult.code, apiResult.isUpdate)
        }
    }

    override fun onErrorMessage(res: String?) {
        // Transport or observer errors reach dataView as code 0 and isUpdate 0, with the error
        // text as message.
        dataView?.onUserInfoResult(null, res, 0, 0)
        UserManage.reportRequestError("getuserinfo", res)
    }
}

/*
 * Shows AI-written song lyrics, lets the user edit them and pick style settings, and submits them
 * to start making a song. initFromIntent picks the start from the intent's fromType. History and
 * inspiration entries restore stored words and settings. Custom input is shown as is. Other cases
 * send a chat request through AiMusicChatManager, and the streamed chunks arrive in
 * onMusicWordsResult, which calls showWordsChunk and then pollStreamResult. pollStreamResult polls
 * every 1000 ms on uiHandler until the printing editor is done, then shows the final words and
 * looks up a style. The make button checks length, quota and login, runs a text risk check
 * answered in warnCheckCallback, then calls presenter2.requestSongWords, or startMajorTask when
 * the Tg switch is on.
 */
package com.prilabex.libaimusic;

import toast.CharStrategyFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;


import app.activity.AppBootstrap;

import sytevo.ChatRole;
import sytevo.ChatTaskType;
import sytevo.CreationSourceType;
import sytevo.HomeTab;
import sytevo.MusicCreationMode;
import sytevo.ResultCode;

import app.anim.base.WarnCheckDispatcher;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopAudioBornRemind;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopNetworkRemind;
import com.prilabex.baselib.pop.PopStartAudioCatchRemind;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.ui.TaskResultObserver;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.utils.StartTaskResultRunnable;
import com.prilabex.libaimusic.mgr.AiMusicChatManager;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.mgr.MusicTaskCodes;
import com.prilabex.libaimusic.pop.PopMusicStyle;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import com.prilabex.libaimusic.presenters.StyleByContentCallback;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.prilabex.libaimusic.viewmodel.AiMusicTaskViewModel$startMajorTask$1;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import databinding.ActivityBinding;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.user.JsonParser;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import razerdp.basepopup.BasePopupWindow;



import views.ViewFinder;

public class AiMusicScriptAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.AiMusicProduceDataView, Contact.AiMusicStyleDataView {

    /**
     * Opens the screen in Custom mode with the AIWordMusic word type. A non-empty inspiration is
     * shown as ready lyrics. An empty one makes initFromIntent fall through to the chat request,
     * where getInitChatList picks a random theme.
     */
    public static void launch(FragmentActivity from, String inspiration) {
        Intent intent = new Intent(from, AiMusicScriptAnswerActivity.class);
        intent.putExtra("fromType", MusicCreationMode.Custom.id);
        intent.putExtra("musicNoWord", MusicCreationMode.AIWordMusic.id);
        intent.putExtra("KEY_BUNDLE_DATA", inspiration);
        from.startActivity(intent);
    }

    /**
     * Used as plain zero: the loop start, the "no like" state, the count threshold and the
     * needsAutoRefill result that means "request music without lyrics".
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set by createContentView; every method here reads views through it.
     */
    public ActivityBinding binding;
    /**
     * Created in initData only when the Tg switch is on. startMajorTask hands it its result, and
     * every caller of startMajorTask is inside a Tg-switch branch.
     */
    public AiMusicTaskViewModel taskViewModel;
    public AiMusicPlayViewModel playViewModel;
    public AppSetup tracker;
    /**
     * Created on the first streamed chunk and kept, so the editor's print callback is set only
     * once.
     */
    public EditorCallback editorCallback;
    /**
     * Created in initData. initFromIntent and the result handlers call it, so they need initData
     * to have run first.
     */
    public AiMusicPresenter presenter2;
    /**
     * The name last accepted. On make, a name field that differs from it is risk-checked first,
     * and a passing check stores the field here.
     */
    public String songName = "";
    /**
     * The lyric text as generated or loaded. On make it is compared with the editor to detect user
     * edits. Stop/regenerate and network retry clear it.
     */
    public StringBuilder wordsBuilder = new StringBuilder();
    /**
     * The conversation from the last stream result. pollStreamResult extends it with an
     * assistant/继续 pair to continue a cut-off reply.
     */
    public List<AiBaiduChatMessage> chatMessages = new ArrayList<>();
    /**
     * The last streamed result. pollStreamResult reads is_truncated, finish_reason and
     * need_clear_history from it, so it must be set before polling starts.
     */
    public AiBaiduChatStreamResult streamResult;
    /**
     * False while lyrics are generating, so the stop bar stops them. True after a stop, so the
     * same bar regenerates.
     */
    public boolean isReplying;
    public int likeState = DEFAULT_FLAG;

    /**
     * The MusicCreationMode id from the intent; -1 when the extra is missing, which ends the
     * screen.
     */
    public int fromType;
    public int musicNoWordType;//无词类型
    public String inputData;

    public String musicTypeName = "";//曲风类型
    public String musicGender = "";//性别
    public String musicEmotionName = "";//情绪
    public String instrumentsName = "";//乐器类型名称
    public String rhythmName = "";//节奏名称

    /**
     * Passed to requestSongWords on make; starts empty.
     */
    public String recordId = "";
    /**
     * When true, opening the advanced options also hides the scroll-to-bottom button.
     */
    public boolean isAdvancedShown;

    /**
     * Sent with like/dislike feedback and with reports; -1 until assigned.
     */
    public int musicId = -1;
    public AiInspirationDetailEntity.ResultBean inspirationBean;//创作灵感的Bean

    /**
     * Set by setScriptFinished(true). After that, updateWordCount also refreshes the counter in
     * Auto mode.
     */
    public boolean isWordCountShown = false;

    /**
     * Runs on the main thread. Message 4101859 triggers pollStreamResult, and the result runnables
     * are posted here too. removeCallbacksAndMessages(null) on stop or release cancels pending
     * polls and posts alike.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4101859) {
                pollStreamResult();
            }
        }
    };

    /**
     * Receives the text risk check result for either the song name or the lyrics, then moves to
     * the UI thread before touching views.
     */
    public WarnCheckDispatcher warnCheckCallback = new WarnCheckDispatcher() {
        @Override
        public void onWarnStart(int ret, int itemType, String message, String requestId, boolean checkOnly) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Network failure: the RiskCheck retry in showNetworkRemind clicks the make
                    // button again.
                    if (ret == ResultCode.NetworkError.code) {
                        hideLoading();
                        showNetworkRemind(ChatTaskType.RiskCheck, null, this);
                    } else {
                        // No result body: loading stops and the toast names the item that failed,
                        // based on itemType.
                        if (message == null) {
                            hideLoading();
                            Toast.makeText(AiMusicScriptAnswerActivity.this, (itemType == CreationSourceType.AiMusicName.id) ? "歌曲名称审核失败，请稍后重试" : "歌词内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        WarnCheckEntity bean = (WarnCheckEntity) new JsonParser().fromJson(message, new TypeToken<WarnCheckEntity>() {
                        }.getType());
                        // checkOnly means risky words were found; they are shown before anything
                        // else happens.
                        if (checkOnly) {
                            hideLoading();
                            //显示需要替换的关键词
                            List<String> list = new ArrayList<>();
                            if (bean.result.riskWords != null && bean.result.riskWords.size() > DEFAULT_FLAG) {
                                for (String item : bean.result.riskWords) {
                                    if (TextUtils.isEmpty(item)) {
                                        continue;
                                    }
                                    // An entry may hold several words joined by commas. For
                                    // example "a,b" and "b" give a, b, b, and the set below leaves
                                    // a and b.
                                    if (item.contains(",")) {
                                        list.addAll(Arrays.asList(item.split(",")));
                                    } else {
                                        list.add(item);
                                    }
                                }
                            }
                            // The HashSet drops duplicates but does not keep their order, so the
                            // shown list may be in any order.
                            List<String> strings = new ArrayList<>(new HashSet<>(list));
                            StringBuilder stringBuilder = new StringBuilder();
                            // Joins the words with commas and no trailing comma: [a, b] gives
                            // "a,b".
                            for (int i = DEFAULT_FLAG; i < strings.size(); i++) {
                                if (i == strings.size() - 1) {
                                    stringBuilder.append(strings.get(i));
                                } else {
                                    stringBuilder.append(strings.get(i)).append(",");
                                }
                            }
                            RemindDialogs.showTextOnUi(stringBuilder.toString());
                            // With the Tg switch on, a check-only result ends here. Otherwise it
                            // falls through, and flagged lyrics are still requested with type 3.
                            if (UserManage.isTgSwitchOn()) {
                                return;
                            }
                        }
                        // Lyrics passed: the Tg path starts the task as a new creation. Otherwise
                        // the words are requested with the check message, type 3 when flagged and
                        // 1 when clean.
                        if (itemType == CreationSourceType.AiMusicWords.id) {
                            if (UserManage.isTgSwitchOn()) {
                                startMajorTask(true);
                            } else {
                                //歌词审核通过，去生成歌词
                                presenter2.requestSongWords(true, message, (checkOnly ? 3 : 1), CommonUtils.urlEncode(getInspirationText()), getSongWords(), recordId);
                            }
                        } else {
                            //歌名审核通过
                            if (!checkOnly) {
                                // Name passed: it is stored as accepted and make is clicked again.
                                // The name now matches, so that click moves on to the lyrics check
                                // or to submission.
                                songName = binding.etInputMusicName.getText().toString();
                                binding.containerBornMusic.performClick();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Builds the opening chat: one user message made by formatting the incantation template with
     * inputData. The template id is 42 for Auto, 43 for other modes and 131 with the Tg switch;
     * getSystemContent uses the same choice. Custom mode with no input stores a random theme from
     * 爱情/亲情/友情 in inputData, so later calls reuse the same theme.
     */
    public final List<AiBaiduChatMessage> getInitChatList() {
        int brainType = (fromType != MusicCreationMode.Auto.id) ? 43 : 42;
        if (UserManage.isTgSwitchOn()) {
            brainType = 131;
        }
        if (fromType == MusicCreationMode.Custom.id && TextUtils.isEmpty(inputData)) {
            String[] strings = new String[]{"爱情", "亲情", "友情"};
            inputData = strings[new Random().nextInt(strings.length)];
        }
        IncantationBean incantationBean = UserManage.getIncantation(brainType);
        List<AiBaiduChatMessage> list = new ArrayList<>();
        AiBaiduChatMessage temp = new AiBaiduChatMessage();
        temp.role = ChatRole.User.role;
        temp.content = String.format(incantationBean.getIncantation(), inputData);
        Log.e("dev 歌词咒语", "getInitChatList: " + temp.content);
        list.add(temp);
        return list;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout and looks up each required view. The first missing one breaks out of the
     * labelled block with id still holding its id, and the exception below names it. Some views
     * are only checked for presence and are not passed to the binding.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_music_script_answer, null, false);
        int id;
        missingId:
        {
            id = R.id.ai_box_points;
            AiBoxPointsView aiBoxPoints = (AiBoxPointsView) ViewFinder.findChildViewById(id, view);
            if (aiBoxPoints == null) break missingId;
            id = R.id.btn_good;
            ImageView btnGood = (ImageView) ViewFinder.findChildViewById(id, view);
            if (btnGood == null) break missingId;
            id = R.id.btn_report;
            ImageView btnReport = (ImageView) ViewFinder.findChildViewById(id, view);
            if (btnReport == null) break missingId;
            id = R.id.btn_rubbish;
            ImageView btnRubbish = (ImageView) ViewFinder.findChildViewById(id, view);
            if (btnRubbish == null) break missingId;
            id = R.id.cl_bottom_set_bar;
            LinearLayoutCompat clBottomSetBar = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (clBottomSetBar == null) break missingId;
            id = R.id.cl_instruments_layout;
            ConstraintLayout clInstrumentsLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clInstrumentsLayout == null) break missingId;
            id = R.id.cl_music_gender_layout;
            ConstraintLayout clMusicGenderLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clMusicGenderLayout == null) break missingId;
            id = R.id.cl_music_type_layout;
            ConstraintLayout clMusicTypeLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clMusicTypeLayout == null) break missingId;
            id = R.id.container_born_music;
            ConstraintLayout containerBornMusic = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerBornMusic == null) break missingId;
            id = R.id.control_show_param;
            ConstraintLayout controlShowParam = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (controlShowParam == null) break missingId;
            id = R.id.et_input_music_name;
            EditText etInputMusicName = (EditText) ViewFinder.findChildViewById(id, view);
            if (etInputMusicName == null) break missingId;
            id = R.id.et_script_content;
            AiBoxPrinterEditText etScriptContent = (AiBoxPrinterEditText) ViewFinder.findChildViewById(id, view);
            if (etScriptContent == null) break missingId;
            id = R.id.ic_show_hint;
            ImageView icShowHint = (ImageView) ViewFinder.findChildViewById(id, view);
            if (icShowHint == null) break missingId;
            id = R.id.img_loading;
            ImageView imgLoading = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgLoading == null) break missingId;
            id = R.id.img_return_back;
            ImageView imgReturnBack = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgReturnBack == null) break missingId;
            id = R.id.img_rocket_update;
            ImageView imgRocketUpdate = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgRocketUpdate == null) break missingId;
            id = R.id.img_scroll_to_bottom;
            ImageView imgScrollToBottom = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgScrollToBottom == null) break missingId;
            id = R.id.img_stop_born;
            ImageView imgStopBorn = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgStopBorn == null) break missingId;
            id = R.id.linear_born_layout;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.linear_rhythm;
            LinearLayout linearRhythm = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearRhythm == null) break missingId;
            id = R.id.linear_stop_born;
            LinearLayout linearStopBorn = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearStopBorn == null) break missingId;
            id = R.id.ll_chose_sex;
            LinearLayoutCompat llChoseSex = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (llChoseSex == null) break missingId;
            id = R.id.ll_instruments_type;
            LinearLayout llInstrumentsType = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llInstrumentsType == null) break missingId;
            id = R.id.ll_music_emotion;
            LinearLayout llMusicEmotion = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llMusicEmotion == null) break missingId;
            id = R.id.ll_music_rhythm;
            LinearLayout llMusicRhythm = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llMusicRhythm == null) break missingId;
            id = R.id.ll_music_type;
            LinearLayout llMusicType = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (llMusicType == null) break missingId;
            id = R.id.rl_load_music_style;
            RelativeLayout rlLoadMusicStyle = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (rlLoadMusicStyle == null) break missingId;
            id = R.id.rl_music_name_layout;
            RelativeLayout rlMusicNameLayout = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (rlMusicNameLayout == null) break missingId;
            id = R.id.rl_music_song_tip;
            RelativeLayout rlMusicSongTip = (RelativeLayout) ViewFinder.findChildViewById(id, view);
            if (rlMusicSongTip == null) break missingId;
            id = R.id.sv_content;
            NestedScrollView svContent = (NestedScrollView) ViewFinder.findChildViewById(id, view);
            if (svContent == null) break missingId;
            id = R.id.tv_ai_tip;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_born_num;
            TextView tvBornNum = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvBornNum == null) break missingId;
            id = R.id.tv_born_video;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_instruments_type;
            TextView tvInstrumentsType = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvInstrumentsType == null) break missingId;
            id = R.id.tv_load_content;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_music_emotion;
            TextView tvMusicEmotion = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicEmotion == null) break missingId;
            id = R.id.tv_music_emotion_title;
            TextView tvMusicEmotionTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicEmotionTitle == null) break missingId;
            id = R.id.tv_music_gender_title;
            TextView tvMusicGenderTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicGenderTitle == null) break missingId;
            id = R.id.tv_music_instruments_title;
            TextView tvMusicInstrumentsTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicInstrumentsTitle == null) break missingId;
            id = R.id.tv_music_name_size;
            TextView tvMusicNameSize = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicNameSize == null) break missingId;
            id = R.id.tv_music_name_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_music_rhythm;
            TextView tvMusicRhythm = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicRhythm == null) break missingId;
            id = R.id.tv_music_rhythm_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.tv_music_sex_man;
            TextView tvMusicSexMan = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicSexMan == null) break missingId;
            id = R.id.tv_music_sex_random;
            TextView tvMusicSexRandom = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicSexRandom == null) break missingId;
            id = R.id.tv_music_sex_woman;
            TextView tvMusicSexWoman = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicSexWoman == null) break missingId;
            id = R.id.tv_music_type;
            TextView tvMusicType = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicType == null) break missingId;
            id = R.id.tv_music_type_title;
            TextView tvMusicTypeTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicTypeTitle == null) break missingId;
            id = R.id.tv_show_hint;
            TextView tvShowHint = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvShowHint == null) break missingId;
            id = R.id.tv_stop_born;
            TextView tvStopBorn = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvStopBorn == null) break missingId;
            id = R.id.tv_tag;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.view_bottom_vague;
            View viewBottomVague = ViewFinder.findChildViewById(id, view);
            if (viewBottomVague == null) break missingId;
            id = R.id.view_tips_no_change_bar;
            View viewTipsNoChangeBar = ViewFinder.findChildViewById(id, view);
            if (viewTipsNoChangeBar == null) break missingId;
            id = R.id.view_top_bar;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            binding = new ActivityBinding((ConstraintLayout) view, aiBoxPoints,
                    btnGood, btnReport, btnRubbish, clBottomSetBar, clInstrumentsLayout,
                    clMusicGenderLayout, clMusicTypeLayout, containerBornMusic, controlShowParam,
                    etInputMusicName, etScriptContent, icShowHint, imgLoading, imgReturnBack, imgRocketUpdate,
                    imgScrollToBottom, imgStopBorn, linearRhythm, linearStopBorn,
                    llChoseSex, llInstrumentsType, llMusicEmotion, llMusicRhythm,
                    llMusicType, rlLoadMusicStyle, rlMusicNameLayout, rlMusicSongTip,
                    svContent, tvBornNum, tvInstrumentsType, tvMusicEmotion, tvMusicEmotionTitle,
                    tvMusicGenderTitle, tvMusicInstrumentsTitle, tvMusicNameSize, tvMusicRhythm, tvMusicSexMan,
                    tvMusicSexRandom, tvMusicSexWoman, tvMusicType, tvMusicTypeTitle, tvShowHint,
                    tvStopBorn, viewBottomVague, viewTipsNoChangeBar);
            return binding.root;
        }
        // Reached only through a break, when a required view is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The music id results are observed before initFromIntent runs, so a result produced by
        // the start path is not missed.
        playViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiMusicPlayViewModel.class);
        playViewModel.musicIdLiveData.observe(this, new TaskResultObserver(1, this));
        initFromIntent();
    }

    /**
     * Chooses the start path from the intent. A missing fromType closes the screen. Auto with no
     * words, or History without words, requests music directly. History and inspiration restore
     * their saved words and settings. Custom with input shows it. Anything else streams new lyrics
     * from the chat service.
     */
    public final void initFromIntent() {
        fromType = getIntent().getIntExtra("fromType", -1);
        musicNoWordType = getIntent().getIntExtra("musicNoWord", -1);
        inputData = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        if (fromType == -1) {
            CharStrategyFactory.showToast(AiMusicScriptAnswerActivity.this, "请检查网络后重试");
            finish();
            return;
        }
        if (fromType == MusicCreationMode.Custom.id && TextUtils.isEmpty(inputData)) {
            // Custom mode with no input fetches incantations, including ids 42, 43 and 131, which
            // getInitChatList and getSystemContent read later.
            getPresenter().getIncantations("19,2,34,41,42,43,46,48,49,57,58,68,131", null);
        }
        // No-lyrics mode: both bars are hidden and music is requested with empty words and an
        // empty record id.
        if (needsAutoRefill() == DEFAULT_FLAG) {
            showLoading();
            binding.linearStopBorn.setVisibility(View.GONE);
            binding.clBottomSetBar.setVisibility(View.GONE);
            presenter2.requestSongWords(true, "", 1, CommonUtils.urlEncode(getInspirationText()), "", "");
        } else if (fromType == MusicCreationMode.History.id) {
            int currentMusicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity currentMusicEntity = MusicProgressManage.findMusicById(currentMusicId);
            // A History entry must exist with a valid id; otherwise the else branch below toasts
            // and closes the screen.
            if (currentMusicId != -1 && currentMusicEntity != null) {
                if (!TextUtils.isEmpty(currentMusicEntity.musicWords)) {
                    wordsBuilder.append(currentMusicEntity.getMusicWords());
                    binding.etScriptContent.setText(currentMusicEntity.getMusicWords());
                    songName = currentMusicEntity.getMusicName();
                    binding.etInputMusicName.setText(currentMusicEntity.getMusicName());
                    binding.rlLoadMusicStyle.setVisibility(View.GONE);
                    binding.linearStopBorn.setVisibility(View.GONE);
                    musicGender = currentMusicEntity.getMusicSelectSex();
                    musicTypeName = currentMusicEntity.getMusicSelectTypeName();
                    musicEmotionName = currentMusicEntity.getMusicSelectEmotionName();
                    instrumentsName = currentMusicEntity.getMusicSelectInstrumentsName();
                    rhythmName = currentMusicEntity.getMusicSelectRhythmName();
                    binding.tvBornNum.setVisibility(View.VISIBLE);
                    updateWordCount(currentMusicEntity.getMusicWords());
                    likeState = currentMusicEntity.getSongWordsLikeState();//0.没有点赞 1.点赞 2.点踩
                    binding.etScriptContent.setWidgetEditable(true);
                    refreshLikeState();
                    if (UserManage.isTgSwitchOn()) {
                        // Expects funcDesc as "type,emotion,instruments,gender" with at least
                        // three commas. The -1 limit keeps trailing empty parts, so "流行,,," gives
                        // 流行 plus three empty parts, which become 随机 below.
                        String[] strings = currentMusicEntity.getFuncDesc().split(",", -1);
                        DataService.getGson().toJson(strings);
                        musicTypeName = strings[0].trim();
                        musicEmotionName = strings[1].trim();
                        instrumentsName = strings[2].trim();
                        musicGender = strings[3].trim();
                        if (TextUtils.isEmpty(musicTypeName)) {
                            musicTypeName = "随机";
                        }
                        if (TextUtils.isEmpty(musicEmotionName)) {
                            musicEmotionName = "随机";
                        }
                        if (TextUtils.isEmpty(instrumentsName)) {
                            instrumentsName = "随机";
                        }
                        if (TextUtils.isEmpty(musicGender)) {
                            musicGender = "随机";
                        }
                        if (UserManage.isTgSwitchOn()) {
                            // A chosen instrument opens the advanced options so the saved value is
                            // visible.
                            if (!TextUtils.isEmpty(instrumentsName) && !"随机".equals(instrumentsName)) {
                                toggleAdvancedOptions();
                            }
                        }
                    }
                    binding.tvMusicType.setText(musicTypeName);
                    binding.tvMusicEmotion.setText(musicEmotionName);
                    binding.tvInstrumentsType.setText(instrumentsName);
                    binding.tvMusicRhythm.setText(rhythmName);
                    // The gender is applied through the matching button's click, which sets both
                    // musicGender and the button backgrounds. Any other value selects no button.
                    if ("男".equals(musicGender)) {
                        binding.tvMusicSexMan.performClick();
                    } else if ("女".equals(musicGender)) {
                        binding.tvMusicSexWoman.performClick();
                    } else if ("随机".equals(musicGender)) {
                        binding.tvMusicSexRandom.performClick();
                    }
                }
            } else {
                CharStrategyFactory.showToast(this, "数据丢失，请重新生成");
                finish();
            }
        } else if (fromType == MusicCreationMode.Custom.id && !TextUtils.isEmpty(inputData)) {
            // The user's text becomes the lyrics as is. A style is looked up from it, and a name
            // is taken from any 《》 in it.
            wordsBuilder.append(inputData);
            binding.etScriptContent.setText(inputData);
            runOnUiThread(() -> binding.svContent.fullScroll(View.FOCUS_DOWN));
            binding.etScriptContent.setWidgetEditable(true);
            presenter2.loadStyleByContent(DataService.
                    getInstance().getMusicStyleByContent(CommonUtils.urlEncode(wordsBuilder.toString())), new StyleByContentCallback(presenter2, presenter2.view));
            updateSongNameFromWords();
            if (UserManage.isTgSwitchOn()) {
                return;
            }
            presenter2.requestSongWords(false, "", 1, CommonUtils.urlEncode(getInspirationText()), wordsBuilder.toString(), "");
        } else if (fromType == MusicCreationMode.INSPIRATION.id) {
            String inspirationParam = getIntent().getStringExtra("inspirationParam");
            if (!TextUtils.isEmpty(inspirationParam)) {
                // musicTag must hold exactly five parts: type, emotion, instruments, rhythm,
                // gender. Empty parts get defaults: ",,钢琴,,女" gives 流行, 欢快, 钢琴, 默认, 女. split(",")
                // drops trailing empty parts, so "流行,欢快,钢琴,默认," has four parts and leaves every
                // setting as it was.
                inspirationBean = DataService.getGson().fromJson(inspirationParam, AiInspirationDetailEntity.ResultBean.class);
                wordsBuilder.append(inspirationBean.getPrompts());
                binding.etScriptContent.setText(inspirationBean.getPrompts());
                songName = inspirationBean.getTitle();
                binding.etInputMusicName.setText(inspirationBean.getTitle());
                binding.rlLoadMusicStyle.setVisibility(View.GONE);
                binding.linearStopBorn.setVisibility(View.GONE);
                String[] split = inspirationBean.getMusicTag().split(",");
                if (split.length == 5) {
                    musicGender = TextUtils.isEmpty(split[4]) ? "随机" : split[4];
                    musicTypeName = TextUtils.isEmpty(split[0]) ? "流行" : split[0];
                    musicEmotionName = TextUtils.isEmpty(split[1]) ? "欢快" : split[1];
                    instrumentsName = TextUtils.isEmpty(split[2]) ? "默认" : split[2];
                    rhythmName = TextUtils.isEmpty(split[3]) ? "默认" : split[3];
                }
                binding.tvMusicType.setText(musicTypeName);
                binding.tvMusicEmotion.setText(musicEmotionName);
                binding.tvInstrumentsType.setText(instrumentsName);
                binding.tvMusicRhythm.setText(rhythmName);
                binding.tvBornNum.setVisibility(View.VISIBLE);
                updateWordCount(inspirationBean.getPrompts());
                likeState = DEFAULT_FLAG;
                binding.etScriptContent.setWidgetEditable(true);
                refreshLikeState();
            } else {
                CharStrategyFactory.showToast(this, "数据丢失，请重新生成");
                finish();
            }
        } else {
            // The generating path: the bottom bar stays hidden until setScriptFinished(true), and
            // chunks come back through onMusicWordsResult.
            showLoading();
            binding.clBottomSetBar.setVisibility(View.GONE);
            AiMusicChatManager.getInstance().sendChatMessage(getSystemContent(), getInitChatList());
        }
    }

    /**
     * Takes the name between the first 《 and the first 》: "《夏夜》\n…" gives 夏夜. Text without both
     * marks leaves the name as it is. If 》 comes before 《, substring throws and the name is
     * cleared.
     */
    public final void updateSongNameFromWords() {
        try {
            String wordsText = wordsBuilder.toString();
            if (wordsText.contains("《") && wordsText.contains("》")) {
                songName = wordsText.substring(wordsText.indexOf("《") + 1, wordsText.indexOf("》"));
                binding.etInputMusicName.setText(songName);
            }
        } catch (Exception e) {
            songName = "";
            binding.etInputMusicName.setText(songName);
            e.printStackTrace();
        }
    }

    /**
     * 更新点赞状态
     */
    public final void refreshLikeState() {
        // 1 (liked) shows the filled like icon and hides dislike; 2 does the reverse. Any other
        // value resets both icons to outline and shows them.
        if (likeState == 1) {
            binding.btnGood.setImageResource(R.mipmap.music_zan_s);
            binding.btnRubbish.setVisibility(View.GONE);
        } else if (likeState == 2) {
            binding.btnRubbish.setImageResource(R.mipmap.music_lan_s);
            binding.btnGood.setVisibility(View.GONE);
        } else {
            binding.btnGood.setImageResource(R.mipmap.music_zan);
            binding.btnRubbish.setImageResource(R.mipmap.music_lan);
            binding.btnGood.setVisibility(View.VISIBLE);
            binding.btnRubbish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 for Auto no-word mode, or for a History entry that exists but has empty words.
     * Returns 1 otherwise, including a History id with no entry. The remind popups also use it to
     * decide whether dismissing closes the screen.
     */
    public final int needsAutoRefill() {
        if (fromType == MusicCreationMode.Auto.id && musicNoWordType == MusicCreationMode.NoWordMusic.id) {
            return DEFAULT_FLAG;
        } else if (fromType == MusicCreationMode.History.id) {
            int currentMusicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity currentMusicEntity = MusicProgressManage.findMusicById(currentMusicId);
            if (currentMusicId != -1 && currentMusicEntity != null) {
                if (TextUtils.isEmpty(currentMusicEntity.musicWords)) {
                    return DEFAULT_FLAG;
                }
            }
        }
        return 1;
    }

    /**
     * The inspiration sent with word requests: inputData in Auto mode, the stored inspiration for
     * History, "" otherwise. Callers URL-encode it.
     */
    public final String getInspirationText() {
        if (fromType == MusicCreationMode.Auto.id) {
            return inputData;
        } else if (fromType == MusicCreationMode.History.id) {
            int currentMusicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity currentMusicEntity = MusicProgressManage.findMusicById(currentMusicId);
            if (currentMusicId != -1 && currentMusicEntity != null) {
                return currentMusicEntity.musicInspiration;
            }
        }
        return "";
    }

    public final void showAudioCatchRemind(String message) {
        // One popup is built on the current activity from AppBootstrap and reused. Each call
        // replaces its message and its dismiss listener.
        if (audioCatchPopup == null) {
            audioCatchPopup = new PopStartAudioCatchRemind(AppBootstrap.getCurrentActivity());
        }
        audioCatchPopup.messageText.setText(message);
        audioCatchPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (needsAutoRefill() == DEFAULT_FLAG) {
                    AiMusicScriptAnswerActivity.this.finish();
                }
            }
        });
        audioCatchPopup.showPopupWindow();
    }

    /**
     * A chunk of the streamed words arrived (UI thread): it is added to the text the editor types
     * out, printing goes on, and the stream is polled for its end.
     */
    public final void showWordsChunk(AiBaiduChatStreamResult chunk) {
        hideLoading();
        // The print callback is attached once; later chunks only add text.
        if (editorCallback == null) {
            editorCallback = new EditorCallback(this);
            binding.etScriptContent.setOnPrintCallback(editorCallback);
        }
        // A null chunk or result adds nothing, but printing and polling still go on.
        if (chunk != null && chunk.result != null) {
            binding.etScriptContent.fullText.append(chunk.result);
        }
        binding.etScriptContent.startPrint();
        pollStreamResult();
    }

    /**
     * The words are complete: the lyrics are cut out of the answer (after "歌词：" or "歌词", before
     * any "歌曲参数" section), shown at once, scrolled to the end after 300 ms, and the rating bar
     * and the make button appear.
     */
    public final void showFinishedWords(String content) {
        binding.etScriptContent.setTextNow(cutLyrics(content));
        uiHandler.postDelayed(new ScriptScrollRunnable(this, 1), 300L);
        binding.clBottomSetBar.setVisibility(View.VISIBLE);
        binding.containerBornMusic.setVisibility(View.VISIBLE);
    }

    /**
     * The lyrics of an answer: the text after "歌词：" (or "歌词") up to a "### 歌曲参数" or
     * "歌曲参数" section; the whole answer when it has no such marker.
     */
    public static String cutLyrics(String content) {
        String lyrics;
        // Example: "歌词：xx\n### 歌曲参数…" has the marker at index 0. Skipping 3 chars leaves "xx\n###
        // 歌曲参数…", which is cut at "###" and trimmed to "xx". Without "歌词：", the first plain "歌词"
        // is used and 2 chars are skipped.
        int marker = content.indexOf("歌词：");
        int skip = 3;
        if (marker < 0) {
            marker = content.indexOf("歌词");
            skip = 2;
        }
        if (marker >= 0) {
            String rest = content.substring(marker + skip);
            int params = rest.indexOf("### 歌曲参数");
            if (params < 0) {
                params = rest.indexOf("歌曲参数");
            }
            lyrics = (params >= 0 ? rest.substring(0, params) : rest).trim();
        } else {
            lyrics = content.trim();
        }
        // Whatever parameter section is still left after the marker is cut off (not trimmed).
        int params = lyrics.indexOf("歌曲参数");
        return params >= 0 ? lyrics.substring(0, params) : lyrics;
    }

    public final void showNetworkRemind(ChatTaskType chatTaskType, Object inspiration, Object callback) {
        // Only one network notice is shown at a time; a call while it is showing does nothing.
        if (!(networkRemindPopup != null && networkRemindPopup.isShowing())) {
            if (networkRemindPopup == null) {
                networkRemindPopup = new PopNetworkRemind(this);
            }
            networkRemindPopup.retryCallback = new PopNetworkRemind.RetryCallback() {
                @Override
                public void onRetry() {
                    // Chat failure: the editor and wordsBuilder are cleared and initFromIntent
                    // starts over from the intent. Risk-check and start-task failures click the
                    // make button again. Other task types leave the popup open.
                    if (chatTaskType.id == ChatTaskType.BaiduChat.id) {
                        binding.etScriptContent.setText("");
                        wordsBuilder.setLength(0);
                        initFromIntent();
                        networkRemindPopup.dismiss();
                    } else if (chatTaskType.id == ChatTaskType.RiskCheck.id) {
                        binding.containerBornMusic.performClick();
                        networkRemindPopup.dismiss();
                    } else if (chatTaskType.id == ChatTaskType.AudioStartTask.id) {
                        binding.containerBornMusic.performClick();
                        networkRemindPopup.dismiss();
                    }
                }

                @Override
                public void onClose() {
                    // Closing the notice closes the screen.
                    AiMusicScriptAnswerActivity.this.finish();
                }
            };
            networkRemindPopup.showPopupWindow();
        }
    }

    public final void showAudioBornRemind(String message) {
        // Same reuse pattern as showAudioCatchRemind, with its own popup.
        if (audioBornPopup == null) {
            audioBornPopup = new PopAudioBornRemind(AppBootstrap.getCurrentActivity());
        }
        audioBornPopup.messageText.setText(message);
        audioBornPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (needsAutoRefill() == DEFAULT_FLAG) {
                    AiMusicScriptAnswerActivity.this.finish();
                }
            }
        });
        audioBornPopup.showPopupWindow();
    }

    /**
     * Tabs 1–4 are type, emotion, instruments and rhythm, as set by the click handlers. The popup
     * gets the current picks so it can show them selected.
     */
    public final void showMusicStylePopup(int tabType) {
        if (stylePopup == null) {
            stylePopup = new PopMusicStyle(this);
        }
        stylePopup.tabType = tabType;
        stylePopup.selectedType = musicTypeName;
        stylePopup.selectedEmotion = musicEmotionName;
        stylePopup.selectedInstruments = instrumentsName;
        stylePopup.selectedRhythm = rhythmName;
        stylePopup.selectTab(tabType);
        stylePopup.listener = new ScriptScrollListener(this);
        stylePopup.showPopupWindow();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.controlShowParam) {//展开高级选项
            toggleAdvancedOptions();
        } else if (v == binding.imgReturnBack) {
            //返回键
            finish();
        } else if (v == binding.linearStopBorn) {
            // After a stop, this bar regenerates. consumeOrRoute returning true means the use was
            // not granted here and the tap ends. Otherwise the editor and wordsBuilder are reset,
            // the opening chat is sent again and the use is recorded.
            if (isReplying) {
                Context context = (Context) new WeakReference<>(this).get();
                if (AiFuncGuard.consumeOrRoute(UserManage.funcIdSpecialB)) {
                    return;
                }
                //重新生成歌词
                isReplying = false;
                binding.imgStopBorn.setImageResource(R.mipmap.stop_reply);
                binding.tvStopBorn.setText("终止生成");
                binding.etScriptContent.setText("");
                runOnUiThread(() -> setScriptFinished(false));
                showLoading();
                wordsBuilder.setLength(0);
                AiMusicChatManager.getInstance().sendChatMessage(getSystemContent(), getInitChatList());
                UserManage.recordFuncUse(UserManage.funcIdSpecialB);
            } else {
                //终止生成歌词
                binding.etScriptContent.stopPrint();
                binding.imgStopBorn.setImageResource(com.prilabex.baselib.R.mipmap.home_refuse);
                binding.tvStopBorn.setText("重新生成");
                binding.etScriptContent.stopPrint();
                // Stopping drops every pending poll and cancels every call on the chat client, so
                // no more chunks arrive. The editor is then made editable.
                uiHandler.removeCallbacksAndMessages(null);
                OkHttpClient okHttpClient = AiMusicChatManager.getInstance().okHttpClient;
                if (okHttpClient != null) {
                    okHttpClient.dispatcher().cancelAll();
                }
                binding.etScriptContent.setEnabled(true);
                Toast.makeText(this, "已终止生成歌词", Toast.LENGTH_SHORT).show();
                isReplying = true;
            }
        } else if (v == binding.llMusicType) { //曲风类型选择
            showMusicStylePopup(1);
        } else if (v == binding.llMusicEmotion) { //人物情绪选择
            showMusicStylePopup(2);
        } else if (v == binding.llInstrumentsType) { //乐器选择
            showMusicStylePopup(3);
        } else if (v == binding.llMusicRhythm) { //曲风节奏选择
            showMusicStylePopup(4);
        } else if (v == binding.imgScrollToBottom) {
            binding.imgScrollToBottom.setVisibility(View.GONE);
            binding.svContent.fullScroll(View.FOCUS_DOWN);
        } else if (v == binding.tvMusicSexMan) {
            // The picked button gets the 172d48 background and the other two get 1d1d1d;
            // musicGender keeps the matching value.
            binding.tvMusicSexMan.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_172d48_round14);
            binding.tvMusicSexWoman.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            binding.tvMusicSexRandom.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            musicGender = "男";
        } else if (v == binding.tvMusicSexWoman) {
            binding.tvMusicSexMan.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            binding.tvMusicSexWoman.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_172d48_round14);
            binding.tvMusicSexRandom.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            musicGender = "女";
        } else if (v == binding.tvMusicSexRandom) {
            binding.tvMusicSexMan.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            binding.tvMusicSexWoman.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_1d1d1d_round14);
            binding.tvMusicSexRandom.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_172d48_round14);
            musicGender = "随机";
        } else if (v == binding.btnReport) {
            // A new report popup is made on each tap. It reports target type 9 with musicId, and
            // the current lyrics go in as the report content.
            illegalReportPopup = new PopIllegalReport(this);
            illegalReportPopup.setReportTarget(9, musicId + "");
            illegalReportPopup.reportCode = binding.etScriptContent.getText().toString();
            illegalReportPopup.showPopupWindow();
            BasePopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
            illegalReportPopup.setOnDismissListener(dismissListener);
        } else if (v == binding.btnGood) {
            //点赞
            if (likeState == 1) {
                return;
            }
            // A like (1) of the words (type 1) with no text. Nothing is sent when already liked.
            playViewModel.submitMusicFeedback(musicId, 1, 1, "");
        } else if (v == binding.btnRubbish) {
            //点踩
            if (likeState == 2) {
                return;
            }
            // A dislike goes through a dialog instead of calling submitMusicFeedback directly.
            // Only a confirmed feedback is sent, as a dislike (2) of the words (type 1).
            RemindDialogs.showFeedbackWindow(6, (content, submitted) -> {
                if (submitted) {
                    playViewModel.submitMusicFeedback(musicId, 2, 1, content);
                }
            });
        } else if (v == binding.containerBornMusic) {
            // When the VIP entry applies, the AI music tab is recorded and the screen closes
            // without making anything.
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
                finish();
                return;
            }
            tracker.report(2, AppSetup.SOURCE_SCRIPT);
            if (binding.etScriptContent.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入歌词内容", Toast.LENGTH_SHORT).show();
                return;
            }
            //歌词最低字数限制
            if (countChars(binding.etScriptContent.getText().toString()) < MusicTaskCodes.statusCodeA) {
                Toast.makeText(this, "生成歌曲至少需要" + MusicTaskCodes.statusCodeA + "字哦", Toast.LENGTH_SHORT).show();
                return;
            }
            if (countChars(binding.etScriptContent.getText().toString()) > (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB)) {
                Toast.makeText(this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                return;
            }

            String inputName = binding.etInputMusicName.getText().toString();
            String inputScriptContent = binding.etScriptContent.getText().toString();

            boolean isInspiration = false;
            //校验提交的数据是否在原始的数据的范围内，如果正确就不重新生歌词
            if (fromType == MusicCreationMode.INSPIRATION.id) {
                if (inspirationBean != null) {
                    isInspiration = true;
                    String[] split = inspirationBean.getMusicTag().split(",");
                    if (!(inputName.equals(inspirationBean.getTitle()) && inputScriptContent.equals(inspirationBean.getPrompts()))) {
                        isInspiration = false;
                    } else {
                        if (split.length == 5 && musicGender.equals(split[4])) {
                            if (musicTypeName.equals(split[0]) && musicEmotionName.equals(split[1])
                                    && instrumentsName.equals(split[2]) && rhythmName.equals(split[3])) {
                                //名称、歌词、曲风、情绪、乐器、节奏、性别均未修改
                            } else {
                                isInspiration = false;
                            }
                        } else {
                            isInspiration = false;
                        }
                    }
                }
            }
            // The quota gate applies when the user's same count is above zero or the inspiration
            // was changed. consumeOrRoute returning true ends the tap.
            if (UserManage.getUserSameNum() > DEFAULT_FLAG || !isInspiration) {
                Context context = (Context) new WeakReference<>(this).get();
                if (AiFuncGuard.consumeOrRoute(HomeTab.AI_MUSIC.id)) {
                    return;
                }
            }
            if (!UserManage.isBasicUserState()) {
                // A user who is not logged in is sent to login through the app's feature gate
                // handler, and nothing is submitted.
                ActionRecorder.FeatureGateHandler gateHandler = ActionRecorder.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) gateHandler).openLogin(this, intent);
                return;
            }
            // An unchanged inspiration skips both risk checks.
            if (fromType == MusicCreationMode.INSPIRATION.id && inspirationBean != null && isInspiration) {
                showLoading();
                if (UserManage.isTgSwitchOn()) {
                    startMajorTask(true);
                    return;
                }
                presenter2.requestSongWords(true, "", 1, CommonUtils.urlEncode(getInspirationText()), inputScriptContent, "");
            } else {
                showLoading();
                // A changed, non-blank name is checked first; warnCheckCallback clicks make again
                // once it passes. Next come edited lyrics, which are checked against wordsBuilder.
                // Unchanged lyrics are submitted at once, with mode 0 on the Tg path.
                if (!songName.equals(inputName) && !TextUtils.isEmpty(inputName.trim())) {
                    AliOssWarnCheckPresenter.checkTextWithCode(CreationSourceType.AiMusicName.id, warnCheckCallback, inputName);
                } else {
                    if (!wordsBuilder.toString().equals(binding.etScriptContent.getText().toString())) {
                        //歌词有修改，重新识别歌词
                        AliOssWarnCheckPresenter.checkTextWithCode(CreationSourceType.AiMusicWords.id, warnCheckCallback, inputScriptContent);
                    } else {
                        if (UserManage.isTgSwitchOn()) {
                            startMajorTask(false);
                            return;
                        }
                        presenter2.requestSongWords(true, "", 1, CommonUtils.urlEncode(getInspirationText()), getSongWords(), recordId);
                    }
                }
            }
        }
    }

    /**
     * Sends the start request. description is "type,emotion,instruments,gender", with 随机 (and 默认
     * for instruments) sent as empty: 流行/随机/默认/女 gives "流行,,,女". mode is 1 for a new creation and
     * 0 otherwise. The answer is delivered to taskViewModel.
     */
    public final void startMajorTask(boolean isCreate) {
        StringBuilder stringBuilder = new StringBuilder();
        String type = "随机".equals(musicTypeName) ? "" : musicTypeName;
        String emotion = "随机".equals(musicEmotionName) ? "" : musicEmotionName;
        String instruments = "随机".equals(instrumentsName) || "默认".equals(instrumentsName) ? "" : instrumentsName;
        String gender = "随机".equals(musicGender) ? "" : musicGender;
        String description = stringBuilder.append(type).append(",").append(emotion).append(",")
                .append(instruments).append(",").append(gender).toString();
        String inspiration = getInspirationText();
        String songWords = getSongWords();
        String title = binding.etInputMusicName.getText().toString();
        String acsParam = AttributionManager.encryptedCommonInfo();
        FormBody body = new FormBody.Builder()
                .add("absoluteMusic", String.valueOf(1))
                .add("acsparam", acsParam)
                .add("appCode", "YOUR_APP_CODE")
                .add("description", description)
                .add("inspiration", inspiration)
                .add("mode", String.valueOf(isCreate ? 1 : 0))
                .add("prompt", songWords)
                .add("title", title)
                .build();
        DataService.Companion.postEnqueue("https://api.example/papp/ai_audio/master/start_task", body,
                new AiMusicTaskViewModel$startMajorTask$1(taskViewModel));
    }

    /**
     * Takes the text between the first and last "***", or the text after a single "***". A result
     * shorter than 50 characters is replaced by the whole editor text. For example,
     * "intro***verse…***end" gives "verse…" only if that part has at least 50 characters.
     */
    public final String getSongWords() {
        int start, end;
        String originalWords = binding.etScriptContent.getText().toString();
        if (originalWords.contains("***")) {
            start = originalWords.indexOf("***");
            end = originalWords.lastIndexOf("***");
            if (start == end) {
                originalWords = originalWords.substring(start + 3);
            } else {
                originalWords = originalWords.substring(start + 3, end);
            }
        }
        return originalWords.length() < 50 ? binding.etScriptContent.getText().toString() : originalWords;

    }

    public final String getSystemContent() {
        int brainType = (fromType != MusicCreationMode.Auto.id) ? 43 : 42;
        IncantationBean incantationBean = UserManage.getIncantation(UserManage.isTgSwitchOn() ? 131 : brainType);
        return incantationBean.getSystemContent();
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity bean, String s) {
        // The result may arrive off the main thread, so it is applied through uiHandler.
        uiHandler.post(new StyleApplyRunnable(this, code, bean));
    }

    @Override
    public final void onMusicWordsResult(int code, AiBaiduChatStreamResult bean, String msg, String re, List<AiBaiduChatMessage> chatMessageList) {
        // Network failure opens the chat retry notice through DispatchRunnable case 18 and
        // showAnswer. A plain failure only hides loading. Success appends the text, keeps the
        // result and messages for pollStreamResult, and shows the chunk on the UI thread.
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            runOnUiThread(new DispatchRunnable(AiMusicScriptAnswerActivity.this, 18, chatMessageList));
        } else if (code == ResultCode.Failure.code) {
            return;
        } else {
            wordsBuilder.append(msg);
            streamResult = bean;
            chatMessages = chatMessageList;
            // A reply cut off for length is continued at the next poll.
            if (bean.is_truncated) {
                binding.etScriptContent.needContinue = true;
            }
            runOnUiThread(() -> showWordsChunk(bean));
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity bean, String message) {
        // Both task results are handed to runnables on the main thread.
        uiHandler.post(new StartTaskResultRunnable(this, code, bean, message));
    }

    @Override
    public final void onMusicReportOnResult(int code, AiMusicScriptReportEntity bean, String message, boolean isCheckOnly, int tused) {
        uiHandler.post(new MusicReportRunnable(this, code, bean, isCheckOnly, tused));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The balance is set even when the points view is hidden.
        int aiMusicPoints = UserManage.getUserBean().aiMusicPoints;
        if (!UserManage.isPointsEnabled()) {
            binding.aiBoxPoints.setVisibility(View.GONE);
        }
        binding.aiBoxPoints.setPointsCount(aiMusicPoints);
        // Registers this screen as the chat manager's receiver on each resume, so stream results
        // reach onMusicWordsResult.
        AiMusicChatManager.getInstance().dataView = this;
    }

    /**
     * Runs after each chunk and then every 1000 ms. A cut-off reply is continued once. When
     * printing ends, a reply marked for clearing, or containing violation text, is handed to
     * ScriptStateRunnable(0). Otherwise the words are finished, styled, named and requested.
     */
    public final void pollStreamResult() {
        if (binding.etScriptContent.needContinue) {
            //继续上下文
            if (streamResult.is_truncated) {
                // The current editor text is sent back as the assistant turn, followed by a 继续
                // user turn. If the last message is already 继续, the assistant turn before it is
                // replaced instead of adding another pair.
                if (streamResult.finish_reason.equals("length")) {
                    // Example: [prompt] becomes [prompt, assistant(text), 继续]. A second cut-off
                    // finds 继续 last and overwrites the assistant text at size-2, so the list stays
                    // at three messages.
                    AiBaiduChatMessage bean = chatMessages.get(chatMessages.size() - 1);
                    String role = bean.role;
                    if (bean.content.equals("继续")) {
                        chatMessages.get(chatMessages.size() - 2).content = binding.etScriptContent.getText().toString();
                    } else {
                        AiBaiduChatMessage assistant = new AiBaiduChatMessage();
                        assistant.role = ChatRole.Assistant.role;
                        assistant.content = binding.etScriptContent.getText().toString();
                        AiBaiduChatMessage user = new AiBaiduChatMessage();
                        user.role = ChatRole.User.role;
                        user.content = "继续";
                        chatMessages.add(assistant);
                        chatMessages.add(user);
                    }
                    AiMusicChatManager.getInstance().sendChatMessage(getSystemContent(), chatMessages);
                }
                // Cleared even when finish_reason is not "length", so the next poll goes to the
                // finish check.
                binding.etScriptContent.needContinue = false;
            }
        } else {
            String printContent = binding.etScriptContent.getText().toString();
            if (binding.etScriptContent.printFinished) {
                // Violation text forces need_clear_history, so it takes the same path as a reply
                // the service asked to clear.
                if (UserManage.containsViolationText(printContent)) {
                    if (!streamResult.need_clear_history) {
                        streamResult.need_clear_history = true;
                    }
                }
                if (streamResult.need_clear_history) {
                    runOnUiThread(new ScriptStateRunnable(this, 0));
                    binding.etScriptContent.stopPrint();
                    return;
                }
                runOnUiThread(() -> setScriptFinished(true));
                binding.etScriptContent.stopPrint();
                // printContent was read before printing stopped, and it is what cutLyrics trims.
                runOnUiThread(() -> showFinishedWords(printContent));
                presenter2.loadStyleByContent(DataService.
                        getInstance().getMusicStyleByContent(CommonUtils.urlEncode(wordsBuilder.toString())), new StyleByContentCallback(presenter2, presenter2.view));
                updateSongNameFromWords();
                UserManage.recordFuncUse(UserManage.funcIdSpecialB);
                if (UserManage.isTgSwitchOn()) {
                    return;
                }
                presenter2.requestSongWords(false, "", 1, CommonUtils.urlEncode(getInspirationText()), getSongWords(), "");
                UserManage.recordFuncUse(UserManage.funcIdSpecialB);
            } else {
                //流式为非完成态
                runOnUiThread(() -> setScriptFinished(false));
                // Removing any pending poll first keeps at most one queued, even when chunks
                // arrive faster than 1000 ms.
                uiHandler.removeMessages(4101859);
                uiHandler.sendEmptyMessageDelayed(4101859, 1000);
            }
        }
    }

    /**
     * Sets up listeners, creates presenter2 and, with the Tg switch, the task view model. The
     * advanced options start collapsed, and the titles depend on the Tg switch.
     */
    @Override
    public final void initData() {
        getWindow().setStatusBarColor(getColor(R.color.color_121212));
        tracker = AppSetup.getInstance();
        presenter2 = new AiMusicPresenter(this);
        binding.tvMusicSexMan.setOnClickListener(this);
        binding.tvMusicSexWoman.setOnClickListener(this);
        binding.tvMusicSexRandom.setOnClickListener(this);
        binding.controlShowParam.setOnClickListener(this);
        binding.llMusicType.setOnClickListener(this);
        binding.llInstrumentsType.setOnClickListener(this);
        binding.llMusicEmotion.setOnClickListener(this);
        binding.llMusicRhythm.setOnClickListener(this);
        binding.linearStopBorn.setOnClickListener(this);
        binding.btnGood.setOnClickListener(this);
        binding.btnReport.setOnClickListener(this);
        binding.btnRubbish.setOnClickListener(this);
        binding.containerBornMusic.setOnClickListener(this);
        binding.imgScrollToBottom.setOnClickListener(this);
        binding.imgReturnBack.setOnClickListener(this);
        binding.imgRocketUpdate.setVisibility(View.GONE);
        binding.icShowHint.setVisibility(View.VISIBLE);
        binding.llChoseSex.setVisibility(View.GONE);
        binding.tvShowHint.setText("展开高级选项");
        binding.tvShowHint.setTextColor(getColor(R.color.color_777777));
        if (UserManage.isTgSwitchOn()) {
            binding.tvMusicGenderTitle.setText("歌手性别");
            binding.tvMusicTypeTitle.setText("音乐曲风");
            binding.tvMusicEmotionTitle.setText("风格");
            binding.tvMusicInstrumentsTitle.setText("音色");
        } else {
            binding.tvMusicGenderTitle.setText("歌声音色");
            binding.tvMusicTypeTitle.setText("音乐流派");
            binding.tvMusicEmotionTitle.setText("情绪");
            binding.tvMusicInstrumentsTitle.setText("乐器");
        }
        binding.etInputMusicName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the name length as "n/25"; the watcher does not enforce the limit.
                binding.tvMusicNameSize.setText(s.length() + "/25");
            }
        });
        binding.etScriptContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit, typed or printed, refreshes the word counter.
                updateWordCount(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.svContent.setOnScrollChangeListener(new ScriptScrollListener(this));
        LottieFadeHelper lottieHelper = new LottieFadeHelper();
        lottieHelper.setContext(this);
        lottieHelper.target = binding.imgLoading;
        lottieHelper.repeatCount = -1;
        // The loading image spins 0°→360° every 1000 ms; repeatCount -1 keeps it spinning and the
        // linear interpolator keeps the speed even.
        lottieHelper.rotation(1000, 0f, 360f);
        lottieHelper.interpolator = new LinearInterpolator();
        lottieHelper.start(0);

        if (UserManage.isTgSwitchOn()) {
            taskViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiMusicTaskViewModel.class);
            taskViewModel.resultLiveData.observe(this, new ResultObserver(this));
        }

    }

    /**
     * If lyrics are still printing, stops printing, cancels every chat call and drops queued polls
     * and posts, so nothing touches the views afterwards.
     */
    @Override
    public final void releaseResources() {
        //当前如果还在流式输出，停止一下
        if (!binding.etScriptContent.printFinished) {
            binding.etScriptContent.stopPrint();
            OkHttpClient okHttpClient = AiMusicChatManager.getInstance().okHttpClient;
            if (okHttpClient != null) {
                okHttpClient.dispatcher().cancelAll();
            }
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /** The creation mode the lyrics came from (MusicCreationMode id), sent when the song is started. */
    public final int getCreateMode() {
        return fromType;
    }

    /**
     * Lyrics still being written (false): the stop bar shows and the setting bar hides. Written
     * (true): the other way round, the word counter shows and the style is being looked up.
     */
    public final void setScriptFinished(boolean finished) {
        binding.linearStopBorn.setVisibility(finished ? View.GONE : View.VISIBLE);
        binding.clBottomSetBar.setVisibility(finished ? View.VISIBLE : View.GONE);
        if (finished) {
            isWordCountShown = true;
            binding.tvBornNum.setVisibility(View.VISIBLE);
            binding.rlLoadMusicStyle.setVisibility(View.VISIBLE);
            updateWordCount(binding.etScriptContent.getText().toString());
        }
    }

    public final int countChars(String currentWord) {
        // Only "\n" and plain spaces are removed: "a b\nc" counts 3. Tabs, "\r" and full-width
        // spaces still count.
        return currentWord.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    public final void updateWordCount(String word) {
        int inputWordLength = countChars(word);
        // In Auto mode the counter updates only after setScriptFinished(true); in other modes it
        // always does. An over-limit count is shown in red through HTML, followed by "/limit".
        if (isWordCountShown || fromType != MusicCreationMode.Auto.id) {
            if (inputWordLength > (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB)) {
                binding.tvBornNum.setText(Html.fromHtml("<font color='#FF0000'>" + inputWordLength + "</font>/" + (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB)));
            } else {
                binding.tvBornNum.setText(inputWordLength + "/" + (UserManage.isTgSwitchOn() ? MusicTaskCodes.statusCodeC : MusicTaskCodes.statusCodeB));
            }
        }
    }

    /**
     * Built on first use and reused; the report popup is built anew on each tap.
     */
    public PopMusicStyle stylePopup;
    public PopNetworkRemind networkRemindPopup;
    public PopAudioBornRemind audioBornPopup;
    public PopStartAudioCatchRemind audioCatchPopup;
    public PopIllegalReport illegalReportPopup;

    public int savedScrollY = 0; // 保存滚动位置

    /**
     * 切换高级选项显示/隐藏
     */
    public final void toggleAdvancedOptions() {
        // 切换选项显示状态
        if (binding.tvShowHint.getText().toString().equals("收起高级选项")) {
            // Collapse hides the four option sections, turns the arrow 180° and runs
            // ScriptStateRunnable(1) 100 ms later.
            binding.tvShowHint.setText("展开高级选项");
            binding.clInstrumentsLayout.setVisibility(View.GONE);
            binding.rlMusicNameLayout.setVisibility(View.GONE);
            binding.clMusicGenderLayout.setVisibility(View.GONE);
            binding.clMusicTypeLayout.setVisibility(View.GONE);
            binding.icShowHint.setRotation(180);
            uiHandler.postDelayed(new ScriptStateRunnable(this, 1), 100);
        } else {
            // Expanding darkens the status bar and shows the blur view. The rhythm row is hidden
            // with the Tg switch.
            getWindow().setStatusBarColor(getColor(R.color.color_trans_black_80));
            // 保存当前滚动位置
            savedScrollY = binding.svContent.getScrollY();
            binding.icShowHint.setRotation(0);
            binding.tvShowHint.setText("收起高级选项");
            if (isAdvancedShown) {
                binding.imgScrollToBottom.setVisibility(View.GONE);
            }
            binding.viewBottomVague.setVisibility(View.VISIBLE);
            binding.clInstrumentsLayout.setVisibility(View.VISIBLE);
            binding.rlMusicNameLayout.setVisibility(View.VISIBLE);
            binding.clMusicGenderLayout.setVisibility(View.VISIBLE);
            binding.clMusicTypeLayout.setVisibility(View.VISIBLE);
            if (UserManage.isTgSwitchOn()) {
                binding.linearRhythm.setVisibility(View.GONE);
            } else {
                binding.linearRhythm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with RESULT_OK is handed to the report popup, if one exists.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (illegalReportPopup != null) {
                illegalReportPopup.handlePickResult(data);
            }
        }
    }


    /** The network notice for a failed task (pop.DispatchRunnable case 18): showNetworkRemind. */
    public final void showAnswer(ChatTaskType chatTaskType, List inspiration, String callback) {
        showNetworkRemind(chatTaskType, inspiration, callback);
    }
}

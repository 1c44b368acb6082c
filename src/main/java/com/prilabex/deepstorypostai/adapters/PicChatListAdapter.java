/*
 * Shows question-and-answer items whose attachment, stored as JSON in picDetail, is a list of
 * pictures or one uploaded file. bindItem lays out the question and the attachment, then branches
 * on entity.requestAnswer. A pending item shows spinners and either waits while its file is
 * unchecked or starts a streamed request through AiChatUtils with a ChatStreamCallback. A finished
 * item renders its answer, and only the last unflagged position gets the action row and
 * read-aloud. printAnswer feeds text into a DSMathView: by JavaScript once its page has loaded, by
 * delayed print tasks before that. The widgets array, spinners map and handler are shared across
 * binds.
 */
package com.prilabex.deepstorypostai.adapters;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionClickListener;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.ReadAloudHelper;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.DeepReadTextWidget;
import com.prilabex.deepstorypostai.ui.fragments.ChatDialogueActionListener;
import com.prilabex.deepstorypostai.utils.AiChatUtils;
import com.prilabex.deepstorypostai.widgets.DSMathView;
import com.prilabex.deepstorypostai.widgets.LatexPrintRunnable;
import com.prilabex.deepstorypostai.widgets.LatexRenderCallback;
import com.prilabex.deepstorypostai.widgets.TextPrintRunnable;
import com.prilabex.libaichat.R;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callback.ChatListener;
import app.drm.DrmUtils;
import session.ChatSessionHolder;
import app.user.JsonParser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class PicChatListAdapter extends BaseRecyclerAdapter<ChatDialogueEntity> {
    /**
     * Holds the read-aloud widget bound at each adapter position, overwritten when that position
     * is bound again; stopVoice reads the entry for the last position.
     */
    public final SparseArray<DeepReadTextWidget> widgets;

    /**
     * Set to true whenever an item enters either pending state in bindItem.
     */
    public Boolean answering = false;
    public final Activity activity;
    public ChatListener listener;

    public PicChatListAdapter(FragmentActivity context, ChatDialogueActionListener listener) {
        super(context);

        this.listener = listener;

        // The activity is resolved from the context by DrmUtils; addPicViews uses it to inflate
        // picture items.
        this.activity = (Activity) DrmUtils.getActivity(context);

        widgets = new SparseArray<>();
    }

    /**
     * Scans items in order for a chatType 2 entry whose picDetail parses to a ChatFileEntity with
     * an equal chatFileEntityID, and returns the first match or null. Entries with an empty
     * picDetail, or whose parse gives null, are skipped.
     */
    public final ChatDialogueEntity findDialogueByFile(ChatFileEntity fileEntity) {
        for (ChatDialogueEntity item : items) {
            if (item.chatType == 2) {
                if (!TextUtils.isEmpty(item.picDetail)) {
                    JsonParser parser = new JsonParser();
                    ChatFileEntity itemEntity = parser.parseObject(ChatFileEntity.class, item.picDetail);
                    if (itemEntity != null && itemEntity.chatFileEntityID.equals(fileEntity.chatFileEntityID)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Strips only leading and trailing runs of CR and LF and keeps inner line breaks:
     * "\n\nabc\ndef\r\n" becomes "abc\ndef". A null input gives an empty string.
     */
    public final String trimNewlines(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("^[\n\r]+|[\n\r]+$", "");
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        // Every item uses this one layout; bindItem shows or hides its parts per entity, which is
        // why it resets visibilities on each bind.
        return R.layout.pic_chat_list_question_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ChatDialogueEntity entity, int position) {
        RelativeLayout mRlAnswer = holder.getView(R.id.answer_m);
        ConstraintLayout cThink = holder.getView(R.id.c_think_v);
        ConstraintLayout cThinkDoor = holder.getView(R.id.c_think_door);
        ImageView imgThinkPack = holder.getView(R.id.img_think_pack);
        Group gThinkManage = holder.getView(R.id.g_think_manage);
        Group gLoadingHint = holder.getView(R.id.g_loading_hint);
        TextView tvThinking = holder.getView(R.id.tv_thinking);
        ImageView imgLoading = holder.getView(R.id.img_loading);
        TextView tvThinkContent = holder.getView(R.id.tv_think_content);

        HorizontalScrollView rvPicList = holder.getView(R.id.rv_pic_list);
        LinearLayout lPicList = holder.getView(R.id.l_pic_list);
        ImageView imgOnePic = holder.getView(R.id.pic_one_img);
        CardView cvView = holder.getView(R.id.cv_view);
        Group gAgainstView = holder.getView(R.id.g_against_view);

        TextView mTvQuestion = holder.getView(R.id.tv_chat_question_dialogue);
        DSMathView mAnswerText = holder.getView(R.id.tv_chat_answer_dialogue);
        LinearLayout mChatAnswerStyle = holder.getView(R.id.rl_answer_style);
        TextView mTvState = holder.getView(R.id.tv_chat_state);
        DeepReadTextWidget deepReadWidget = holder.getView(R.id.deep_read_text);
        ImageView mImgCopy = holder.getView(R.id.img_commen_copy);
        ImageView mImgRefresh = holder.getView(R.id.img_commen_refresh);
        ImageView mImgReport = holder.getView(R.id.img_commen_report);
        RelativeLayout mRlWarn = holder.getView(R.id.rl_warn);

        ConstraintLayout cvFile = holder.getView(R.id.cv_file_view);
        ImageView imgFileIcon = holder.getView(R.id.img_upload_file_type);
        TextView tvFileName = holder.getView(R.id.tv_file_name);
        TextView tvFileDetail = holder.getView(R.id.tv_file_detail);
        TextView tvFileViolation = holder.getView(R.id.tv_file_violation);
        Group gJx = holder.getView(R.id.g_jx);
        ImageView imgFileParseLoading = holder.getView(R.id.img_file_parse_loading);

        // Keyed by position so that stopVoice can find the last item's widget.
        widgets.put(position, deepReadWidget);

        if (!TextUtils.isEmpty(entity.getQuestion())) {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvQuestion.setText(entity.getQuestion());
        } else {
            mTvQuestion.setVisibility(View.GONE);
        }

        // Hidden by default because holders are reused; only the finished branch shows them again.
        mChatAnswerStyle.setVisibility(View.GONE);
        mTvState.setVisibility(View.GONE);
        //图片类型对话  用作屏蔽问题
        boolean showAgainstView = false;
        // Set only when a file item is still unchecked; it sends the pending branch into waiting
        // with spinners instead of sending a request.
        boolean requestAnswer = false;
        // chatType 1 means a picture list; every other value is handled as a file upload,
        // including the type 2 that findDialogueByFile looks for.
        if (entity.chatType == 1) {
            //图片类型界面
            cvFile.setVisibility(View.GONE);
            //图片类型
            if (TextUtils.isEmpty(entity.picDetail)) {
                //键值有问题
                rvPicList.setVisibility(View.GONE);
                cvView.setVisibility(View.GONE);
            } else {
                Type picListType = new TypeToken<List<ChatPicEntity>>() {
                }.getType();
                JsonParser parser = new JsonParser();
                // picDetail holds a JSON array of ChatPicEntity; a null parse or an empty list
                // hides both picture views.
                List<ChatPicEntity> picEntities = parser.fromJson(entity.picDetail, picListType);
                if (picEntities != null) {
                    if (picEntities.size() == 1) {
                        rvPicList.setVisibility(View.GONE);
                        cvView.setVisibility(View.VISIBLE);

                        // Sizing for a single picture works in pixels after dpToPx: the longer
                        // side is set to maxWidth and the shorter side is scaled by the aspect
                        // ratio, using integer division. A 1000x800 image gives about 208dp by
                        // 166dp. A 1000x400 image would give about 83dp, which is under minWidth,
                        // so it falls back to a 208dp square.
                        int minWidth = ViewSizeUtils.dpToPx(117);
                        int maxWidth = ViewSizeUtils.dpToPx(208);

                        ChatPicEntity picEntity = picEntities.get(0);

                        // The whole file is decoded only to read its size. A null bitmap, which
                        // decodeFile returns when the file cannot be decoded, leaves width and
                        // height at 0 and selects the square branch.
                        Bitmap bitmap = BitmapFactory.decodeFile(picEntity.picPath);
                        int width = 0;
                        int height = 0;
                        if (bitmap != null) {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }

                        if (width > 0 && height > 0) {
                            //有宽高值
                            //处理宽高计算
                            if (width >= height) {
                                //最长边是宽
                                int calHeight = (maxWidth * height) / width;
                                // A shorter side that scales below minWidth is replaced by
                                // maxWidth, which turns a thin strip into a square.
                                if (calHeight < minWidth) {
                                    calHeight = maxWidth;
                                }
                                ViewGroup.LayoutParams imgParams = imgOnePic.getLayoutParams();
                                imgParams.width = maxWidth;
                                imgParams.height = calHeight;
                                imgOnePic.setLayoutParams(imgParams);
                                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgOnePic, picEntity.picPath, true);
                            } else {
                                //最长边是高
                                int calWidth = (maxWidth * width) / height;
                                if (calWidth < minWidth) {
                                    calWidth = maxWidth;
                                }
                                ViewGroup.LayoutParams imgParams = imgOnePic.getLayoutParams();
                                imgParams.width = calWidth;
                                imgParams.height = maxWidth;
                                imgOnePic.setLayoutParams(imgParams);
                                ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgOnePic, picEntity.picPath, true);
                            }
                        } else {
                            //无宽高值
                            ViewGroup.LayoutParams imgParams = imgOnePic.getLayoutParams();
                            imgParams.width = maxWidth;
                            imgParams.height = maxWidth;
                            imgOnePic.setLayoutParams(imgParams);
                            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), imgOnePic, picEntity.picPath, true);
                        }

                        // A value of 1 for against flags the picture: its overlay is shown, and
                        // showAgainstView later cancels any pending answer.
                        if (picEntity.against == 1) {
                            gAgainstView.setVisibility(View.VISIBLE);
                            showAgainstView = true;
                        } else {
                            gAgainstView.setVisibility(View.GONE);
                        }
                    } else if (picEntities.size() > 1) {
                        rvPicList.setVisibility(View.VISIBLE);
                        cvView.setVisibility(View.GONE);

                        // addPicViews rebuilds the strip with an overlay per picture; one flagged
                        // picture is enough to flag the whole item.
                        addPicViews(picEntities, lPicList);

                        for (ChatPicEntity picEntity : picEntities) {
                            if (picEntity.against == 1) {
                                showAgainstView = true;
                                break;
                            }
                        }
                    } else {
                        rvPicList.setVisibility(View.GONE);
                        cvView.setVisibility(View.GONE);
                    }
                } else {
                    rvPicList.setVisibility(View.GONE);
                    cvView.setVisibility(View.GONE);
                }

            }

        } else {
            //文件上传对话
            cvFile.setVisibility(View.GONE);

            // Picture views are hidden for file items, and cvFile appears only once picDetail
            // parses to a ChatFileEntity.
            rvPicList.setVisibility(View.GONE);
            cvView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(entity.picDetail)) {
                Type fileTyp = new TypeToken<ChatFileEntity>() {
                }.getType();
                JsonParser parser = new JsonParser();
                ChatFileEntity fileEntity = parser.fromJson(entity.picDetail, fileTyp);
                if (fileEntity != null) {
                    cvFile.setVisibility(View.VISIBLE);

                    // isCheck false means the file has not been checked yet. The name and
                    // formatted details are shown with the parsing indicator gJx, and
                    // requestAnswer makes the pending branch wait rather than send.
                    if (!fileEntity.isCheck) {
                        //未启动检测过程
                        imgFileIcon.setImageResource(fileEntity.getFileIcon());
                        tvFileName.setText(fileEntity.getFileName());
                        tvFileDetail.setVisibility(View.VISIBLE);
                        tvFileDetail.setText(fileEntity.getFormattedFile());
                        gJx.setVisibility(View.VISIBLE);
                        tvFileViolation.setVisibility(View.GONE);
                        requestAnswer = true;
                    } else {
                        // Only the values 0, 1 and 2 are handled. Values 1 and 2 replace the
                        // detail with a message and set showAgainstView; any other value leaves
                        // these views as the previous bind left them.
                        switch (fileEntity.against) {
                            case 0:
                                //合规状态
                                imgFileIcon.setImageResource(fileEntity.getFileIcon());
                                tvFileName.setText(fileEntity.getFileName());
                                tvFileDetail.setText(fileEntity.getFormattedFileSize());
                                tvFileDetail.setVisibility(View.VISIBLE);
                                tvFileViolation.setVisibility(View.GONE);
                                gJx.setVisibility(View.GONE);
                                break;
                            case 1:
                                //违规状态
                                imgFileIcon.setImageResource(fileEntity.getFileIcon());
                                tvFileName.setText(fileEntity.getFileName());
                                tvFileDetail.setText(fileEntity.getFormattedFileSize());
                                // INVISIBLE rather than GONE keeps the detail's space in the
                                // layout while the violation text is shown.
                                tvFileDetail.setVisibility(View.INVISIBLE);
                                tvFileViolation.setVisibility(View.VISIBLE);
                                tvFileViolation.setText("文件内容违规");
                                gJx.setVisibility(View.GONE);
                                showAgainstView = true;
                                break;
                            case 2:
                                //上传失败状态
                                imgFileIcon.setImageResource(fileEntity.getFileIcon());
                                tvFileName.setText(fileEntity.getFileName());
                                tvFileDetail.setText(fileEntity.getFormattedFileSize());
                                tvFileDetail.setVisibility(View.INVISIBLE);
                                tvFileViolation.setVisibility(View.VISIBLE);
                                tvFileViolation.setText("上传失败请稍后重试");
                                showAgainstView = true;
                                gJx.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        }

        // A flagged picture, or a violating or failed file, clears requestAnswer on the entity
        // itself, so later binds take the finished branch too.
        if (showAgainstView) {
            entity.requestAnswer = false;
        }

        if (entity.requestAnswer) {
            // This is the waiting case for an unchecked file. Both spinners run and
            // entity.requestAnswer stays true, so each rebind repeats this state; no request is
            // sent from here.
            if (requestAnswer) {

                mRlAnswer.setVisibility(View.VISIBLE);
                mAnswerText.setVisibility(View.GONE);
                cThink.setVisibility(View.GONE);

                tvThinkContent.setText(trimNewlines(entity.thinkContent));
                tvThinking.setText("思考中...");

                // A null callback is passed, and printAnswer renders whatever partial answer the
                // entity already holds.
                printAnswer(entity, mAnswerText, null);

                answering = true;

                mRlWarn.setVisibility(View.GONE);

                // Marks the shared session as answering and reports flag 2 as true; the finished
                // branch reports it as false for the last item.
                ChatSessionHolder.getInstance().answering = true;
                listener.onDialogueFlag(2, true);

                LottieFadeHelper ofloading = new LottieFadeHelper();
                ofloading.setContext(AppBootstrap.getCurrentActivity());
                ofloading.target = imgFileParseLoading;
                ofloading.repeatCount = ValueAnimator.INFINITE;
                ofloading.rotation(1000, 0f, 360f);
                ofloading.interpolator = new LinearInterpolator();
                // The animator already kept for this view is cancelled before a new one starts, so
                // infinite rotations do not pile up when a holder is rebound.
                stopSpinner(imgFileParseLoading);
                spinners.put(imgFileParseLoading, ofloading.start(0));

                gLoadingHint.setVisibility(View.VISIBLE);
                LottieFadeHelper oloading = new LottieFadeHelper();
                oloading.setContext(AppBootstrap.getCurrentActivity());
                oloading.target = imgLoading;
                oloading.repeatCount = ValueAnimator.INFINITE;
                oloading.rotation(1000, 0f, 360f);
                oloading.interpolator = new LinearInterpolator();
                stopSpinner(imgLoading);
                spinners.put(imgLoading, oloading.start(0));
            } else {
                mRlAnswer.setVisibility(View.VISIBLE);
                mAnswerText.setVisibility(View.GONE);
                cThink.setVisibility(View.GONE);

                tvThinkContent.setText(trimNewlines(entity.thinkContent));
                tvThinking.setText("思考中...");

                printAnswer(entity, mAnswerText, null);

                // Cleared before the request is sent, so a rebind of the same entity takes the
                // finished branch instead of sending a second request.
                entity.requestAnswer = false;

                answering = true;

                mRlWarn.setVisibility(View.GONE);

                ChatSessionHolder.getInstance().answering = true;
                listener.onDialogueFlag(2, true);

                gLoadingHint.setVisibility(View.VISIBLE);
                LottieFadeHelper oloading = new LottieFadeHelper();
                oloading.setContext(AppBootstrap.getCurrentActivity());
                oloading.target = imgLoading;
                oloading.repeatCount = ValueAnimator.INFINITE;
                oloading.rotation(1000, 0f, 360f);
                oloading.interpolator = new LinearInterpolator();
                stopSpinner(imgLoading);
                // This animator is not stored in spinners but is passed to ChatStreamCallback, so
                // later stopSpinner calls do not reach it.
                AnimatorSet loadingSet = oloading.start(0);

                // The request uses the entity's own model, and the callback receives every view it
                // must update plus the position.
                AiChatUtils.sendChatRequest(entity.model, entity, new ChatStreamCallback(this, entity, tvThinkContent, gLoadingHint, mAnswerText, mImgCopy, mImgReport, mImgRefresh, holder, loadingSet, tvThinking, mChatAnswerStyle, cThink, mTvState, deepReadWidget, position));
            }
        } else {
            // In the finished branch, any spinner stored for this holder's images by a pending
            // bind is cancelled.
            gLoadingHint.setVisibility(View.GONE);
            stopSpinner(imgLoading);
            stopSpinner(imgFileParseLoading);
            if (TextUtils.isEmpty(entity.getAnswer())) {
                mRlAnswer.setVisibility(View.GONE);
            } else {
                mRlAnswer.setVisibility(View.VISIBLE);
                mAnswerText.setVisibility(View.VISIBLE);
                // The thinking panel appears only when isDouBaoThink is true and thinkContent is
                // not empty.
                if (entity.isDouBaoThink()) {
                    if (!TextUtils.isEmpty(entity.thinkContent)) {
                        Log.d("wdc", "显示深度思考");
                        cThink.setVisibility(View.VISIBLE);
                        tvThinkContent.setText(trimNewlines(entity.thinkContent));
                        tvThinking.setText("思考完成");
                    } else {
                        cThink.setVisibility(View.GONE);
                    }
                } else {
                    cThink.setVisibility(View.GONE);
                }
                String answer = entity.getAnswer();

                // The answer, with the suffix from UserManage.appendAiSuffix, is stored back on
                // the entity before showAnswer renders it.
                entity.setAnswer(UserManage.appendAiSuffix(answer));

                mAnswerText.showAnswer(entity, listener);

            }
            // Attachment views are applied again here. For a single picture only the overlay is
            // touched, and for files cvFile is shown without its text being refilled.
            if (!TextUtils.isEmpty(entity.picDetail)) {
                if (entity.chatType == 1) {
                    //图片类型界面
                    cvFile.setVisibility(View.GONE);
                    //图片类型
                    Type picListType = new TypeToken<List<ChatPicEntity>>() {
                    }.getType();
                    JsonParser parser = new JsonParser();
                    List<ChatPicEntity> picEntities = parser.fromJson(entity.picDetail, picListType);
                    if (picEntities != null) {
                        if (picEntities.size() == 1) {
                            ChatPicEntity picEntity = picEntities.get(0);
                            if (picEntity.against == 1) {
                                gAgainstView.setVisibility(View.VISIBLE);
                            } else {
                                gAgainstView.setVisibility(View.GONE);
                            }
                        } else if (picEntities.size() > 1) {
                            rvPicList.setVisibility(View.VISIBLE);
                            cvView.setVisibility(View.GONE);

                            addPicViews(picEntities, lPicList);

                        } else {
                            rvPicList.setVisibility(View.GONE);
                            cvView.setVisibility(View.GONE);
                        }
                    } else {
                        rvPicList.setVisibility(View.GONE);
                        cvView.setVisibility(View.GONE);
                    }
                } else {
                    rvPicList.setVisibility(View.GONE);
                    cvView.setVisibility(View.GONE);

                    cvFile.setVisibility(View.VISIBLE);
                }
            }
            //只有最后一个才显示
            if (position == items.size() - 1 && !showAgainstView) {
                mChatAnswerStyle.setVisibility(View.VISIBLE);
                mTvState.setVisibility(View.VISIBLE);
                mImgCopy.setVisibility(View.VISIBLE);
                mImgReport.setVisibility(View.VISIBLE);
                mImgRefresh.setVisibility(View.VISIBLE);

                deepReadWidget.setVisibility(View.VISIBLE);
                deepReadWidget.startReading(entity.getAnswer());

                mRlWarn.setVisibility(warnShown ? View.VISIBLE : View.GONE);

                listener.onDialogueFlag(2, false);
            } else {
                mTvState.setVisibility(View.VISIBLE);
                mRlWarn.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind, so a reused holder acts on the current entity and
        // position.
        mImgCopy.setOnClickListener(new ActionClickListener(this, 1, entity));
        mImgRefresh.setOnClickListener(new ActionClickListener2(this, mImgRefresh, entity, 0));
        mImgReport.setOnClickListener(new ChatItemClickListener(this, entity, 2));
        mTvQuestion.setOnLongClickListener(new ChatDialogueLongClickListener2(this, position, entity));
        cThinkDoor.setOnClickListener(new ExpandToggleListener(imgThinkPack, gThinkManage));
        cvView.setOnClickListener(new ChatPicClickListener(this, entity));

    }

    /**
     * Schedules a ThinkPrintTask on the adapter's handler 500 ms later with all the views it will
     * update. The method is static, so the adapter is passed in explicitly.
     */
    public static void postDeepAnswer(AnimatorSet loadingSet, ImageView imgZoomIn, ImageView imgZoomOut, ImageView imgUpDown, LinearLayout chatAnswerStyle, TextView tvState, TextView tvHint, TextView tvContent, ConstraintLayout cThinkV, Group gThinkManage, BaseViewHolder holder, ChatDialogueEntity entity, DeepReadTextWidget deepReadWidget, PicChatListAdapter adapter, DSMathView mAnswerText) {
        Log.d("wdc", "setDeepAnswerContent");
        adapter.handler.postDelayed(new ThinkPrintTask(loadingSet, imgZoomIn, imgZoomOut, imgUpDown, chatAnswerStyle, tvHint, tvContent, tvState, cThinkV, gThinkManage, holder, entity, deepReadWidget, adapter, mAnswerText), 500);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, so the
     * adapter must be constructed on a thread that has a Looper.
     */
    public final Handler handler = new Handler();

    /**
     * Maps each loading image to its running infinite rotation. Weak keys let an entry go once its
     * view is collected.
     */
    private final Map<View, AnimatorSet> spinners = new WeakHashMap<>();

    /**
     * Removes and cancels the animator stored for a view; does nothing when none is stored.
     */
    private void stopSpinner(View view) {
        AnimatorSet set = spinners.remove(view);
        if (set != null) {
            set.cancel();
        }
    }

    /**
     * Decides whether the last item shows its warning row.
     */
    public Boolean warnShown = false;

    /**
     * Acts only on the widget recorded for the last position and returns if none was bound there.
     * It resets the icon, stops and shuts down the text-to-speech engine, and clears the shared
     * ReadAloudHelper instance.
     */
    public final void stopVoice() {
        int sparsePos = getItemCount() - 1;
        DeepReadTextWidget readWidget = widgets.get(sparsePos);
        if (readWidget == null) {
            return;
        }
        readWidget.setImageResource(com.prilabex.baselib.R.mipmap.home_voice);
        ReadAloudHelper target = readWidget.readAloudHelper;
        if (target.textToSpeech != null) {
            target.textToSpeech.stop();
            target.textToSpeech.shutdown();
            ReadAloudHelper.instance = null;
        }
    }

    /**
     * Follows one of three paths, with isPrinting, isPrintFinish and isLastPrint on the entity
     * carrying state between calls. When the page has loaded and no print is running, the full
     * answer is sent once through setLatex with a LatexRenderCallback. When a print is running but
     * not finished, any pending LatexPrintRunnable is replaced by a new one 100 ms out, so rapid
     * updates collapse into one. Before the page loads, a TextPrintRunnable is rescheduled the
     * same way.
     */
    public final void printAnswer(ChatDialogueEntity target, DSMathView view, DSMathView.RenderCallback call) {
        ChatListener chatListener = this.listener;

        if (view.pageLoaded) {

            if (!target.isPrinting) {
                target.isPrinting = true;
                // On the last chunk the entity is marked finished, and all queued print callbacks
                // are dropped before the final render.
                if (target.isLastPrint) {
                    target.isPrintFinish = true;
                    view.printHandler.removeCallbacksAndMessages(null);
                }
                String answerStr;
                if (TextUtils.isEmpty(target.getAnswer())) {
                    answerStr = "";
                } else {
                    answerStr = target.getAnswer();
                }
                view.latexText = answerStr;

                String answerLatex = DSMathView.toLatex(answerStr);
                // JSONObject.quote turns the LaTeX into a quoted JavaScript string literal,
                // escaping quotes, backslashes and line breaks so the script stays well formed.
                String js = "setLatex(" + JSONObject.quote(answerLatex) + ");";

                LatexRenderCallback callback = new LatexRenderCallback(view, target, call, chatListener);

                view.evaluateJavascript(js, callback);
            } else {
                if (!target.isPrintFinish) {
                    if (view.printRunnable != null) {
                        view.printHandler.removeCallbacks(view.printRunnable);
                    }
                    LatexPrintRunnable task = new LatexPrintRunnable(target, chatListener, view);
                    view.printRunnable = task;

                    view.printHandler.postDelayed(task, 100);
                } else {
                    // Once printing is finished, only the pending print runnable is removed and
                    // nothing new is scheduled.
                    view.printHandler.removeCallbacks(view.printRunnable);
                }
            }
        } else {
            if (!target.isPrintFinish) {
                if (view.typeRunnable != null) {
                    view.printHandler.removeCallbacks(view.typeRunnable);
                }
                TextPrintRunnable task = new TextPrintRunnable(target, chatListener, view);

                view.typeRunnable = task;

                view.printHandler.postDelayed(task, 100);
            }
        }
    }

    /**
     * Clearing first matters because holders are reused; without it the strip would keep pictures
     * from an earlier bind. Each picture is inflated without attaching, gets its own overlay and
     * click listener, and is then added.
     */
    public final void addPicViews(List<ChatPicEntity> picEntities, LinearLayout lPicList) {
        lPicList.removeAllViews();
        for (ChatPicEntity picEntity : picEntities) {
            View mView = LayoutInflater.from(activity).inflate(R.layout.item_pic_chat, lPicList, false);
            ImageView mImgShowPic = mView.findViewById(R.id.img_upload_pic);
            Group gAgainstView = mView.findViewById(R.id.g_against_view);
            if (picEntity.against == 1) {
                //为违规
                gAgainstView.setVisibility(View.VISIBLE);
            } else {
                gAgainstView.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), mImgShowPic, picEntity.picPath, true);

            mView.setOnClickListener(new GenericClickListener(this, picEntity, 2));

            lPicList.addView(mView);

        }
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

}

/*
 * Hosts DrawingFragment below a top bar that has two mode buttons and selection controls, and
 * tracks a selection state shared with the fragment's list. drawPageState is 1 in normal use, 2
 * while selecting with the "全选" label, and 3 with "取消全选". setDrawPageType updates the top bar and,
 * unless isClear is set, also updates the fragment's delete button, input area and adapter mode.
 * Intent extras, a guide type and an optional play-detail entity turned into JSON, go to
 * ResultViewModel on first display and again on each onNewIntent. A back press first leaves
 * selection, and the screen finishes only from state 1.
 */
package com.prilabex.deepstorypostai.ui.boardchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.activity.AppBootstrap;
import app.base.BaseBindFragment;
import app.binding.VideoControlsBinding;
import app.callbacks.CommonHelpers;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopHistoryOnContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.adapters.PictureAdapter;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.viewmodel.ResultViewModel;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class AiDrawingActivity extends BaseBindActivity<BasePresenter> implements RadioGroup.OnCheckedChangeListener {
    public static final int NO_VALUE = 0;
    /** Request code of this screen, read by IApplication.openDrawing. */
    public static final int requestCode = 1003;
    /**
     * Set in createContentView; every handler here reads its views through it.
     */
    public VideoControlsBinding binding;

    /**
     * Starts at 1; selectAllText switches between the selection states 2 and 3.
     */
    public int drawPageState = 1;
    public ImageView backButton;
    public TextView selectAllText;
    public ImageView selectButton;
    public ResultViewModel viewModel;
    public AiGamePlayDetailEntity playDetail;

    /**
     * Launches from the activity that AppBootstrap reports as current, using it both as context
     * and as starter; state becomes the showPicTpPicGuide extra that loadIntentData reads.
     */
    public static void start(int state) {
        Activity foregroundActivity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(foregroundActivity, AiDrawingActivity.class);
        intent.putExtra("showPicTpPicGuide", state);
        foregroundActivity.startActivity(intent);
    }

    /**
     * 设置绘画页面的类型。
     * @param drawPageType 绘画页面的类型。
     * @param isClear 为 true 时不更新 Fragment 的显示。
     */
    public final void setDrawPageType(int drawPageType, boolean isClear) {
        Log.d("wdc", CommonHelpers.startMessage("setDrawPageType=", drawPageType, ",this.drawPageItemState=").append(this.drawPageState).toString());
        // Asking for the current state does nothing, and the fragment refresh is skipped as well.
        if (this.drawPageState == drawPageType) {
            return;
        }
        this.drawPageState = drawPageType;
        BaseBindFragment<?> baseBindFragment = getCurrentFragment();

        if (baseBindFragment instanceof DrawingFragment) {
            DrawingFragment aiDrawingFragment = (DrawingFragment) baseBindFragment;

            // When the adapter is null an empty list is measured instead, giving size 0, so the
            // reset below is skipped.
            List vector = new ArrayList<>();
            PictureAdapter aiDrawItemAdapter = aiDrawingFragment.historyAdapter;
            // With exactly one history item selection is refused: the state returns to 1 and
            // dispatcher case 2 is posted, so for example setDrawPageType(2, false) ends with the
            // select button shown and the input area visible.
            if ((aiDrawItemAdapter != null ? aiDrawItemAdapter.items : vector).size() == 1) {
                this.drawPageState = 1;
                runOnUiThread(new UiActionRunnable(2, this));
            }
        }

        // A state other than 1, 2 or 3 leaves the top bar unchanged.
        int currentState = this.drawPageState;
        if (currentState != 1) {
            if (currentState == 2) {
                binding.selectAllText.setVisibility(View.VISIBLE);
                binding.selectButton.setVisibility(View.GONE);
                binding.selectAllText.setText("全选");
            } else if (currentState == 3) {
                binding.selectAllText.setVisibility(View.VISIBLE);
                binding.selectButton.setVisibility(View.GONE);
                binding.selectAllText.setText("取消全选");
            }
        } else {
            binding.selectAllText.setVisibility(View.GONE);
            binding.selectButton.setVisibility(View.VISIBLE);

        }
        if (!isClear && (baseBindFragment instanceof DrawingFragment)) {
            DrawingFragment drawingFragment = (DrawingFragment) baseBindFragment;

            int selectState = this.drawPageState;
            if (selectState == 1) {
                drawingFragment.binding.deleteSelectedButton.setVisibility(View.GONE);
                drawingFragment.binding.deleteSelectedButton.setBackgroundResource(2131231580);
                drawingFragment.binding.inputContainer.setVisibility(View.VISIBLE);
            } else {
                drawingFragment.binding.deleteSelectedButton.setVisibility(View.VISIBLE);
                // State 2 keeps the same delete background as state 1, and state 3 uses the other
                // drawable.
                drawingFragment.binding.deleteSelectedButton.setBackgroundResource(selectState != 2 ? 2131231581 : 2131231580);
                drawingFragment.binding.inputContainer.setVisibility(View.GONE);
            }
            PictureAdapter adapter = drawingFragment.historyAdapter;
            if (adapter != null) {
                // Selection mode is on in every state except 1, and the second flag is false only
                // in state 2, so state 3 gives (true, true).
                adapter.setSelectionMode(selectState != 1, selectState == 2 ? false : true);
            }
        }
    }

    /**
     * 当选择了某个模式时，该方法会被调用。
     * 该方法会根据选择的模式，更新 DrawingFragment 中的一些属性，并更新 RadioGroup 中的选中项。
     *
     * @param mode 表示选中的模式。
     */
    public final void onModeSelected(int mode) {
        // Mode 0 shows the select button only outside selection, that is while selectAllText is
        // hidden; any other mode first resets to state 1 and then hides the select button.
        DrawingFragment aiDrawFragment = (DrawingFragment) getCurrentFragment();
        if (aiDrawFragment != null) {
            if (mode == 0) {
                aiDrawFragment.showExamplePanel(false);
                // When this is reached from onCheckedChanged the button is already checked, and
                // RadioGroup.check on the checked id does not notify the listener again.
                binding.modeGroup.check(binding.firstModeButton.getId());
                if (binding.selectAllText.getVisibility() != View.VISIBLE) {
                    binding.selectButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            setDrawPageType(1, false);
            binding.modeGroup.check(binding.secondModeButton.getId());
            aiDrawFragment.showExamplePanel(true);
            binding.selectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 1001 is handled; the picked result goes to the fragment's report pop, and
        // each step of that chain is null-checked, so a missing pop just drops the result.
        if (requestCode == 1001) {
            BaseBindFragment<?> baseBindFragment = getCurrentFragment();
            if (baseBindFragment instanceof DrawingFragment) {
                Log.d("wdc", "aiDrawFragment_getReportPhoto");
                DrawingFragment aiDrawingFragment = (DrawingFragment) baseBindFragment;
                PopHistoryOnContextTool toolPop = aiDrawingFragment.contextTool;
                if (toolPop != null) {
                    PopIllegalReport reportPage = toolPop.reportPop;
                    if (reportPage != null) {
                        reportPage.handlePickResult(intent);
                    }
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // With no fragment the mode change is ignored, and any id other than the first button
        // counts as mode 1.
        if ((DrawingFragment) getCurrentFragment() == null) {
            return;
        }
        if (checkedId == binding.firstModeButton.getId()) {
            onModeSelected(0);
        } else {
            onModeSelected(1);
        }
    }

    /**
     * 当有点击事件发生时，会调用该方法。
     * 在该方法中，根据被点击的View，执行不同的操作，比如返回，选择等。
     *
     * @param view 被点击的View
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.backButton) {
            // Going through the dispatcher runs the callback added in initData, so in a selection
            // state back leaves selection instead of closing.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == this.selectButton) {
            setDrawPageType(2, false);
        } else if (view == this.selectAllText) {
            // From state 2 it moves to 3, and from any other state it goes to 2.
            if (this.drawPageState == 2) {
                setDrawPageType(3, false);
            } else {
                setDrawPageType(2, false);
            }
        }
    }

    /**
     * 当有新的Intent请求时会调用该方法
     * @param intent Intent对象，包含了Activity相关的数据
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("wdc", "draw_onNewIntent");
        // The activity can receive a new intent while it exists, so the guide type and play detail
        // are read again.
        loadIntentData(intent);
    }

    /**
     * 创建一个 Presenter 对象。
     */
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 创建并返回内容视图。
     */
    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(2131558440, null, false);
        // id is set to each view's id before its lookup, so the exception names the first missing
        // view.
        int id = 2131362614;
        FrameLayout flView = (FrameLayout) ViewFinder.findChildViewById(2131362614, rootView);
        if (flView != null) {
            id = 2131362787;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(2131362787, rootView);
            if (backButton != null) {
                id = 2131362891;
                ImageView selectButton = (ImageView) ViewFinder.findChildViewById(2131362891, rootView);
                if (selectButton != null) {
                    id = 2131363468;
                    RadioButton rbPicturePic = (RadioButton) ViewFinder.findChildViewById(2131363468, rootView);
                    if (rbPicturePic != null) {
                        id = 2131363469;
                        RadioButton rbPictureTp = (RadioButton) ViewFinder.findChildViewById(2131363469, rootView);
                        if (rbPictureTp != null) {
                            id = 2131363543;
                            RadioGroup rgPictureReference = (RadioGroup) ViewFinder.findChildViewById(2131363543, rootView);
                            if (rgPictureReference != null) {
                                id = 2131364496;
                                TextView tvBtnSelect = (TextView) ViewFinder.findChildViewById(2131364496, rootView);
                                if (tvBtnSelect != null) {
                                    id = 2131364818;
                                    View vFilterBg = ViewFinder.findChildViewById(2131364818, rootView);
                                    if (vFilterBg != null) {
                                        binding = new VideoControlsBinding((ConstraintLayout) rootView, flView,
                                                backButton, selectButton, rbPicturePic, rbPictureTp,
                                                rgPictureReference, tvBtnSelect, vFilterBg);
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * 初始化视图。
     */
    @Override
    public final void initView() {
        Log.d("wdc", "draw_initData");
        // loadIntentData writes to viewModel, so initData must have created it before this runs.
        loadIntentData(getIntent());
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        AppSetup.getInstance().report(1, AppSetup.defaultTarget);
        backButton = binding.backButton;
        selectButton = binding.selectButton;
        selectAllText = binding.selectAllText;
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(ResultViewModel.class);
        // DrawingFragment is shown in fragmentContainer, and the selection, mode and result
        // handlers reach it through getCurrentFragment.
        showFragment(getSupportFragmentManager(), DrawingFragment.class, binding.fragmentContainer.getId());
        binding.modeGroup.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        // The callback is always enabled: in a selection state back returns to state 1 without
        // closing, and only state 1 finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Log.d("devlog", "devlog_handleOnBackPressed");
                AiDrawingActivity activity = AiDrawingActivity.this;
                if (activity.drawPageState != 1) {
                    activity.setDrawPageType(1, false);
                    return;
                }
                activity.finish();
            }
        });
    }

    /**
     * 释放资源
     */
    @Override
    public final void releaseResources() {
    }

    public final void loadIntentData(Intent intent) {
        // A missing guide extra reads as 0.
        int showPicType = intent.getIntExtra("showPicTpPicGuide", 0);
        viewModel.setGuideType(showPicType);
        if (Build.VERSION.SDK_INT >= 33) {
            playDetail = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiGamePlayDetailEntity.class);
        } else {
            playDetail = (AiGamePlayDetailEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // Without a play detail the view model receives an empty JSON string, and no Gson
        // serialization runs.
        if (playDetail == null) {
            viewModel.setPlayDetailJson("");
            return;
        }
        String json = DataService.getGson().toJson(playDetail);
        viewModel.setPlayDetailJson(json);
    }
}

/*
 * A popup where the user types or picks text for building a presentation. onViewCreated binds the
 * views and adds a watcher that refreshes the make button background, the count/limit label and
 * maxLength from ColorUtils2.getWordCount. It also fills a tab list and a three-row inspiration
 * list whose taps copy the item text into the input. onClick handles close, clear and make. Make
 * runs its checks in order (network, empty text, over limit, the AiFuncGuard gate, the VIP/login
 * route) and stops at the first one that ends the flow.
 */
package com.prilabex.libaippt.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapter.PptInspirationAdapter;
import adapter.PptTabAdapter;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.PowerPointInspirationEntity;

import app.widget.ReportAiVideoListener;

import app.camera.CaptureEventRouter;

import app.base.BaseViewHolder;

import app.drm.ColorUtils2;

import app.activity.EmptyTextWatcher;

import app.data.PptTabType;

import app.util.RecyclerViewUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopPowerPointContent extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.OnItemClickListener {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Read only by the watcher: 1 gives a limit of 30, and 2 or any other value gives 5000.
     * Changing it refreshes neither numberText nor maxLength until the text next changes.
     */
    public int type = DEFAULT_TYPE;

    public ImageView closeImage;
    public TextView clearButton;
    public TextView makeButton;
    public TextView numberText;
    public EditText contentInput;

    /**
     * Written only by the text watcher, so it stays 0 until the input first changes.
     */
    public int maxLength;

    public RecyclerView tabList;
    public PptTabAdapter tabAdapter;

    public RecyclerView callWordList;
    public PptInspirationAdapter callWordAdapter;


    public Context context;

    public PopPowerPointContent(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ppt_content);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view) {
        closeImage = (ImageView) view.findViewById(R.id.img_close_page);
        closeImage.setOnClickListener(this);
        tabList = (RecyclerView) view.findViewById(R.id.rv_tab);
        makeButton = (TextView) view.findViewById(R.id.tv_make_power_point_btn);
        callWordList = (RecyclerView) view.findViewById(R.id.rv_call_word);
        clearButton = (TextView) view.findViewById(R.id.tv_clear_input);
        contentInput = (EditText) view.findViewById(R.id.et_input_ppt_content);
        numberText = (TextView) view.findViewById(R.id.tv_input_number);
        clearButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The make check counts with the same function, so the label and the limit check
                // agree.
                int length = ColorUtils2.getWordCount(s.toString());
                // A gradient background when there is at least one counted word, the dark solid
                // background when the count is 0.
                if (length > 0)
                    makeButton.setBackgroundResource(com.prilabex.baselib.R.drawable.shape_corner_gradient_enabled_8dp);
                else
                    makeButton.setBackgroundResource(com.prilabex.baselib.R.drawable.solid_round22_484848);
                // 根据类型设置字数显示和上限
                if (type == 1) {
                    numberText.setText(String.format("%s/30", length));
                    maxLength = 30;
                } else if (type == 2) {
                    numberText.setText(String.format("%s/5000", length));
                    maxLength = 5000;
                } else {
                    numberText.setText(String.format("%s/5000", length));
                    maxLength = 5000;
                }
                // 如果输入的汉字超出限制，把字数标红
                if (length > maxLength) {
                    String text = numberText.getText().toString();
                    new SpannableString("");
                    TextView target = numberText;
                    SpannableString spannable = new SpannableString(text);
                    String number = String.valueOf(length);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    int start = text.indexOf(number);
                    if (start != -1) {
                        spannable.setSpan(span, start, number.length() + start, 17);
                    }
                    if (target == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    target.setText(spannable);
                }
            }
        });
        //初始化tab列表
        RecyclerViewUtils.initLinearLayout(0, tabList);
        tabList.addItemDecoration(new ReportAiVideoListener(getContext().getResources().getDimensionPixelSize(com.prilabex.baselib.R.dimen.dp_4)));
        tabAdapter = new PptTabAdapter(getContext(), new CaptureEventRouter(17, this));
        tabList.setAdapter(tabAdapter);
        tabAdapter.setData(PptTabType.powerPointTabList);
        tabAdapter.setSelectPosition(0);
        // 初始化灵感词
        callWordList.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL));
        callWordAdapter = new PptInspirationAdapter(getContext());
        callWordList.setAdapter(callWordAdapter);
        // Item taps go to onItemClick below.
        callWordAdapter.itemClickListener = this;
    }


    @Override
    public void onItemClick(BaseViewHolder holder, Object data, int realPos) {
        // The cast assumes the adapter passes ResultBean items. setText fires the watcher, which
        // updates the label and maxLength.
        PowerPointInspirationEntity.ResultBean resultBean = (PowerPointInspirationEntity.ResultBean) data;
        contentInput.setText(resultBean.getContent());
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) dismiss();
        else if (v == clearButton) {
            // Clearing fires the watcher, which resets the label to 0 and the button to its dark
            // background.
            contentInput.setText("");
        } else if (v == makeButton) {
            // The network check runs before the text checks, so offline users see only the network
            // toast.
            boolean isNetwork = CommonUtils.isNetworkAvailable(getContext());
            String inputConent = contentInput.getText().toString();
            if (!isNetwork) {
                Toast.makeText(getContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ColorUtils2.getWordCount(inputConent) == 0) {
                Toast.makeText(getContext(), "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the maxLength from the last watcher run. For example, type 1 with 31 counted
            // stops here.
            if (ColorUtils2.getWordCount(inputConent) > maxLength) {
                Toast.makeText(getContext(), "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                return;
            }
            // 卡点
            if (AiFuncGuard.consumeOrRoute(UserManage.funcIdBlessing))
                return;
            // 会员
            if (UserManage.shouldShowVipEntry()) {
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(getContext(), new Intent());
                // Stops after routing to login, so nothing below runs while the VIP entry applies.
                return;
            }
            inputConent = contentInput.getText().toString();
        }
    }


}

/*
 * Builds the AI PPT start page, where the user supplies a topic and picks a template before asking
 * for an outline. Inspiration topics, templates, the back event and the topic check all arrive
 * through observers on an activity-scoped AiPowerPointViewModel. Two PptTemplateAdapter instances,
 * a small row and a large preview, report to onTemplateSelected, which keeps their selected
 * positions the same. The make button runs local checks and then a usage guard and a login check.
 * Only after those does it store checkedContent and send the topic for checking. handleResult
 * reads that check, records the use and opens the outline page with checkedContent and the row
 * adapter's selection.
 */
package com.prilabex.libaippt.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.ResultObserver;
import com.prilabex.baselib.ui.TaskResultObserver;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.AiFunctionResultObserver;
import com.prilabex.deepstorypostai.ui.fragments.InspirationObserver;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.PowerPointInspirationEntity;
import com.prilabex.libaippt.entities.PowerPointTemplateEntity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import adapter.PptInspirationAdapter;
import adapter.PptTemplateAdapter;
import app.aippt.AiPowerPointViewModel;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.drm.ColorUtils2;
import json.JsonObject;
import json.JsonParser;

/**
 * The AI PPT start page: a topic (typed, or picked from the inspiration topics) and a template
 * (from the template row, seen large in the preview panel); "生成大纲" checks the topic with the
 * PPT host and opens the outline page. Back closes the preview panel first.
 */
public class PowerPointFragment extends BaseBindFragment<BasePresenter>
        implements PptTemplateAdapter.TemplateSelectListener, BaseViewHolder.OnItemClickListener<PowerPointInspirationEntity.ResultBean> {
    /** The mode the page starts in: 1 a theme topic (the one mode with inspiration topics). */
    public static int typeIndex = 1;
    /** Longest topic, in words. */
    public static final int MAX_WORDS = 30;

    public PowerPointBinding binding;
    public AiPowerPointViewModel viewModel;
    /**
     * Copies the static typeIndex when the fragment is constructed, so changing typeIndex later
     * does not affect an existing instance.
     */
    public int mode = typeIndex;
    public boolean firstLoad = true;
    public PptInspirationAdapter inspirationAdapter;
    public PptTemplateAdapter listAdapter;
    public PptTemplateAdapter previewAdapter;
    /** The topic sent to the host to check; the outline page gets it once the check passes. */
    public String checkedContent;

    /**
     * Looks up each view once by id, so the handlers use these fields instead of repeated
     * findViewById calls.
     */
    public static final class PowerPointBinding {
        public final View root;
        public final EditText inputEdit;
        public final LinearLayout inspirationLayout;
        public final RecyclerView inspirationList;
        public final RecyclerView templateList;
        public final TextView makeButton;
        public final View previewContainer;
        public final RecyclerView previewList;
        public final TextView useTemplateButton;

        public PowerPointBinding(View root) {
            this.root = root;
            inputEdit = root.findViewById(R.id.et_input_ppt_content);
            inspirationLayout = root.findViewById(R.id.inspiration_layout);
            inspirationList = root.findViewById(R.id.rv_call_word);
            templateList = root.findViewById(R.id.rv_template);
            makeButton = root.findViewById(R.id.tv_make_power_point_btn);
            previewContainer = root.findViewById(R.id.preview_container);
            previewList = root.findViewById(R.id.rv_template_preview);
            useTemplateButton = root.findViewById(R.id.tv_use_template);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = new PowerPointBinding(inflater.inflate(R.layout.fragment_power_point, container, false));
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {
        inspirationAdapter = new PptInspirationAdapter(fragmentActivity);
        inspirationAdapter.itemClickListener = this;
        // A two-row grid that scrolls sideways lays the inspiration topics out in two horizontal
        // lines.
        binding.inspirationList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL));
        binding.inspirationList.setAdapter(inspirationAdapter);
        // The row adapter (false) and the preview adapter (true) show the same templates. Both
        // report to this fragment, which keeps their selection aligned.
        listAdapter = new PptTemplateAdapter(fragmentActivity, false, this);
        binding.templateList.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false));
        binding.templateList.setAdapter(listAdapter);
        previewAdapter = new PptTemplateAdapter(fragmentActivity, true, this);
        binding.previewList.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false));
        binding.previewList.setAdapter(previewAdapter);
        // Both buttons go through onClick, which tells them apart by identity.
        binding.makeButton.setOnClickListener(this);
        binding.useTemplateButton.setOnClickListener(this);
        // Activity-scoped, so this page shares one AiPowerPointViewModel with the other PPT
        // fragments of the same activity.
        viewModel = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory()).get(AiPowerPointViewModel.class);
        viewModel.topicsData.observe(getViewLifecycleOwner(), new InspirationObserver(this, 1));
        viewModel.templateData.observe(getViewLifecycleOwner(), new TaskResultObserver(3, this));
        viewModel.backEvent.observe(getViewLifecycleOwner(), new AiFunctionResultObserver(2, this));
        viewModel.reportData.observe(getViewLifecycleOwner(), new ResultObserver(5, this));
    }

    @Override
    public final void initView() {
        // One loading indicator covers both requests. The empty tag asks for templates without a
        // tag filter, the same value PptTemplateFragment sends for "全部".
        showLoading();
        viewModel.loadTopics();
        viewModel.loadTemplates("");
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, PowerPointInspirationEntity.ResultBean data, int pos) {
        // Picking a topic replaces whatever was typed; it does not append to it.
        binding.inputEdit.setText(data.getContent());
    }

    /** A tap on the row opens the preview at that template; a tap on a preview chooses it. */
    @Override
    public final void onTemplateSelected(PptTemplateAdapter adapter, int position) {
        // Both adapters take the position whichever one was tapped, so the row and the preview
        // always mark the same template.
        listAdapter.setSelectPosition(position);
        previewAdapter.setSelectPosition(position);
        // Only a tap on the small row opens the preview panel and scrolls it to that template. A
        // tap inside the preview just moves the selection.
        if (adapter == listAdapter) {
            binding.previewContainer.setVisibility(View.VISIBLE);
            binding.previewList.scrollToPosition(position);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.useTemplateButton) {
            binding.previewContainer.setVisibility(View.GONE);
        } else if (v == binding.makeButton) {
            // The topic is trimmed before counting, so surrounding spaces never count toward
            // MAX_WORDS.
            String content = binding.inputEdit.getText().toString().trim();
            if (!CommonUtils.isNetworkAvailable(fragmentActivity)) {
                Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // The checks run in order: network, then empty input, then length. For example, a
            // 31-word topic is turned away before the usage guard or the login check runs.
            if (ColorUtils2.getWordCount(content) == 0) {
                Toast.makeText(fragmentActivity, "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ColorUtils2.getWordCount(content) > MAX_WORDS) {
                Toast.makeText(fragmentActivity, "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AiFuncGuard.consumeOrRoute(UserManage.funcIdBlessing)) {
                return;
            }
            if (UserManage.shouldShowVipEntry()) {
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(fragmentActivity, new Intent());
                return;
            }
            // Stored before the request, so handleResult opens the outline with the text that was
            // actually checked, even if the field is edited while loading.
            checkedContent = content;
            showLoading();
            viewModel.reportIdea(content);
        }
    }

    /**
     * The host's check of the topic: code 1 counts a use of the day's topics and opens the outline
     * page with the topic and the chosen template; otherwise its message is shown.
     */
    public static void handleResult(PowerPointFragment fragment, String result) {
        // Pairs with the showLoading in onClick. An empty result is treated as a network failure.
        fragment.hideLoading();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject response = JsonParser.parse(result);
        if (response.getInt("code") != 1) {
            Toast.makeText(fragment.fragmentActivity, response.getString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        // A use is recorded only after the host accepts the topic, with code 1. A rejected topic
        // counts nothing.
        UserManage.recordFuncUse(UserManage.funcIdBlessing);
        // Reads the row adapter, which onTemplateSelected keeps in step with the preview. With no
        // selection, an empty template id is passed.
        PowerPointTemplateEntity.ResultBean template = fragment.listAdapter.getSelected();
        AiPowerPointAnswerActivity.start(fragment.fragmentActivity, fragment.checkedContent, template == null ? "" : template.templateId);
    }
}

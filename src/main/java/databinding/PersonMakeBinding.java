/*
 * Binds activity_ai_person_make by looking up each of its views by id beneath a given root, in a
 * private constructor reached only through bind. The fields cover several groups of views: the top
 * tab with its close and history buttons, the own-figure and prefabricated-figure lists with their
 * manage controls, and the timbre list. They also cover the no-network retry panel, the text input
 * with its limit, clear and AI prompt tools, the points display, the generate text and the bottom
 * containers. No lookup is checked, so a missing id leaves its field null instead of failing at
 * bind time.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libaiperson.R;

/** View binding of activity_ai_person_make, the digital-human make page. */
public final class PersonMakeBinding implements ViewBinding {
    /**
     * Typed as View, so bind accepts any root, and getRoot hands it back unchanged.
     */
    public final View root;
    public final View viewTopTab;
    public final ImageView imgPageClose;
    public final ImageView imgHistory;
    public final TextView tvRecordPortrayal;
    public final TextView tvPrefabricatedPortrayal;
    public final NestedScrollView scrollView;
    public final View containerCharacter;
    public final View llNoOneselfVideo;
    public final TextView tvAddFigureImage;
    public final View clOneselfVideo;
    public final RecyclerView recyclerViewMine;
    public final TextView tvManageHistory;
    public final ImageView imgManageHistory;
    public final View clPrefabricated;
    public final RecyclerView recyclerViewPrefabricated;
    public final RecyclerView recyclerViewTimbre;
    public final View rlNoNetwork;
    public final TextView tvRetry;
    public final AiBoxPrinterEditText etInput;
    public final TextView tvInputLimit;
    public final TextView tvClear;
    public final View inputTools;
    public final TextView tvAiCreatea;
    public final RecyclerView rvAiPrompt;
    public final AiBoxPointsView aiPoints;
    public final TextView tvClickBorn;
    public final View viewDisableClick;
    public final View viewBottomHolder;
    public final View containerBottom;

    /**
     * The root must already hold the inflated layout, because every field is found beneath it.
     */
    private PersonMakeBinding(View root) {
        this.root = root;
        // Each assignment casts findViewById's generic result to the field's type. A view of
        // another type under that id throws ClassCastException here, not later.
        viewTopTab = root.findViewById(R.id.view_top_tab);
        imgPageClose = root.findViewById(R.id.img_page_close);
        imgHistory = root.findViewById(R.id.img_history);
        tvRecordPortrayal = root.findViewById(R.id.tv_record_portrayal);
        tvPrefabricatedPortrayal = root.findViewById(R.id.tv_prefabricated_portrayal);
        scrollView = root.findViewById(R.id.scroll_view);
        containerCharacter = root.findViewById(R.id.container_character);
        llNoOneselfVideo = root.findViewById(R.id.ll_no_oneself_video);
        tvAddFigureImage = root.findViewById(R.id.tv_add_figure_image);
        clOneselfVideo = root.findViewById(R.id.cl_oneself_video);
        recyclerViewMine = root.findViewById(R.id.recycler_view_mine);
        tvManageHistory = root.findViewById(R.id.tv_manage_history);
        imgManageHistory = root.findViewById(R.id.img_manage_history);
        clPrefabricated = root.findViewById(R.id.cl_prefabricated);
        recyclerViewPrefabricated = root.findViewById(R.id.recycler_view_prefabricated);
        recyclerViewTimbre = root.findViewById(R.id.recycler_view_timbre);
        rlNoNetwork = root.findViewById(R.id.rl_no_network);
        tvRetry = root.findViewById(R.id.tv_retry);
        etInput = root.findViewById(R.id.et_input);
        tvInputLimit = root.findViewById(R.id.tv_input_limit);
        tvClear = root.findViewById(R.id.tv_clear);
        inputTools = root.findViewById(R.id.input_tools);
        tvAiCreatea = root.findViewById(R.id.tv_ai_createa);
        rvAiPrompt = root.findViewById(R.id.rv_ai_prompt);
        aiPoints = root.findViewById(R.id.ai_points);
        tvClickBorn = root.findViewById(R.id.tv_click_born);
        viewDisableClick = root.findViewById(R.id.view_disable_click);
        viewBottomHolder = root.findViewById(R.id.view_bottom_holder);
        containerBottom = root.findViewById(R.id.container_bottom);
    }

    /**
     * Does not inflate: the caller passes an already inflated root. A null root throws
     * NullPointerException on the first lookup.
     */
    public static PersonMakeBinding bind(View root) {
        return new PersonMakeBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}

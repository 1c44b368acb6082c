/*
 * Shows a single-choice list of preset answers as check boxes in a RecyclerView and reports the
 * checked row's index to an OnCheckedListener. Two XML attributes pick the answer set (widgetType)
 * and the arrangement (layoutStyle): style 1 uses a two-column grid, and any other value uses a
 * linear list set up by FragmentHelper. The constructor reads both attributes first, because the
 * adapter keeps its own copy of layoutStyle, and then fills the options; setWidgetType refills
 * them later. The checked row lives only in the adapter's selectedPosition and is reapplied on
 * every bind, so a click just changes that index and refreshes.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.R;

import java.util.ArrayList;

import app.binding.GuideCheckBinding;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.callbacks.FragmentHelper;

import views.ViewFinder;

public class AiBoxGuideCheckRadioGroup extends FrameLayout implements BaseViewHolder.OnItemViewClickListener {
    public GuideCheckBinding binding;
    public RecyclerView recyclerView;
    public ArrayList<GuideOptionItem> options;
    public GuideOptionAdapter adapter;
    public OnCheckedListener listener;

    // 类型
    public int widgetType = 0;
    // 布局样式
    public int layoutStyle = 0;

    public AiBoxGuideCheckRadioGroup(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxGuideCheckRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Holds only the label shown on the row's check box.
     */
    public static final class GuideOptionItem {
        public String text;

        public GuideOptionItem(String source) {
            text = source;
        }
    }

    /**
     * Binds each GuideOptionItem to a check box row and tracks the single checked row; layoutStyle
     * is fixed when the adapter is built, so later changes to the widget's field do not reach it.
     */
    public static final class GuideOptionAdapter extends BaseRecyclerAdapter {
        public final Context context;
        public final int layoutStyle;
        /**
         * -1 matches no position, so no row is checked until the first click.
         */
        public int selectedPosition = -1;

        public GuideOptionAdapter(Context context, int layoutStyle) {
            super(context);
            this.context = context;
            this.layoutStyle = layoutStyle;
        }

        @Override
        public void bindItem(BaseViewHolder holder, Object item, int position) {
            GuideOptionItem entity = (GuideOptionItem) item;

            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
            checkBox.setText(entity.text);
            // Every bind works the checked state out again from selectedPosition, so a recycled
            // row never keeps an old check and at most one row is checked.
            checkBox.setChecked(selectedPosition == position);
            // The widget registers itself as itemViewClickListener, so this check box click
            // reaches its onItemViewClick.
            bindViewClickListener(holder, checkBox, entity, position);

            ViewGroup.LayoutParams oldLayoutParams = holder.itemView.getLayoutParams();
            // A new MarginLayoutParams replaces the old one on each bind, keeping only width and
            // height, so margins never pile up across rebinds.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(oldLayoutParams.width, oldLayoutParams.height);
            if (layoutStyle == 1) {
                int leftMargin = (int) context.getResources().getDimension(R.dimen.dp_6);
                int rightMargin = (int) context.getResources().getDimension(R.dimen.dp_12);

                // In the two-column grid, odd positions sit in the right column and get the dp_6
                // gap on their left, and even positions get it on their right; the dp_12 value
                // goes into the top slot. Example: position 3 gets (dp_6, dp_12, 0, 0) and
                // position 2 gets (0, dp_12, dp_6, 0).
                if (position % 2 == 1) marginLayoutParams.setMargins(leftMargin, rightMargin, 0, 0);
                else marginLayoutParams.setMargins(0, rightMargin, leftMargin, 0);

            } else {
                int bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_16);
                int horizonMargin = (int) context.getResources().getDimension(R.dimen.dp_32);
                // Full-width rows get dp_32 on both sides and dp_16 below, with nothing above.
                marginLayoutParams.setMargins(horizonMargin, 0, horizonMargin, bottomMargin);
            }

            holder.itemView.setLayoutParams(marginLayoutParams);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_layout_guide_option;
        }

        @Override
        public int[] getItemMargins() {
            return new int[0];
        }
    }


    /**
     * Only clicks on the check box count. The clicked index becomes the adapter's selection, and a
     * full refresh rebinds every row, which unchecks the one checked before. The listener receives
     * the position, not the text, so callers map it back through the option order built in
     * refreshOptions.
     */
    @Override
    public void onItemViewClick(BaseViewHolder holder, View view, Object itemData, int position) {
        GuideOptionItem item = (GuideOptionItem) itemData;
        if (view instanceof CheckBox) {
            adapter.selectedPosition = position;
            adapter.refreshOnMain();

            if (listener != null) {
                String selectedText = item.text;
                listener.onOptionChecked(position);
            }
        }
    }

    /**
     * Rebuilds the answers for the current widgetType and hands them to the adapter. The list is
     * cleared in place, so options and adapter must already exist. adapter.selectedPosition is
     * left as it was, so an earlier index stays checked if it still falls inside the new list.
     */
    public void refreshOptions() {
        options.clear();
        // Any widgetType other than 0, 1, 3, 4 or 5, including 2, falls through to the last
        // two-item pair.
        if (widgetType == 0) {
            options.add(new GuideOptionItem("22岁以下"));
            options.add(new GuideOptionItem("23～35岁"));
            options.add(new GuideOptionItem("36～50岁"));
            options.add(new GuideOptionItem("50岁以上"));

        } else if (widgetType == 1) {
            options.add(new GuideOptionItem("会"));
            options.add(new GuideOptionItem("不会"));

        } else if (widgetType == 3) {
            options.add(new GuideOptionItem("有"));
            options.add(new GuideOptionItem("没有"));

        } else if (widgetType == 4) {
            options.add(new GuideOptionItem("初"));
            options.add(new GuideOptionItem("中"));
            options.add(new GuideOptionItem("高"));
            options.add(new GuideOptionItem("无"));
        } else if (widgetType == 5) {
            options.add(new GuideOptionItem("发送拜年视频"));
            options.add(new GuideOptionItem("发送文字祝福"));
            options.add(new GuideOptionItem("打电话或视频拜年"));
        } else {
            options.add(new GuideOptionItem("是"));
            options.add(new GuideOptionItem("否"));
        }

        adapter.replaceItems(options);
    }

    public AiBoxGuideCheckRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiBoxGuideCheckRadioGroup);
        // Attribute indexes 1 and 0 feed widgetType and layoutStyle; the current field values
        // serve as defaults when an attribute is absent.
        widgetType = typedArray.getInt(1, widgetType);
        layoutStyle = typedArray.getInt(0, layoutStyle);
        typedArray.recycle();

        View root = LayoutInflater.from(context).inflate(2131558889, this, false);
        RecyclerView rvOption = (RecyclerView) ViewFinder.findChildViewById(2131363502, root);
        // Fails at once, naming the resource, when the inflated layout lacks the list view.
        if (rvOption == null) {
            String resourceName = root.getResources().getResourceName(2131363502);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new GuideCheckBinding((FrameLayout) root, rvOption);
        recyclerView = rvOption;
        // layoutStyle 1 gives two spans, which match the odd/even margin rule in bindItem; every
        // other value gets the linear manager.
        if (layoutStyle == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            FragmentHelper.setLinearLayoutManager(1, recyclerView);
        }

        // The list and adapter have to exist before refreshOptions runs below, because it clears
        // and fills them.
        options = new ArrayList<>();
        adapter = new GuideOptionAdapter(context, layoutStyle);
        recyclerView.setAdapter(adapter);
        // Without this registration, check box taps would never reach onItemViewClick.
        adapter.itemViewClickListener = this;
        refreshOptions();

        // The root was inflated with attachToRoot false, so it is added here explicitly.
        addView(binding.getRoot());
    }

    /**
     * Receives the zero-based index of the option just checked.
     */
    public interface OnCheckedListener {
        void onOptionChecked(int position);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Switches the answer set and rebuilds the rows right away.
     */
    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
        refreshOptions();
    }
}

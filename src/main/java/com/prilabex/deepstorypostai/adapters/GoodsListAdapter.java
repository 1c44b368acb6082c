/*
 * Binds GoodsEntity purchase options into rows, each showing a check box, the old and current
 * price, a period label, a per-day price and points. The row at selectedIndex is shown checked
 * with its box disabled, so tapping it cannot uncheck it. Every bound holder is also recorded by
 * position. Position 0 gets view type 0 and its own layout, while every other row gets type 1.
 * Check box clicks go through bindViewClickListener with the item and position, and agreementType,
 * set from outside, picks the badge image for agreement items.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.entities.GoodsEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.yy.mobile.rollingtextview.RollingTextView;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import strategy.NoOpCharStrategy;

import java.util.Locale;

public class GoodsListAdapter extends BaseRecyclerAdapter {
    /**
     * Position of the chosen option. bindItem compares each row against it, so a change only shows
     * after the rows are bound again.
     */
    public int selectedIndex = 0;
    /**
     * Holder last bound at each position; a later bind at the same position replaces the entry.
     */
    public SparseArray<BaseViewHolder> holders;
    public final Context itemContext;
    public int agreementType;
    public final boolean fromVipPage;

    public GoodsListAdapter(Context context, boolean fromVipPage) {
        super(context);
        // The unwrapped context is used for every getString call in bindItem, separate from the
        // context handed to super.
        this.itemContext = (Context) FragmentHelper.unwrapContext(context);
        this.fromVipPage = fromVipPage;
        holders = new SparseArray<>();
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return 2131558790;
        }
        return 2131558788;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        GoodsEntity item = (GoodsEntity) data;
        // put position -> holder mapping
        holders.put(position, holder);

        CheckBox cbOption = (CheckBox) holder.getView(2131362178);
        ImageView ivRecommend = (ImageView) holder.getView(2131362970);
        TextView tvType = (TextView) holder.getView(2131364209);
        TextView tvOldPrice = (TextView) holder.getView(2131364366);
        RollingTextView tvPrice = (RollingTextView) holder.getView(2131364347);
        TextView tvGift = (TextView) holder.getView(2131364416);
        TextView tvUnitPrice = (TextView) holder.getView(2131364382);

        boolean isSelected = position == selectedIndex;
        cbOption.setEnabled(!isSelected);
        cbOption.setChecked(isSelected);

        // Old price strike
        tvOldPrice.setText(this.itemContext.getString(2131951836, String.valueOf((int) item.oPrice)));
        String priceText = tvOldPrice.getText().toString();
        SpannableString displayText = new SpannableString("");
        SpannableString strikeText = new SpannableString(priceText);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        int startIndex = priceText.indexOf(priceText);
        if (startIndex != -1) {
            strikeText.setSpan(strikethroughSpan, startIndex, startIndex + priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvOldPrice.setText(strikeText);

        // Period and icons
        int period = item.period;
        int periodType = item.periodType;
        tvOldPrice.setVisibility(View.VISIBLE);
        // periodType 4 always shows the recommend icon and a fixed per-day text. It also skips the
        // agreement badge logic, which sits only in the else branch.
        if (periodType == 4) {
            tvType.setText(2131952198);
            ivRecommend.setVisibility(View.VISIBLE);
            ivRecommend.setImageResource(2131755530);
            tvUnitPrice.setText("0.01/天");
        } else {
            ivRecommend.setVisibility(View.GONE);
            if (periodType == 3) {
                tvType.setText(2131952347);
                // The yearly price is spread over 365 days, e.g. price 98 gives 98/365 = 0.2684…,
                // formatted to two places as 0.27.
                float dayPrice = item.price / 365f;
                tvUnitPrice.setText(this.itemContext.getString(2131951829, String.format(Locale.CHINA, "%.2f", dayPrice)));
            } else if (periodType == 2) {
                // Under periodType 2, a period of 3 gets its own label and no per-day price. Any
                // other period divides by 30, e.g. price 30 gives 1.00.
                if (period == 3) {
                    tvType.setText(2131952224);
                } else {
                    tvType.setText(2131952343);
                    float dayPrice = item.price / 30f;
                    tvUnitPrice.setText(this.itemContext.getString(2131951829, String.format(Locale.CHINA, "%.2f", dayPrice)));
                }
            } else if (periodType == 1) {
                // periodType 1 sets only the label, split by whether period is below 7. No per-day
                // price is written in this case.
                if (period < 7) {
                    tvType.setText(2131952172);
                } else {
                    tvType.setText(2131952346);
                }
            }

            // Agreement items always show the badge and replace any per-day text set above with
            // price/30. An agreementType other than 1 or 2 leaves the badge image as it was.
            if (item.isAgreement == 1) {
                ivRecommend.setVisibility(View.VISIBLE);
                if (this.agreementType == 2) {
                    ivRecommend.setImageResource(2131755523);
                } else if (this.agreementType == 1) {
                    ivRecommend.setImageResource(2131755524);
                }
                float dayPrice = item.price / 30f;
                tvUnitPrice.setText(this.itemContext.getString(2131951829, String.format(Locale.CHINA, "%.2f", dayPrice)));
            }
        }

        // Points text
        tvGift.setText(this.itemContext.getString(2131951788, String.valueOf(item.points)));

        // Current price/animation
        if (position == 0) {
            boolean vipAnimDone = UserManage.getUserBean().hadVipPageAnim;
            tvPrice.setCharStrategy(new NoOpCharStrategy());

            if (vipAnimDone || this.fromVipPage) {
                String priceStr = String.valueOf(item.price);
                try {
                    // For a float price, String.valueOf always includes a fractional part, so a
                    // last part of "0" means a whole number. For example, 30.0 splits into "30"
                    // and "0" and shows "30", while 29.9 shows "29.9".
                    String[] parts = priceStr.split("\\.");
                    if (parts[parts.length - 1].equals("0")) {
                        tvPrice.setText(String.valueOf((int) item.price));
                    } else {
                        tvPrice.setText(String.valueOf(item.price));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvPrice.setText(String.valueOf(item.price));
                }
            } else {
                tvPrice.setText(String.valueOf((int) item.oPrice));
            }
        } else {
            tvPrice.setCharStrategy(new NoOpCharStrategy());

            // Rows other than the first always show the current price, trimmed the same way as row
            // 0.
            String priceStr = String.valueOf(item.price);
            try {
                String[] parts = priceStr.split("\\.");
                if (parts[parts.length - 1].equals("0")) {
                    tvPrice.setText(String.valueOf((int) item.price));
                } else {
                    tvPrice.setText(String.valueOf(item.price));
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvPrice.setText(String.valueOf(item.price));
            }
        }

        // Reset margins for last item
        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams lp = holder.itemView.getRootView().getLayoutParams();
            ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(lp.width, lp.height);
            int bottomMargin = ViewSizeUtils.dpToPx(8);
            margins.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(margins);
        }

        bindViewClickListener(holder, cbOption, item, position);
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}

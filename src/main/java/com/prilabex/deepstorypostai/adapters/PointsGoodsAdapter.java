/*
 * Binds points packages into selectable cards showing the points amount, the price, a per-point
 * price and a rec image on the first card only. The checked card follows selectedIndex, and taps
 * on the checkbox are reported through the base adapter's bindViewClickListener with the goods and
 * position.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.entities.PointsGoodsEntity;
import com.prilabex.deepstorypostai.R;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.Locale;

public final class PointsGoodsAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public int selectedIndex = 0;

    public PointsGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final int getItemLayoutId(int subViewType) {
        return R.layout.item_points_goods;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object itemData, int pos) {
        PointsGoodsEntity goods = (PointsGoodsEntity) itemData;
        ImageView rec = (ImageView) holder.getView(R.id.cdRec);
        CheckBox beanSelect = (CheckBox) holder.getView(R.id.union_select_view);
        TextView pointsView = (TextView) holder.getView(R.id.tv_title);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        TextView money = (TextView) holder.getView(R.id.tv_money);
        int points = goods.points;
        float goodsPrice = goods.price;
        // Only position 0 shows the rec image; every later position hides it.
        if (pos > 0) {
            rec.setVisibility(View.GONE);
        } else {
            rec.setVisibility(View.VISIBLE);
        }
        beanSelect.setChecked(selectedIndex == pos);

        price.setText(String.format(Locale.CHINA, "%.1f", goodsPrice));
        // The per-point price uses the price rounded to a whole number: price 9.9 with 100 points
        // gives 10 / 100, shown as "0.100", while the price line shows "9.9".
        float sum = Math.round(goodsPrice);
        float pptPerPrice = sum / points;        // 单个积分对应的人民币价格
        String onePptPrice = String.format(Locale.CHINA, "%.3f", pptPerPrice);
        pointsView.setText(context.getString(R.string.balance_value, points));
        money.setText(context.getString(R.string.formats_money, onePptPrice));

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int width = lp.width;
        int height = lp.height;
        ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(width, height);
        // Only cards strictly between the first and last get a dp_4 right margin; with two or
        // fewer items no card gets one.
        if (pos > 0 && pos < getItemCount() - 1) {
            itemParams.setMargins(0, 0, getDimensionInt(R.dimen.dp_4), 0);
        } else {
            itemParams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(itemParams);
        bindViewClickListener(holder, beanSelect, goods, pos);
    }

}

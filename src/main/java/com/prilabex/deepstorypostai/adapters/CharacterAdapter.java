package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

/**
 * The characters one person of a story can be played by (the horizontal row under the person in
 * PersonListAdapter). selectedId is the chosen character; a tap selects it and tells the
 * listener (GenericClickListener kind 0), which writes the choice back to the person.
 */
public final class CharacterAdapter extends BaseRecyclerAdapter<ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean> {
    public final OnCharacterClickListener listener;
    public int selectedId;

    /** Marker for the row's owner (PersonSelectListener); GenericClickListener casts to it. */
    public interface OnCharacterClickListener {
    }

    public CharacterAdapter(Context context, OnCharacterClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Redraws every row after selectedId changed. */
    public final void notifySelectionChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder holder, ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean data, int position) {
        ImageView icon = holder.getView(R.id.iv_character);
        TextView name = holder.getView(R.id.tv_character_name);
        View selected = holder.getView(R.id.v_character_selected);
        ImageLoader.loadCircleImage(context, icon, data.getIcon(), true);
        name.setText(data.getName());
        selected.setVisibility(data.getId() == selectedId ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new GenericClickListener(this, data, 0));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_character_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}

/*
 * Binds one extracted person per row, setting the avatar picture and the character name. Every row
 * uses item_person_avatar and an empty margin array.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

/**
 * The characters extracted from a script, in a row: picture and name of each (the person picker
 * widget of the story screen).
 */
public class PersonAdapter extends BaseRecyclerAdapter<ExtractPersonEntity.ResultBean.PeopleListBean> {

    public PersonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_person_avatar;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, ExtractPersonEntity.ResultBean.PeopleListBean data, int position) {
        ImageView avatar = holder.getView(R.id.person_avatar);
        TextView name = holder.getView(R.id.person_name);
        // The icon is loaded through ImageLoader with the adapter's context, and the name is set
        // on each bind, so a recycled row always shows this person.
        ImageLoader.loadImage(context, avatar, data.getIcon());
        name.setText(data.getCharacterName());
    }
}

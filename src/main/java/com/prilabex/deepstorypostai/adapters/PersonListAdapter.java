/*
 * Lists extracted people. Each row shows a name and a horizontal strip of relations backed by its
 * own CharacterAdapter. Rows whose isShow is not 1 collapse to zero size. For shown rows, the
 * strip scrolls to the relation matching the person's relationId, and that id is marked as
 * selected.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.deepstorypostai.R;

import java.util.List;

/**
 * 人物选择
 */
public class PersonListAdapter extends BaseRecyclerAdapter<ExtractPersonEntity.ResultBean.PeopleListBean> {
    public final Context context;
    /**
     * Holds only the strip of the row bound most recently, because each bind overwrites it.
     */
    public RecyclerView recyclerView;

    public PersonListAdapter(Activity activity) {
        super(activity);
        context = activity;
    }

    /**
     * 获取item布局
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_story_board_person;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, ExtractPersonEntity.ResultBean.PeopleListBean data, int position) {
        // Hidden rows get zero width and height as well as GONE, so the list leaves no gap for
        // them. The early return skips all other binding.
        if (data.getIsShow() != 1) {
            View itemView = holder.itemView;
            RecyclerView.LayoutParams newLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newLp.height = 0;
            newLp.width = 0;
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(newLp);
            return;
        }
        // A recycled holder may still be collapsed from a hidden person, so its visibility and
        // wrap-content params are restored before binding.
        if (holder.itemView.getVisibility() != View.VISIBLE) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView tvPerson = holder.getView(R.id.tv_person_name);
        tvPerson.setText(data.getCharacterName());
        recyclerView = holder.getView(R.id.rv_char_rel);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        CharacterAdapter characterAdapter = new CharacterAdapter(context, new PersonSelectListener(this, data));
        recyclerView.setAdapter(characterAdapter);
        // When a person has no relations, the strip stays empty and no scrolling or selection is
        // applied.
        if (data.getCharacterList() == null) {
            return;
        }
        List<ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean> items = data.getCharacterList();
        int relationId = data.getRelationId();
        characterAdapter.replaceItems(items);
        // Finds the position of relationId among the relation ids. For example, relationId 7 with
        // ids [3, 7, 9] gives index 1, and an id that is not found leaves index 0. The cast
        // assumes the listener is the PersonSelectListener built above, whose owner is this
        // adapter.
        if (characterAdapter.listener != null) {
            int index = 0;
            for (int i = 0; i < characterAdapter.items.size(); i++) {
                if (relationId == characterAdapter.items.get(i).getId()) {
                    index = i;
                    break;
                }
            }
            ((PersonSelectListener) characterAdapter.listener).owner.recyclerView.scrollToPosition(index);
        }
        // 记录当前选中的关系，并同步到人物数据
        int selectedId = data.getRelationId();
        String icon = data.getIcon();
        characterAdapter.selectedId = selectedId;
        // Writes the selected relation id and icon back onto the person held by the listener. The
        // notify call that follows redraws the strip with the new selectedId.
        if (characterAdapter.listener != null) {
            PersonSelectListener selectListener = (PersonSelectListener) characterAdapter.listener;
            selectListener.person.setRelationId(selectedId);
            selectListener.person.setIcon(icon);
        }
        characterAdapter.notifyDataSetChanged();
    }
}

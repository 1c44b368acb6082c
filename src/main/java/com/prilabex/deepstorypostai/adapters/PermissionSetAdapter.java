/*
 * Adapter for the permission settings list. A row whose entity id is 3 gets its own view type and
 * a layout with a switch for the function permission. That switch is checked from the current
 * user's hadFuncUsePerm. Every other row uses the plain layout, and both layouts show the entity
 * name.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.PermissionSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;

/**
 * 权限设置页面
 */
public class PermissionSetAdapter extends BaseRecyclerAdapter<PermissionSetEntity> {

    public PermissionSetAdapter(Context c) {
        super(c);
    }

    /** The row tap listener (the permission settings page). */
    public final void setItemClickListener(BaseViewHolder.OnItemClickListener<PermissionSetEntity> listener) {
        // Stored in the base class's itemClickListener field, which the base class uses for row
        // taps.
        itemClickListener = listener;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 3) {
            return R.layout.item_set_permission_layout2;
        }
        return R.layout.item_set_permission_layout;
    }

    @Override
    public int getItemViewType(int position) {
        PermissionSetEntity entity = items.get(position);
        int id = entity.id;
        // The id 3 itself is returned as the view type, so getItemLayoutId and bindItem can test
        // the same value.
        if (id == 3){
            return id;
        }
        return 0;
    }

    @Override
    public void bindItem(BaseViewHolder holder, PermissionSetEntity entity, int position) {
        int type = getItemViewType(position);
        if (type == 3) {
            SwitchCompat switchCompat = (SwitchCompat) holder.getView(R.id.sc_func_permission);
            // The permission is read from the current UserManage user bean each time a row binds.
            boolean isHaveFuncPermission = UserManage.getUserBean().hadFuncUsePerm;
            if (isHaveFuncPermission) {
                switchCompat.setChecked(true);
            }
            // A new FuncPermissionSwitchListener is attached each time the row binds.
            switchCompat.setOnCheckedChangeListener(new FuncPermissionSwitchListener());
        }
        // The name view is found by a raw resource id and exists in both layouts.
        TextView tv = (TextView) holder.getView(2131364383);
        tv.setText(entity.name);
    }
}

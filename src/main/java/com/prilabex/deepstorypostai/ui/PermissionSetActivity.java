package com.prilabex.deepstorypostai.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.PermissionSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PermissionSetReminder;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PermissionSetAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewHolder;

/**
 * 权限设置 (settings): the system permissions the app asks for; a row explains the permission and
 * leads to the system settings. On the channels that ask for the function-use consent (oppo,
 * moying) a last row with a switch takes that consent back or gives it.
 */
public class PermissionSetActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.OnItemClickListener<PermissionSetEntity> {
    public View root;
    public View backButton;
    public RecyclerView listView;
    public PermissionSetAdapter adapter;
    public PermissionSetReminder reminder;

    @Override
    public final View createContentView() {
        root = getLayoutInflater().inflate(R.layout.activity_permission_set, null, false);
        return root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        backButton = root.findViewById(R.id.permission_set_back);
        listView = root.findViewById(R.id.permission_set_list);
        backButton.setOnClickListener(this);
        adapter = new PermissionSetAdapter(this);
        adapter.setItemClickListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    public final void initView() {
        List<PermissionSetEntity> rows = new ArrayList<>();
        rows.add(row(0, "相机权限"));
        rows.add(row(1, "麦克风权限"));
        rows.add(row(2, "存储权限"));
        String channel = UserManage.getUmChannel();
        if ("oppo".equals(channel) || "moying".equals(channel)) {
            rows.add(row(3, "功能使用授权"));
        }
        adapter.replaceItems(rows);
    }

    public static PermissionSetEntity row(int id, String name) {
        PermissionSetEntity entity = new PermissionSetEntity();
        entity.id = id;
        entity.name = name;
        return entity;
    }

    /** The consent row is a switch; the others open the reminder that leads to the settings. */
    @Override
    public final void onItemClick(BaseViewHolder holder, PermissionSetEntity data, int pos) {
        if (data.id == 3) {
            return;
        }
        if (reminder == null) {
            reminder = new PermissionSetReminder(this, new PermissionSetActivityCallback(this));
        }
        reminder.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finish();
        }
    }

    @Override
    public final void releaseResources() {
    }
}

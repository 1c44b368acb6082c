package com.prilabex.personinfolibrary;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;

/**
 * 个人信息收集清单 (settings): the kinds of personal information the app collects, each with why;
 * a row opens PersonInfoDetailActivity with what is held for this user.
 */
public class PersonInfoActivity extends BaseBindActivity<BasePresenter> {
    /** Name, purpose and scene of each kind, in the order shown. */
    public static final String[][] ITEMS = {
            {"设备信息", "用于识别设备、保障账号与服务安全", "启动应用、生成作品时"},
            {"手机号码", "用于登录、绑定账号和发布作品", "手机号登录、绑定手机号时"},
            {"微信昵称与头像", "用于展示账号信息", "微信登录时"},
            {"上传的图片、视频与文字", "用于生成你要求的AI作品", "使用AI创作功能时"},
            {"订单信息", "用于开通会员、购买点数和售后服务", "购买会员或点数时"},
    };
    public View root;
    public View backButton;
    public LinearLayout listLayout;

    @Override
    public final View createContentView() {
        root = getLayoutInflater().inflate(R.layout.activity_person_info, null, false);
        return root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        backButton = root.findViewById(R.id.person_info_back);
        listLayout = root.findViewById(R.id.person_info_list);
        backButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < ITEMS.length; i++) {
            TextView row = (TextView) inflater.inflate(R.layout.item_person_info, listLayout, false);
            row.setText(ITEMS[i][0]);
            final int index = i;
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, PersonInfoDetailActivity.class);
                intent.putExtra(PersonInfoDetailActivity.KEY_INDEX, index);
                startActivity(intent);
            });
            listLayout.addView(row);
        }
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

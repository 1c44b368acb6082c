/*
 * Shows one row of PersonInfoActivity.ITEMS on a detail page. createContentView keeps the inflated
 * root, so initData can wire the back control and initView can fill the four texts from it. Each
 * row is read as a string array whose first three cells are the title, the purpose and the scene.
 * collected maps the same index to a field of the current UserBean, or to a fixed sentence for
 * every index above 2.
 */
package com.prilabex.personinfolibrary;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;

import app.ui.dialog.NavigationClickListener;

/**
 * One kind of personal information (KEY_INDEX into PersonInfoActivity.ITEMS): why and when it is
 * collected, and what the app holds of it for this user.
 */
public class PersonInfoDetailActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_STATE = 0;
    public static final int INSTANCE = 0;
    public static final String KEY_INDEX = "KEY_INDEX";
    /**
     * Set by createContentView; every findViewById below goes through it, so it must be filled
     * before initData or initView runs.
     */
    public View root;

    @Override
    public final View createContentView() {
        root = getLayoutInflater().inflate(R.layout.activity_person_info_detail, null, false);
        return root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        root.findViewById(R.id.person_info_detail_back).setOnClickListener(new NavigationClickListener(5, this));
    }

    @Override
    public final void initView() {
        // A missing extra gives 0, and any out-of-range value is pulled to the nearest end: with 6
        // rows, 9 becomes 5 and -2 becomes 0. ITEMS must hold at least one row, or ITEMS[0]
        // throws.
        int index = Math.max(0, Math.min(PersonInfoActivity.ITEMS.length - 1, getIntent().getIntExtra(KEY_INDEX, 0)));
        // The row must have at least three cells, since cells 0 to 2 are read below.
        String[] item = PersonInfoActivity.ITEMS[index];
        ((TextView) root.findViewById(R.id.person_info_detail_title)).setText(item[0]);
        ((TextView) root.findViewById(R.id.person_info_detail_purpose)).setText("使用目的：" + item[1]);
        ((TextView) root.findViewById(R.id.person_info_detail_scene)).setText("使用场景：" + item[2]);
        ((TextView) root.findViewById(R.id.person_info_detail_value)).setText("收集情况：" + collected(index));
    }

    /** What is held for this user; nothing held reads 未收集. */
    public static String collected(int index) {
        // The bean is used without a null check, so a user must be loaded before this page opens.
        UserBean user = UserManage.getUserBean();
        String value;
        // Index 0 reads the user code, 1 the phone number and 2 the nickname. Any other index gets
        // a fixed, non-empty sentence, so it can never read as not collected.
        switch (index) {
            case 0:
                value = user.userCode;
                break;
            case 1:
                value = user.phoneNum;
                break;
            case 2:
                value = user.nickName;
                break;
            default:
                value = "仅在你使用相关功能时收集";
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, so a field that was never set and one set
        // empty both show the not-collected text.
        return TextUtils.isEmpty(value) ? "未收集" : value;
    }

    @Override
    public final void releaseResources() {
    }
}

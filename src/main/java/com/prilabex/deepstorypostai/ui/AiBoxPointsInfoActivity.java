/*
 * Declares an activity that plugs a PointsInfoPresenter into the base activity and accepts its
 * points-info results. It builds no content view because createContentView returns null, and it
 * leaves the lifecycle hooks and the result callback empty.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.PointsInfoEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.PointsInfoPresenter;

import java.util.List;

public class AiBoxPointsInfoActivity extends BaseBindActivity implements Contact.PointsInfoDataView {

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final BasePresenter createPresenter() {
        // This presenter is given this activity as its data view, so results arrive in
        // onPointsInfoResult.
        return new PointsInfoPresenter(this);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void onPointsInfoResult(int errorCode, List<PointsInfoEntity> data, String msg) {
    }
}

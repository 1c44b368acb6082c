/*
 * Shows the points the user spent. initView shows the loading view and asks PointsRecordPresenter
 * for type "1" records, and a pull to refresh repeats the same request. onPointsRecordResult
 * passes a successful list to ConsumptionListUpdater on the UI thread, and on failure only stops
 * the spinners. createContentView must run before initData, which reads binding, and
 * createPresenter must run before initView and onRefresh, which call recordPresenter.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.presenters.PointsRecordPresenter;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.HistoryTipAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点数明细: the points the user spent, newest first, from /aibox/points_use_record. Pull down
 * loads it again; an empty record shows the empty view.
 */
public class AiConsumptionActivity extends BaseBindActivity<BasePresenter> implements Contact.PointDataView, SwipeRefreshLayout.OnRefreshListener {
    public static final int INSTANCE = 0;
    /** Type of the record list the server is asked for: "1" spending ("0" would be income). */
    public static final String TYPE_CONSUMPTION = "1";

    public Binding binding;
    public HistoryTipAdapter adapter;
    public List dataList = new ArrayList();
    public boolean noMoreData;
    public PointsRecordPresenter recordPresenter;

    /** Views of activity_ai_consumption_layout. */
    public static final class Binding {
        public final View root;
        public final View backButton;
        public final SwipeRefreshLayout refreshLayout;
        public final RecyclerView listView;
        public final RelativeLayout emptyLayout;

        Binding(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.consumption_back);
            refreshLayout = root.findViewById(R.id.consumption_refresh);
            listView = root.findViewById(R.id.consumption_list);
            emptyLayout = root.findViewById(R.id.consumption_empty);
        }
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent; the returned root becomes the page's content.
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_ai_consumption_layout, null, false));
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        // Kept in its own field as well as returned, so initView and onRefresh can call
        // loadPointsHistory without casting the base presenter.
        recordPresenter = new PointsRecordPresenter(this);
        return recordPresenter;
    }

    @Override
    public final void initData() {
        adapter = new HistoryTipAdapter(this, 0);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(adapter);
        // This activity is the refresh listener, so a pull down calls onRefresh below.
        binding.refreshLayout.setOnRefreshListener(this);
        // The base onClick runs first, and only the back button ends the page.
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        showLoading();
        // The loading view shown here is cleared by hideLoading on the failure path below.
        recordPresenter.loadPointsHistory(TYPE_CONSUMPTION);
    }

    @Override
    public final void onRefresh() {
        // No showLoading here, because the swipe spinner already shows the request is running.
        recordPresenter.loadPointsHistory(TYPE_CONSUMPTION);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.backButton) {
            finish();
        }
    }

    /** A failed request (code other than 1) keeps the rows already shown. */
    @Override
    public final void onPointsRecordResult(int code, List list, String msg, boolean isIncome) {
        // A null list counts as a failure, so ConsumptionListUpdater never receives null.
        if (code != 1 || list == null) {
            // Posted with runOnUiThread, so the views change on the main thread whichever thread
            // the presenter answers on.
            runOnUiThread(() -> {
                binding.refreshLayout.setRefreshing(false);
                hideLoading();
            });
            return;
        }
        runOnUiThread(new ConsumptionListUpdater(this, 1, true, list));
    }

    @Override
    public final void releaseResources() {
    }
}

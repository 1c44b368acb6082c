/*
 * Shows the theme strings of one inspiration label in a single-column list with pull-to-refresh.
 * The label and an optional list height come from the fragment arguments. loadThemes posts the
 * label id and receives the reply on an OkHttp thread, which parses it and hands the list to
 * showThemes on the UI thread. showThemes stops the spinner, replaces the adapter contents and
 * toggles the empty view. initListener creates themeAdapter, so it has to run before initData
 * reads the adapter's item count.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.InspirationBean;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.IdeaThemeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseBindFragment;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * One tab of the inspiration popup: the story themes of one inspiration label, a tap puts a theme
 * into the popup's story input.
 */
public class IdeaThemeFragment extends BaseBindFragment<BasePresenter> implements IdeaThemeAdapter.IdeaThemeListener {
    public static final int columnCount = 1;
    public InspirationBean bean;
    /**
     * A value of zero, or a missing argument, leaves the list's layout height as the layout file
     * defines it.
     */
    public int parentHeight;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View stateView;
    public IdeaThemeAdapter themeAdapter;
    /**
     * Receives theme taps only when it is an InspirationPopup. Any other value ignores the tap.
     */
    public Contact.IdeaHintScrollCallBack scrollCallback;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_box_idea_item, container, false);
        refreshLayout = view.findViewById(R.id.u_m_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        stateView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public final void initListener() {
        Bundle args = getArguments();
        if (args != null) {
            // Without an arguments bundle, bean stays null and the request sends an empty labelId.
            bean = args.getParcelable("KEY_BUNDLE_DATA");
            parentHeight = args.getInt("KEY_INTEGER_DATA");
        }
        themeAdapter = new IdeaThemeAdapter(fragmentActivity);
        themeAdapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        recyclerView.setAdapter(themeAdapter);
        // Pull-to-refresh reloads the whole list. showThemes turns the spinner off on success, on
        // failure and on a bad reply.
        refreshLayout.setOnRefreshListener(this::loadThemes);
    }

    @Override
    public final void initView() {
        if (parentHeight > 0) {
            recyclerView.getLayoutParams().height = parentHeight;
        }
    }

    @Override
    public final void initData() {
        // A tab that already holds themes keeps them when it is shown again, and only an empty
        // adapter triggers a request.
        if (themeAdapter.getItemCount() == 0) {
            loadThemes();
        }
    }

    /** /papp/ai_video/inspiration_label_contents answers {code, result:[{content}]} for a label. */
    public final void loadThemes() {
        FormBody body = new FormBody.Builder().add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("labelId", bean == null ? "" : String.valueOf(bean.getId())).build();
        DataService.postEnqueue("https://service.example/papp/ai_video/inspiration_label_contents", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is shown like an empty result: the empty view appears and the
                // spinner stops.
                fragmentActivity.runOnUiThread(() -> showThemes(new ArrayList<>()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> themes = new ArrayList<>();
                try {
                    JSONObject json = JSONObject.parseObject(response.body().string());
                    // Any code other than 1, or a body that parses to null, yields no themes. For
                    // example {"code":1,"result":[{"content":"A"},"B"]} gives ["A","B"].
                    JSONArray result = json == null || json.getIntValue("code") != 1 ? null : json.getJSONArray("result");
                    for (int i = 0; result != null && i < result.size(); i++) {
                        Object item = result.get(i);
                        // An entry that is not an object is added as its string form.
                        themes.add(item instanceof JSONObject ? ((JSONObject) item).getString("content") : String.valueOf(item));
                    }
                } catch (RuntimeException e) {
                    // A malformed reply discards any themes already parsed, so the empty state
                    // shows instead of a partial list.
                    themes.clear();
                }
                // OkHttp runs this callback off the main thread, so the view updates are posted to
                // the UI thread.
                fragmentActivity.runOnUiThread(() -> showThemes(themes));
            }
        });
    }

    public final void showThemes(List<String> themes) {
        refreshLayout.setRefreshing(false);
        themeAdapter.setList(themes);
        stateView.setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onThemeClick(String theme) {
        if (scrollCallback instanceof InspirationPopup) {
            ((InspirationPopup) scrollCallback).binding.scriptInput.setText(theme);
        }
    }
}

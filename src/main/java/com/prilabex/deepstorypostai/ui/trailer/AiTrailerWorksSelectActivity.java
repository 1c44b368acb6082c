/*
 * Lets the user pick earlier works, spread over tabs, as material for a trailer. createContentView
 * inflates the layout, checks that every required child view exists and builds the binding from
 * them. initData shares one StickyEvent selection holder through EventBus, reusing a sticky one if
 * present, observes its selection list with TrailerSelectObserver, and builds one tab per
 * supported HomeTab id with a matching fragment class. Scrolling reports bottom-reached through
 * the view model's loadMoreEvent. Confirm saves the selection, notifies TrailerManage's page
 * listener and closes; back clears the selection and closes.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libaitrailer.ui.AiImgVideoWorksFragment;
import com.tormetra.libaitrailer.ui.DallaVoWorksFragment;
import com.tormetra.libaitrailer.ui.CalnoVikWorksFragment;
import com.tormetra.libaitrailer.ui.ZaltaRelWorksFragment;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.fragments.MellaZoSelectFragment;

import app.aitask.AiTrailerWorksSelectViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.binding.AiTrailerWorksSelectBinding;
import app.listeners.UiActionRunnable;
import events.StickyEvent;
import views.ViewFinder;
import sytevo.HomeTab;

import java.util.ArrayList;
import java.util.List;

public class AiTrailerWorksSelectActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;

    public AiTrailerWorksSelectBinding binding;
    public AiTrailerWorksSelectViewModel viewModel;
    /**
     * Selection holder shared with other screens through EventBus's sticky event registered for
     * BaseBindFragment.class.
     */
    public StickyEvent sharedViewModel;
    public ImageView backButton;
    public TabLayout tabLayout;
    public NestedScrollView scrollView;
    /**
     * Filled together with fragmentClasses, so position i in one list matches position i in the
     * other.
     */
    public ArrayList tabIds;
    public WorksTabSelectedListener tabListener;
    public TextView confirmButton;
    public View emptyHint;
    public ArrayList fragmentClasses;

    public int pageIndex;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558490, null, false);
        // Holds the id currently being checked, so the exception below names the first view that
        // is absent.
        int missingId;
        // Any failed lookup breaks out of this labeled block to the exception; only when all eight
        // views are found is the root returned.
        missing:
        {
            missingId = 2131362607;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(missingId, view);
            if (frameLayout == null) break missing;
            missingId = 2131362891;
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (backImage == null) break missing;
            missingId = 2131363678;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(missingId, view);
            if (nestedScrollView == null) break missing;
            missingId = 2131363811;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(missingId, view);
            if (tabs == null) break missing;
            missingId = 2131364096;
            TextView confirmText = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (confirmText == null) break missing;
            missingId = 2131364763;
            View hintView = ViewFinder.findChildViewById(missingId, view);
            if (hintView == null) break missing;
            missingId = 2131364813;
            // These two views are only required to exist; they are not kept in the binding.
            if (ViewFinder.findChildViewById(missingId, view) == null) break missing;
            missingId = 2131364817;
            if (ViewFinder.findChildViewById(missingId, view) == null) break missing;

            // The cast assumes the layout's root view is a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new AiTrailerWorksSelectBinding(root, frameLayout, backImage, nestedScrollView, tabs, confirmText, hintView);
            return root;
        }
        // getResourceName gives the readable resource name of the missing id for the error
        // message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        backButton = binding.backButton;
        tabLayout = binding.tabLayout;
        scrollView = binding.scrollView;
        confirmButton = binding.confirmButton;
        emptyHint = binding.emptyHint;

        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        viewModel = provider.get(AiTrailerWorksSelectViewModel.class);
        // An existing sticky holder is reused so earlier selections carry over; otherwise a new
        // holder scoped to this activity is created.
        StickyEvent tmpViewModel = (StickyEvent) EventBus.getInstance().findStickyEvent(BaseBindFragment.class);
        if (tmpViewModel != null) {
            sharedViewModel = tmpViewModel;
        } else {
            sharedViewModel = provider.get(StickyEvent.class);
        }
        sharedViewModel.selectedLiveData.observe(AiTrailerWorksSelectActivity.this, new TrailerSelectObserver(this));
        // Posting the holder back makes later lookups of the sticky event find this same instance.
        EventBus.getInstance().postEvent(BaseBindFragment.class, sharedViewModel);

        tabIds = new ArrayList();
        fragmentClasses = new ArrayList();
        // Only five HomeTab ids map to a works fragment; any other id in the list gets neither a
        // fragment class nor a tab, and list order is kept.
        List<HomeTab> tabList = HomeTab.trailerWorksPageTabList;
        for (int i = 0; i < tabList.size(); i++) {
            int actionId = tabList.get(i).id;
            if (actionId == HomeTab.AI_IMG_VIDEO.id) {
                fragmentClasses.add(AiImgVideoWorksFragment.class);
                tabIds.add(actionId);
            } else if (actionId == HomeTab.AI_PERSON.id) {
                fragmentClasses.add(DallaVoWorksFragment.class);
                tabIds.add(actionId);
            } else if (actionId == HomeTab.AI_PIC_DANCE.id) {
                fragmentClasses.add(ZaltaRelWorksFragment.class);
                tabIds.add(actionId);
            } else if (actionId == HomeTab.AI_PIC_SING.id) {
                fragmentClasses.add(CalnoVikWorksFragment.class);
                tabIds.add(actionId);
            } else if (actionId == HomeTab.AI_DRAWING.id) {
                fragmentClasses.add(MellaZoSelectFragment.class);
                tabIds.add(actionId);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabIds.size(); i++) {
            Integer actionId = (Integer) tabIds.get(i);
            // An id of 0 gets no tab.
            if (actionId.intValue() == 0) {
                continue;
            }
            String name = HomeTab.findNameById(actionId);
            View customView = inflater.inflate(R.layout.item_tab_layout, tabLayout, false);
            TextView textView = customView.findViewById(R.id.tabText);
            textView.setText(name);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(customView);
            tab.setCustomView(tab.getCustomView());
            tabLayout.addTab(tab);
            // First tab gets dp_20 on the left and dp_8 on the right, the last gets dp_20 on the
            // right, the others dp_8 on the right; with a single tab the first rule wins, so its
            // right padding is dp_8.
            if (i == 0) {
                customView.setPadding((int) getResources().getDimension(R.dimen.dp_20), 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
            } else if (i == tabIds.size() - 1) {
                customView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_20), 0);
            } else {
                customView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
            }
        }
        tabListener = new WorksTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        // The listener is called directly for tab 0 so the first page is set up without the user
        // tapping a tab.
        tabListener.onTabSelected(tabLayout.getTabAt(0));

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        emptyHint.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) is false once the view cannot scroll further down, so
                // loadMoreEvent becomes true at the bottom and false elsewhere, and it is set
                // again on every scroll change.
                boolean canScrollVertically = v.canScrollVertically(1);
                viewModel.loadMoreEvent.setValue(!canScrollVertically);
            }
        });

        // Leaving without confirming empties the shared selection list, so the next screen that
        // reads the holder does not see the unconfirmed picks.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                sharedViewModel.selectList.clear();
                finish();
            }
        });
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmButton) {
            // Persists the current picks before the page listener is notified below.
            sharedViewModel.saveSelectList(sharedViewModel.selectList);
            // The material page (the only page that opens this one) lists the saved picks again.
            runOnUiThread(new UiActionRunnable(21, TrailerManage.bornPageListener));
            finish();
        } else if (v == backButton) {
            // Routing through the dispatcher makes the back button run the same callback, which
            // clears the selection before finishing.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == emptyHint) {
            // The toast asks the user to choose at least one item.
            Toast.makeText(this, "请至少选择1个素材", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses the dialog held statically in RemindDialogs, if one exists, whenever this
        // screen is paused.
        if (RemindDialogs.appCompatActivity != null) {
            RemindDialogs.appCompatActivity.dismiss();
        }
    }
}

/*
 * Shows a list of people (PeopleListBean items) in a modal popup that can't be closed by tapping
 * outside or pressing back, only by its close or confirm button. Confirm writes the adapter's
 * current item list into the person cache entry for the widget's current video style. It then asks
 * the widget to extract people by video again and closes the popup. Close only dismisses.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PersonListAdapter;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;

import app.callbacks.FragmentHelper;
import app.camera.FuncSelectListener;
import anim.AnimatorBuilder;
import anim.AnimationType;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopSelectPerson extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView confirmButton;
    public RecyclerView personRecyclerView;
    public LottieAnimationView loadingAnimation;

    public List<ExtractPersonEntity.ResultBean.PeopleListBean> selectedPeople;
    public PersonListAdapter personAdapter;
    public Handler mainHandler;

    /**
     * Must actually be a FuncSelectListener whose widget field is an AiBoxPersonSelectWidget,
     * since confirm casts to both; a null callback fails when its widget is read.
     */
    public SelectPersonCallback callback;

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    public PopSelectPerson(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.opaque_black_color));
        // With outside taps and back disabled, the buttons wired in onViewCreated are the only
        // controls here that close it.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_person);
    }

    @Override
    public void onViewCreated(View parentView) {
        mainHandler = new Handler(Looper.getMainLooper());
        closeButton = (ImageView) parentView.findViewById(R.id.iv_dismiss);
        confirmButton = (TextView) parentView.findViewById(2131364538);
        personRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_person);
        loadingAnimation = (LottieAnimationView) parentView.findViewById(R.id.anim_loading);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The adapter is created here and its items are filled elsewhere; confirm reads whatever
        // list it holds at that moment.
        personAdapter = new PersonListAdapter(getContext());
        FragmentHelper.setLinearLayoutManager(1, personRecyclerView);
        // The decoration gets the pixel size of dp_15, resolved once from this popup's context.
        personRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15)));
        personRecyclerView.setAdapter(personAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == confirmButton) {
            SelectPersonCallback localCallback = callback;
            // The whole current item list is taken, not a filtered subset, and is passed on as is.
            List<ExtractPersonEntity.ResultBean.PeopleListBean> selectedList = personAdapter.items;

            FuncSelectListener selectListener = (FuncSelectListener) localCallback;

            AiBoxPersonSelectWidget personSelectWidget = (AiBoxPersonSelectWidget) selectListener.widget;
            ExtractPersonEntity personEntity = personSelectWidget.personCache.get(personSelectWidget.videoStyle);
            // With no cache entry for the current video style, nothing is stored, but extraction
            // is still requested below.
            if (personEntity != null){
                personEntity.getResult().setPeopleList(selectedList);
                personSelectWidget.personCache.put(personSelectWidget.videoStyle, personEntity);
            }
            // Runs before dismiss(), so the widget starts its request while the popup is still
            // showing.
            personSelectWidget.getExtractPersonByVideo();

            dismiss();
        }
    }

    public interface SelectPersonCallback {
    }

    /**
     * Adds bottomSpacing pixels under the row whose adapter position is the last one.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int bottomSpacing;

        public SpacingItemDecoration(int bottomSpacing) {
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // With 4 items, the view at position 3 gets bottomSpacing as its bottom offset, and
            // positions 0 to 2 keep the offsets set by the base call. parent.getAdapter() must not
            // be null here; onViewCreated sets the adapter right after adding this decoration.
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // only the last item gets the bottom spacing
            if (position == itemCount - 1) {
                outRect.bottom = bottomSpacing;
            }
        }
    }
}

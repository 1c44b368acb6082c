/*
 * Displays a book's description and a rule text chosen by the book's tweetType, both read from the
 * fragment arguments. createView inflates the layout, checks three text views and keeps them in a
 * ClipGroupBinding. initListener later fills that binding from the "bookEntity" argument, so it
 * depends on createView having set binding first. Nothing is loaded over the network here.
 */
package com.prilabex.libainovel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseBindFragment;
import app.layoutbinding.ClipGroupBinding;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.libainovel.R;
import views.ViewFinder;

public class NovelIntroductionFragment extends BaseBindFragment<BasePresenter> {

    public ClipGroupBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        // If the arguments or the "bookEntity" entry are missing, the method returns early and the
        // text views keep their inflated content.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        BookEntity bookEntity = (BookEntity) bundle.getSerializable("bookEntity");
        if (bookEntity == null) {
            return;
        }

        ((TextView) binding.footerView).setText(bookEntity.description);

        // Only tweetType 1 selects the kl rule string; any other value, 0 included, selects the zl
        // string.
        boolean kl = (bookEntity.tweetType == 1);
        ((TextView) binding.extraData).setText(fragmentActivity.getString(kl ? R.string.string_kl_rule_detail : R.string.string_zl_rule_detail));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the returned view is unattached and the root's layout_
        // attributes are not applied here.
        View view = inflater.inflate(R.layout.fragment_novel_introduction, null, false);
        // Every required child view must be present, otherwise the id of the missing one is reported
        int id = R.id.tv_des;
        TextView descriptionView = (TextView) ViewFinder.findChildViewById(id, view);
        if (descriptionView != null) {
            id = R.id.tv_release_process;
            TextView releaseProcessView = (TextView) ViewFinder.findChildViewById(id, view);
            if (releaseProcessView != null) {
                id = R.id.tv_rule;
                TextView ruleView = (TextView) ViewFinder.findChildViewById(id, view);
                if (ruleView != null) {
                    // binding is assigned and its root returned in one expression; initListener
                    // reads this binding, so it must run after createView.
                    return (binding = new ClipGroupBinding((ConstraintLayout) view, descriptionView, releaseProcessView, ruleView, 4)).getRootLayout();
                }
            }
        }
        // id holds the last id looked up, which is the first one whose view was null, for example
        // R.id.tv_rule if only that view is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Opens the video material selector for a row's video URL and position. When a video is chosen and
 * the row is not yet checked, it clicks the check area passed in as view, which runs that view's
 * PersonCheckClickListener. A row that is already checked is left alone, so a choice made here
 * never unchecks it.
 */
package app.adapter;

import android.view.View;

import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

public final class PersonVideoClickListener implements View.OnClickListener {
    public final PersonWorksAdapter adapter;

    public final DallaVoHistoryItemEntity entity;

    public final int position;

    /**
     * The row's check area, passed in by PersonWorksAdapter.bindItem.
     */
    public final View view;

    public PersonVideoClickListener(PersonWorksAdapter adapter, DallaVoHistoryItemEntity entity, int position, View view) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        PersonWorksAdapter.PersonWorksListener personWorksListener = this.adapter.listener;
        if (personWorksListener != null)
            personWorksListener.getClass();
        RemindDialogs.showVideoMaterialSelector(this.adapter.pageContext(), this.entity.videoUrl, this.position, new PopSelectVideoMaterial.VideoSelectListener() {
            @Override
            public final void onVideoSelected(int videoType) {
                if (entity.checked)
                    return;
                // performClick runs the full check listener, including its toast when the checkbox
                // is disabled.
                PersonVideoClickListener.this.view.performClick();
            }
        });
    }
}

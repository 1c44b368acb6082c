/*
 * Handles a tap on a person chip by writing the person's v text into the boxPrinter of the
 * AiImgVideoSingleFragment that is the adapter's listener. It does nothing when the listener is
 * null.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;

public final class PersonClickListener implements View.OnClickListener {
    public final PeopleAdapter adapter;
    public final ImgToVideoConfigResultEntity.Person person;

    public PersonClickListener(PeopleAdapter peopleAdapter, ImgToVideoConfigResultEntity.Person person) {
        this.adapter = peopleAdapter;
        this.person = person;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read from the adapter at click time. Any implementation other than
        // AiImgVideoSingleFragment makes the cast throw ClassCastException.
        PeopleAdapter.PersonSelectListener personSelectListener = this.adapter.listener;
        if (personSelectListener != null) {
            ((AiImgVideoSingleFragment) personSelectListener).viewBinding.boxPrinter.setText(this.person.v);
        }
    }
}

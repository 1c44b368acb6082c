/*
 * Handles a click for one of three adapters, chosen by the type code given at construction: 0
 * selects a character, 1 forwards a picture result to the drawing fragment, and any other value
 * opens a chat picture popup. Adapter and data are kept as untyped references and cast inside each
 * branch. The type code must therefore match the adapter and data passed in, or a
 * ClassCastException follows. Each branch returns after its own work, so no case falls through
 * into another.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.entities.ExtractPersonEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.pop.PopShowChatPhoto;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import app.base.BaseRecyclerAdapter;

// Generic listener used by CharacterAdapter, PictureResultAdapter, ChatMessageAdapter
public final class GenericClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final Object data;
    public final int type; // 0: CharacterAdapter, 1: PictureResultAdapter, else: PicChatListAdapter

    public GenericClickListener(BaseRecyclerAdapter adapter, Object data, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                CharacterAdapter characterAdapter = (CharacterAdapter) adapter;
                ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean character =
                        (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) data;
                // As in the other branches, getClass() only forces a NullPointerException if the
                // adapter is null.
                characterAdapter.getClass();
                int id = character.getId();
                String icon = character.getIcon();
                // The id is stored before notifySelectionChanged is called, so that call sees the
                // new selection. When a listener is set, it is cast to PersonSelectListener and
                // its person receives the same id and icon.
                characterAdapter.selectedId = id;
                CharacterAdapter.OnCharacterClickListener listener =
                        characterAdapter.listener;
                if (listener != null) {
                    PersonSelectListener personSelect = (PersonSelectListener) listener;
                    personSelect.person.setRelationId(id);
                    personSelect.person.setIcon(icon);
                }
                characterAdapter.notifySelectionChanged();
                return;
            }
            case 1: {
                PictureResultAdapter pictureAdapter = (PictureResultAdapter) adapter;
                PictureExampleResultBean pictureResult = (PictureExampleResultBean) data;
                PictureResultAdapter.ResultClickCallback callback = pictureAdapter.callback;
                if (callback != null) {
                    DrawingFragment.ExampleClickCallback fragmentCallback = (DrawingFragment.ExampleClickCallback) callback;
                	// The result is handed over on the activity's UI thread, wrapped in a
                	// DispatchRunnable with code 12. Nothing happens when no callback is set.
                	fragmentCallback.fragment.fragmentActivity.runOnUiThread(new DispatchRunnable(fragmentCallback, 12, pictureResult));
                }
                return;
            }
            default: {
                PicChatListAdapter chatAdapter = (PicChatListAdapter) adapter;
                ChatPicEntity picEntity = (ChatPicEntity) data;
                chatAdapter.getClass();
                // Only pictures whose against flag is 0 open the popup. The path is set on the
                // popup before the image is loaded into its view.
                if (picEntity.against == 0) {
                    String picPath = picEntity.picPath;
                    PopShowChatPhoto photo = new PopShowChatPhoto(chatAdapter.activity);
                    photo.imagePath = picPath;
                    ImageView localImageView = photo.localImageView;
                    if (localImageView != null) {
						ImageLoader.loadImage(photo.context, localImageView, picPath, true);
                    }
                    photo.setOutSideDismiss(true);
                    photo.showPopupWindow();
                }
                return;
            }
        }
    }
}

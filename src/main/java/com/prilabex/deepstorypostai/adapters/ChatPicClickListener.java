/*
 * Opens a full-size popup for a chat message's first picture when its view is clicked. The
 * message's picDetail JSON is parsed into a list of ChatPicEntity. Only when that list is
 * non-empty and the first entry's against flag is 0 does it build a PopShowChatPhoto on the
 * adapter's activity, load the path into the popup's image view and show it.
 */
package com.prilabex.deepstorypostai.adapters;

import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.pop.PopShowChatPhoto;
import app.user.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

public final class ChatPicClickListener implements View.OnClickListener {
    public final PicChatListAdapter adapter;
    public final ChatDialogueEntity entity;

    public ChatPicClickListener(PicChatListAdapter adapter, ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        PicChatListAdapter adapter = this.adapter;
        ChatDialogueEntity dialogue = this.entity;
        // getClass() is called only for its side effect: a null adapter throws
        // NullPointerException here, before the message is read.
        adapter.getClass();
        // A null or empty picDetail means the message has no picture, so the click does nothing.
        if (!TextUtils.isEmpty(dialogue.picDetail)) {
            Type type = new TypeToken<List<ChatPicEntity>>() {}.getType();
            List list = (List) new JsonParser().fromJson(dialogue.picDetail, type);
            // Only the first picture is shown and later entries are ignored; a parse that yields
            // null or an empty list ends the click silently.
            if (list != null && list.size() > 0) {
                ChatPicEntity entity = (ChatPicEntity) list.get(0);
                if (entity.against == 0) {
                    PopShowChatPhoto photo = new PopShowChatPhoto(adapter.activity);
                    String picPath = photo.imagePath = entity.picPath;
                    ImageView localImageView = photo.localImageView;
                    // When the popup has no image view, it still opens with imagePath set but with
                    // nothing loaded into it.
                    if (localImageView != null) {
						ImageLoader.loadImage(photo.context, localImageView, picPath, true);
                    }
                    photo.setOutSideDismiss(true);
                    photo.showPopupWindow();
                }
            }
        }
    }
}

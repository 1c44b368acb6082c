/*
 * Binds the picture slots of a chat input. A row is either the add-picture slot (isUploadDoor),
 * which shows the add group, or an uploaded picture loaded from picPath into a card. The same
 * three click listeners are attached to every row whatever its kind, and each listener receives
 * this adapter along with the row's item or holder.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaichat.R;

public final class ChatPicAdapter extends BaseRecyclerAdapter {
    /**
     * Set to the activity passed to the constructor and used as the context for ImageLoader.
     */
    public Context activityContext;

    public ChatPicListener listener;

    public ChatPicAdapter(FragmentActivity activity, ChatPicListener listener) {
        super(activity);
        this.activityContext = activity;
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        // The adapter is raw-typed, so each item must be a ChatPicEntity or this cast throws
        // ClassCastException.
        ChatPicEntity item = (ChatPicEntity) obj;
        CardView cv_img_view = (CardView) holder.getView(R.id.cv_img_view);
        Group g_add_view = (Group) holder.getView(R.id.g_add_view);
        ImageView img_upload_show = (ImageView) holder.getView(R.id.img_upload_show);
        ImageView img_del = (ImageView) holder.getView(R.id.img_del);
        View v_bg = holder.getView(R.id.v_bg);

        // Both branches set both views, so a recycled holder that switches between slot and
        // picture never shows both.
        if (item.isUploadDoor) {
            cv_img_view.setVisibility(View.GONE);
            g_add_view.setVisibility(View.VISIBLE);
        } else {
            g_add_view.setVisibility(View.GONE);
            cv_img_view.setVisibility(View.VISIBLE);
            String str = item.picPath;
            ImageLoader.loadImage(activityContext, img_upload_show, str, true);
        }

        img_upload_show.setOnClickListener(new ChatPicClickListener2(this, item, position));
        img_del.setOnClickListener(new ChatPicDeleteClickListener(this, item));
        // AddDoorPopClickListener receives the holder rather than the item or the position.
        v_bg.setOnClickListener(new AddDoorPopClickListener(this, holder));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_upload_chat_pic;
    }

    @Override
    public int[] getItemMargins() {
        return new int[]{};
    }

    public interface ChatPicListener {
    }
}

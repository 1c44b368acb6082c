/*
 * Binds each line's role and text to a row whose EditText writes changes back into that line's
 * entity. Each ChatHolder is its own TextWatcher, registered once when the holder is made, so
 * recycled rows never stack watchers; the entity it writes to is swapped on every bind.
 */
package adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.functest.FuncTestAnimChatEntity;
import com.prilabex.libpicdance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of one conversation of the animation test. Edits go straight into the entities, so the
 * list handed out by chats is the edited conversation.
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    public final Context context;
    public List<FuncTestAnimChatEntity> chats = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setChats(List<FuncTestAnimChatEntity> chats) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.chats = chats == null ? new ArrayList<>() : chats;
        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_func_test_anim_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        FuncTestAnimChatEntity entity = chats.get(position);
        // The entity is detached first because setText fires afterTextChanged. If the old entity
        // were still set, the new line's text would be written into the previous line this holder
        // showed.
        holder.entity = null;
        holder.roleText.setText(entity.role);
        holder.contentEdit.setText(entity.content);
        holder.entity = entity;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public static final class ChatHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public final TextView roleText;
        public final EditText contentEdit;
        /**
         * Null between binds; afterTextChanged writes only while it is set.
         */
        public FuncTestAnimChatEntity entity;

        public ChatHolder(View itemView) {
            super(itemView);
            roleText = itemView.findViewById(R.id.tv_chat_role);
            contentEdit = itemView.findViewById(R.id.et_chat_content);
            contentEdit.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (entity != null) {
                // Every keystroke replaces the whole content with the field's current text.
                entity.content = s.toString();
            }
        }
    }
}

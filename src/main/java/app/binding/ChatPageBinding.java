/*
 * Binds the text chat page by looking each view up by id once, in the constructor, and keeping the
 * results in final fields. inflate builds fragment_chat against a parent and hands the tree to
 * that constructor. The class does not implement ViewBinding, so callers take the root from
 * rootView directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.DeepAiHelperInputView;
import com.prilabex.libaichat.R;

/**
 * Views of the text chat page (fragment_chat).
 */
public final class ChatPageBinding {
    public final ConstraintLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView chatList;
    public final View emptyView;
    public final LottieAnimationView robotView;
    public final TextView newChatTitleView;
    public final TextView newChatTipView;
    public final TextView contextHintView;
    public final RecyclerView recyclerView;
    public final DeepAiHelperInputView inputView;
    public final ImageView sendButton;
    public final TextView searchButton;
    public final ImageView scrollButton;
    public final TextView manageButton;
    public final TextView deleteButton;

    /**
     * findViewById searches root and its descendants. A missing id leaves its field null instead
     * of throwing, and a root that is not a ConstraintLayout fails at the cast with a
     * ClassCastException.
     */
    public ChatPageBinding(View root) {
        rootView = (ConstraintLayout) root;
        refreshLayout = root.findViewById(R.id.srl_rv);
        scrollView = root.findViewById(R.id.nest_scroll_view);
        chatList = root.findViewById(R.id.rv_chat_list);
        emptyView = root.findViewById(R.id.l_empty_view);
        robotView = root.findViewById(R.id.lottie_robot_anim);
        newChatTitleView = root.findViewById(R.id.tv_new_dialog_hint);
        newChatTipView = root.findViewById(R.id.tv_empty_hint);
        contextHintView = root.findViewById(R.id.tv_remind);
        recyclerView = root.findViewById(R.id.recycler_view_func);
        inputView = root.findViewById(R.id.deep_ai_input_view);
        sendButton = root.findViewById(R.id.img_send_chat);
        searchButton = root.findViewById(R.id.tv_net_find);
        scrollButton = root.findViewById(R.id.img_scroll_to_bottom);
        // The manage entry is bound to the tv_title id; a change to that id in the layout moves
        // this field with it.
        manageButton = root.findViewById(R.id.tv_title);
        deleteButton = root.findViewById(R.id.tv_del);
    }

    public static ChatPageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout params for the root; with attachToRoot false, the caller
        // still has to add the returned rootView itself.
        return new ChatPageBinding(inflater.inflate(R.layout.fragment_chat, parent, false));
    }
}

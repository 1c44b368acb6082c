/*
 * Holds the views of the chat screen layout, all passed in through the constructor; getRoot and
 * getRootLayout return the same ConstraintLayout.
 */
package chatbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_func_test_chat: the message list and the button that edits the conversation.
 */
public final class FuncTestChatBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerGroup;
    public final TextView headerGroup;

    public FuncTestChatBinding(ConstraintLayout rootLayout, RecyclerView recyclerGroup, TextView headerGroup) {
        this.rootLayout = rootLayout;
        this.recyclerGroup = recyclerGroup;
        this.headerGroup = headerGroup;
    }

    /**
     * Returns the same view as getRoot, for callers that do not go through ViewBinding.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}

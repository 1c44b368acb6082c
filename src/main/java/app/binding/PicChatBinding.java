/*
 * Looks up the picture chat page's views once, by id, from an inflated root and keeps them in
 * final fields, so the page can reach them without searching again. inflate builds the root from
 * the layout and hands it to the constructor. A caller that already has the root can call the
 * constructor directly. The fields are set once in the constructor and never change afterwards.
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

import com.prilabex.baselib.widgets.PicDeepAiHelperInputView;
import com.prilabex.libaichat.R;

/**
 * Views of the picture chat page (fragment_pic_chat).
 */
public final class PicChatBinding {
    /**
     * This is the root view itself. The constructor casts it, so a root of any other class throws
     * ClassCastException.
     */
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView messageList;
    public final PicDeepAiHelperInputView inputView;
    public final ImageView sendButton;
    public final ImageView uploadButton;
    public final RecyclerView picPreviewList;
    public final TextView picCountText;
    public final ImageView picClearButton;
    public final TextView picTipView;
    public final View picLoadingView;
    public final ImageView inputClearButton;
    public final View fileLayout;
    public final RecyclerView fileRecyclerView;
    public final View suggestionLayout;
    public final RecyclerView wordsList;
    public final View voiceLayout;
    public final View functionLayout;
    public final ImageView closeButton;
    public final View uploadView;
    public final TextView uploadTipView;
    public final View guideView;
    public final View emptyView;
    public final TextView hintView;
    public final TextView newChatButton;
    public final View backButton;

    /**
     * Each findViewById result is cast to its field's type at the call, so an id that names a view
     * of another class throws ClassCastException here. An id that is not in the tree leaves its
     * field null, and nothing checks for that.
     */
    public PicChatBinding(View root) {
        rootLayout = (ConstraintLayout) root;
        scrollView = root.findViewById(R.id.nest_scroll_view);
        messageList = root.findViewById(R.id.rv_chat_list);
        inputView = root.findViewById(R.id.deep_ai_input_view);
        sendButton = root.findViewById(R.id.img_send_chat);
        uploadButton = root.findViewById(R.id.img_upload_pic);
        picPreviewList = root.findViewById(R.id.rv_upload_pic);
        picCountText = root.findViewById(R.id.tv_bt);
        picClearButton = root.findViewById(R.id.img_del);
        picTipView = root.findViewById(R.id.tv_warn);
        picLoadingView = root.findViewById(R.id.img_loading);
        inputClearButton = root.findViewById(R.id.img_detail);
        fileLayout = root.findViewById(R.id.c_file_manage);
        fileRecyclerView = root.findViewById(R.id.rv_upload_file);
        suggestionLayout = root.findViewById(R.id.bottom_view_manage);
        wordsList = root.findViewById(R.id.rv_hint_words);
        voiceLayout = root.findViewById(R.id.c_camera);
        functionLayout = root.findViewById(R.id.c_doc);
        closeButton = root.findViewById(R.id.img_close);
        uploadView = root.findViewById(R.id.c_upload_manage);
        uploadTipView = root.findViewById(R.id.tv_ai_hint);
        guideView = root.findViewById(R.id.lottie_head);
        emptyView = root.findViewById(R.id.l_empty_view);
        hintView = root.findViewById(R.id.tv_remind);
        newChatButton = root.findViewById(R.id.tv_new_dialog_hint);
        backButton = root.findViewById(R.id.img_back);
    }

    /**
     * The parent is passed only so the root gets layout params from it. With attachToRoot false
     * the root is not added to the parent, so the caller must attach it, for example by returning
     * it from onCreateView.
     */
    public static PicChatBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new PicChatBinding(inflater.inflate(R.layout.fragment_pic_chat, parent, false));
    }
}

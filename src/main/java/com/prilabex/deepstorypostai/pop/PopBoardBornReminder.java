package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.AppBootstrap;
import anim.BoardConfirmListener;
import app.base.BaseRecyclerAdapter;

import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.AiStoryBoardAdapter;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2.BoardSelectListener;

import razerdp.basepopup.BasePopupWindow;

public class PopBoardBornReminder extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView confirmView;
    public TextView titleView;

    public BoardConfirmListener listener;

    public String boardName;
    public int boardSort;

    public PopBoardBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_board_born_reminder);
    }

    @Override
    public final void onViewCreated(View anchor) {
        titleView = (TextView) anchor.findViewById(R.id.title);
        confirmView = (TextView) anchor.findViewById(R.id.startView);
        closeButton = (ImageView) anchor.findViewById(R.id.closeButton);

        confirmView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * f() runs first for both buttons; only confirm with a listener set goes further.
     */
    @Override
    public final void onClick(View view) {
        dismiss();

        if (view == confirmView) {
            BoardConfirmListener listener = this.listener;
            if (listener != null) {
                String boardName = this.boardName;
                int boardSort = this.boardSort;
                // Assumes the listener is a BoardSelectListener. currentBoardName must be
                // non-null, because equals is called on it.
                BoardSelectListener boardSelectListener = (BoardSelectListener) listener;
                // Same board: select the entry with this sort in place; otherwise reopen the list for the other board.
                if (boardSelectListener.activity.currentBoardName.equals(boardName)) {
                    BasePopupWindow popup = boardSelectListener.popupHolder.popup;
                    if (popup != null) {
                        popup.dismiss();
                    }
                    BaseRecyclerAdapter boardItems = boardSelectListener.activity.boardAdapter;
                    int i = 0;
                    int position = 0;
                    // Linear search by sort; position becomes -1 when no entry matches.
                    while (true) {
                        if (position >= boardItems.items.size()) {
                            position = -1;
                            break;
                        }
                        if (boardSort == ((AiStoryBoardEntity) boardItems.items.get(position)).sort) {
                            break;
                        }
                        position++;
                    }
                    AiStoryBoardAdapter boardAdapter = boardSelectListener.activity.boardAdapter;
                    boardAdapter.selectedPosition = position;
                    boardAdapter.refreshSelection();
                    AiChangeBoardListActivityV2 activity = boardSelectListener.activity;
                    BaseRecyclerAdapter adapter = activity.boardAdapter;
                    AiStoryBoardEntity entity = null;
                    // A second search over the same items. With no match, entity ends as the last
                    // item, or null when the list is empty, while position is -1.
                    for (; i < adapter.items.size(); i++) {
                        entity = (AiStoryBoardEntity) adapter.items.get(i);
                        if (boardSort == entity.sort) {
                            break;
                        }
                    }
                    activity.selectedBoard = entity;
                    AiChangeBoardListActivityV2 boardListActivity = boardSelectListener.activity;
                    boardListActivity.showSelectedBoard(boardListActivity.selectedBoard);
                    boardSelectListener.activity.boardListView.moveToPosition(position);
                    return;
                }
                // For a different board, the current activity is finished before the list is
                // opened for boardName.
                AppBootstrap.getCurrentActivity().finish();
                AiChangeBoardListActivityV2.openBoard(boardSelectListener.activity, boardName);
            }
        }
    }

}

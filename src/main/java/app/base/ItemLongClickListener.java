/*
 * Routes a long press on a history row to a tools popup owned by the DrawingFragment. The value
 * historyAdapter.e returns for the position decides which child views of the holder count. Only a
 * press on the view this listener was built for opens anything. Values 1, 2 and 4 go through
 * fragment.showItemTools; value 3 builds a PopHistoryTools with a delete callback and picks its
 * prompt from the stored entity.
 */
package app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.widgets.AiBoxClipCornerImageView;
import com.prilabex.deepstorypostai.pop.PopHistoryTools;
import com.prilabex.deepstorypostai.ui.fragments.DeleteConfirmCallback;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;


/**
 * Long-press handler for history rows. It expects the adapter's data listener to be a
 * DrawingFragment and the item to be an MellaZoDbDataEntity; anything else makes the casts throw.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;
    public final View view;
    public final Object item;
    public final int position;

    /**
     * The parameter order is position, view, adapter, holder, item; view is the child the listener
     * was attached to and is compared by identity in onLongClick.
     */
    public ItemLongClickListener(int i, View view, BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder, Object obj) {
        this.adapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
        this.view = view;
        this.item = obj;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View v) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        View view = this.view;
        BaseViewHolder.OnItemDataListener onItemDataListener = baseRecyclerAdapter.itemDataListener;
        // With no data listener nothing opens, yet the press is still reported as handled.
        if (onItemDataListener != null) {
            DrawingFragment fragment = (DrawingFragment) onItemDataListener;
            MellaZoDbDataEntity entity = (MellaZoDbDataEntity) this.item;
            int viewType = fragment.historyAdapter.e(this.position);
            if (viewType == 1) {
                TextView textView = (TextView) baseViewHolder.getView(2131364146);
                if (view == textView) {
                    fragment.showItemTools(entity._id, textView, textView.getText().toString(), true, true, false);
                }
            } else if (viewType == 4) {
                // For value 4, a press on the layout passes the entity id as the text with the
                // last flag set, while a press on the text view passes its current text as for
                // value 1.
                RelativeLayout layout = (RelativeLayout) baseViewHolder.getView(2131363569);
                TextView textView = (TextView) baseViewHolder.getView(2131364146);
                if (view == layout) {
                    fragment.showItemTools(entity._id, layout, String.valueOf(entity._id), true, false, true);
                } else if (view == textView) {
                    fragment.showItemTools(entity._id, textView, textView.getText().toString(), true, true, false);
                }
            } else if (viewType == 2) {
                AiBoxClipCornerImageView imageView = (AiBoxClipCornerImageView) baseViewHolder.getView(2131362716);
                RelativeLayout layout = (RelativeLayout) baseViewHolder.getView(2131363569);
                LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(2131363192);
                if (view == layout || view == imageView || view == linearLayout) {
                    // The first flag is the negation of getIsPicBornLoading, so an entity still
                    // loading passes false; all three child views anchor the popup on the layout.
                    boolean isPicBornLoading = entity.getIsPicBornLoading();
                    fragment.showItemTools(entity._id, layout, String.valueOf(entity._id), !isPicBornLoading, false, true);
                }
            } else if (viewType == 3) {
                TextView textView = (TextView) baseViewHolder.getView(2131364429);
                if (view == textView) {
                    long id = entity._id;
                    // The popup is stored on the fragment before its tip text is set, and its
                    // callback carries the entity id and the value 1.
                    fragment.historyToolsPop = new PopHistoryTools(fragment.hostActivity, new DeleteConfirmCallback(fragment, id, 1));
                    // open the database session on first use
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    // The entity is reloaded by id through the DAO, so its stored dataType picks
                    // the prompt: 2 selects the first text, any other value the second.
                    String tip = ((MellaZoDbDataEntity) DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.load(Long.valueOf(id))).dataType
                            == 2 ? "是否删除本张图片"
                            : "是否删除本条记录";
                    PopHistoryTools tools = fragment.historyToolsPop;
                    tools.tipText = tip;
                    tools.showAtView(textView);
                }
            }
        }
        // Returning true consumes every long press, even when no branch matched, so no click
        // follows it.
        return true;
    }
}

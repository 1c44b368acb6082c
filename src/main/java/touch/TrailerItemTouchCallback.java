/*
 * Lets the user reorder trailer materials by long-press drag in the RecyclerView fed by
 * TrailerMaterialAdapter. ItemTouchHelper asks getMovementFlags for each holder, then calls onMove
 * for every step the dragged item passes. onMove reorders adapter.items in place, tells the
 * adapter, and writes the non-add materials into UserManage's last trailer set. Swiping is never
 * allowed.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.TrailerMaterialAdapter;

/**
 * Long-press dragging of the trailer materials: a material moves over another and the new order
 * (the video's order) is saved. The trailing "add" item neither moves nor is passed over.
 */
public final class TrailerItemTouchCallback extends ItemTouchHelper.Callback {
    public final TrailerMaterialAdapter adapter;

    public TrailerItemTouchCallback(TrailerMaterialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Out-of-range positions, such as -1 while a holder is being laid out, count as the add item,
     * so drags from or onto them are refused too.
     */
    public boolean isAddItem(int position) {
        return position < 0 || position >= adapter.items.size() || ((AiTrailerSelectEntity) adapter.items.get(position)).getIsAddType();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 gives this holder no drag or swipe direction, so the add item can't be
        // picked up.
        if (isAddItem(viewHolder.getAdapterPosition())) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (isAddItem(from) || isAddItem(to)) {
            return false;
        }
        // Rotating the span moves one item and shifts the others by one, as notifyItemMoved
        // expects: moving from 1 to 3 over A,B,C gives B,C,A, so A ends at 3.
        if (from < to) {
            Collections.rotate(adapter.items.subList(from, to + 1), -1);
        } else {
            Collections.rotate(adapter.items.subList(to, from + 1), 1);
        }
        adapter.notifyItemMoved(from, to);
        // The saved list is rebuilt and stored on each step, so a long drag writes the set several
        // times.
        List<AiTrailerSelectEntity> order = new ArrayList<>();
        for (Object item : adapter.items) {
            if (!((AiTrailerSelectEntity) item).getIsAddType()) {
                order.add((AiTrailerSelectEntity) item);
            }
        }
        LastTrailerSetEntity set = UserManage.getLastTrailerSet();
        set.setTrailerSelectList(order);
        UserManage.saveLastTrailerSet(set);
        return true;
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so this is never reached.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}

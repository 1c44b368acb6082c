package base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the enhance history: finds and keeps the row's views by id. A row's taps go to a
 * ViewItemListener (the row) or an AdapterListener (a view inside it).
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public interface ViewItemListener {
        void onItemClick(ItemHolder holder, Object item, int position);
    }

    public interface AdapterListener {
        void onItemChildClick(ItemHolder holder, View clickedView, Object item, int position);
    }
}

/*
 * Item holder that caches child views by id, so repeat lookups of a found view skip findViewById.
 * It also declares the callback interfaces that adapters use for item and child clicks.
 */
package app.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var viewCache: SparseArray<View> = SparseArray<View>()

    fun <V : View> getView(viewId: Int): V {
        // The cache is keyed by id alone and V is unchecked, so a wrong type fails with
        // ClassCastException where the result is used. A null lookup is searched again next time.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            viewCache.put(viewId, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as V
    }

    /** getView under the name the VIP page's price animation calls. */
    fun <V : View> findView(viewId: Int): V = getView(viewId)

    interface OnItemClickListener<T> {
        fun onItemClick(holder: BaseViewHolder, data: T, pos: Int)
    }

    interface OnItemViewLongClickListener<T> {
        fun onItemViewLongClick(holder: BaseViewHolder, view: View?, data: T, pos: Int)
    }

    interface OnItemViewClickListener<T> {
        fun onItemViewClick(holder: BaseViewHolder, view: View?, data: T, pos: Int)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(holder: BaseViewHolder, data: T, pos: Int)
    }

    /**
     * Declares no methods.
     */
    interface OnItemDataListener<T>

    interface OnItemChildClickListener<T> {
        fun onItemChildClick(holder: BaseViewHolder, view: View, data: T, pos: Int)
    }

    interface OnAdapterItemClickListener<T> {
        fun onAdapterItemClick(holder: BaseViewHolder, data: T, pos: Int)
    }
}

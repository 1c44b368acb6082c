/*
 * Base RecyclerView adapter that keeps its data in items, inflates one layout per view type into
 * BaseViewHolder and leaves content binding to bindItem. List edits happen at once on the caller's
 * thread, while every notify call is posted to the context's main executor. Each bind also
 * rebuilds the item's layout params from getItemMargins, so first, middle and last items get
 * different edge margins. Click lambdas read the listener fields when a click happens, so
 * listeners can be set after binding.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> @JvmOverloads constructor(
    @JvmField val context: Context,
    type: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items = mutableListOf<T>()
    @JvmField var itemViewLongClickListener: BaseViewHolder.OnItemViewLongClickListener<T>? = null
    @JvmField var itemLongClickListener: BaseViewHolder.OnItemLongClickListener<T>? = null
    @JvmField var itemClickListener: BaseViewHolder.OnItemClickListener<T>? = null
    @JvmField var itemViewClickListener: BaseViewHolder.OnItemViewClickListener<T>? = null
    @JvmField var itemDataListener: BaseViewHolder.OnItemDataListener<T>? = null

    fun addItem(data: T, top: Boolean) {
        if (top) {
            items.add(0, data)
            // Inserting at 0 posts notifyItemChanged(0), and the full refresh below rebinds the
            // shifted rows.
            ContextCompat.getMainExecutor(context).execute { this.notifyItemChanged(0) }
        } else {
            val size = this.items.size
            items.add(data)
            ContextCompat.getMainExecutor(context).execute { notifyItemInserted(size) }
        }
        // Both branches end in notifyDataSetChanged, posted after the item-level notify.
        refreshOnMain()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshOnMain() {
        ContextCompat.getMainExecutor(context).execute { notifyDataSetChanged() }
    }

    fun notifyItemChangedOnMain(position: Int) {
        ContextCompat.getMainExecutor(context).execute { notifyItemChanged(position) }
    }

    fun removeItem(position: Int) {
        try {
            // An out-of-range position throws here and is only logged, and then no notify is
            // posted.
            items.removeAt(position)
            ContextCompat.getMainExecutor(context).execute { notifyItemRemoved(position) }
            refreshOnMain()
        } catch (e: java.lang.Exception) {
            Log.e("TAG", "removeItem: $e")
        }
    }

    /**
     * position is used as the inserted count, and the range starts at the old size. For example, 5
     * existing items and position 3 post notifyItemRangeInserted(5, 3). isClear replaces the whole
     * list and refreshes instead.
     */
    fun addItems(position: Int, list: MutableList<T>, isClear: Boolean) {
        // The local alias is the same list object, so clear and addAll change items itself.
        val items = this.items
        if (isClear) {
            items.clear()
            items.addAll(list)
            refreshOnMain()
        } else {
            val size = this.items.size
            items.addAll(list)
            ContextCompat.getMainExecutor(context).execute { notifyItemRangeInserted(size, position) }
        }
    }

    fun replaceItems(list: MutableList<T>) {
        // With isClear true the count argument is unused, so this clears, copies list in and
        // refreshes every row.
        addItems(list.size, list, true)
    }

    abstract fun getItemLayoutId(viewType: Int): Int

    // [orientation (1 = vertical), outer margin, spacing between items]
    abstract fun getItemMargins(): IntArray

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context.applicationContext)
            .inflate(getItemLayoutId(viewType), parent, false)
        return BaseViewHolder(itemView)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns BaseViewHolder, unless a subclass
        // overrides it with another type.
        val holder1 = holder as BaseViewHolder
        val item = this.items[position]
        bindClickListener(holder1, item, position)
        bindItem(holder1, item, position)

        val margins = getItemMargins()
        // An empty array skips margins, and a non-empty one needs at least three entries or
        // indexing throws.
        if (margins.size > 0) {
            val orientation = margins[0]
            val first = margins[1]
            val last = margins[2]

            val mlp = holder.itemView.layoutParams

            // Only width and height carry over, so margins from the inflated params are dropped
            // and rebuilt below.
            val final_w: Int = mlp.width
            val final_h: Int = mlp.height

            val newMlp = ViewGroup.MarginLayoutParams(final_w, final_h)

            val count = this.items.size
            // Example, vertical [1, 16, 8]: the first item gets top 16 and bottom 8, middle items
            // bottom 8, the last item bottom 16, and a single item 16 above and below. Horizontal
            // applies the same values to start and end.
            if (position == 0) {
                // Any orientation other than 1 is treated as horizontal.
                if (orientation == 1) {

                    newMlp.setMargins(newMlp.leftMargin, first, newMlp.rightMargin, last)

                    if (count == 1) {
                        newMlp.setMargins(newMlp.leftMargin, first, newMlp.rightMargin, first)
                    }
                } else {
                    newMlp.marginStart = first
                    newMlp.marginEnd = last
                    if (count == 1) {
                        newMlp.marginEnd = first
                    }
                }
            } else if (position == getItemCount() - 1) {
                if (orientation == 1) {
                    newMlp.setMargins(newMlp.leftMargin, newMlp.topMargin, newMlp.rightMargin, first)
                } else {
                    newMlp.marginEnd = first
                }
            } else {
                if (orientation == 1) {
                    newMlp.setMargins(newMlp.leftMargin, newMlp.topMargin, newMlp.rightMargin, last)
                } else {
                    newMlp.marginEnd = last
                }
            }

            holder.itemView.layoutParams = newMlp
        }
    }

    abstract fun bindItem(holder: BaseViewHolder?, data: T, pos: Int)

    final override fun getItemCount(): Int {
        return this.items.size
    }

    fun bindClickListener(holder: BaseViewHolder, data: T, pos: Int) {
        // data and pos are captured at bind time, so a click after items shift reports the values
        // from the last bind.
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder, data, pos) }
    }

    fun bindViewClickListener(holder: BaseViewHolder, view: View, data: T, pos: Int) {

        view.setOnClickListener { itemViewClickListener?.onItemViewClick(holder, view, data, pos) }
    }

    fun bindViewLongClickListener(holder: BaseViewHolder, view: View?, data: T, pos: Int) {

        // view must be non-null. Returning true consumes the long press even when no listener is
        // set.
        view!!.setOnLongClickListener {
            itemViewLongClickListener?.onItemViewLongClick(holder, view, data, pos)
            true
        }
    }

    /**
     * getDimension gives pixels as a float and toInt truncates, so 12.7 becomes 12.
     */
    fun getDimensionInt(id: Int): Int {
        return context.resources.getDimension(id).toInt()
    }
}

/*
 * Wraps another RecyclerView adapter and passes item count, ids, view types, holder creation,
 * binding and lifecycle calls through to it. It adds an entrance animation when a row is bound.
 * Subclasses supply the animators through createAnimators, and onBindViewHolder runs them with the
 * shared duration and interpolator. lastPosition and firstOnly together make rows animate only as
 * the list advances past the last animated position. Data observers go on both adapters, so
 * notifications from the wrapped one reach the list.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Duration in milliseconds applied to every animator.
     */
    public int animDuration = 250;
    public LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Position of the most recently animated row; starting at -1 lets position 0 animate on its
     * first bind.
     */
    public int lastPosition = -1;
    /**
     * When true, a row at or before lastPosition is reset instead of animated; when false, every
     * bind animates.
     */
    public boolean firstOnly = true;

    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public final int getItemCount() {
        return this.wrappedAdapter.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        return this.wrappedAdapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return this.wrappedAdapter.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.wrappedAdapter.onBindViewHolder(holder, position);
        // The position is read after the wrapped adapter has bound the row.
        int adapterPosition = holder.getAdapterPosition();
        if (firstOnly && adapterPosition <= this.lastPosition) {
            // Resets every transform an animator may have left on a recycled view and centres the
            // pivot, so the row shows in its resting pose.
            holder.itemView.setAlpha(1f);
            holder.itemView.setScaleY(1f);
            holder.itemView.setScaleX(1f);
            holder.itemView.setTranslationY(0f);
            holder.itemView.setTranslationX(0f);
            holder.itemView.setRotation(0f);
            holder.itemView.setRotationY(0f);
            holder.itemView.setRotationX(0f);
            holder.itemView.setPivotY((float) (holder.itemView.getMeasuredHeight() / 2));
            holder.itemView.setPivotX((float) (holder.itemView.getMeasuredWidth() / 2));
            ViewCompat.animate(holder.itemView).setInterpolator(null).setStartDelay(0);
        } else {
            Animator[] animators = this.createAnimators(holder.itemView);
            for (Animator every : animators) {
                every.setDuration((long) this.animDuration).start();
                every.setInterpolator(this.interpolator);
            }
            // E.g. binding 0, 1 and 2 leaves 2 here; scrolling back to 1 then resets it instead of
            // animating, while 3 still animates.
            this.lastPosition = adapterPosition;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both adapters lets the list hear changes fired by either; unregistering
        // mirrors this so neither keeps the observer.
        super.registerAdapterDataObserver(observer);
        this.wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        this.wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * Called on every animated bind, so it should return new animators that target v.
     */
    public abstract Animator[] createAnimators(View v);
}

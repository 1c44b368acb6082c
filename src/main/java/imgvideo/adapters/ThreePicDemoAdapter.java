/*
 * Shows three-picture demo templates as cover cards, reading from the public items list rather
 * than going through BaseRecyclerAdapter. Callers fill or replace items and must notify the
 * adapter themselves. A tap on a card passes its template to ThreePicDemoClickHandler, which loads
 * it into the listener fragment.
 */
package imgvideo.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.InspirationListDTO;

import java.util.ArrayList;
import java.util.List;

public final class ThreePicDemoAdapter extends RecyclerView.Adapter {

    public ThreePicDemoClickListener listener;
    /**
     * The list starts empty, so getItemCount returns 0 until items are added.
     */
    public List<InspirationListDTO> items = new ArrayList<>();

    public ThreePicDemoAdapter(ThreePicDemoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_three_pic_demo, parent, false);
        return new ThreePicViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ThreePicViewHolder threePicViewHolder = (ThreePicViewHolder) holder;
        InspirationListDTO demoTemplate = items.get(position);
        // Covers are loaded with AppBootstrap's current activity as the ImageLoader context.
        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), threePicViewHolder.coverView, demoTemplate.coverImg, true);
        // A new handler is made on every bind, which keeps the click tied to the template now at
        // this position.
        threePicViewHolder.cardView.setOnClickListener(new ThreePicDemoClickHandler(this, demoTemplate));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    public interface ThreePicDemoClickListener {

    }

    public static final class ThreePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public CardView cardView;

        public ThreePicViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img_cover);
            cardView = itemView.findViewById(R.id.cv_view);
        }
    }
}

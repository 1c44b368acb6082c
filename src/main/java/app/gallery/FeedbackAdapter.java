/*
 * Binds FeedBackChoseEntity options as text chips whose background shows whether each one is
 * chosen. A tap goes to DispatchClickListener with flag 0, which toggles the option, rebinds, and
 * updates the feedback window through listener.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.FeedBackChoseEntity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.callbacks.FragmentHelper;

public final class FeedbackAdapter extends BaseRecyclerAdapter {
    
    
    public interface OnFeedbackChoseListener {
    }
    
    /**
     * DispatchClickListener casts this to FeedbackWindowListener. When it is null, a tap still
     * toggles the option but leaves the free-text field alone.
     */
    public OnFeedbackChoseListener listener;
 
    /**
     * Drawables are resolved through this unwrapped context, not through the activity passed in.
     */
    public final Context activityContext;
    
    public FeedbackAdapter(Activity context) {
        super(context);
        activityContext = (Context) FragmentHelper.unwrapContext(context);
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feedback_item;
    }
    
    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        final FeedBackChoseEntity   entity = (FeedBackChoseEntity) item;
        TextView tvTextContent = (TextView) holder.getView(R.id.tv_radio_text);
        tvTextContent.setBackground(activityContext.getDrawable(entity.getChosestate()  ? R.drawable.stroke_1_709dff_solid_f6f8ff_round21 : R.drawable.solid_round21_272727));
        tvTextContent.setText(entity.getWarnstr());
        // Flag 0 needs this adapter as owner and the entity as argument.
        tvTextContent.setOnClickListener(new DispatchClickListener(this,0,entity));
    }
    
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
   
}

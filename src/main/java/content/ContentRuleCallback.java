package content;

import android.content.Context;

/**
 * A page's hold for the content rule check of AI-written copy: when the check refuses the copy,
 * ViewActionRunnable 17 shows the refusal on this page.
 */
public final class ContentRuleCallback {
    public final Context context;

    public ContentRuleCallback(Context context) {
        this.context = context;
    }
}

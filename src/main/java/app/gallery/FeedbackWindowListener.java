package app.gallery;

/**
 * The listener a feedback window gives its FeedbackAdapter: DispatchClickListener finds the
 * window (owner) through it to show the "其他" input when that option is ticked.
 */
public final class FeedbackWindowListener implements FeedbackAdapter.OnFeedbackChoseListener {
    public final Object owner;

    public FeedbackWindowListener(Object owner) {
        this.owner = owner;
    }
}

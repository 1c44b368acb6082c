package callback;

/**
 * The "a frame is being made" reminder of the storyboard edit: confirm goes to that frame (of
 * videoTaskId, by sort).
 */
public interface BornReminderListener {
    void onGoToFrame(String videoTaskId, int sort);
}

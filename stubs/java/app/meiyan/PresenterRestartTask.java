// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package app.meiyan;

/** Stand-in for the beauty camera SDK (not served): the recorder starts again on its new view. */
public class PresenterRestartTask implements Runnable {
    public final MeiyanRecordPresenter presenter;

    public PresenterRestartTask(MeiyanRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.renderView = presenter.surfaceView;
        presenter.start();
    }
}

/*
 * Reacts to a session error by rebuilding the observed use case's session config, then, if a
 * listener is set, blocking on a future that asks the capture controller whether
 * metering-repeating is attached and, if so, queuing an update of that use case on the
 * controller's executor.
 */
package app.camera;

import java.util.concurrent.ExecutionException;

import cameracore.SessionConfig;
import futures.FutureAdapter;

/**
 * SessionErrorListener 类实现了 SessionConfig.ErrorListener 接口，用于处理会话错误。
 * 当会话出现错误时，它会重置会话配置并根据 MeteringRepeating 用例是否已附加，
 * 在相机线程上重新更新该用例。
 */
public final class SessionErrorListener implements SessionConfig.ErrorListener {
    
    public final HistoryZLVideoObserver session;

    public SessionErrorListener(HistoryZLVideoObserver session) {
        this.session = session;
    }

    @Override
    public final void onError() {
        // Reset the configuration
        session.sessionConfig = session.createSessionConfig();
        if (session.listener != null) {
            // The listener must be a ListenerAdapter whose owner is a CaptureController, or these
            // casts throw.
            ListenerAdapter listenerAdapter = (ListenerAdapter) session.listener;
            CaptureController captureController = (CaptureController) listenerAdapter.owner;
            captureController.getClass();
            boolean isMeteringRepeatingAttached;
            try {
                // get() blocks the error callback's thread until the answer arrives; interruption
                // or failure becomes a RuntimeException.
                isMeteringRepeatingAttached = (Boolean) FutureAdapter.getFuture(new DeviceIdHelper(0, captureController)).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
            }
            if (isMeteringRepeatingAttached) {
                HistoryZLVideoObserver meteringRepeating = captureController.meteringRepeating;
                // The config values are read now and handed to the task, which runs later on the
                // executor.
                SessionConfig sessionConfig = meteringRepeating.sessionConfig;
                HistoryZLVideoObserver.MeteringConfig meteringConfig = meteringRepeating.useCaseConfig;
                String sessionKey = CaptureController.getUseCaseId(meteringRepeating);
                captureController.executor.execute(new UseCaseUpdateTask(captureController, sessionKey, sessionConfig, meteringConfig, 0));
            }
        }
    }
}

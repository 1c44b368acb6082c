package app.popup;

/**
 * One second of the resend countdown of BindPhoneDialog: shows the seconds left on the get-code
 * button and posts itself again until none are left, then frees the button.
 */
public final class CountdownTask implements Runnable {
    public final BindPhoneDialog dialog;

    public CountdownTask(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.countdownSeconds <= 0) {
            dialog.resetGetCodeButton();
            return;
        }
        dialog.getCodeButton.setEnabled(false);
        dialog.getCodeButton.setText(dialog.countdownSeconds + "s");
        dialog.countdownSeconds--;
        dialog.handler.postDelayed(this, 1000L);
    }
}

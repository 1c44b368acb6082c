/*
 * Mirrors a running countdown into the four text fields of a PopPayVipCountDown. Each tick writes
 * the day, hour, minute and second strings exactly as the helper formats them. On timeout, zero
 * text is written to every field before the owner's onCountdownEnd runs, so the display is already
 * cleared when the end handling starts.
 */
package com.prilabex.deepstorypostai.pop;

import com.prilabex.baselib.utils.CountdownHelper;

public final class CountDownCallback implements CountdownHelper.CountdownCallback {

        public final PopPayVipCountDown countDown;

        public CountDownCallback(PopPayVipCountDown popPayVipCountDown) {
            this.countDown = popPayVipCountDown;
        }

        @Override
        public void onSubmit(String day, String hour, String minute, String second) {
            countDown.dayText.setText(day);
            countDown.hourText.setText(hour);
            countDown.minuteText.setText(minute);
            countDown.secondText.setText(second);
        }

        @Override
        public void onTimeout() {
            countDown.dayText.setText("00");
            countDown.hourText.setText("00");
            countDown.minuteText.setText("00");
            countDown.secondText.setText("000");
            countDown.onCountdownEnd();
        }
}

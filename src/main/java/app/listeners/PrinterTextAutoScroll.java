/*
 * Scrolls an edit text so that its last laid-out line sits at the bottom of the view, or back to
 * the top when all the text fits.
 */
package app.listeners;

import android.text.Layout;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class PrinterTextAutoScroll implements Runnable {

  public final AiBoxPrinterEditText editText;

  public PrinterTextAutoScroll(AiBoxPrinterEditText editText) {
    this.editText = editText;
  }

  @Override
  public void run() {
    Layout layout = editText.getLayout();
    // Without a layout or with zero lines there is nothing to measure, so no scroll happens.
    if (layout != null) {
      int line = layout.getLineCount() - 1;
      if (line >= 0) {
        // Example: last line bottom 500, view height 400 and padding 10 and 10 give 120.
        int scrollY =
            ((layout.getLineBottom(line) - editText.getHeight()) + editText.getPaddingTop())
                + editText.getPaddingBottom();
        if (scrollY > 0) {
          editText.scrollTo(0, scrollY);
        } else {
          editText.scrollTo(0, 0);
        }
      }
    }
  }
}

package com.prilabex.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;

/**
 * 打字机效果的输入框：setTextNeedPrint / appendChunk 给出要显示的全文（fullText），startPrint 后按
 * printTimeInterval 毫秒一个字地显示出来（设了 printTotalTime 时按总时长均摊），打完回调
 * onPrintFinished。打字期间不可编辑，可随时 finishPrint（立即显示全文）或 stopPrint（停在当前处）。
 */
public class AiBoxPrinterEditText extends AppCompatEditText {

    /** Printing events: onPrintStart when a run begins, onPrintFinished when all text is shown. */
    public interface PrintCallback {
        default void onPrintStart() {
        }

        void onPrintFinished();
    }

    /** The full text to show. */
    public final StringBuilder fullText = new StringBuilder();
    public PrintCallback printCallback;
    /** No printing is running (nothing started, all shown, or stopped). */
    public boolean printFinished = true;
    /** A streamed answer is still coming: appendResult has not had its last piece (is_end) yet. */
    public boolean streamOpen;
    /** The AI answer was cut off and can be continued ("继续"). */
    public boolean needContinue;
    /** resetPrinter ran: the next startPrint types the new answer in place of what is shown. */
    public boolean printFromStart;
    /** Extra pixels between lines (lineSpacingExtra). */
    public int lineGap;
    public boolean keyboardVisible;
    /** Milliseconds per character. */
    public int printTimeInterval = 50;
    /** When above 0, the whole text takes this many milliseconds. */
    public int printTotalTime;
    public NestedScrollView scrollView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PrintTask printTask;

    public AiBoxPrinterEditText(Context context) {
        this(context, null);
    }

    public AiBoxPrinterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AiBoxPrinterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AiBoxPrinterEditText);
            printTimeInterval = array.getInt(R.styleable.AiBoxPrinterEditText_printTimeInterval, printTimeInterval);
            printTotalTime = array.getInt(R.styleable.AiBoxPrinterEditText_printTotalTime, printTotalTime);
            array.recycle();
        }
        lineGap = (int) getLineSpacingExtra();
        setOnFocusChangeListener((v, hasFocus) -> keyboardVisible = hasFocus && isFocusableInTouchMode());
    }

    public void setOnPrintCallback(PrintCallback callback) {
        this.printCallback = callback;
    }

    /** The text startPrint will type out (replaces what is shown). */
    public void setTextNeedPrint(String text) {
        stopPrint();
        fullText.setLength(0);
        fullText.append(text == null ? "" : text);
        setText("");
    }

    /** Adds a streamed chunk of the AI answer to the text to type out. */
    public void appendChunk(AiDoubaoChatStreamResult chunk) {
        if (chunk != null && chunk.result != null) {
            fullText.append(chunk.result);
        }
    }

    /** Adds a streamed chunk of a Baidu chat answer (the trailer script and music lyric streams). */
    public void appendResult(AiBaiduChatStreamResult chunk) {
        if (chunk != null && chunk.result != null) {
            fullText.append(chunk.result);
        }
        streamOpen = chunk != null && !chunk.is_end;
    }

    /** Types out the rest of fullText from what is shown now. */
    public void startPrint() {
        if (printTask != null) {
            return;
        }
        if (printFromStart) {
            printFromStart = false;
            setText("");
        }
        printFinished = false;
        setWidgetEditable(false);
        printTask = new PrintTask(this);
        if (printCallback != null) {
            printCallback.onPrintStart();
        }
        handler.post(printTask);
    }

    /**
     * Shows all of fullText at once and reports the end (once: a print already finished is not reported
     * again); while a streamed answer is still coming, its pieces so far show and the print finishes
     * with its last piece.
     */
    public void finishPrint() {
        boolean pending = !printFinished || printTask != null || length() < fullText.length();
        stopPrint();
        setText(fullText.toString());
        setSelection(length());
        printFinished = !streamOpen;
        if (pending && printFinished && printCallback != null) {
            printCallback.onPrintFinished();
        }
    }

    /** Stops typing where it is. */
    public void stopPrint() {
        if (printTask != null) {
            handler.removeCallbacks(printTask);
            printTask = null;
        }
        printFinished = true;
    }

    /** Shows text at once, with no typing. */
    public void setTextNow(String text) {
        stopPrint();
        fullText.setLength(0);
        fullText.append(text == null ? "" : text);
        setText(fullText.toString());
        setSelection(length());
    }

    /**
     * Readies the printer for a new answer: typing stops and its buffer empties. What is shown
     * stays (the pages keep a finished answer in the box, and clear it themselves when they mean to)
     * until the new answer's print starts and takes its place.
     */
    public void resetPrinter() {
        stopPrint();
        printFromStart = true;
        needContinue = false;
        streamOpen = false;
        fullText.setLength(0);
    }

    public void setWidgetEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        if (!editable) {
            clearFocus();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        keyboardVisible = false;
    }

    /** While typing, keeps this scroll view scrolled to the end of the text. */
    public void attachScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /** Types one more character per run, then reposts itself until all of fullText is shown. */
    public static final class PrintTask implements Runnable {
        public final AiBoxPrinterEditText editText;

        public PrintTask(AiBoxPrinterEditText editText) {
            this.editText = editText;
        }

        @Override
        public void run() {
            AiBoxPrinterEditText view = editText;
            if (view.printTask != this) {
                return;
            }
            int shown = view.length();
            if (shown >= view.fullText.length()) {
                view.printTask = null;
                view.printFinished = !view.streamOpen;
                view.setSelection(view.length());
                if (view.printFinished && view.printCallback != null) {
                    view.printCallback.onPrintFinished();
                }
                return;
            }
            view.append(String.valueOf(view.fullText.charAt(shown)));
            if (view.scrollView != null) {
                view.scrollView.fullScroll(View.FOCUS_DOWN);
            }
            int delay = view.printTotalTime > 0 && view.fullText.length() > 0
                    ? Math.max(1, view.printTotalTime / view.fullText.length())
                    : view.printTimeInterval;
            view.handler.postDelayed(this, delay);
        }
    }

    /** Appends a streamed chunk to the text to print: appendResult. */
    public void appendStream(AiBaiduChatStreamResult chunk) {
        appendResult(chunk);
    }

    /** Redraws the text once editing is enabled again. */
    public void refresh() {
        invalidate();
    }
}

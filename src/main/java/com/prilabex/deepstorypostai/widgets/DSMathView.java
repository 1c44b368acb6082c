package com.prilabex.deepstorypostai.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import org.json.JSONObject;

import app.callback.ChatListener;
import app.handlers.DSMathWebClient;
import app.handlers.PrintCallback;

/**
 * A chat answer shown on a small web page whose setLatex(text) draws the answer with its formulas.
 * Stand-in renderer: no math typesetting library ships with the project, so the page's setLatex
 * shows the converted text as it is (pre-wrapped). Until the page has loaded, prints wait
 * (TextPrintRunnable); while one print runs, the next waits for it (LatexPrintRunnable).
 */
public class DSMathView extends FrameLayout {
    /** The page: setLatex puts the text in and answers its length. */
    private static final String PAGE = "<html><head><meta charset=\"utf-8\"></head>"
            + "<body style=\"margin:0;color:#FFFFFF;background:transparent;white-space:pre-wrap;\">"
            + "<div id=\"math\"></div><script>function setLatex(s){"
            + "document.getElementById('math').textContent=s;return s.length;}</script></body></html>";

    public final WebView webView;
    /** Set by DSMathWebClient once the page has loaded. */
    public boolean pageLoaded;
    /** Runs the waiting prints on the main thread. */
    public final Handler printHandler = new Handler(Looper.getMainLooper());
    /** The answer text last put on the page (before toLatex). */
    public String latexText = "";
    /** The print waiting for a running one. */
    public Runnable printRunnable;
    /** The print waiting for the page. */
    public Runnable typeRunnable;

    /** What a caller of PicChatListAdapter.printAnswer hears once the page has drawn the answer. */
    public interface RenderCallback {
        void onCompile();

        void onSteady(Throwable th);
    }

    public DSMathView(Context context) {
        this(context, null);
    }

    public DSMathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DSMathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new DSMathWebClient(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    /**
     * The page's formula marks: \[ \] become $$ and \( \) become $, e.g. "x=\(a^2\)" gives
     * "x=$a^2$".
     */
    public static String toLatex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("\\[", "$$").replace("\\]", "$$").replace("\\(", "$").replace("\\)", "$");
    }

    /** The script that puts text on the page. */
    public static String latexScript(String text) {
        return "setLatex(" + JSONObject.quote(toLatex(text)) + ");";
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    /** The answer text on the page. */
    public String getText() {
        return latexText;
    }

    /** A new answer starts streaming in: the page and any waiting print are cleared. */
    public void startStreaming(ChatDialogueEntity entity, ChatListener listener) {
        printHandler.removeCallbacksAndMessages(null);
        printRunnable = null;
        typeRunnable = null;
        entity.isPrinting = false;
        latexText = "";
        if (pageLoaded) {
            evaluateJavascript(latexScript(""), null);
        }
    }

    /** A whole answer (from the history). */
    public void showAnswer(ChatDialogueEntity entity, ChatListener listener) {
        render(entity, listener);
    }

    /**
     * Puts the entity's answer on the page. Before the page has loaded the print waits 100 ms at a
     * time; while a print runs, one print of the newest answer waits behind it.
     */
    public void render(ChatDialogueEntity entity, ChatListener listener) {
        if (!pageLoaded) {
            if (typeRunnable != null) {
                printHandler.removeCallbacks(typeRunnable);
            }
            typeRunnable = new TextPrintRunnable(entity, listener, this);
            printHandler.postDelayed(typeRunnable, 100);
            return;
        }
        if (entity.isPrinting) {
            if (printRunnable != null) {
                printHandler.removeCallbacks(printRunnable);
            }
            if (!entity.isPrintFinish) {
                printRunnable = new LatexPrintRunnable(entity, listener, this);
                printHandler.postDelayed(printRunnable, 100);
            }
            return;
        }
        print(entity, listener);
    }

    /** Prints now; PrintCallback ends the print when the page has it. */
    public void print(ChatDialogueEntity entity, ChatListener listener) {
        entity.isPrinting = true;
        latexText = TextUtils.isEmpty(entity.getAnswer()) ? "" : entity.getAnswer();
        evaluateJavascript(latexScript(latexText), new PrintCallback(entity, listener, this));
    }
}

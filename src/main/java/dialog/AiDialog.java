/*
 * Shows a bottom-anchored, full-width sheet from dialog_ai_person_create and routes taps on its
 * three options through one click handler. Record and album taps are reported as FUNC_RECORD and
 * FUNC_ALBUM after the sheet is dismissed, while cancel reports nothing.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.prilabex.libaiperson.R;

/**
 * Bottom sheet of the make page's AI tools: record a figure video, pick one from the album, or
 * cancel. The choice goes to onFuncSelectListener; the sheet closes either way.
 */
public class AiDialog extends Dialog implements View.OnClickListener {
    public static final int FUNC_RECORD = 0;
    public static final int FUNC_ALBUM = 1;

    /**
     * Public and settable any time before a tap. If it is null, taps only close the sheet.
     */
    public OnFuncSelectListener onFuncSelectListener;

    public interface OnFuncSelectListener {
        void onFuncSelect(int func);
    }

    public AiDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_person_create);
        Window window = getWindow();
        // getWindow can be null, in which case the sheet keeps the default dialog placement and
        // size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_func_record).setOnClickListener(this);
        findViewById(R.id.tv_func_album).setOnClickListener(this);
        findViewById(R.id.tv_func_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the listener is called with this sheet already
        // closing. A cancel tap matches neither branch below and only dismisses.
        dismiss();
        if (onFuncSelectListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_func_record) {
            onFuncSelectListener.onFuncSelect(FUNC_RECORD);
        } else if (v.getId() == R.id.tv_func_album) {
            onFuncSelectListener.onFuncSelect(FUNC_ALBUM);
        }
    }
}

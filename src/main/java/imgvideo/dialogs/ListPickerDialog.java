/*
 * Builds an AlertDialog list from items. A tap dismisses it and passes the chosen string to the
 * listener, while the cancel button only closes it.
 */
package imgvideo.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Lists the prompt suggestions of a random-inspiration reply; the one tapped becomes the page's
 * prompt through the listener.
 */
public final class ListPickerDialog {
    public final Activity activity;
    public final List<String> items;
    public final PickerListener listener;
    /**
     * Null until show runs; each call to show builds and replaces it.
     */
    public AlertDialog dialog;

    public interface PickerListener {
        void setPromptText(String text);
    }

    public interface ListPickerListener extends PickerListener {
    }

    public ListPickerDialog(Activity activity, List<String> items, PickerListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public final void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择一条灵感")
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    d.dismiss();
                    // With no listener, a tap only closes the dialog.
                    if (listener != null) {
                        listener.setPromptText(items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }
}

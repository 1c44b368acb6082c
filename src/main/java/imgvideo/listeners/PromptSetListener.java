package imgvideo.listeners;

import imgvideo.dialogs.ListPickerDialog;

/** A page whose prompt is set from a suggestion picked in ListPickerDialog. */
public interface PromptSetListener extends ListPickerDialog.PickerListener {
    void setPrompt(String prompt);

    @Override
    default void setPromptText(String text) {
        setPrompt(text);
    }
}

package app.anim.base;

/** A history page that can enter edit (multi-select delete) mode, driven by its host. */
public interface EditModeListener {
    void onEditMode(boolean isEditMode);

    void onSelectAll(boolean isSelectAll);

    /** Deletes the selected items. */
    void onClear();
}

package app.anim.base;

/** The host of history pages: shows/hides its edit controls as the current page reports. */
public interface PanelListener {
    /** Whether the delete button is enabled (something is selected). */
    void onShowPanel(boolean canDelete);

    /** Whether the edit button is shown (the page has items). */
    void onShowList(boolean hasItems);

    /** Whether everything is selected. */
    void onToggle(boolean allSelected);

    /** Leave edit mode (e.g. after deleting). */
    void onHide();
}

package app.callback;

/**
 * The page a home list reports its item clicks to (the adapters cast it to the page).
 */
public interface ChildClickListener {
}

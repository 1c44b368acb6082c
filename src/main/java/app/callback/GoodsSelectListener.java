package app.callback;

/**
 * The page a goods widget reports the picked goods to (the widgets cast it to the VIP page).
 */
public interface GoodsSelectListener {
}

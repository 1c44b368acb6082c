/*
 * Integer resource ID constants; the private constructor blocks creating instances.
 */
package androidx.activity;

public final class R$id {

    public static final int report_drawn = 2131363532;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131364823;

    private R$id() {
    }
}

/*
 * Click handler with an empty body, so clicks on its view have no effect.
 */
package app.handlers;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

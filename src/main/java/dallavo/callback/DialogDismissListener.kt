/*
 * Clears the activity's popDialog reference on dismissal, so the activity stops holding the closed
 * dialog.
 */
package dallavo.callback

import android.content.DialogInterface
import com.prilabex.libaiperson.DallaVoMakeActivity

class DialogDismissListener(
    private val activity: DallaVoMakeActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        activity.popDialog = null
    }
}

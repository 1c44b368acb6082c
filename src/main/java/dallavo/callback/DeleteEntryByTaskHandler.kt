/*
 * Handles a task-id callback by removing the matching row from the activity's list adapter,
 * restoring the selected character, refreshing the list and updating points for the adapter's
 * selected item.
 */
package dallavo.callback

import com.prilabex.libaiperson.DallaVoMakeActivity

class DeleteEntryByTaskHandler(
    private val activity: DallaVoMakeActivity,
) : (String?) -> Unit {
    override fun invoke(taskId: String?) {
        // A null id throws here; an empty id skips all list changes.
        taskId!!
        if (taskId.isNotEmpty()) {
            val i: Int = activity.rvAdapter.indexOfTaskId(taskId)
            val items =
                activity.rvAdapter.items
            activity.rvAdapter.removeItem(i)
            val selectedItem = DallaVoMakeActivity.restoreSelectedCharacter(activity, items)
            activity.rvAdapter.refresh()
            activity.updatePoints(activity.rvAdapter.getSelectedItem())
        }
    }

}

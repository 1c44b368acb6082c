/*
 * Reacts to a record-deletion result, where an empty id shows a failure toast and a null id
 * throws. On success it removes the matching row from the activity's list adapter and, if that row
 * was selected, changes the stored selected task id. It then switches between the empty and video
 * layouts by the remaining row count and leaves manage mode. Finally it either hides history
 * management or restores the selection and posts a navigation step 100 ms later.
 */
package dallavo.callback

import android.view.View
import android.widget.Toast
import com.prilabex.deepstorypostai.ui.StepNavigateTaskC
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.libaiperson.DallaVoMakeActivity
import com.prilabex.libaiperson.R

class DeleteRecordHandler(
    private val activity: DallaVoMakeActivity,
) : (String?) -> Unit {
    override fun invoke(taskIdResult: String?) {
        taskIdResult!!
        if (taskIdResult.isNotEmpty()) {
            Toast.makeText(
                activity,
                "记录删除成功",
                Toast.LENGTH_SHORT
            ).show()

            // Searches by taskId. A result of -1 skips removal and the layout update, but manage
            // mode is still exited below.
            var selectedIndex: Int =
                activity.rvAdapter.items.indexOfFirst { it.taskId == taskIdResult }
            if (selectedIndex > -1) {
                activity.rvAdapter.removeItem(selectedIndex)
                // The old index is compared with selectedPosition after removal. With one row
                // left, the stored selection is reset; otherwise it takes the taskId at index 1.
                if (selectedIndex == activity.rvAdapter.selectedPosition) {
                    if (activity.rvAdapter.items.size == 1) {
                        UserManage.setSelectedApCharacterTaskId("")
                    } else {
                        UserManage.setSelectedApCharacterTaskId(
                            activity.rvAdapter.items[1].taskId
                        )
                    }
                }

                // Zero or one remaining rows show the empty layout. For example, deleting one of
                // three rows leaves two, which shows the video layout with the small background.
                if (activity.rvAdapter.items.size == 0 || activity.rvAdapter.items.size == 1) {
                    activity.viewBinding.llNoOneselfVideo.visibility =
                        View.VISIBLE
                    activity.viewBinding.clOneselfVideo.visibility =
                        View.GONE
                    activity.viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
                } else {
                    activity.viewBinding.llNoOneselfVideo.visibility =
                        View.GONE
                    activity.viewBinding.clOneselfVideo.visibility =
                        View.VISIBLE
                    activity.viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                }
            }

            activity.exitManageMode()

            if (activity.rvAdapter.items.size == 1) {
                activity.viewBinding.tvManageHistory.visibility =
                    View.GONE
                DallaVoMakeActivity.hideHistoryManage(activity)
            } else {
                val findIndex = DallaVoMakeActivity.restoreSelectedCharacter(activity, activity.rvAdapter.items)
                activity.handler.postDelayed(StepNavigateTaskC(activity, findIndex, 6), 100L)
            }
        } else {
            Toast.makeText(
                activity,
                "删除失败，请稍后重试",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

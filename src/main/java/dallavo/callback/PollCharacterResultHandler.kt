/*
 * Processes each polling response for a character-generation task. A null response, code 0 or a
 * missing entity is ignored. The born and inline states count as in progress: the adapter row is
 * updated, and pollingCount tracks repeats of the same schedule value. Any other state is final.
 * It resets the polling state, cancels pendingTask, and then either warns about a rejected video
 * or, on success, reports the event, updates points and re-evaluates the make button. Only
 * in-progress responses reach the tail, which stores the schedule and reposts pendingTask after
 * one second.
 */
package dallavo.callback

import android.view.View
import android.widget.Toast
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.utils.AppSetup
import com.prilabex.libaiperson.DallaVoMakeActivity
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity

class PollCharacterResultHandler(
    private val activity: DallaVoMakeActivity,
) : (HttpResult<DallaVoQueryCharEntity?>?) -> Unit {
    override fun invoke(it: HttpResult<DallaVoQueryCharEntity?>?) {
        // throws if the view model is not initialized yet
        activity.dallaVoDataViewModel
        it ?: return
        if (it.code == 0) return
        val entity = it.result ?: return
        val pollingCount: Int = activity.pollingCount
        if (entity.isBorn) {
            // pollingCount counts polls at an unchanged schedule. For example, with pendingIndex
            // 40, schedule 40 and count 2, the update passes true (2 < 3) and the count becomes 3.
            // The next poll at 40 then passes false, while a new schedule of 45 resets the count
            // to 0.
            if (activity.pendingIndex != entity.schedule) {
                activity.pollingCount = 0
            }
            activity.rvAdapter.updateQueryResult(entity, activity.pollingCount < 3)
            activity.pollingCount++

            if (activity.rvAdapter.items.size == 2) {
                DallaVoMakeActivity.hideHistoryManage(activity)
            }
        } else if (entity.isInline) {
            if (activity.pendingIndex != entity.schedule) {
                activity.pollingCount = 0
            }
            activity.rvAdapter.updateQueryResult(entity, activity.pollingCount < 3)
            activity.pollingCount++
            activity.showHistoryManage()
        } else {
            activity.rvAdapter.updateQueryResult(entity, true)
            activity.pollingCount = 0
            activity.pendingIndex = 0
            activity.handler.removeCallbacks(activity.pendingTask)
            activity.showHistoryManage()
            //这里判断毁片|失败
            if (entity.isIllegal) {
                Toast.makeText(
                    activity,
                    "视频审核不通过，请稍后重试",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (entity.isSuccess) {
                activity.eventUtils.report(2, AppSetup.KEY_AI_PERSON)
                if (UserManage.isVip()) {
                    activity.viewBinding.tvManageHistory.visibility =
                        View.VISIBLE
                }

                //更新消费积分
                val taskId = entity.taskId
                val plantTaskEntity = activity.rvAdapter.findByTaskId(taskId)
                activity.updatePoints(plantTaskEntity)

                val input: String = activity.etInput.getText().toString()
                val length: Int = input.length

                // Only input lengths from 21 to 499 can enable the button. For example, 20 or 500
                // characters disable it, and so does makeMode 2 with no preCharacter.
                if (length <= 20 || length >= 500) {
                    activity.disableMakeButton()
                } else {
                    if (activity.makeMode == 2 && activity.preCharacter == null) {
                        activity.disableMakeButton()
                    } else {
                        activity.enableMakeButton()
                    }
                }
            }
            return
        }
        activity.pendingIndex = entity.schedule
        activity.handler.removeCallbacks(activity.pendingTask)
        activity.handler.postDelayed(activity.pendingTask!!, 1000L)

        DallaVoMakeActivity.deleteIllegalCharacters(activity, activity.rvAdapter.items)
    }
}

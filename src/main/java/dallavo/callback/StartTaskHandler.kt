/*
 * Handles the response to starting a task. A null response shows a failure toast, code 1 downloads
 * a picture into the "ai_person" directory, and any other code shows the server message when it
 * has one. The picture source depends on makeMode. Mode 1 takes the selected row of rvAdapter and
 * names the file through AiVideoTaskManager.getPicPath. Any other mode takes the selected entry of
 * prePersonAdapter.
 */
package dallavo.callback

import android.widget.Toast
import app.callbacks.BundleRestorer
import app.callbacks.MultiModeCallback
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.utils.FileUtils
import com.prilabex.libaiperson.DallaVoMakeActivity
import com.prilabex.libaiperson.entities.AiPreCharacterEntity
import com.prilabex.libaiperson.manager.AiVideoTaskManager

class StartTaskHandler(
    private val activity: DallaVoMakeActivity,
) : (HttpResult<String>?) -> Unit {
    override fun invoke(it: HttpResult<String>?) {
        if (it == null) {
            Toast.makeText(
                activity,
                "开启任务失败，请稍后重试",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (it.code == 1) {
            if (activity.makeMode == 1) {//定制
                val plantTaskEntity = activity.rvAdapter.getSelectedItem()
                if (plantTaskEntity != null) {
                    val preDir = FileUtils.getDirPath(
                        activity,
                        "ai_person"
                    )
                    // The result string is cast and passed to getPicPath to form the file name.
                    // Nothing is downloaded when the adapter has no selected row.
                    FileUtils.downloadFile(
                        plantTaskEntity.pic_url, preDir,
                        AiVideoTaskManager.getPicPath((it.result as String).toString()),
                        BundleRestorer(12)
                    )
                }
            } else {//继承
                val entity: AiPreCharacterEntity.ResultBean.FigureListBean? =
                    activity.prePersonAdapter.items[activity.prePersonAdapter.selectedIndex]
                if (entity != null) {
                    val preDir = FileUtils.getDirPath(
                        activity,
                        "ai_person"
                    )
                    // The file name is built inline; for example, a result of "42" gives
                    // "pic_42.png".
                    FileUtils.downloadFile(
                        entity.pic_url, preDir,
                        "pic_" + (it.result as String) + ".png",
                        MultiModeCallback(11)
                    )
                }
            }
        } else if (!it.msg.isNullOrEmpty()) {
            Toast.makeText(
                activity,
                it.msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

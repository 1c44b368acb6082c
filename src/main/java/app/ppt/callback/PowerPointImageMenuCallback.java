/*
 * Maps the PPT menu's rename and remove actions on the image detail page to
 * PowerPointImageDetailActivity.modifyPpt for the page's taskIdText.
 */
package app.ppt.callback;

import com.prilabex.baselib.net.Contact;
import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;

public final class PowerPointImageMenuCallback implements Contact.PowerPointMenuChangeCallBack {

    //网页
    public final PowerPointImageDetailActivity activity;

    public PowerPointImageMenuCallback(PowerPointImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPowerPointNameChange(String name) {
        //修改Ppt
        PowerPointImageDetailActivity detailActivity = activity;
        PowerPointImageDetailActivity.modifyPpt(detailActivity, detailActivity.taskIdText, name, "1");
    }

    @Override
    public final void onPowerPointRemove() {
        //删除Ppt
        PowerPointImageDetailActivity detailActivity = activity;
        // Removal passes an empty name with "2", where renaming passes the new name with "1".
        PowerPointImageDetailActivity.modifyPpt(detailActivity, detailActivity.taskIdText, "", "2");
    }
}

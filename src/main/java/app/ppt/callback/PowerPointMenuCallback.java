/*
 * Maps rename and remove from the PPT menu on the web page to PowerPointWebActivity.updatePptInfo
 * for the page's pptId. The new name is passed with "1", or an empty name with "2".
 */
package app.ppt.callback;

import com.prilabex.baselib.net.Contact;
import com.prilabex.libaippt.ui.PowerPointWebActivity;

//ppt菜单回调
public final class PowerPointMenuCallback implements Contact.PowerPointMenuChangeCallBack {

    //网页
    public final PowerPointWebActivity activity;

    public PowerPointMenuCallback(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPowerPointNameChange(String name) {
        //修改Ppt
        PowerPointWebActivity detailActivity = activity;
        PowerPointWebActivity.updatePptInfo(detailActivity, detailActivity.pptId, name, "1");
    }

    @Override
    public final void onPowerPointRemove() {
        //删除Ppt
        PowerPointWebActivity detailActivity = activity;
        PowerPointWebActivity.updatePptInfo(detailActivity, detailActivity.pptId, "", "2");
    }
}

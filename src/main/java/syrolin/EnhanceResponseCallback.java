/*
 * Observes the enhance request result for SyroLinFragment. A null result or body shows a toast and
 * closes the analysis popup. On code 10000 it closes the popup and, if the server returned a
 * token, increments the stored make counter and saves a new history row that ties the token and
 * remote image URL to the local image path. Any other code leaves the popup open and changes
 * nothing.
 */
package syrolin;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libaipicenhance.entities.SyroLinEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.callbacks.ToastHelper;
import sytevo.HomeTab;

public final class EnhanceResponseCallback implements Observer {
    public final SyroLinFragment fragment;
    public EnhanceResponseCallback(SyroLinFragment host) { this.fragment = host; }

    @Override
    public final void onChanged(Object o) {
        HttpResult result = (HttpResult) o;
        if (result == null || result.result == null){
            ToastHelper.showToast("上传失败", Toast.LENGTH_SHORT);
            fragment.analysisPopup.dismiss();
            return;
        }
        if (result.code == 10000) {
            fragment.analysisPopup.dismiss();
            String token = ((SyroLinEntity) result.result).token;
            if (TextUtils.isEmpty(token)) {
                Toast.makeText(fragment.fragmentActivity, "图片上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                // The counter starts from 0 when the key is absent, so the first success stores 1;
                // commit writes the value synchronously.
                int makeCount = AppPrefs.getPreferences().getInt("make_ai_pic_enhance_num", 0) + 1;
                AppPrefs.getPreferences().edit().putInt("make_ai_pic_enhance_num", makeCount).commit();
                String normalFileUrl = ((SyroLinEntity) result.result).imgUrl;
                String normalFilePath = fragment.currentImagePath;
                long currentTimeMillis = System.currentTimeMillis();
                // addTime uses the device's default time zone in the yyyy-MM-dd HH:mm:ss pattern,
                // the same format the retry path writes.
                String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
                // 保存到数据库
                SyroLinDbEntity entity = new SyroLinDbEntity();
                entity.token = token;
                entity.addTime = addTime;
                entity.normalFileUrl = normalFileUrl;
                entity.normalFilePath = fragment.currentImagePath;
                // The shared DAO session is created lazily here, so the insert works even if
                // nothing has opened the session yet.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                // Only the token, time, remote URL and local path are filled in; the other fields
                // keep the entity's defaults.
                DbMigrationHelper.daoSession.syroLinDbEntityDao.insert(entity);
                UserManage.recordOppoBiometricCollect();
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_ENHANCE.id);
            }
        }
    }
}

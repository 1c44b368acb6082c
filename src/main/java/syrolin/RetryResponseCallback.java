/*
 * Observes the retry request's result on the history page. On code 10000 with a body, it finds the
 * first Failed row in the adapter whose token matches the retried entity. That row gets the new
 * token, status Doing and a fresh time, is updated in the database and on screen, and moves to the
 * top of the list. A status query is then enqueued for the new token. Any other result, or no
 * matching row, leaves everything unchanged.
 */
package syrolin;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.libaipicenhance.entities.SyroLinEntity;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel$3;

import adapters.AiPicHistoryAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public final class RetryResponseCallback implements Observer {
    public final MellaZoHistoryFragment viewModel;
    public RetryResponseCallback(MellaZoHistoryFragment host) { this.viewModel = host; }

    @Override
    public final void onChanged(Object o) {
        HttpResult result = (HttpResult) o;
        if (result != null
                && result.result != null
                && result.code == 10000) {
            AiPicHistoryAdapter adapter = viewModel.adapter;
            String token = viewModel.retryEntity.token;
            List dataList = adapter.data;
            SyroLinDbEntity targetEntity = null;
            // The search is linear over the adapter's data. Only rows still marked Failed qualify,
            // so a row that already moved to Doing is skipped.
            for (int i = 0; i < dataList.size(); i++) {
                SyroLinDbEntity entity = (SyroLinDbEntity) dataList.get(i);
                if (
                        "Failed".equals(entity.status)
                        && token.equals(entity.token)
                ) {
                    targetEntity = entity;
                    break;
                }
            }
            if (targetEntity == null) return;
            // The index is looked up by the old token, before that token is replaced a few lines
            // below.
            int targetIndex = viewModel.adapter.indexOfToken(targetEntity.token);
            long currentTimeMillis = System.currentTimeMillis();
            String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
            // 保存到数据库
            String tk = ((SyroLinEntity) result.result).token;
            targetEntity.token = tk;
            targetEntity.status = "Doing";
            targetEntity.addTime = addTime;
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.syroLinDbEntityDao.update(targetEntity);
            // 显示
            viewModel.adapter.updateItem(targetEntity);
            // 移到列表开头
            AiPicHistoryAdapter moveAdapter = viewModel.adapter;
            SyroLinDbEntity item = moveAdapter.data.get(targetIndex);
            // At index 0, set writes the same item back in place. Otherwise the item is first
            // inserted at position 0, which shifts every later row down by one.
            if (targetIndex == 0) {
                moveAdapter.data.set(0, item);
            } else {
                moveAdapter.data.add(0, item);
                Log.i("devtrace", "\u79fb\u52a8\u6761\u76ee\u5230\u6307\u5b9a\u7d22\u5f15 = 0");
                if (targetIndex < 0) {
                    moveAdapter.data.remove(targetIndex);
                } else {
                    StringBuilder builder = new StringBuilder("\u5220\u9664\u539f\u6761\u76ee \u7d22\u5f15 = ");
                    // After the insert, the original row sits one place further down; for example,
                    // a row at index 3 is now at 4, and the increment aims the removal at it.
                    targetIndex++;
                    Log.i("devtrace", builder.append(targetIndex).toString());
                    moveAdapter.data.remove(targetIndex);
                }
            }
            // The refresh follows all the list changes, so the adapter redraws once with the item
            // already at the top.
            moveAdapter.refresh();
            // 发起查询
            SyroLinViewModel enhanceViewModel = viewModel.viewModel;
            // The query carries only the new token as a form field, and its response is handled by
            // a SyroLinViewModel$3 built with the enhance view model and that token.
            DataService.getEnqueue("https://api.service.example/q", new FormBody.Builder().add("token", tk).build(),
                    new SyroLinViewModel$3(enhanceViewModel, tk));
        }
    }
}

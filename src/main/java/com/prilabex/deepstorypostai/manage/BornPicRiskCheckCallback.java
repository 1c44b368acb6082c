/*
 * Receives staged risk-check results for an AI image generation request and decides whether
 * generation goes on or stops. Each non-null result is sent to the presenter along with its JSON
 * form. Intermediate results restart generation in mode 0. A final result either switches to mode
 * 2, when its conditions hold and the label is 100, or writes the risk words onto the stored image
 * record and hides loading. A network error only hides loading, and a null result posts an error
 * toast on the UI thread. Every hideLoading call casts the view to SinglePicBornTestActivity, so
 * the view must be that activity.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.anim.base.WarnCheckDispatcher;
import app.base.ErrorToastTask;
import callback.PicBornCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.drm.ColorUtils2;
import app.user.JsonParser;
import sytevo.ChatTaskType;
import sytevo.ResultCode;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.PicPikParam;
import com.prilabex.baselib.entities.WarnCheckEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.ui.test.SinglePicBornTestActivity;

import org.greenrobot.greendao.AbstractDao;

/**
 * 功能描述：AI 图片风控检测回调（SinglePicBornTestActivity）。
 *
 * <p>处理逻辑分四个分支：</p>
 * <ol>
 *   <li>网络异常：直接结束 Loading</li>
 *   <li>{@code entity == null}（无结果）：切回主线程弹出提示</li>
 *   <li>{@code isEnd}（流程结束）：
 *     <ul>
 *       <li>满足条件且 {@code label == 100}：上报"未拦截"，并以 {@code 2} 模式继续生图</li>
 *       <li>其他：上报结果，将风险词写入本地 DB 中的图片记录，结束 Loading</li>
 *     </ul>
 *   </li>
 *   <li>{@code !isEnd}（流程未结束）：上报结果，以 {@code 0} 模式继续</li>
 * </ol>
 */
public final class BornPicRiskCheckCallback extends WarnCheckDispatcher {

    /**
     * functionManage and view are passed back into startPicBorn unchanged, so any generation
     * restarted here reports to the same view and to a new callback chain.
     */
    public final AiScriptFunctionManage functionManage;
    public final PicBornCallback view;
    public final AliOssWarnCheckPresenter presenter;
    /**
     * Supplies the talk id and born pic id used in every report; the born pic id is also the key
     * for loading the image record from the DAO.
     */
    public final PicPikParam param;
    public final String script;

    public BornPicRiskCheckCallback(AiScriptFunctionManage mgr,
                        PicBornCallback view,
                        AliOssWarnCheckPresenter presenter,
                        PicPikParam param,
                        String script) {
        this.functionManage = mgr;
        this.view = view;
        this.presenter = presenter;
        this.param = param;
        this.script = script;
    }

    @Override
    public void onWarnEntity(int code, WarnCheckEntity result, String msg, boolean isEnd) {
        // This is checked before the null check, so on a network error the result is never read
        // and nothing is reported.
        if (code == ResultCode.NetworkError.code) {
            // 网络异常：直接结束 Loading
            int id = ChatTaskType.RiskCheck.id;
            ((SinglePicBornTestActivity) view).hideLoading();
            return;
        }

        if (result == null) {
            // With no result there is nothing to report. An ErrorToastTask with argument 2 is
            // posted through runOnUiThread on the current foreground activity.
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new ErrorToastTask(activity, 2));
            return;
        }

        // The result is serialized once, and this string is sent with whichever report the
        // branches below make.
        String resultStr = new JsonParser().toJson(result);
        if (isEnd) {
            // type is 0 only when the audit pref is non-zero and ColorUtils2.auditMode is not 1.
            int type = (AppPrefs.getAudit(0) == 0 || ColorUtils2.auditMode == 1) ? 1 : 0;

            // Example: with an audit pref of 5, auditMode 0 and user location off, type is 0, and
            // label 100 takes this branch. With an audit pref of 0, type is 1 and the result falls
            // through to the DB branch.
            if (!AppPrefs.isUserLocation() && type == 0 && result.result.label == 100) {
                // 流程结束，未拦截
                presenter.reportAiImage(param.getTalkId(), String.valueOf(param.getBornPicId()), CommonHelpers.concatStrings(msg, "(未拦截，符合条件走图生图模式)"), resultStr, isEnd);

                // Returning here leaves the DB record untouched and skips hideLoading while mode 2
                // runs.
                functionManage.startPicBorn(script, param, 2, view);
                return;
            }
            presenter.reportAiImage(param.getTalkId(), String.valueOf(param.getBornPicId()), msg, resultStr, isEnd);
            // The DAO session is created lazily from the application's writable DB and stored in
            // the shared static field, so later callers reuse it.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
            }
            AbstractDao dao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
            MellaZoDbDataEntity entity = (MellaZoDbDataEntity) dao.load(param.getBornPicId());

            // 指定异常提示文案
            StringBuilder sb = new StringBuilder();
            // Null or empty words are skipped, and each kept word is followed by a comma. For
            // example, ["a", "", "b"] builds "a,b,", which is stored as "a,b".
            if (result.result.riskWords != null && result.result.riskWords.size() > 0) {
                for (int i = 0; i < result.result.riskWords.size(); i++) {
                    String word = result.result.riskWords.get(i);
                    if (!TextUtils.isEmpty(word)) {
                        sb.append(word);
                        sb.append(",");
                    }
                }
            }

            // If no word was kept (null list, empty list or all blank), the fixed violation notice
            // is stored instead.
            if (sb.length() > 0) {
                entity.illegalAnswer = sb.substring(0, sb.length() - 1);//去掉最后一个“,”
            } else {
                entity.illegalAnswer = "您的剧本已违规，请进行修改或替换";
            }
            String illegalAnswer = entity.illegalAnswer;

            // The updated illegalAnswer is persisted before loading is hidden.
            dao.update(entity);

            // 结束Loading view
            ((SinglePicBornTestActivity) view).hideLoading();
            return;
        }

        // Intermediate results are reported with isEnd false, and generation re-enters in mode 0
        // with the same script and param.
        presenter.reportAiImage(param.getTalkId(), String.valueOf(param.getBornPicId()), msg, resultStr, isEnd);
        // 流程没有结束
        functionManage.startPicBorn(script, param, 0, view);
    }
}

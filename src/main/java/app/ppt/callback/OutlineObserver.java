/*
 * Builds the editable outline list on the answer page from the server's outline reply. Leading
 * asterisks give each line's level: the first level-1 line titles the cover, level 2 lines become
 * chapters, and level 3 lines become sections of the latest chapter. Level 4 lines become items of
 * that chapter's latest section. A cover entry goes first, the list is cached and handed to the
 * adapter, and the loading layout gives way to the content layout. Code other than 1, a missing
 * result or an empty outline shows a retry toast.
 */
package app.ppt.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.base.BaseRecyclerAdapter;
import app.callbacks.LogHelpers;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaippt.entities.AiAnswerPptEntity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import json.JsonObject;
import json.JsonParser;

public final class OutlineObserver implements Observer<Object> {
    //活动对象
    public final AiPowerPointAnswerActivity activity;

    public OutlineObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiPowerPointAnswerActivity page = activity;
        JsonObject response = JsonParser.parse(str);
        int code = response.getInteger("code");
        if (code != 1) {
            //请求失败
            Toast.makeText(page, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject result = response.getObject("result");
        if (result == null) {
            Toast.makeText(page, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray outline = result.getArray("outline");
        if (outline != null && outline.size() != 0) {
            List<AiAnswerPptEntity> entities = new ArrayList<>();
            int index = 0;
            String coverTitle = "";
            //大纲级数由行首星号个数决定
            while (index < outline.size()) {
                String line = outline.get(index).toString();
                // Longer prefixes are tested first because a "****" line also starts with "*";
                // e.g. "**Market" gives level 2 and title "Market", while a line without asterisks
                // is level 0 and skipped.
                int level = line.startsWith("****") ? 4 : line.startsWith("***") ? 3 : line.startsWith("**") ? 2 : line.startsWith("*") ? 1 : 0;
                // Only the first level-1 line sets the cover title; later ones are ignored.
                if (TextUtils.isEmpty(coverTitle) && level == 1) {
                    coverTitle = line.substring(level);
                }
                if (level == 2) {
                    AiAnswerPptEntity chapterEntity = new AiAnswerPptEntity();
                    chapterEntity.title = (line.substring(level));
                    chapterEntity.childEntities = (new ArrayList<>());
                    entities.add(chapterEntity);
                }
                // A section arriving before any chapter has no parent and is dropped.
                if (level == 3 && entities.size() > 0) {
                    AiAnswerPptEntity lastChapter = entities.get(entities.size() - 1);
                    AiAnswerPptEntity.ThreeChildEntity threeChildEntity = new AiAnswerPptEntity.ThreeChildEntity();
                    threeChildEntity.title = (line.substring(level));
                    threeChildEntity.childEntities = (new ArrayList<>());
                    lastChapter.childEntities.add(threeChildEntity);
                }
                // An item is dropped when there is no chapter yet or the latest chapter has no
                // section.
                if (level == 4 && entities.size() > 0) {
                    AiAnswerPptEntity lastChapter = entities.get(entities.size() - 1);
                    if (lastChapter.childEntities.size() > 0) {
                        // The parent section is whatever LogHelpers.getFromEnd returns for offset
                        // 1 over the chapter's children.
                        AiAnswerPptEntity.ThreeChildEntity lastSection = (AiAnswerPptEntity.ThreeChildEntity) LogHelpers.getFromEnd(lastChapter.childEntities, 1);
                        AiAnswerPptEntity.ThreeChildEntity.FourChildEntity fourChildEntity = new AiAnswerPptEntity.ThreeChildEntity.FourChildEntity();
                        fourChildEntity.title = (line.substring(level));
                        lastSection.childEntities.add(fourChildEntity);
                    }
                }
                index++;
            }
            // The cover is built after the loop but inserted at index 0, so chapters keep their
            // order after it; it has an empty child list.
            AiAnswerPptEntity coverEntity = new AiAnswerPptEntity();
            coverEntity.title = (coverTitle);
            coverEntity.is_cover = (true);
            coverEntity.childEntities = (new ArrayList<>());
            entities.add(0, coverEntity);
            page.outlineCache = entities;
            //加载列表
            BaseRecyclerAdapter adapter = page.outlineAdapter;
            adapter.items = entities;
            page.outlineAdapter.refreshOnMain();
            //显示控件
            page.answerBinding.loadingLayout.setVisibility(View.GONE);
            page.answerBinding.pointsView.setPointsCount(UserManage.getUserBean().aiPPTPoints);
            // The points count is set for everyone, but the view is shown only to VIP users.
            if (UserManage.isVip()) {
                page.answerBinding.pointsView.setVisibility(View.VISIBLE);
            } else {
                page.answerBinding.pointsView.setVisibility(View.GONE);
            }
            page.answerBinding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(page, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}

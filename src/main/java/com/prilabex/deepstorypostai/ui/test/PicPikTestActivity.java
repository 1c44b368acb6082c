/*
 * A test screen that builds its views from an inflated layout and registers itself as the data
 * view of the AiScriptFunctionManage singleton. initData parses a fixed JSON list of storyboard
 * shots into mStoryBoardResults. One button then parses a fixed character list, gives each
 * character a model name based on its gender and role, and rewrites every shot's mirror
 * description, replacing character names with those model names. onScriptBoardResult collects
 * streamed text in mScriptBoardContentBuffer until it holds a bracketed list, then hides the
 * loading indicator that each click shows. createContentView must run before initView, which reads
 * binding, and initData must run before any click, which uses the lists it creates;
 * releaseResources undoes the registration.
 */
package com.prilabex.deepstorypostai.ui.test;

import app.binding.ButtonBarBinding;
import app.user.JsonParser;
import views.ViewFinder;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiBoxCharacterEntity;
import com.prilabex.baselib.entities.AiBoxCharacterMainEntity;
import com.prilabex.baselib.entities.AiDoubaoChatApiStreamResult;
import com.prilabex.baselib.entities.StoryboardResult;
import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Contact.AiVideoScriptDataView is what allows initView to assign this activity to
 * the dataView field of AiScriptFunctionManage.
 */
public class PicPikTestActivity extends BaseBindActivity<BasePresenter> implements Contact.AiVideoScriptDataView {

    /**
     * Set in initView from binding; a click on it empties binding.groupB.
     */
    public Button mClearBtn;
    /**
     * Set in initView; a click on it empties binding.groupA and runs the character-to-model
     * mapping.
     */
    public Button mDemoBtn;
    /**
     * Rebuilt from the fixed character JSON on every click of mDemoBtn, and null until the first
     * such click.
     */
    public List<AiBoxCharacterEntity> mCharacterBoxs;
    /**
     * Filled once by initData; mDemoBtn clicks edit its entries in place, so replacements carry
     * over from one click to the next.
     */
    public List<StoryboardResult> mStoryBoardResults;
    /**
     * Holds streamed text between onScriptBoardResult calls; it is replaced by an extracted slice,
     * or emptied once a list is complete.
     */
    public StringBuilder mScriptBoardContentBuffer;
    /**
     * Raw list created in initData; the code shown here only clears it, at the start of every
     * click.
     */
    public ArrayList mScriptBoardShotList;
    /**
     * Assigned in createContentView; initView and onClick read its views, so it is null until
     * createContentView returns.
     */
    public ButtonBarBinding binding;

    /**
     * Every click, from whichever view, shows the loading indicator and clears
     * mScriptBoardShotList, so initData must have run first. The indicator is hidden only when
     * onScriptBoardResult sees a complete list, so a click with no later stream result leaves it
     * showing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        showLoading();
        mScriptBoardShotList.clear();
        // Views are compared by identity, so only the two buttons from initView take a branch; any
        // other view gets only the loading and list-clearing steps above.
        if (v == mClearBtn) {
            ((LinearLayout)binding.groupB).removeAllViews();
            AiScriptFunctionManage.getInstance().getClass();
        }else if (v == mDemoBtn) {
            ((LinearLayout)binding.groupA).removeAllViews();
            // The fixed story JSON is parsed to an AiBoxCharacterMainEntity through a TypeToken,
            // and only its character array is kept; the storyTime and storyLocation values are not
            // stored by this screen.
            mCharacterBoxs = ((AiBoxCharacterMainEntity)new JsonParser().fromJson(
                    "{\n" +
                            "  \"storyTime\": \"古代\",\n" +
                            "  \"storyLocation\": \"江南小镇\",\n" +
                            "  \"character\": [\n" +
                            "    {\n" +
                            "      \"role\": \"主角\",\n" +
                            "      \"name\": \"阿明\",\n" +
                            "      \"gender\": \"青年男\",\n" +
                            "      \"publicity\": false\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"role\": \"配角\",\n" +
                            "      \"name\": \"小瑶\",\n" +
                            "      \"gender\": \"青年女\",\n" +
                            "      \"publicity\": false\n" +
                            "    },\n" +
                            "    {\n" +
                            "      \"role\": \"配角\",\n" +
                            "      \"name\": \"前任女主人\",\n" +
                            "      \"gender\": \"女子\",\n" +
                            "      \"publicity\": false\n" +
                            "    }\n" +
                            "  ]\n" +
                            "}", new TypeToken<AiBoxCharacterMainEntity>() {
                    }.getType())).character;
            // Each character gets a model name from two substring tests: a gender containing 男
            // selects a boy name and any other gender a girl name, and a role containing 主 selects
            // the 1 variant. Traced through the JSON: 阿明 (主角, 青年男) gets moying_boy1, 小瑶 (配角, 青年女)
            // gets moying_girl2 and 前任女主人 (配角, 女子) gets moying_girl2; the 主 inside that name has
            // no effect because only role is tested.
            for (int i = 0; i < mCharacterBoxs.size(); i++) {
                AiBoxCharacterEntity characterEntity = mCharacterBoxs.get(i);
                String gender = characterEntity.gender;
                String role = characterEntity.role;
                String modelName;
                // A null gender or role would throw here; the fixed JSON supplies both for all
                // three characters.
                if (gender.contains("男")) {
                    // 男性角色
                    if (role.contains("主")) {
                        modelName = "moying_boy1";
                    } else {
                        modelName = "moying_boy2";
                    }
                } else {
                    // 女性角色
                    if (role.contains("主")) {
                        modelName = "moying_girl1";
                    } else {
                        // Every female character whose role lacks 主 gets this name, so 小瑶 and
                        // 前任女主人 end up sharing one model name.
                        modelName = "moying_girl2";
                    }
                }
                // Written back into the parsed entity, which is what the replacement loop below
                // reads.
                characterEntity.modelName = modelName;
            }
            AiScriptFunctionManage.getInstance().getClass();
            // Rewrites every shot's mirror description, replacing each character name with its
            // model name in list order; for example, a description containing 阿明 and 小瑶 ends up
            // with moying_boy1 and moying_girl2 in their places. Because mStoryBoardResults is
            // edited in place, on a later click the names are already gone and the descriptions
            // stay as they are.
            for (StoryboardResult storyboardResult : mStoryBoardResults) {
                // Logs the description before this shot's replacements run, so the log shows the
                // text as it stood before this click.
                Log.d("devmeng", "devmeng mirrorDescription = " + storyboardResult.getMirrorDescription());
                for (AiBoxCharacterEntity characterEntity : mCharacterBoxs) {
                    // String.replaceAll treats the name as a regular expression; the three names
                    // are plain Chinese characters, so each one matches literally and every
                    // occurrence is replaced.
                    storyboardResult.setMirrorDescription(storyboardResult.getMirrorDescription().replaceAll(characterEntity.name, characterEntity.modelName));
                }
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // Gives the base activity a plain BasePresenter constructed with this activity.
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent and attachToRoot false; the returned root becomes the view this
        // method hands back.
        View view = getLayoutInflater().inflate(2131558529, null, false);
        // Each required child view is looked up; the first missing one is reported by its resource name
        int id = 2131362032;
        // id is set before each lookup, so if the lookup fails it identifies the view that was not
        // found; each later lookup runs only when the one before it succeeded.
        Button firstButton = (Button) ViewFinder.findChildView(2131362032, view);
        if (firstButton != null) {
            id = 2131362033;
            Button secondButton = (Button) ViewFinder.findChildView(2131362033, view);
            if (secondButton != null) {
                id = 2131363146;
                LinearLayout firstGroup = (LinearLayout) ViewFinder.findChildView(2131363146, view);
                if (firstGroup != null) {
                    id = 2131363149;
                    LinearLayout secondGroup = (LinearLayout) ViewFinder.findChildView(2131363149, view);
                    if (secondGroup != null) {
                        id = 2131364491;
                        TextView textView = (TextView) ViewFinder.findChildView(2131364491, view);
                        if (textView != null) {
                            // The cast assumes the inflated root is a LinearLayoutCompat; any
                            // other root type throws ClassCastException here.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            binding = new ButtonBarBinding(root, firstButton, secondButton, firstGroup, secondGroup, textView);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Creates the stream buffer and the shot list that onClick and onScriptBoardResult use
        // without null checks.
        mScriptBoardContentBuffer = new StringBuilder();
        mScriptBoardShotList = new ArrayList();
        JsonParser parser = new JsonParser();
        // Each array element becomes a StoryboardResult whose keys are mirrorDescription, cueWord
        // and original; the TypeToken passes the generic List type to the parser so the elements
        // come back typed.
        mStoryBoardResults = (List<StoryboardResult>) parser.fromJson("[\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u7f13\u7f13\u63a8\u8fdb\uff0c\u5c55\u73b0\u6c5f\u5357\u5c0f\u9547\u7684\u98ce\u5149\uff0c\u968f\u540e\u805a\u7126\u5728\u7834\u8d25\u7684\u53e4\u5b85\u4e0a\uff0c\u9732\u51fa\u6591\u9a73\u7684\u5899\u4f53\u4e0e\u6b8b\u7f3a\u7684\u74e6\u7247\u3002\",\n" +
                "        \"cueWord\": \"\u6c5f\u5357\u5c0f\u9547,\u53e4\u5b85,\u6591\u9a73\u5899\u4f53,\u6b8b\u7f3a\u74e6\u7247\",\n" +
                "        \"original\": \"\u5728\u504f\u8fdc\u7684\u6c5f\u5357\u5c0f\u9547\uff0c\u6709\u4e00\u5ea7\u7834\u8d25\u7684\u53e4\u5b85\uff0c\u5899\u4f53\u6591\u9a73\uff0c\u74e6\u7247\u6b8b\u7f3a\uff0c\u8fd9\u5ea7\u53e4\u5b85\u7684\u6bcf\u4e00\u5757\u7816\u6bcf\u4e00\u7247\u74e6\uff0c\u90fd\u627f\u8f7d\u7740\u6c89\u91cd\u7684\u5c81\u6708\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u8f6c\u81f3\u5b85\u5185\uff0c\u963f\u660e\u6b63\u5fd9\u788c\u7740\u505a\u5bb6\u52a1\uff0c\u5c0f\u7476\u5728\u4e00\u65c1\u5e2e\u5fd9\uff0c\u4e24\u4eba\u76f8\u89c6\u800c\u7b11\uff0c\u6d41\u9732\u51fa\u5144\u59b9\u60c5\u6df1\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u5c0f\u7476,\u505a\u5bb6\u52a1,\u76f8\u89c6\u800c\u7b11\",\n" +
                "        \"original\": \"\u5b85\u5185\u4f4f\u7740\u4e00\u5bf9\u5144\u59b9\uff0c\u54e5\u54e5\u53eb\u963f\u660e\uff0c\u59b9\u59b9\u53eb\u5c0f\u7476\u3002\u7236\u6bcd\u65e9\u901d\uff0c\u5144\u59b9\u4e8c\u4eba\u76f8\u4f9d\u4e3a\u547d\uff0c\u867d\u7136\u751f\u6d3b\u6e05\u8d2b\uff0c\u5374\u4e5f\u60c5\u6df1\u610f\u957f\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u591c\u5e55\u964d\u4e34\uff0c\u53e4\u5b85\u5185\u663e\u5f97\u5e7d\u9759\u800c\u795e\u79d8\uff0c\u5c0f\u7476\u9762\u9732\u6050\u60e7\uff0c\u8eb2\u5728\u4e00\u65c1\u7aa5\u89c6\u9662\u5b50\uff0c\u4f3c\u4e4e\u770b\u5230\u4e86\u4ec0\u4e48\u3002\",\n" +
                "        \"cueWord\": \"\u591c\u5e55\u964d\u4e34,\u53e4\u5b85,\u5c0f\u7476,\u6050\u60e7\",\n" +
                "        \"original\": \"\u8fd1\u65e5\u6765\uff0c\u53e4\u5b85\u5185\u5374\u9891\u9891\u53d1\u751f\u602a\u4e8b\u3002\u591c\u534a\u65f6\u5206\uff0c\u5c0f\u7476\u5e38\u5e38\u542c\u5230\u9662\u5b50\u91cc\u4f20\u6765\u82e5\u6709\u82e5\u65e0\u7684\u53f9\u606f\u58f0\uff0c\u8fd8\u80fd\u9690\u7ea6\u770b\u89c1\u98d8\u5ffd\u4e0d\u5b9a\u7684\u8be1\u5f71\uff0c\u5979\u611f\u5230\u5fc3\u60ca\u80c6\u6218\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u8eb2\u5728\u6697\u5904\uff0c\u773c\u775b\u7d27\u7d27\u76ef\u7740\u9662\u5b50\uff0c\u5168\u8eab\u7d27\u7ef7\uff0c\u663e\u5f97\u5341\u5206\u8b66\u60d5\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u6697\u5904,\u7d27\u76ef\u9662\u5b50,\u8b66\u60d5\",\n" +
                "        \"original\": \"\u963f\u660e\u4e5f\u5bdf\u89c9\u5230\u4e86\u5bb6\u4e2d\u7684\u5f02\u6837\uff0c\u4e00\u5929\u665a\u4e0a\uff0c\u4ed6\u51b3\u5b9a\u6697\u4e2d\u89c2\u5bdf\uff0c\u770b\u770b\u5230\u5e95\u662f\u4f55\u65b9\u795e\u5723\u5728\u4f5c\u795f\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u4e00\u9635\u51b7\u98ce\u5439\u8fc7\uff0c\u8001\u6811\u6c99\u6c99\u4f5c\u54cd\uff0c\u963f\u660e\u8138\u4e0a\u9732\u51fa\u60ca\u6115\u7684\u8868\u60c5\uff0c\u76ee\u5149\u7d27\u968f\u4e00\u9053\u6a21\u7cca\u7684\u5973\u5b50\u8eab\u5f71\u3002\",\n" +
                "        \"cueWord\": \"\u51b7\u98ce,\u8001\u6811,\u963f\u660e,\u60ca\u6115,\u5973\u5b50\u8eab\u5f71\",\n" +
                "        \"original\": \"\u7a81\u7136\uff0c\u4e00\u9635\u51b7\u98ce\u5439\u8fc7\uff0c\u9662\u4e2d\u7684\u8001\u6811\u53d1\u51fa\u6c99\u6c99\u7684\u54cd\u58f0\u3002\u7d27\u63a5\u7740\uff0c\u963f\u660e\u770b\u5230\u4e00\u9053\u6a21\u7cca\u7684\u8eab\u5f71\u4ece\u5899\u89d2\u63a0\u8fc7\uff0c\u4f3c\u4e4e\u662f\u4e2a\u5973\u5b50\u7684\u5f62\u6001\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u624b\u6301\u706b\u628a\uff0c\u63a8\u5f00\u8352\u5e9f\u53a2\u623f\u7684\u95e8\uff0c\u6ee1\u8138\u7591\u60d1\u5730\u73af\u987e\u56db\u5468\uff0c\u6700\u7ec8\u89c6\u7ebf\u843d\u5728\u5899\u4e0a\u7684\u753b\u50cf\u4e0a\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u706b\u628a,\u8352\u5e9f\u53a2\u623f,\u753b\u50cf\",\n" +
                "        \"original\": \"\u963f\u660e\u8ddf\u7740\u90a3\u8be1\u5f71\uff0c\u6700\u7ec8\u6765\u5230\u4e86\u540e\u9662\u7684\u4e00\u95f4\u8352\u5e9f\u7684\u53a2\u623f\u3002\u4ed6\u73af\u987e\u56db\u5468\uff0c\u7a81\u7136\uff0c\u4ed6\u7684\u76ee\u5149\u843d\u5728\u4e86\u5899\u4e0a\u7684\u4e00\u5e45\u753b\u50cf\u4e0a\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u62c9\u8fd1\u753b\u50cf\uff0c\u5c55\u793a\u753b\u4e2d\u7684\u5973\u5b50\uff0c\u7709\u76ee\u6e05\u79c0\u5374\u5e26\u7740\u54c0\u6028\u3002\",\n" +
                "        \"cueWord\": \"\u753b\u50cf,\u5973\u5b50,\u7709\u76ee\u6e05\u79c0,\u54c0\u6028\",\n" +
                "        \"original\": \"\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u7709\u76ee\u6e05\u79c0\uff0c\u5374\u5e26\u7740\u4e00\u62b9\u54c0\u6028\uff0c\u963f\u660e\u8d8a\u770b\u8d8a\u89c9\u5f97\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u4e0e\u521a\u624d\u6240\u89c1\u7684\u8be1\u5f71\u6709\u51e0\u5206\u76f8\u4f3c\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u5c0f\u7476\u7ad9\u5728\u9662\u4e2d\uff0c\u8138\u8272\u82cd\u767d\uff0c\u624b\u6307\u7740\u4e0d\u8fdc\u5904\uff0c\u5634\u4e2d\u60ca\u53eb\u7740\u3002\",\n" +
                "        \"cueWord\": \"\u5c0f\u7476,\u9662\u4e2d,\u8138\u8272\u82cd\u767d,\u60ca\u53eb\",\n" +
                "        \"original\": \"\u6b63\u5f53\u963f\u660e\u9677\u5165\u6c89\u601d\u65f6\uff0c\u95e8\u5916\u7a81\u7136\u4f20\u6765\u4e86\u5c0f\u7476\u7684\u60ca\u53eb\u58f0\uff0c\u963f\u660e\u8fde\u5fd9\u51b2\u51fa\u623f\u95f4\uff0c\u53ea\u89c1\u5c0f\u7476\u8138\u8272\u82cd\u767d\u5730\u7ad9\u5728\u9662\u4e2d\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u8ddf\u968f\u5c0f\u7476\u7684\u89c6\u7ebf\uff0c\u770b\u5230\u4e0d\u8fdc\u5904\u7684\u5973\u5b50\u8be1\u5f71\uff0c\u8138\u4e0a\u9732\u51fa\u575a\u5b9a\u7684\u8868\u60c5\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u5c0f\u7476,\u89c6\u7ebf,\u5973\u5b50\u8be1\u5f71,\u575a\u5b9a\",\n" +
                "        \"original\": \"\u963f\u660e\u987a\u7740\u5c0f\u7476\u6240\u6307\u7684\u65b9\u5411\u770b\u53bb\uff0c\u679c\u7136\u53c8\u770b\u5230\u4e86\u90a3\u9053\u719f\u6089\u7684\u5973\u5b50\u8eab\u5f71\uff0c\u4ed6\u51b3\u5fc3\u8981\u63ed\u5f00\u8fd9\u8be1\u5f71\u80cc\u540e\u7684\u771f\u76f8\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u62c9\u8fdc\uff0c\u5c55\u73b0\u963f\u660e\u4e0e\u8be1\u5f71\u5973\u5b50\u5728\u4e95\u8fb9\u7684\u5bf9\u5cd9\uff0c\u6700\u7ec8\u753b\u9762\u5b9a\u683c\u5728\u963f\u660e\u770b\u6e05\u8be1\u5f71\u771f\u9762\u76ee\u7684\u77ac\u95f4\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u8be1\u5f71\u5973\u5b50,\u4e95\u8fb9,\u5bf9\u5cd9,\u771f\u9762\u76ee\",\n" +
                "        \"original\": \"\u7ecf\u8fc7\u4e00\u756a\u8ffd\u9010\uff0c\u963f\u660e\u7ec8\u4e8e\u5728\u8352\u5e9f\u7684\u4e95\u8fb9\u622a\u4f4f\u4e86\u90a3\u8be1\u5f71\uff0c\u4ed6\u770b\u6e05\u4e86\u8be1\u5f71\u7684\u771f\u9762\u76ee\uff0c\u7adf\u7136\u4e0e\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u4e00\u6a21\u4e00\u6837\u3002\"\n" +
                "    }\n" +
                "]\n", new TypeToken<List<StoryboardResult>>() {
        }.getType());
        List<StoryboardResult> storyBoardResults = (List<StoryboardResult>) parser.fromJson("[\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u7f13\u7f13\u63a8\u8fdb\uff0c\u5c55\u73b0\u6c5f\u5357\u5c0f\u9547\u7684\u98ce\u5149\uff0c\u968f\u540e\u805a\u7126\u5728\u7834\u8d25\u7684\u53e4\u5b85\u4e0a\uff0c\u9732\u51fa\u6591\u9a73\u7684\u5899\u4f53\u4e0e\u6b8b\u7f3a\u7684\u74e6\u7247\u3002\",\n" +
                "        \"cueWord\": \"\u6c5f\u5357\u5c0f\u9547,\u53e4\u5b85,\u6591\u9a73\u5899\u4f53,\u6b8b\u7f3a\u74e6\u7247\",\n" +
                "        \"original\": \"\u5728\u504f\u8fdc\u7684\u6c5f\u5357\u5c0f\u9547\uff0c\u6709\u4e00\u5ea7\u7834\u8d25\u7684\u53e4\u5b85\uff0c\u5899\u4f53\u6591\u9a73\uff0c\u74e6\u7247\u6b8b\u7f3a\uff0c\u8fd9\u5ea7\u53e4\u5b85\u7684\u6bcf\u4e00\u5757\u7816\u6bcf\u4e00\u7247\u74e6\uff0c\u90fd\u627f\u8f7d\u7740\u6c89\u91cd\u7684\u5c81\u6708\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u8f6c\u81f3\u5b85\u5185\uff0c\u963f\u660e\u6b63\u5fd9\u788c\u7740\u505a\u5bb6\u52a1\uff0c\u5c0f\u7476\u5728\u4e00\u65c1\u5e2e\u5fd9\uff0c\u4e24\u4eba\u76f8\u89c6\u800c\u7b11\uff0c\u6d41\u9732\u51fa\u5144\u59b9\u60c5\u6df1\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u5c0f\u7476,\u505a\u5bb6\u52a1,\u76f8\u89c6\u800c\u7b11\",\n" +
                "        \"original\": \"\u5b85\u5185\u4f4f\u7740\u4e00\u5bf9\u5144\u59b9\uff0c\u54e5\u54e5\u53eb\u963f\u660e\uff0c\u59b9\u59b9\u53eb\u5c0f\u7476\u3002\u7236\u6bcd\u65e9\u901d\uff0c\u5144\u59b9\u4e8c\u4eba\u76f8\u4f9d\u4e3a\u547d\uff0c\u867d\u7136\u751f\u6d3b\u6e05\u8d2b\uff0c\u5374\u4e5f\u60c5\u6df1\u610f\u957f\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u591c\u5e55\u964d\u4e34\uff0c\u53e4\u5b85\u5185\u663e\u5f97\u5e7d\u9759\u800c\u795e\u79d8\uff0c\u5c0f\u7476\u9762\u9732\u6050\u60e7\uff0c\u8eb2\u5728\u4e00\u65c1\u7aa5\u89c6\u9662\u5b50\uff0c\u4f3c\u4e4e\u770b\u5230\u4e86\u4ec0\u4e48\u3002\",\n" +
                "        \"cueWord\": \"\u591c\u5e55\u964d\u4e34,\u53e4\u5b85,\u5c0f\u7476,\u6050\u60e7\",\n" +
                "        \"original\": \"\u8fd1\u65e5\u6765\uff0c\u53e4\u5b85\u5185\u5374\u9891\u9891\u53d1\u751f\u602a\u4e8b\u3002\u591c\u534a\u65f6\u5206\uff0c\u5c0f\u7476\u5e38\u5e38\u542c\u5230\u9662\u5b50\u91cc\u4f20\u6765\u82e5\u6709\u82e5\u65e0\u7684\u53f9\u606f\u58f0\uff0c\u8fd8\u80fd\u9690\u7ea6\u770b\u89c1\u98d8\u5ffd\u4e0d\u5b9a\u7684\u8be1\u5f71\uff0c\u5979\u611f\u5230\u5fc3\u60ca\u80c6\u6218\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u8eb2\u5728\u6697\u5904\uff0c\u773c\u775b\u7d27\u7d27\u76ef\u7740\u9662\u5b50\uff0c\u5168\u8eab\u7d27\u7ef7\uff0c\u663e\u5f97\u5341\u5206\u8b66\u60d5\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u6697\u5904,\u7d27\u76ef\u9662\u5b50,\u8b66\u60d5\",\n" +
                "        \"original\": \"\u963f\u660e\u4e5f\u5bdf\u89c9\u5230\u4e86\u5bb6\u4e2d\u7684\u5f02\u6837\uff0c\u4e00\u5929\u665a\u4e0a\uff0c\u4ed6\u51b3\u5b9a\u6697\u4e2d\u89c2\u5bdf\uff0c\u770b\u770b\u5230\u5e95\u662f\u4f55\u65b9\u795e\u5723\u5728\u4f5c\u795f\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u4e00\u9635\u51b7\u98ce\u5439\u8fc7\uff0c\u8001\u6811\u6c99\u6c99\u4f5c\u54cd\uff0c\u963f\u660e\u8138\u4e0a\u9732\u51fa\u60ca\u6115\u7684\u8868\u60c5\uff0c\u76ee\u5149\u7d27\u968f\u4e00\u9053\u6a21\u7cca\u7684\u5973\u5b50\u8eab\u5f71\u3002\",\n" +
                "        \"cueWord\": \"\u51b7\u98ce,\u8001\u6811,\u963f\u660e,\u60ca\u6115,\u5973\u5b50\u8eab\u5f71\",\n" +
                "        \"original\": \"\u7a81\u7136\uff0c\u4e00\u9635\u51b7\u98ce\u5439\u8fc7\uff0c\u9662\u4e2d\u7684\u8001\u6811\u53d1\u51fa\u6c99\u6c99\u7684\u54cd\u58f0\u3002\u7d27\u63a5\u7740\uff0c\u963f\u660e\u770b\u5230\u4e00\u9053\u6a21\u7cca\u7684\u8eab\u5f71\u4ece\u5899\u89d2\u63a0\u8fc7\uff0c\u4f3c\u4e4e\u662f\u4e2a\u5973\u5b50\u7684\u5f62\u6001\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u624b\u6301\u706b\u628a\uff0c\u63a8\u5f00\u8352\u5e9f\u53a2\u623f\u7684\u95e8\uff0c\u6ee1\u8138\u7591\u60d1\u5730\u73af\u987e\u56db\u5468\uff0c\u6700\u7ec8\u89c6\u7ebf\u843d\u5728\u5899\u4e0a\u7684\u753b\u50cf\u4e0a\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u706b\u628a,\u8352\u5e9f\u53a2\u623f,\u753b\u50cf\",\n" +
                "        \"original\": \"\u963f\u660e\u8ddf\u7740\u90a3\u8be1\u5f71\uff0c\u6700\u7ec8\u6765\u5230\u4e86\u540e\u9662\u7684\u4e00\u95f4\u8352\u5e9f\u7684\u53a2\u623f\u3002\u4ed6\u73af\u987e\u56db\u5468\uff0c\u7a81\u7136\uff0c\u4ed6\u7684\u76ee\u5149\u843d\u5728\u4e86\u5899\u4e0a\u7684\u4e00\u5e45\u753b\u50cf\u4e0a\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u62c9\u8fd1\u753b\u50cf\uff0c\u5c55\u793a\u753b\u4e2d\u7684\u5973\u5b50\uff0c\u7709\u76ee\u6e05\u79c0\u5374\u5e26\u7740\u54c0\u6028\u3002\",\n" +
                "        \"cueWord\": \"\u753b\u50cf,\u5973\u5b50,\u7709\u76ee\u6e05\u79c0,\u54c0\u6028\",\n" +
                "        \"original\": \"\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u7709\u76ee\u6e05\u79c0\uff0c\u5374\u5e26\u7740\u4e00\u62b9\u54c0\u6028\uff0c\u963f\u660e\u8d8a\u770b\u8d8a\u89c9\u5f97\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u4e0e\u521a\u624d\u6240\u89c1\u7684\u8be1\u5f71\u6709\u51e0\u5206\u76f8\u4f3c\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u5c0f\u7476\u7ad9\u5728\u9662\u4e2d\uff0c\u8138\u8272\u82cd\u767d\uff0c\u624b\u6307\u7740\u4e0d\u8fdc\u5904\uff0c\u5634\u4e2d\u60ca\u53eb\u7740\u3002\",\n" +
                "        \"cueWord\": \"\u5c0f\u7476,\u9662\u4e2d,\u8138\u8272\u82cd\u767d,\u60ca\u53eb\",\n" +
                "        \"original\": \"\u6b63\u5f53\u963f\u660e\u9677\u5165\u6c89\u601d\u65f6\uff0c\u95e8\u5916\u7a81\u7136\u4f20\u6765\u4e86\u5c0f\u7476\u7684\u60ca\u53eb\u58f0\uff0c\u963f\u660e\u8fde\u5fd9\u51b2\u51fa\u623f\u95f4\uff0c\u53ea\u89c1\u5c0f\u7476\u8138\u8272\u82cd\u767d\u5730\u7ad9\u5728\u9662\u4e2d\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u963f\u660e\u8ddf\u968f\u5c0f\u7476\u7684\u89c6\u7ebf\uff0c\u770b\u5230\u4e0d\u8fdc\u5904\u7684\u5973\u5b50\u8be1\u5f71\uff0c\u8138\u4e0a\u9732\u51fa\u575a\u5b9a\u7684\u8868\u60c5\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u5c0f\u7476,\u89c6\u7ebf,\u5973\u5b50\u8be1\u5f71,\u575a\u5b9a\",\n" +
                "        \"original\": \"\u963f\u660e\u987a\u7740\u5c0f\u7476\u6240\u6307\u7684\u65b9\u5411\u770b\u53bb\uff0c\u679c\u7136\u53c8\u770b\u5230\u4e86\u90a3\u9053\u719f\u6089\u7684\u5973\u5b50\u8eab\u5f71\uff0c\u4ed6\u51b3\u5fc3\u8981\u63ed\u5f00\u8fd9\u8be1\u5f71\u80cc\u540e\u7684\u771f\u76f8\u3002\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"\u955c\u5934\u62c9\u8fdc\uff0c\u5c55\u73b0\u963f\u660e\u4e0e\u8be1\u5f71\u5973\u5b50\u5728\u4e95\u8fb9\u7684\u5bf9\u5cd9\uff0c\u6700\u7ec8\u753b\u9762\u5b9a\u683c\u5728\u963f\u660e\u770b\u6e05\u8be1\u5f71\u771f\u9762\u76ee\u7684\u77ac\u95f4\u3002\",\n" +
                "        \"cueWord\": \"\u963f\u660e,\u8be1\u5f71\u5973\u5b50,\u4e95\u8fb9,\u5bf9\u5cd9,\u771f\u9762\u76ee\",\n" +
                "        \"original\": \"\u7ecf\u8fc7\u4e00\u756a\u8ffd\u9010\uff0c\u963f\u660e\u7ec8\u4e8e\u5728\u8352\u5e9f\u7684\u4e95\u8fb9\u622a\u4f4f\u4e86\u90a3\u8be1\u5f71\uff0c\u4ed6\u770b\u6e05\u4e86\u8be1\u5f71\u7684\u771f\u9762\u76ee\uff0c\u7adf\u7136\u4e0e\u753b\u50cf\u4e2d\u7684\u5973\u5b50\u4e00\u6a21\u4e00\u6837\u3002\"\n" +
                "    }\n" +
                "]\n", new TypeToken<List<StoryboardResult>>() {
        }.getType());
    }

    @Override
    public final void releaseResources() {
        // Clears the manager's dataView only if it still refers to this activity, so a reference
        // set by another view in the meantime is left in place.
        if (AiScriptFunctionManage.getInstance().dataView == this) {
            AiScriptFunctionManage.getInstance().dataView = null;
        }
    }

    @Override
    public final void initView() {
        // Reads both buttons from binding, so createContentView must already have run; this
        // activity becomes their click listener.
        mClearBtn = (Button) binding.actionA;
        mDemoBtn = (Button) binding.actionB;
        mClearBtn.setOnClickListener(this);
        mDemoBtn.setOnClickListener(this);
        // Registers this activity with the manager; releaseResources removes the registration
        // again.
        AiScriptFunctionManage.getInstance().dataView = this;
        // Fills the label with a fixed text stored as escaped characters in the source.
        binding.label.setText("\u601d\u5ff5\u65e0\u58f0\uff0c\u7231\u5374\u5728\u5fc3\u95f4\u6d41\u6dcc\n" +
                "\n" +
                "\u5728\u7e41\u534e\u7684\u90fd\u5e02\u4e2d\uff0c\u674e\u9633\u548c\u738b\u5a77\u662f\u4e00\u5bf9\u666e\u901a\u7684\u604b\u4eba\u3002\u4ed6\u4eec\u76f8\u8bc6\u4e8e\u5927\u5b66\uff0c\u76f8\u77e5\u4e8e\u5c81\u6708\uff0c\u76f8\u7231\u4e8e\u751f\u6d3b\u3002\u7136\u800c\uff0c\u751f\u6d3b\u603b\u662f\u5145\u6ee1\u4e86\u53d8\u6570\uff0c\u5c31\u5728\u4ed6\u4eec\u5373\u5c06\u6b65\u5165\u5a5a\u59fb\u6bbf\u5802\u7684\u65f6\u5019\uff0c\u738b\u5a77\u56e0\u5de5\u4f5c\u539f\u56e0\u88ab\u8c03\u5230\u4e86\u9065\u8fdc\u7684\u5357\u65b9\u57ce\u5e02\u3002\n" +
                "\n" +
                "\u5206\u522b\u7684\u90a3\u4e00\u523b\uff0c\u738b\u5a77\u6cea\u773c\u5a46\u5a11\uff0c\u7d27\u7d27\u63e1\u4f4f\u674e\u9633\u7684\u624b\uff0c\u54fd\u54bd\u9053\uff1a\u201c\u9633\uff0c\u6211\u4f1a\u60f3\u4f60\u7684\uff0c\u4f60\u4e00\u5b9a\u8981\u7b49\u6211\u3002\u201d\u674e\u9633\u8f7b\u8f7b\u62ed\u53bb\u5979\u773c\u89d2\u7684\u6cea\u6c34\uff0c\u5fae\u7b11\u7740\u8bf4\uff1a\u201c\u5a77\uff0c\u6211\u4e5f\u4f1a\u60f3\u4f60\u7684\uff0c\u65e0\u8bba\u591a\u8fdc\uff0c\u6211\u4eec\u7684\u5fc3\u90fd\u4f1a\u7d27\u7d27\u76f8\u8fde\u3002\u201d\n" +
                "\n" +
                "\u4e8e\u662f\uff0c\u4ed6\u4eec\u5f00\u59cb\u4e86\u6f2b\u957f\u7684\u5f02\u5730\u604b\u3002\u867d\u7136\u76f8\u9694\u5343\u91cc\uff0c\u4f46\u4ed6\u4eec\u7684\u5fc3\u5374\u59cb\u7ec8\u7d27\u7d27\u76f8\u4f9d\u3002\u6bcf\u5929\uff0c\u4ed6\u4eec\u90fd\u4f1a\u901a\u8fc7\u7535\u8bdd\u6216\u89c6\u9891\u804a\u5929\uff0c\u5206\u4eab\u5f7c\u6b64\u7684\u559c\u6012\u54c0\u4e50\u3002\u867d\u7136\u65e0\u6cd5\u89e6\u53ca\u5bf9\u65b9\u7684\u6e29\u6696\uff0c\u4f46\u4ed6\u4eec\u7684\u7231\u5374\u5728\u5fc3\u95f4\u6d41\u6dcc\uff0c\u5982\u540c\u6f7a\u6f7a\u6eaa\u6c34\uff0c\u6c38\u4e0d\u5e72\u6db8\u3002\n" +
                "\n" +
                "\u6bcf\u5f53\u591c\u6df1\u4eba\u9759\u65f6\uff0c\u674e\u9633\u603b\u4f1a\u72ec\u81ea\u4e00\u4eba\u7ad9\u5728\u7a97\u524d\uff0c\u9065\u671b\u7740\u5357\u65b9\u90a3\u7247\u9065\u8fdc\u7684\u661f\u7a7a\u3002\u4ed6\u77e5\u9053\uff0c\u90a3\u91cc\u6709\u4ed6\u6df1\u7231\u7684\u738b\u5a77\u5728\u9ed8\u9ed8\u601d\u5ff5\u7740\u4ed6\u3002\u4ed6\u4f1a\u60f3\u8c61\u7740\u738b\u5a77\u6b64\u523b\u5728\u505a\u4ec0\u4e48\uff0c\u662f\u5426\u4e5f\u5728\u671b\u7740\u540c\u4e00\u7247\u661f\u7a7a\uff0c\u662f\u5426\u4e5f\u5728\u601d\u5ff5\u7740\u4ed6\u3002\u867d\u7136\u601d\u5ff5\u65e0\u58f0\uff0c\u4f46\u4ed6\u80fd\u611f\u53d7\u5230\u90a3\u4efd\u6df1\u6df1\u7684\u7275\u6302\u548c\u7737\u604b\u3002\n" +
                "\n" +
                "\u800c\u738b\u5a77\u4e5f\u4e00\u6837\uff0c\u6bcf\u5f53\u7a7a\u95f2\u65f6\uff0c\u5979\u603b\u4f1a\u5750\u5728\u7a97\u524d\uff0c\u671b\u7740\u5317\u65b9\u7684\u65b9\u5411\u3002\u5979\u4f1a\u60f3\u8d77\u548c\u674e\u9633\u5728\u4e00\u8d77\u7684\u70b9\u70b9\u6ef4\u6ef4\uff0c\u90a3\u4e9b\u7f8e\u597d\u7684\u56de\u5fc6\u5982\u540c\u751c\u871c\u7684\u7cd6\u679c\uff0c\u8ba9\u5979\u5728\u5b64\u72ec\u7684\u65f6\u523b\u611f\u5230\u4e00\u4e1d\u6e29\u6696\u3002\u5979\u4f1a\u5728\u5fc3\u4e2d\u9ed8\u9ed8\u7948\u7977\uff0c\u5e0c\u671b\u6709\u4e00\u5929\u80fd\u56de\u5230\u674e\u9633\u7684\u8eab\u8fb9\uff0c\u548c\u4ed6\u5171\u5ea6\u4f59\u751f\u3002\n" +
                "\n" +
                "\u7ec8\u4e8e\uff0c\u7ecf\u8fc7\u4e24\u5e74\u7684\u7b49\u5f85\u548c\u52aa\u529b\uff0c\u738b\u5a77\u5f97\u5230\u4e86\u8c03\u56de\u5317\u65b9\u7684\u673a\u4f1a\u3002\u5f53\u5979\u7ad9\u5728\u674e\u9633\u9762\u524d\u65f6\uff0c\u6240\u6709\u7684\u7b49\u5f85\u548c\u601d\u5ff5\u90fd\u5316\u4f5c\u4e86\u6df1\u60c5\u7684\u62e5\u62b1\u548c\u6fc0\u52a8\u7684\u6cea\u6c34\u3002\u4ed6\u4eec\u7d27\u7d27\u76f8\u62e5\u5728\u4e00\u8d77\uff0c\u4eff\u4f5b\u8981\u5c06\u5f7c\u6b64\u878d\u5165\u81ea\u5df1\u7684\u751f\u547d\u91cc\u3002\n" +
                "\n" +
                "\u201c\u5a77\uff0c\u4f60\u7ec8\u4e8e\u56de\u6765\u4e86\u3002\u201d\u674e\u9633\u4f4e\u58f0\u8bf4\u9053\uff0c\u58f0\u97f3\u4e2d\u5145\u6ee1\u4e86\u6fc0\u52a8\u548c\u559c\u60a6\u3002\n" +
                "\n" +
                "\u201c\u662f\u7684\uff0c\u9633\uff0c\u6211\u56de\u6765\u4e86\u3002\u201d\u738b\u5a77\u62ac\u5934\u770b\u7740\u4ed6\uff0c\u773c\u4e2d\u95ea\u70c1\u7740\u6cea\u5149\uff0c\u201c\u6211\u4eec\u518d\u4e5f\u4e0d\u8981\u5206\u5f00\u4e86\u3002\u201d\n" +
                "\n" +
                "\u4ece\u90a3\u4ee5\u540e\uff0c\u4ed6\u4eec\u518d\u4e5f\u6ca1\u6709\u5206\u5f00\u8fc7\u3002\u4ed6\u4eec\u4e00\u8d77\u7ecf\u5386\u4e86\u751f\u6d3b\u7684\u98ce\u98ce\u96e8\u96e8\uff0c\u4e00\u8d77\u5206\u4eab\u4e86\u4eba\u751f\u7684\u559c\u6012\u54c0\u4e50\u3002\u4ed6\u4eec\u7684\u7231\u5982\u540c\u90a3\u6d41\u6dcc\u5728\u5fc3\u95f4\u7684\u6eaa\u6c34\uff0c\u6c38\u4e0d\u5e72\u6db8\uff0c\u6c38\u4e0d\u6d88\u901d\u3002\n" +
                "\n" +
                "\u601d\u5ff5\u65e0\u58f0\uff0c\u7231\u5374\u5728\u5fc3\u95f4\u6d41\u6dcc\u3002\u8fd9\u662f\u4ed6\u4eec\u4e4b\u95f4\u7684\u7ea6\u5b9a\uff0c\u4e5f\u662f\u4ed6\u4eec\u7231\u60c5\u7684\u89c1\u8bc1\u3002\u4ed6\u4eec\u76f8\u4fe1\uff0c\u53ea\u8981\u5fc3\u4e2d\u6709\u7231\uff0c\u65e0\u8bba\u76f8\u9694\u591a\u8fdc\uff0c\u90fd\u80fd\u611f\u53d7\u5230\u5f7c\u6b64\u7684\u6e29\u6696\u548c\u966a\u4f34\u3002");
    }
    /**
     * The body is empty, so results arriving through this callback change nothing on this screen.
     */
    @Override
    public final void onScriptBoardDoubaoResult(int index, AiDoubaoChatApiStreamResult data, String msgTime, String sessionId, List<AiBaiduChatMessage> messags) {

    }
    /**
     * Appends streamed chunks to the buffer until the buffer holds text that starts with '[' and
     * ends with ']', then hides the loading indicator and empties the buffer.
     */
    @Override
    public final void onScriptBoardResult(int requestIndex, AiBaiduChatStreamResult data, String msgTime, String sessionId, List<AiBaiduChatMessage> messags) {
        // data.result is taken as the next piece of text; it is only appended to the buffer, never
        // handled on its own.
        final String charcsJs = data.result;
        String text = mScriptBoardContentBuffer.append(charcsJs).toString();
        // Both indexes stay -1 unless their character is present, so the slice below happens only
        // once the buffer holds at least one '[' and one ']'.
        int startIndex = -1, endIndex = -1;
        if (text.contains("[")) {
            startIndex = text.indexOf("[");
        }
        if (text.contains("]")) {
            //找到]
            endIndex = text.indexOf("]");
        }
        // Worked example: buffer abc plus the chunk [{"a":1}] tail gives start 3 and end 11, so
        // the slice is substring(3, 12), which is [{"a":1}]. The first ']' is used regardless of
        // nesting, so [[1],[2]] yields [[1].
        if (startIndex > -1 && endIndex > -1) {
            //获取角色情况
            final String charcsJs2 = text.substring(startIndex, endIndex + 1);

            Log.d("devmeng", "devmeng onScriptBoardResult 测试更改剧本角色，获取角色情况 = " + charcsJs2);
            // The buffer is replaced by the extracted slice, so any text before '[' and after the
            // first ']' is dropped. Later chunks are appended after that slice until a complete
            // list has been seen, after which the buffer is emptied.
            mScriptBoardContentBuffer = new StringBuilder(charcsJs2);
        }
        // Read again because the buffer may just have been replaced by the slice.
        text = mScriptBoardContentBuffer.toString();
        boolean isJsonContentRight;
        // This first check accepts text whose first and last characters form a matching [ ] or { }
        // pair; text that starts with anything else, such as leading prose, fails.
        if (text.startsWith("[")) {
            isJsonContentRight = text.endsWith("]");
        } else if (text.startsWith("{")) {
            isJsonContentRight = text.endsWith("}");
        } else {
            isJsonContentRight = false;
        }
        // The second check accepts lists only: an object such as {"a":1} passes the first check
        // but is rejected here, so it stays in the buffer and later chunks are appended after it.
        if (isJsonContentRight) {
            if (text.startsWith("[")) {
                isJsonContentRight = text.endsWith("]");
            } else {
                isJsonContentRight = false;
            }
        }
        // When the list is complete, the loading indicator started by onClick is hidden and the
        // buffer is emptied, so the next stream starts from nothing.
        if (isJsonContentRight) {
            hideLoading();
            mScriptBoardContentBuffer.setLength(0);
            new JsonParser();
        }
    }
}

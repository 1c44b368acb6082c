/*
 * Test screen that generates one picture from a typed prompt. Generate inserts a
 * MellaZoDbDataEntity row holding the prompt and a millisecond talkId, shows loading, and calls
 * AiScriptFunctionManage.generatePicBorn, using this activity as both callbacks. Each callback
 * hides loading; on success the image file is also handed to a DispatchRunnable on the UI thread.
 * After a generate, tapping binding.webView opens MellaZoDetailActivity for the inserted row.
 * releaseResources cancels calls on the shared HTTP client.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import callback.PicBornCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.layoutbinding.MultiStateBinding;
import views.ViewFinder;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.PicPikParam;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.net.Contact;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.MellaZoDetailActivity;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;

/**
 * 单张绘图测试
 */
public class SinglePicBornTestActivity extends BaseBindActivity<BasePresenter> implements PicBornCallback, Contact.PicBornSinglePicCallBack {

    public MultiStateBinding binding;
    public EditText promptEdit;
    public Button generateButton;
    /**
     * Row id returned by the DAO insert. It is replaced on every generate, so the detail screen
     * always opens the most recent row.
     */
    public long bornPicId;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558555, null, false);
        int missingId = 2131362023;
        Button button = (Button) ViewFinder.findChildView(2131362023, view);
        if (button != null) {
            missingId = 2131362508;
            EditText text = (EditText) ViewFinder.findChildView(2131362508, view);
            if (text != null) {
                missingId = 2131362509;
                EditText text1 = (EditText) ViewFinder.findChildView(2131362509, view);
                if (text1 != null) {
                    missingId = 2131362511;
                    EditText text2 = (EditText) ViewFinder.findChildView(2131362511, view);
                    if (text2 != null) {
                        missingId = 2131362960;
                        ImageView imageView = (ImageView) ViewFinder.findChildView(2131362960, view);
                        if (imageView != null) {
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            // Field mapping is decided by MultiStateBinding; initData casts
                            // binding.contentView to EditText and binding.imageView to Button, so
                            // they must hold the prompt field and generate button or the casts
                            // throw.
                            binding = new MultiStateBinding(root, button, text, text1, text2, imageView, 4);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void releaseResources() {
        // The client belongs to the AiScriptFunctionManage singleton, so cancelAll on its
        // dispatcher stops every queued and running OkHttp call on that client, not just this
        // screen's request.
        OkHttpClient picHttpClient = AiScriptFunctionManage.getInstance().httpClient;
        if (picHttpClient != null)
            picHttpClient.dispatcher().cancelAll();
    }

    @Override
    public final void initData() {
        promptEdit = (EditText) binding.contentView;
        TextView titleText = binding.titleText;
        View animView = binding.animView;
        generateButton = (Button) binding.imageView;
        generateButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == generateButton) {
            String prompt = promptEdit.getText().toString();
            // The same millisecond value, as a string, goes into both the stored row and the
            // request parameters, linking the two; two taps within one millisecond would get the
            // same talkId.
            long talkId = System.currentTimeMillis();
            // The shared greenDAO session is created lazily from the application's writable
            // database if no earlier code has set it.
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
            }
            AbstractDao mellaZoDbDataEntityDao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
            MellaZoDbDataEntity entity = new MellaZoDbDataEntity();
            entity.picPikPrompt = prompt;
            entity.talkId = String.valueOf(talkId);
            // greenDAO's insert returns the new row's key, which is kept both here and in the
            // request parameters so callbacks and the detail screen can find the row.
            bornPicId = mellaZoDbDataEntityDao.insert(entity);
            PicPikParam param = new PicPikParam();
            param.setTalkId(String.valueOf(talkId));
            param.setSinglePicCallBack(this);
            param.setBornPicId(bornPicId);
            showLoading();
            // The listener on webView is attached only after a generate, so the branch below
            // cannot run before bornPicId holds a real row id.
            binding.webView.setOnClickListener(this);
            AiScriptFunctionManage.getInstance().generatePicBorn(prompt, param, this);
        } else if (v == binding.webView) {
            long lastBornId = bornPicId;
            Intent intent = new Intent(this, MellaZoDetailActivity.class);
            // The same id is sent under both extras, so the detail screen treats the current row
            // as also the last generated one.
            intent.putExtra("KEY_BORN_PIC_ID", lastBornId);
            intent.putExtra("KEY_LAST_BORN_PIC_ID", lastBornId);
            startActivity(intent);
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void picBornIllegal(long picId, String prompt) {
        // Illegal-prompt and error results only hide the loading view; no message is shown and the
        // inserted row stays in the database.
        hideLoading();
    }

    @Override
    public final void picBornImgLoadFinish(long picId, String imgFile, String imgUrl, String prompt) {
        hideLoading();
        // The image file path is passed to DispatchRunnable with the constant 15 and posted with
        // runOnUiThread, so that work runs on the main thread.
        runOnUiThread(new DispatchRunnable(this, 15, imgFile));
    }

    @Override
    public final void picBornError(long picId, String prompt) {
        hideLoading();
    }
}

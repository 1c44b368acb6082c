/*
 * Runs one of several unrelated actions, picked by an integer code, whenever this object is
 * executed as a Runnable. The code is fixed at construction together with two untyped payloads,
 * and each branch of run() casts them to the concrete types it expects. Branches cover playback
 * icons, trailer settings, video preview sizing, download and init callbacks, the word list,
 * beauty filter setup, figure upload, mosaic image saving and streamed answer printing. Any code
 * without its own case goes to the answer-printing branch. Nothing is shared between instances;
 * each branch only touches the objects passed in and the static managers it calls.
 */
package dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import beauty.BeautyPipeline;
import app.activity.AppBootstrap;
import filters.ColorFilter;
import filters.ImageInput;
import filters.LevelFilter;
import filters.MatrixFilter;
import com.prilabex.baselib.utils.BitmapSaveTask;
import app.intro.AttributionInitCallback;
import app.user.JsonParser;
import dallavo.DallaVoCorrectViewModel;

import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.MellaZoExampleDetailActivity;
import com.prilabex.deepstorypostai.ui.PicExampleDownloadCallback;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.AiMarkedWordsEntity;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libaiperson.vm.DallaVoCorrectCharacterCallback;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;
import com.prilabex.libaippt.ui.AiPowerPointAnswerActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds a deferred action so it can be handed to a thread or UI queue as a plain Runnable.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); it must agree with the runtime types of target and arg, or the
     * casts there throw ClassCastException.
     */
    public final int kind;
    /**
     * Usually the activity, widget or callback the action works on; in the thumbnail-save case it
     * is the Bitmap itself.
     */
    public final Object target;
    /**
     * Second input for the branch, such as a path, a parsed bean or a view; its type depends
     * entirely on kind.
     */
    public final Object arg;

    /**
     * Parameter order is target, kind, arg, unlike the field order, so callers must pass the
     * object first and the code second.
     */
    public DispatchTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each case returns at its end, so no branch falls through into the next.
        switch (this.kind) {
            case 15: {
                BgmVoiceEntity item = (BgmVoiceEntity) this.target;
                ImageView imageView = (ImageView) this.arg;
                // Clears the playing flag before the icon is reset, so the model and the shown
                // icon agree that playback has stopped.
                item.isPlay = false;
                imageView.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
                return;
            }
            case 16: {
                Bitmap roleBimap = (Bitmap) this.target;
                String thumbnaiPath = (String) this.arg;
                // The lock covers only queuing the task; the save itself runs later on the pool
                // thread, outside this block.
                synchronized (AiTrailerManager.class) {
                    // Written as a PNG on a background thread, with no callback.
                    Executors.newCachedThreadPool().submit(new BitmapSaveTask(100, roleBimap, null, thumbnaiPath));
                }
                return;
            }
            case 17: {
                AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) this.target;
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.arg;
                String description = bgmVoiceEntity.description;
                widget.bgmText.setText(description);
                // Read-modify-write of the stored trailer settings: the chosen BGM id and name
                // replace the old ones, and the other saved fields are written back unchanged.
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                lastTrailerSet.setBgmId(bgmVoiceEntity.id);
                lastTrailerSet.setBgmName(bgmVoiceEntity.description);
                UserManage.saveLastTrailerSet(lastTrailerSet);
                return;
            }
            case 19: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) this.target;
                VideoScheduleBean schedule = (VideoScheduleBean) this.arg;
                activity.loadingView.setVisibility(View.VISIBLE);
                // Queued with runOnUiThread, so it runs after this method returns when run() is
                // itself on the UI thread; the layout work below happens first.
                activity.runOnUiThread(new androidx.activity.d_2(23, activity));
                List<StoryBoardImgBean> storyboardImgListResps = schedule.storyboardImgListResps;
                int totalStoryboardNum = schedule.totalStoryboardNum;
                activity.loadClipView.setSchedule(schedule);
                String videoSize = schedule.videoSize;
                float dimension = activity.getResources().getDimension(R.dimen.dp_360);
                float dimension2 = activity.getResources().getDimension(R.dimen.dp_270);
                // videoSize must hold two numbers joined by '*', or split[1] is out of range. The
                // split is width then height, so "720*1280" gives a ratio of 0.5625.
                String[] split = videoSize.split("\\*");
                float ratio = (float) CommonUtils.toInt(split[0]) / CommonUtils.toInt(split[1]);
                // The ratio is compared exactly, so only float quotients equal to these constants
                // get special sizing. Otherwise the box stays at the default dp_360 wide and
                // dp_270 high.
                if (ratio == 0.5625f) {
                    // Portrait 9:16 keeps the height and narrows the width: 270 / 16 * 9 = 151.875
                    // dp wide by 270 dp high.
                    dimension = (dimension2 / 16.0f) * 9.0f;
                } else if (ratio == 1.7777778f) {
                    // Landscape 16:9 keeps the width and lowers the height: 360 / 16 * 9 = 202.5
                    // dp high.
                    dimension2 = (dimension / 16.0f) * 9.0f;
                } else if (ratio == 1.0f) {
                    dimension = dimension2;
                } else if (ratio == 0.75f) {
                    // A ratio of 3:4 gives a width of 270 / 4 * 3 = 202.5 dp at the full 270 dp
                    // height.
                    dimension = (dimension2 / 4.0f) * 3.0f;
                }
                ViewGroup.LayoutParams layoutParams = activity.videoView.getLayoutParams();
                // The casts to int drop fractions, so 151.875 becomes 151 pixels once the
                // dimension has been resolved to pixels.
                layoutParams.width = (int) dimension;
                layoutParams.height = (int) dimension2;
                activity.videoView.setLayoutParams(layoutParams);
                activity.loadClipView.setOnScrollSelectListener(activity);
                // isOver is true only when the value converts to exactly 1; it then shows the
                // number of the next storyboard, one past the count already received.
                boolean isOver = CommonUtils.toBigDecimal(schedule.isOver).intValue() == 1;
                int size = schedule.storyboardImgListResps.size();
                if (isOver) {
                    activity.infoText.setText(String.format(Locale.CHINA, "第%s幕生成中",
                            Integer.valueOf(storyboardImgListResps.size() + 1)));
                }
                // Runs after the isOver text, so when every storyboard is present this message
                // overwrites it. A total of zero or less never triggers it.
                if (totalStoryboardNum > 0 && size == totalStoryboardNum) {
                    activity.infoText.setText("视频合成中");
                }
                activity.loadClipView.start();
                return;
            }
            case 20: {
                PicExampleDownloadCallback callback = (PicExampleDownloadCallback) this.target;
                String path = (String) this.arg;
                MellaZoExampleDetailActivity activity = callback.activity;
                activity.onDownloadResult(path);
                return;
            }
            case 22: {
                AttributionInitCallback callback = (AttributionInitCallback) this.target;
                callback.activity.hideLoading();
                callback.activity.refresh();
                return;
            }
            case 25: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) this.target;
                String message = (String) this.arg;
                activity.hideLoading();
                JsonParser jsonParser = new JsonParser();
                AiMarkedWordsEntity aiMarkedWords;
                // An empty or null reply skips parsing and uses the built-in JSON, which has code
                // 1, so the default words are shown.
                if (TextUtils.isEmpty(message)) {
                    Object fromJson = jsonParser.fromJson("{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}", AiMarkedWordsEntity.class);
                    aiMarkedWords = (AiMarkedWordsEntity) fromJson;
                } else {
                    Object fromJson2 = jsonParser.fromJson(message, AiMarkedWordsEntity.class);
                    aiMarkedWords = (AiMarkedWordsEntity) fromJson2;
                }
                Integer code = aiMarkedWords.getCode();
                // A null code or any code other than 1 uses the built-in list, so the adapter
                // always gets replacement items after a successful parse.
                if (code != null && code.intValue() == 1) {
                    BaseRecyclerAdapter baseRecyclerAdapter = activity.rvWordsAdapter;
                    List<String> result = aiMarkedWords.getResult();
                    baseRecyclerAdapter.replaceItems(result);
                } else {
                    // Fall back to the built-in word list
                    Object fromJson3 = jsonParser.fromJson("{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}", AiMarkedWordsEntity.class);
                    AiMarkedWordsEntity defaultWords = (AiMarkedWordsEntity) fromJson3;
                    BaseRecyclerAdapter baseRecyclerAdapter = activity.rvWordsAdapter;
                    List<String> result = defaultWords.getResult();
                    baseRecyclerAdapter.replaceItems(result);
                }
                return;
            }
            case 26: {
                RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) this.target;
                Bitmap bitmap = (Bitmap) this.arg;
                // The pipeline is created lazily the first time a bitmap arrives and reused on
                // later calls.
                if (activity.pipeline == null) {
                    activity.pipeline = new BeautyPipeline(activity.getApplicationContext(), activity.glConfig);
                }
                BeautyPipeline beautyPipeline = activity.pipeline;
                ImageInput imageInput = beautyPipeline.imageInput;
                // Each stage is null-checked separately, so a pipeline that lacks a stage still
                // gets the settings for the others.
                if (imageInput != null) {
                    imageInput.bitmap = bitmap;
                    imageInput.hasBitmap = true;
                }
                ColorFilter colorFilter = beautyPipeline.colorFilter;
                if (colorFilter != null) {
                    colorFilter.strength = 1.0f;
                }
                // The stored progress is treated as a percentage: 50 becomes a beauty level of
                // 0.5.
                float beautyProgress = UserManage.getUserBean().beautyProgress / 100.0f;
                BeautyPipeline currentPipeline = activity.pipeline;
                ImageInput imageInput2 = currentPipeline.imageInput;
                if (imageInput2 != null) {
                    imageInput2.beautyLevel = beautyProgress;
                }
                LevelFilter levelFilter = currentPipeline.levelFilter;
                if (levelFilter != null) {
                    levelFilter.level = 1.0f;
                }
                MatrixFilter matrixFilter = currentPipeline.matrixFilter;
                if (matrixFilter != null) {
                    float[] matrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 1.0f};
                    matrixFilter.matrix = matrix;
                    float[] identityMat = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 1.0f};
                    // 4x4 matrix product: matrix * identityMat
                    float[] fArr = new float[16];
                    // Row-major product: fArr[row*4+col] is the sum over k of matrix[row*4+k] *
                    // identityMat[k*4+col]. For example, row 1, col 2 combines matrix[4..7] with
                    // identityMat[2], [6], [10] and [14].
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 4; col++) {
                            int offset = row * 4;
                            float sum = matrix[offset] * identityMat[col];
                            sum = matrix[offset + 1] * identityMat[col + 4] + sum;
                            sum = matrix[offset + 2] * identityMat[col + 8] + sum;
                            fArr[offset + col] = matrix[offset + 3] * identityMat[col + 12] + sum;
                        }
                    }
                    // The product replaces the matrix assigned just above, so the filter ends up
                    // holding the new array.
                    matrixFilter.matrix = fArr;
                }
                return;
            }
            case 27: {
                DallaVoCorrectActivity activity = (DallaVoCorrectActivity) this.target;
                String url = (String) this.arg;
                DallaVoCorrectViewModel dallaVoCorrectViewModel = activity.dallaVoCorrectViewModel;
                File file = new File(url);
                AppBootstrap.getCurrentActivity();
                String encryptedCommonInfo = AttributionManager.encryptedCommonInfo();
                // The file at the given path is the body of the "file" part, sent with its own
                // name. The request also carries an app code and the encrypted common info as
                // "param".
                RequestBody fileBody = RequestBody.Companion.create(file,
                        MediaType.Companion.get("multipart/form-data"));
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .addFormDataPart("appCode", "YOUR_APP_CODE");
                MultipartBody body = builder.addFormDataPart("param", encryptedCommonInfo)
                        .addFormDataPart("file", file.getName(), fileBody).build();
                // The request is queued asynchronously; the response goes to the correct-view
                // model through the callback, and run() returns straight away.
                DataService.Companion.postEnqueue(body, "https://app.example/papp/submithumanfigure",
                        new DallaVoCorrectCharacterCallback(dallaVoCorrectViewModel));
                return;
            }
            case 28: {
                MellaZoMosaicActivity activity = (MellaZoMosaicActivity) this.target;
                String picPath = (String) this.arg;
                // The picture is decoded and compressed, then saved to the same fixed file name in
                // the "ai_pic_mosaic" directory each time. SaveCallback reports the result back to
                // the activity.
                Bitmap adjustBitmap = BitmapCompressUtils.compress(BitmapFactory.decodeFile(picPath));
                String savePath = FileUtils.getDirPath(activity, "ai_pic_mosaic").concat(File.separator)
                        .concat("ai_normal_mosaic_pic.png");
                FileUtils.saveBitmap(adjustBitmap, new MellaZoMosaicActivity.SaveCallback(activity), savePath);
                return;
            }
            default: {
                // Reached for every kind not listed above, so any unknown code is treated as a
                // streamed chat result for this activity.
                AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) this.target;
                AiBaiduChatStreamResult result = (AiBaiduChatStreamResult) this.arg;
                activity.hideLoading();
                // The print listener is created and attached only once and reused for later
                // chunks.
                if (activity.printerListener == null) {
                    AiPowerPointAnswerActivity.PrinterListener printerListener =
                            activity.printerListener = new AiPowerPointAnswerActivity.PrinterListener(activity);
                    activity.answerBinding.printer.setOnPrintCallback(printerListener);
                }
                // Each chunk is appended to the text already gathered, and printing restarts over
                // the growing text.
                activity.answerBinding.printer.fullText.append(result.result);
                activity.answerBinding.printer.startPrint();
                activity.handlePrintTick();
                return;
            }
        }
    }
}

/*
 * Runs the picture and document chat page. Pictures from the album or the camera reach
 * onCropResult, which rebuilds picAdapter with an add tile, shows the count and sends each new
 * path to auditPicture. onUploadFinished clears the loading mark once no picture is left waiting.
 * send checks that every picture has an upload url and no violation and that a context exists,
 * then builds the dialogue entity. It starts the document upload if there is one, clears the
 * input, and hands the text to the audit, whose ReplyCallback posts the verdict to the main
 * handler. dialogues and contextInfo.contextId hold the conversation, and refreshInputState
 * decides after each change whether send is enabled. onDestroy detaches the page from the static
 * crop callback and from the document audit manager.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopHistoryContextTool;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.presenters.AliOssWarnCheckPresenter;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.baselib.widgets.PicDeepAiHelperInputView;
import com.prilabex.libaichat.R;
import com.prilabex.deepstorypostai.adapters.ChatPicAdapter;
import com.prilabex.deepstorypostai.adapters.PicChatListAdapter;
import com.prilabex.deepstorypostai.adapters.PresetWordAdapter;
import com.prilabex.deepstorypostai.adapters.UploadDocAdapter;
import com.prilabex.deepstorypostai.manage.DocAuditManager;
import com.prilabex.deepstorypostai.ui.ChatPicCropActivity;
import com.prilabex.deepstorypostai.viewmodel.ChatHistoryViewModel;
import com.prilabex.deepstorypostai.viewmodel.ContextViewModel2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.camera.CallbackAdapter;
import app.anim.base.PicCropCallback;
import app.anim.base.PictureResultCallback;
import app.anim.base.WarnCheckDispatcher;
import app.base.BaseBindFragment;
import app.binding.PicChatBinding;
import app.chatdb.ChatRecordDao;
import app.chatdb.DatabaseHolder;
import sytevo.CreationSourceType;
import sytevo.HomeTab;
import sytevo.ResultCode;
import views.ViewFinder;

/**
 * The picture chat (mode 1 of ChatFragment, and any history chat about pictures or a document):
 * up to nine pictures or one document go with a question; each picture is audited and uploaded
 * before it can be sent, a document after sending. Suggested questions follow what is attached.
 */
public class ChatRecordFragment extends BaseBindFragment<BasePresenter> implements PicCropCallback, PictureResultCallback,
        ChatPicAdapter.ChatPicListener, UploadDocAdapter.UploadDocListener, PresetWordAdapter.PresetWordListener,
        DocAuditManager.AuditListener, app.callback.DoorChooseListener {
    public static final int DEFAULT_FLAG = 0;
    public static final int defaultPosition = 0;
    /**
     * Caps the pictures sent with one question. The add tile appears only below this count.
     */
    public static final int MAX_PICS = 9;
    /**
     * A static counter, so it is shared by every instance of this page. onCropResult increments it
     * once for each picture handled.
     */
    public static int sequence;

    public PicChatBinding binding;
    public PicDeepAiHelperInputView inputView;
    public PicChatListAdapter adapter;
    public ChatPicAdapter picAdapter;
    public UploadDocAdapter fileAdapter;
    public PresetWordAdapter wordsAdapter;
    public ChatRecordDao chatDao;
    /**
     * The shown conversation. appendDialogue adds to it, reloadMessages replaces it, and
     * refreshDialogues copies it into the adapter.
     */
    public List<ChatDialogueEntity> dialogues = new ArrayList<>();
    /** The context this page asks in. */
    public ChatDialogueEntity contextInfo;
    public ContextViewModel2 picViewModel;
    public ChatHistoryViewModel chatViewModel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PopIllegalReport reportPop;
    public PopHistoryContextTool historyPopup;
    public AliOssWarnCheckPresenter reportHelper;
    public int anchorX;
    public int anchorY;
    /**
     * When true, streamed answers stop pulling the page down. updateState clears it when an answer
     * ends without follow.
     */
    public boolean isMoved;
    public boolean animationEnded = true;
    /** 0 album, 1 camera: what the storage permission was asked for. */
    public int pickerMode;
    public ActivityResultLauncher<String[]> pickPermissionLauncher;
    public ActivityResultLauncher<String> cameraPermissionLauncher;
    public ActivityResultLauncher<Intent> permissionLauncher;
    public ActivityResultLauncher<Intent> fileLauncher;
    public BasePopupWindow permissionPopup;
    public Resources resources;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = PicChatBinding.inflate(inflater, container);
        return binding.rootLayout;
    }

    @Override
    public final void initListener() {
        resources = fragmentActivity.getResources();
        inputView = binding.inputView;
        reportHelper = new AliOssWarnCheckPresenter(this);
        chatDao = new ChatRecordDao(DatabaseHolder.getInstance(fragmentActivity).getDatabaseSafely());
        contextInfo = new ChatDialogueEntity();
        contextInfo.chatScenekey = "free";
        // Stays empty until a context is created. send reads empty as having nowhere to ask yet.
        contextInfo.contextId = "";
        adapter = new PicChatListAdapter(fragmentActivity, new ChatDialogueActionListener(this));
        binding.messageList.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        binding.messageList.setAdapter(adapter);
        picAdapter = new ChatPicAdapter(fragmentActivity, this);
        binding.picPreviewList.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.picPreviewList.setAdapter(picAdapter);
        fileAdapter = new UploadDocAdapter(fragmentActivity, this);
        binding.fileRecyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.fileRecyclerView.setAdapter(fileAdapter);
        wordsAdapter = new PresetWordAdapter(fragmentActivity, this);
        binding.wordsList.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.wordsList.setAdapter(wordsAdapter);
        binding.sendButton.setOnClickListener(this);
        binding.uploadButton.setOnClickListener(this);
        binding.picClearButton.setOnClickListener(this);
        binding.inputClearButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.newChatButton.setOnClickListener(this);
        binding.functionLayout.setOnClickListener(this);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecordPermissionRecheckCallback(this));
        pickPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RecordPermissionResultCallback(this));
        // The input view shares the album permission launcher, so its requests also end in
        // RecordPermissionResultCallback.
        inputView.permissionLauncher = pickPermissionLauncher;
        fileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickResultCallback(this));
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackAdapter(13, this));
        // The provider is scoped to the host activity, so these view models are shared with other
        // fragments of that activity.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ReflectiveViewModelFactory());
        picViewModel = provider.get(ContextViewModel2.class);
        chatViewModel = provider.get(ChatHistoryViewModel.class);
        picViewModel.createResult.observe(getViewLifecycleOwner(), new ChatCreateResponseObserver(this));
        picViewModel.selectedContextId.observe(getViewLifecycleOwner(), new ContextIdObserver3(this));
        picViewModel.motionEventData.observe(getViewLifecycleOwner(), new TouchEventObserver(this));
        picViewModel.keywordData.observe(getViewLifecycleOwner(), new UploadButtonObserver(this));
        picViewModel.auditResult.observe(getViewLifecycleOwner(), new PictureUploadObserver(this));
        chatViewModel.historyText.observe(getViewLifecycleOwner(), new PicChatSendObserver(this));
    }

    @Override
    public final void initView() {
        // With nothing typed or attached, send starts disabled and the suggestion row hidden.
        refreshInputState(0);
    }

    @Override
    public final void initData() {
        // The crop screen reports back through this static hook. onDestroy releases it.
        ViewFinder.cropCallback = this;
    }

    @Override
    public void onDestroy() {
        // The hook is cleared only while it still points here, so a newer page's registration
        // survives this page's destruction.
        if (ViewFinder.cropCallback == this) {
            ViewFinder.cropCallback = null;
        }
        // The same check for the shared document audit manager's listener.
        if (DocAuditManager.instance != null && DocAuditManager.instance.listener == this) {
            DocAuditManager.instance.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.sendButton) {
            send();
        } else if (v == binding.uploadButton) {
            openAlbum();
        } else if (v == binding.picClearButton || v == binding.closeButton) {
            // Posted, so the reset runs after the click has finished on the main thread.
            binding.rootLayout.post(new ResetInputRunnable(this));
        } else if (v == binding.inputClearButton) {
            inputView.setInputContent("");
            // Clearing the text keeps the attachments. Suggestion type 1 is used when pictures are
            // attached, 0 otherwise.
            refreshInputState(picAdapter.items.isEmpty() ? 0 : 1);
        } else if (v == binding.newChatButton) {
            // The current context id goes with the request for a new chat.
            picViewModel.createContext(contextInfo.contextId);
        } else if (v == binding.functionLayout) {
            // One document goes with a question; pictures and a document are not mixed.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            fileLauncher.launch(intent);
        }
    }

    /** The pictures picked so far, without the add tile. */
    public final List<ChatPicEntity> pickedPics() {
        List<ChatPicEntity> pics = new ArrayList<>();
        for (Object item : picAdapter.items) {
            // isUploadDoor marks the add tile, which is not a picture.
            if (!((ChatPicEntity) item).isUploadDoor) {
                pics.add((ChatPicEntity) item);
            }
        }
        return pics;
    }

    /** Asks the question with what is attached; the text is audited before it is shown. */
    public final void send() {
        String question = inputView.getInputContent();
        List<ChatPicEntity> pics = pickedPics();
        // Only the first document in the list is sent.
        ChatFileEntity file = fileAdapter.items.isEmpty() ? null : (ChatFileEntity) fileAdapter.items.get(0);
        // Nothing typed and nothing attached: the tap does nothing.
        if (TextUtils.isEmpty(question) && pics.isEmpty() && file == null) {
            return;
        }
        // Example: one picture flagged (against not 0) shows the delete-the-violating-picture
        // toast, and one with no url yet shows the still-uploading toast. The first such picture
        // decides, and nothing is sent.
        for (ChatPicEntity pic : pics) {
            if (TextUtils.isEmpty(pic.picUrl) || pic.against != 0) {
                Toast.makeText(fragmentActivity, pic.against != 0 ? "请删除违规图片后再发送" : "图片上传中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // With no context yet, one is requested and the tap stops here. The question is not kept,
        // and the input and attachments stay as they are.
        if (TextUtils.isEmpty(contextInfo.contextId)) {
            picViewModel.createContext("");
            Toast.makeText(fragmentActivity, "正在创建对话，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // The usage guard runs only after the attachments and the context are ready. A true result
        // means it has taken over.
        if (AiFuncGuard.consumeOrRoute(HomeTab.AI_CHAT.id)) {
            return;
        }
        UserManage.recordFuncUse(HomeTab.AI_CHAT.id);
        // Example: a document gives type 2 even with pictures present, pictures alone give 1, and
        // plain text gives 0.
        int chatType = file != null ? 2 : (pics.isEmpty() ? 0 : 1);
        // detail carries the attachment as JSON: the document object, the picture list, or empty
        // for text.
        String detail = file != null ? JSON.toJSONString(file) : (pics.isEmpty() ? "" : JSON.toJSONString(pics));
        if (TextUtils.isEmpty(question)) {
            // With no text, a default question is used: summarize the document, or describe the
            // picture.
            question = file != null ? "总结这篇文档" : "描述这张图片";
        }
        // The entity is built before the input is cleared, so it already holds the question and
        // attachments.
        ChatDialogueEntity entity = new ChatDialogueEntity(question, contextInfo.contextId, System.currentTimeMillis(), chatType, detail, getModelName(), getModelType());
        if (file != null) {
            // The shared audit manager is created on first use, and this page becomes its listener
            // until onDestroy.
            if (DocAuditManager.instance == null) {
                DocAuditManager.instance = new DocAuditManager();
            }
            DocAuditManager.instance.listener = this;
            showLoading();
            // The document is uploaded under the chat_doc key. ChatFileUploadCallback gets the
            // file entity to finish the job.
            TosUploadUtils.uploadFile(new ChatFileUploadCallback(this, file), file.filePath, "chat_doc", false);
        }
        // Clearing starts now instead of waiting for the audit result, since the entity already
        // holds all it needs.
        binding.rootLayout.post(new ResetInputRunnable(this));
        inputView.setInputContent("");
        fileAdapter.replaceItems(new ArrayList<>());
        binding.fileLayout.setVisibility(View.GONE);
        showLoading();
        // The text audit is tagged with the AI chat source id. Its reply reaches ReplyCallback,
        // which carries the entity.
        AliOssWarnCheckPresenter.checkTextWithCode(CreationSourceType.AiChat.id, new ReplyCallback(this, entity), question);
    }

    /** Shows an asked question; the list asks for its answer when it binds it. */
    public final void appendDialogue(ChatDialogueEntity entity) {
        // requestAnswer marks the entity for an answer.
        entity.requestAnswer = true;
        dialogues.add(entity);
        binding.guideView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        adapter.addItem(entity, false);
        // Scrolling is posted, so it runs after the new item is laid out and the bottom includes
        // it.
        binding.messageList.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    public final void refreshDialogues() {
        adapter.replaceItems(new ArrayList<>(dialogues));
        // emptyView shows only when no dialogue is left.
        binding.emptyView.setVisibility(dialogues.isEmpty() ? View.VISIBLE : View.GONE);
        binding.messageList.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /** Reads the shown context again from the records. */
    public static void reloadMessages(ChatRecordFragment fragment) {
        // Both the list and the page follow contextInfo.contextId, so changing the id and calling
        // this switches chats.
        fragment.dialogues = fragment.chatDao.queryByContextId(fragment.contextInfo.contextId);
        fragment.refreshDialogues();
    }

    /** flag 1: an answer streams and the page follows it unless the user scrolled; 2: it ended. */
    public final void updateState(int flag, Boolean follow) {
        // Example: flag 1 with follow true scrolls down unless the user moved. Flag 2 without
        // follow clears isMoved for the next answer.
        if (flag == 1 && Boolean.TRUE.equals(follow) && !isMoved) {
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
        }
        if (flag == 2 && !Boolean.TRUE.equals(follow)) {
            isMoved = false;
        }
        // Each state change re-checks send, because answering may have just started or stopped.
        refreshInputState(pickedPics().isEmpty() ? 0 : 1);
    }

    /** The send button works once there is text or an attachment and no answer is coming. */
    public final void refreshInputState(int wordsType) {
        // ready means there is text, at least one real picture, or a document.
        boolean ready = !TextUtils.isEmpty(inputView.getInputContent()) || !pickedPics().isEmpty() || !fileAdapter.items.isEmpty();
        // Boolean.TRUE.equals treats a null answering flag as not answering. Example: text typed
        // while an answer streams gives ready true and enabled false.
        boolean enabled = ready && !Boolean.TRUE.equals(adapter.answering);
        binding.sendButton.setEnabled(enabled);
        // A disabled button is tinted grey, and an enabled one drops the tint.
        binding.sendButton.setImageTintList(enabled ? null : ColorStateList.valueOf(fragmentActivity.getColor(R.color.color_555555)));
        // Suggestions show whenever something is ready to send, even while send is disabled.
        binding.suggestionLayout.setVisibility(ready ? View.VISIBLE : View.GONE);
        // Posted, so the suggestion list filters after the current layout pass.
        binding.wordsList.post(new FilterWordsByTypeRunnable(this, wordsType));
    }

    public final String getModelName() {
        // The model name comes from the saved user settings each time a question is built.
        return UserManage.getUserBean().douBaoModel;
    }

    public final int getModelType() {
        // 1 when the saved think option is on, otherwise 0.
        return UserManage.getUserBean().douBaoThink ? 1 : 0;
    }

    public final void takePhoto() {
        // Mode 1 tells the permission result to continue with the camera.
        pickerMode = 1;
        requestPickPermission();
    }

    public final void openAlbum() {
        // The album is not opened once nine pictures are attached. A toast says the limit is nine.
        if (pickedPics().size() >= MAX_PICS) {
            Toast.makeText(fragmentActivity, "最多上传9张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        pickerMode = 0;
        requestPickPermission();
    }

    public final void requestPickPermission() {
        // From Android 13, image reading has its own permission. Older versions ask for storage
        // read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickPermissionLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
        } else {
            pickPermissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    public final void pickFromAlbum() {
        // The picker is keyed chat_pic, and its result returns through onPictureResult.
        SelectPictureActivity.startPicker(fragmentActivity, "chat_pic", HomeTab.AI_CHAT.id, this);
    }

    public final void pickFromCamera() {
        // The popup explains the camera request while the system dialog is open.
        permissionPopup = new PopPermissionTipWindow(fragmentActivity, "【申请相机使用权限，用于拍摄照片】");
        permissionPopup.showPopupWindow();
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    @Override
    public final void onPictureResult(LocalPictureVideoResult result, String key) {
        // A null result or an empty path is ignored. onPhotoSelected changes views, so it is run
        // on the UI thread.
        if (result != null && !TextUtils.isEmpty(result.filePath)) {
            fragmentActivity.runOnUiThread(() -> onPhotoSelected(0, 0, result.filePath));
        }
    }

    /** A picture from the camera preview. */
    public final void onPhotoSelected(int type, int position, String path) {
        onCropResult(type, position, path);
    }

    /** type 1 replaces the picture at position (after a crop); 0 adds one. */
    public final void onCropResult(int type, int position, String path) {
        // pickedPics returns a new list, so it can be edited here without touching the adapter's
        // items.
        List<ChatPicEntity> pics = pickedPics();
        ChatPicEntity pic = new ChatPicEntity();
        pic.picPath = path;
        // Type 1 replaces the picture at position only when that index exists. Anything else adds,
        // and only while fewer than nine pictures are attached.
        if (type == 1 && position >= 0 && position < pics.size()) {
            pics.set(position, pic);
        } else if (pics.size() < MAX_PICS) {
            pics.add(pic);
        }
        List<ChatPicEntity> items = new ArrayList<>(pics);
        // Example: adding to 3 pictures gives 4 pictures plus the add tile, 5 items. Adding to 8
        // gives 9 and no tile.
        if (items.size() < MAX_PICS) {
            ChatPicEntity door = new ChatPicEntity();
            door.isUploadDoor = true;
            items.add(door);
        }
        picAdapter.replaceItems(items);
        binding.picPreviewList.setVisibility(View.VISIBLE);
        binding.picCountText.setVisibility(View.VISIBLE);
        // The count shows real pictures only, for example 4/9.
        binding.picCountText.setText(pics.size() + "/" + MAX_PICS);
        binding.picClearButton.setVisibility(View.VISIBLE);
        binding.uploadButton.setVisibility(View.GONE);
        // The loading mark stays until onUploadFinished finds nothing pending.
        binding.picLoadingView.setVisibility(View.VISIBLE);
        sequence++;
        // The new path is sent for audit and upload. The result arrives through
        // PictureUploadObserver.
        picViewModel.auditPicture(path);
        refreshInputState(0);
    }

    /** Every picture is checked and uploaded: the loading mark goes. */
    public final void onUploadFinished() {
        // A picture still waits when it has no url and no violation. A flagged picture counts as
        // finished.
        for (ChatPicEntity pic : pickedPics()) {
            if (TextUtils.isEmpty(pic.picUrl) && pic.against == 0) {
                return;
            }
        }
        binding.picLoadingView.setVisibility(View.GONE);
        refreshList();
    }

    public final void refreshList() {
        picAdapter.refreshOnMain();
        refreshInputState(0);
    }

    /** Copies a picked document into the app's files, where it can be read and uploaded. */
    public final File uriToFile(Uri uri) throws IOException {
        // getName drops any directory part of the last path segment, and doc is used when there is
        // none. A second document with the same name overwrites the first copy in the cache.
        String name = uri.getLastPathSegment() == null ? "doc" : new File(uri.getLastPathSegment()).getName();
        File file = new File(fragmentActivity.getCacheDir(), name);
        // try-with-resources closes both streams even when reading or writing fails.
        try (InputStream in = fragmentActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that case is raised as an IOException here.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The reply to the question's text audit: a passed question is shown and answered. */
    public static final class ReplyCallback extends WarnCheckDispatcher {
        public final ChatRecordFragment fragment;
        public final ChatDialogueEntity dialogue;

        public ReplyCallback(ChatRecordFragment fragment, ChatDialogueEntity dialogue) {
            this.fragment = fragment;
            this.dialogue = dialogue;
        }

        @Override
        public final void onWarnStart(int code, int type, String result, String input, boolean hasRisk) {
            // Example: a successful check with risk gives violated true. A failed check gives
            // false even when hasRisk is true.
            boolean violated = code == ResultCode.Success.code && hasRisk;
            // The verdict is posted to the page's main-thread handler, so the runnable can update
            // views.
            fragment.handler.post(new ChatReplyRunnable(this, violated, dialogue, hasRisk, input));
        }
    }
}

/*
 * Handles the result of a file-pick activity for ChatRecordFragment. It turns the returned Uri
 * into a local File and adds it as a ChatFileEntity to the file adapter. It then switches the
 * input area to the file view and sets the send button state from the file's format and size.
 * Finally it posts a FilterWordsByTypeRunnable with type 1 on the file layout and calls
 * refreshInputState(1). A pick that returns no Intent, or an Intent without a Uri, changes
 * nothing.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaichat.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FilePickResultCallback implements ActivityResultCallback {
    public final ChatRecordFragment fragment;

    public FilePickResultCallback(ChatRecordFragment chatRecordFragment) {
        this.fragment = chatRecordFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Intent intent = ((ActivityResult) obj).getData();
        if (intent == null) {
            return;
        }
        final ChatRecordFragment chatRecordFragment = this.fragment;
        Uri data = intent.getData();
        if (data != null) {
            chatRecordFragment.getClass();
            String str = "";
            try {
                // Requests a persistable read grant (flag 1) so the Uri stays readable later; a
                // provider that refuses throws SecurityException, which is only logged and does
                // not stop the pick.
                chatRecordFragment.fragmentActivity.getContentResolver().takePersistableUriPermission(data, 1);
            } catch (SecurityException e10) {
                e10.printStackTrace();
            }
            File file = null;
            // str stays empty when uriToFile throws IOException, which leads to the toast below
            // instead of adding an entry.
            try {
                file = chatRecordFragment.uriToFile(data);
                file.getAbsolutePath();
                str = file.getAbsolutePath();
            } catch (IOException e11) {
                e11.printStackTrace();
            }
            if (TextUtils.isEmpty(str)) {
                // The toast tells the user the file path could not be obtained, and no entity is
                // added.
                Toast.makeText(chatRecordFragment.fragmentActivity, "无法获取文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            FileUtils.getFileSize(str);
            // The file list and its layout are shown while the suggestion, voice and function
            // panels are hidden, so only the attachment area occupies the input region.
            chatRecordFragment.binding.fileRecyclerView.setVisibility(View.VISIBLE);
            chatRecordFragment.binding.fileLayout.setVisibility(View.VISIBLE);
            chatRecordFragment.binding.suggestionLayout.setVisibility(View.GONE);
            chatRecordFragment.binding.voiceLayout.setVisibility(View.GONE);
            chatRecordFragment.binding.functionLayout.setVisibility(View.GONE);
            ChatFileEntity chatFileEntity = new ChatFileEntity();
            chatFileEntity.filePath = str;
            ArrayList<ChatFileEntity> arrayList = new ArrayList<>();
            arrayList.add(chatFileEntity);
            // The new file is appended to earlier picks rather than replacing them, and the list
            // scrolls to the last index; for example, a third pick lands at position 2.
            chatRecordFragment.fileAdapter.items.addAll(arrayList);
            chatRecordFragment.fileAdapter.refreshOnMain();
            int position = chatRecordFragment.fileAdapter.getItemCount() - 1;
            chatRecordFragment.binding.fileRecyclerView.scrollToPosition(position);
            // Unsupported or empty files disable the send button
            if (chatFileEntity.isNoFormat()) {
                chatRecordFragment.binding.sendButton.setImageTintList(ColorStateList.valueOf(chatRecordFragment.fragmentActivity.getColor(R.color.color_555555)));
                chatRecordFragment.binding.sendButton.setEnabled(false);
            } else if (FileUtils.getFileSize(str) == 0L) {
                chatRecordFragment.binding.sendButton.setImageTintList(ColorStateList.valueOf(chatRecordFragment.fragmentActivity.getColor(R.color.color_555555)));
                chatRecordFragment.binding.sendButton.setEnabled(false);
            } else {
                // Passing null clears the grey tint, restoring the button's default look when
                // sending is allowed.
                chatRecordFragment.binding.sendButton.setImageTintList(null);
                chatRecordFragment.binding.sendButton.setEnabled(true);
            }
            // Posting runs the filter after the current main-thread message, that is, after the
            // visibility changes above have been applied to the views.
            chatRecordFragment.binding.fileLayout.post(new FilterWordsByTypeRunnable(chatRecordFragment, 1));
            chatRecordFragment.refreshInputState(1);
        }
    }
}

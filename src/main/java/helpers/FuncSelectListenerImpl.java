package helpers;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import dialog.AiDialog;

/**
 * The make page's choice in its AI tools sheet (kind 18): record a new figure video, or pick one
 * from the album. Neither starts while another figure is still being made.
 */
public final class FuncSelectListenerImpl implements AiDialog.OnFuncSelectListener {
    public final int kind;
    public final DallaVoMakeActivity activity;

    public FuncSelectListenerImpl(int kind, DallaVoMakeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFuncSelect(int func) {
        if (activity.rvAdapter.getProcessingItem() != null) {
            Toast.makeText(activity, "有正在排队或生成中的形象，请稍后录制", Toast.LENGTH_SHORT).show();
            return;
        }
        if (func == AiDialog.FUNC_RECORD) {
            activity.startActivity(new Intent(activity, RecordMeiyanVideoActivity.class));
        } else if (func == AiDialog.FUNC_ALBUM) {
            Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
            mediaIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            activity.galleryLauncher.launch(mediaIntent);
        }
    }
}

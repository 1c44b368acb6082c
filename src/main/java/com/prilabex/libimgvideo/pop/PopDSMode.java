package com.prilabex.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.prilabex.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Switch for guru ("大师") mode of a make page. The page sets guruSwitch to its current mode
 * before showing; each change of the switch, that one included, is reported to the page at once.
 */
public class PopDSMode extends BasePopupWindow implements View.OnClickListener {
    public CompoundButton guruSwitch;
    public ImageView closeImage;
    public final DSModeListener listener;

    public interface DSModeListener {
        void onGuruChanged(boolean on);
    }

    /** The two-image page's name for the same switch. */
    public interface DsModeListener extends DSModeListener {
        void setGuruMode(boolean on);

        @Override
        default void onGuruChanged(boolean on) {
            setGuruMode(on);
        }
    }

    /** The text-to-video page's name for the same switch. */
    public interface ModeListener extends DSModeListener {
        void onGuruModeChanged(boolean on);

        @Override
        default void onGuruChanged(boolean on) {
            onGuruModeChanged(on);
        }
    }

    public PopDSMode(Context context, DSModeListener listener) {
        super(context);
        this.listener = listener;
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ds_mode);
    }

    @Override
    public void onViewCreated(View contentView) {
        guruSwitch = contentView.findViewById(R.id.switch_guru);
        closeImage = contentView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        guruSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onGuruChanged(checked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

/*
 * Provides a SurfaceView that shows GPU-rendered frames. Each constructor registers the view as
 * its own holder callback. Surface size changes are only recorded here, while creation and
 * destruction are posted as tasks to the EglCore's thread. DrawFrameTask reads the filter, the
 * shader handles, the texture-coordinate buffer, the stored size and contentMode to draw each
 * frame.
 */
package com.prilabex.libaiperson.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import gpu.EglCore;
import gpu.GpuFilter;
import gpu.GpuUtil;

import preview.SurfaceCreatedTask;
import preview.SurfaceDestroyedTask;

import java.nio.FloatBuffer;

public class AYPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    public GpuFilter imageFilter;
    public int surfaceWidth, surfaceHeight;
    /**
     * The content mode defaults to aspect fit; DrawFrameTask reads it on every frame.
     */
    public GpuUtil.ScaleMode contentMode = GpuUtil.ScaleMode.kAYGPUImageScaleAspectFit;
    public int textureUniform, positionAttribute, texCoordAttribute;
    public EglCore eglCore;
    /**
     * The texture-coordinate buffer is built once and shared by every frame, unlike the per-frame
     * vertex buffer.
     */
    public FloatBuffer texCoordBuffer = GpuUtil.createFloatBuffer(GpuUtil.TEXTURE_COORDINATES);

    public AYPreviewView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public AYPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public AYPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setContentMode(GpuUtil.ScaleMode contentMode) {
        this.contentMode = contentMode;
    }

    /**
     * This must be called before the surface is created, because surfaceCreated and
     * surfaceDestroyed post through eglCore.
     */
    public void setEglContext(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is only stored here; DrawFrameTask uses it for the viewport and the quad scale.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // GL setup runs as a task on the EglCore rather than on the holder-callback thread.
        eglCore.post(new SurfaceCreatedTask(this));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        eglCore.post(new SurfaceDestroyedTask(this));
    }
}

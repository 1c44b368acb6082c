/*
 * Draws one texture to the preview surface as a single quad. It makes the view's EGL surface
 * current and selects the filter program. It clears the default framebuffer and binds the texture
 * on unit 2. The quad's half-extents come from contentMode and the frame size, and it swaps
 * buffers when a window surface exists.
 */
package com.prilabex.libaiperson.record;

import android.graphics.PointF;
import android.opengl.EGL14;
import android.opengl.GLES20;

import gpu.EglCore;
import gpu.GpuUtil;

import java.nio.FloatBuffer;

public final class DrawFrameTask implements Runnable {
    public final AYPreviewView previewView;
    public final int textureId;
    public final int frameWidth;
    public final int frameHeight;

    public DrawFrameTask(AYPreviewView previewView, int textureId, int frameWidth, int frameHeight) {
        this.previewView = previewView;
        this.textureId = textureId;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final void run() {
        AYPreviewView previewLocal = previewView;
        // The surface is bound and made current before any GL call, or the calls would reach no
        // surface.
        previewLocal.eglCore.setSurface(previewLocal);
        previewView.eglCore.makeCurrent();
        previewView.imageFilter.useProgram();
        // Framebuffer 0 makes the draw target the window surface rather than an offscreen buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, previewView.surfaceWidth, previewView.surfaceHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The sampler uniform gets 2 to match texture unit GL_TEXTURE2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(previewView.textureUniform, 2);

        PointF targetSize = new PointF(frameWidth, frameHeight);
        PointF surfaceSize = new PointF(previewView.surfaceWidth, previewView.surfaceHeight);
        // In NDC a half-extent of 1 reaches the surface edge. For aspect fit with point 1080x1080
        // on a 1080x1920 surface, x = 1.0 and y = 0.5625. With the same numbers, aspect fill gives
        // x = 1920/1080 ≈ 1.78 and y = 1.0.
        PointF point = GpuUtil.aspectFitSize(targetSize, surfaceSize);
        // Quad scale factors in normalized device coordinates
        float x = 0f;
        float y = 0f;
        switch (previewView.contentMode) {
            case kAYGPUImageScaleToFill:
                x = 1.0f;
                y = 1.0f;
                break;
            case kAYGPUImageScaleAspectFill:
                x = previewView.surfaceHeight / point.y;
                y = previewView.surfaceWidth / point.x;
                break;
            case kAYGPUImageScaleAspectFit:
                x = point.x / previewView.surfaceWidth;
                y = point.y / previewView.surfaceHeight;
                break;
            // Any other mode leaves both at 0, so the quad has no area and nothing is drawn.
            default:
                break;
        }

        // The four corners run bottom-left, bottom-right, top-left, top-right, giving two
        // triangles in a GL_TRIANGLE_STRIP.
        float[] vertices = new float[]{
                -x, -y, x, -y, -x, y, x, y};
        GLES20.glEnableVertexAttribArray(previewView.positionAttribute);
        GLES20.glEnableVertexAttribArray(previewView.texCoordAttribute);
        // The vertex buffer is rebuilt each frame because x and y depend on the current size and
        // mode.
        FloatBuffer vertexFB = GpuUtil.createFloatBuffer(vertices);
        GLES20.glVertexAttribPointer(previewView.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexFB);
        GLES20.glVertexAttribPointer(previewView.texCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, previewView.texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(previewView.positionAttribute);
        GLES20.glDisableVertexAttribArray(previewView.texCoordAttribute);
        EglCore.EglSurface windowSurface = previewView.eglCore.windowSurface;
        // Buffers are swapped only when a window surface exists; otherwise the frame is drawn but
        // never presented.
        if (windowSurface != null) {
            EGL14.eglSwapBuffers(windowSurface.display, windowSurface.surface);
        }
    }
}

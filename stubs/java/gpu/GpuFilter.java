// Stand-in for the beauty-camera SDK the recording page uses (not served): plain working replacement.
package gpu;

import android.opengl.GLES20;

/**
 * Stand-in for the beauty camera SDK's texture filter (not served): a GL program that draws a
 * texture unchanged. It must be used on the GL thread.
 */
public class GpuFilter {
    public static final String VERTEX = "attribute vec4 position;\nattribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate;\n}";
    public static final String FRAGMENT = "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\nvoid main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    public int program;

    public void useProgram() {
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
        }
        GLES20.glUseProgram(program);
    }

    public int attribute(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    public int uniform(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}

/*
 * Converts I420, NV12 or NV21 frames to RGB on the GPU. The load methods queue texture uploads
 * with runOnDraw and store the returned ids in the texture fields. bindTextures attaches those
 * textures to units 1 to 3 and sets blankMode, so the shader outputs solid red until a Y plane
 * exists. The shader then samples the planes according to yuvType and applies a fixed matrix. The
 * sync pair lets another thread block until a queued upload has run.
 */
package com.brarazo.gles.filter;

import android.opengl.GLES20;

import com.brarazo.gles.util.GLUtil;

import java.nio.ByteBuffer;

public class GLCvtColorFilter extends GLFilter {

    /**
     * The mat3 is filled column by column and yuv is multiplied from the left, so R = Y + 1.2802
     * V, G = Y - 0.214821 U - 0.380589 V and B = Y + 2.127982 U, where U and V are already shifted
     * by -0.5. Example: samples of 0.5 for Y, U and V give Y' = 1.1643 × 0.4375 ≈ 0.509 and zero
     * chroma, a gray of about 0.509. yuvType 1 reads U from red and V from alpha of the two-byte
     * texel; yuvType 2 swaps them.
     */
    public final static String YUV_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "uniform int blankMode;\n" +
            "uniform int yuvType;\n" +
            "uniform sampler2D yTexture;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform sampler2D vTexture;\n" +
            "uniform sampler2D uvTexture;\n" +
            " \n" +
            "const mat3 yuv2rgb = mat3(1, 0, 1.2802, 1, -0.214821, -0.380589, 1, 2.127982, 0);\n" +
            " \n" +
            "vec4 nv21ToRGB(){\n" +
            "    vec3 yuv = vec3(\n" +
            "    1.1643 * (texture2D(yTexture, textureCoordinate).r - 0.0625),\n" +
            "    (yuvType == 0 ? texture2D(uTexture, textureCoordinate).r : (yuvType == 1 ? texture2D(uvTexture, textureCoordinate).r : texture2D(uvTexture, textureCoordinate).a)) - 0.5,\n" +
            "    (yuvType == 0 ? texture2D(vTexture, textureCoordinate).r : (yuvType == 1 ? texture2D(uvTexture, textureCoordinate).a : texture2D(uvTexture, textureCoordinate).r)) - 0.5\n" +
            "    );\n" +
            "    vec3 rgb = yuv * yuv2rgb;\n" +
            "    return vec4(rgb, 1.0);\n" +
            "}\n" +
            " \n" +
            "void main() {\n" +
            "    if(blankMode == 0)    {\n" +
            "       gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n" +   //rgb为红色
            "    }\n    else    {\n       gl_FragColor = nv21ToRGB();\n    }\n" +
            "}";

    /**
     * -1 marks a plane that has no texture yet; bindTextures checks only yTexture to choose
     * between the frame and solid red.
     */
    public int yTexture = -1;
    public int uTexture = -1;
    public int vTexture = -1;
    public int uvTexture = -1;

    public final YUVType yuvType;
    public int yuvTypeLocation;
    public int blankModeLocation;
    public int yTextureLocation;
    public int uTextureLocation;
    public int vTextureLocation;
    public int uvTextureLocation;
    /**
     * Volatile because it is set on the calling thread and cleared inside the queued runnable.
     */
    public volatile boolean isLoading = false;

    public enum YUVType {I420, NV12, NV21}

    public GLCvtColorFilter(YUVType yuvType) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                YUV_FRAGMENT_SHADER);
        this.yuvType = yuvType;
    }

    @Override
    public void onInit() {
        super.onInit();
        blankModeLocation = GLES20.glGetUniformLocation(getProgram(), "blankMode");
        yuvTypeLocation = GLES20.glGetUniformLocation(getProgram(), "yuvType");
        yTextureLocation = GLES20.glGetUniformLocation(getProgram(), "yTexture");
        uTextureLocation = GLES20.glGetUniformLocation(getProgram(), "uTexture");
        vTextureLocation = GLES20.glGetUniformLocation(getProgram(), "vTexture");
        uvTextureLocation = GLES20.glGetUniformLocation(getProgram(), "uvTexture");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // I420 keeps the default 0, which makes the shader read three separate planes.
        int type = 0;
        switch (yuvType) {
            case NV12:
                type = 1;
                break;
            case NV21:
                type = 2;
                break;
        }
        setInteger(yuvTypeLocation, type);
    }

    /**
     * blankMode is written on every bind, so output switches to the frame once the first upload
     * sets yTexture. NV12 and NV21 share one path because only the shader's yuvType tells them
     * apart.
     */
    @Override
    public void bindTextures() {
        switch (yuvType) {
            case NV21:
            case NV12:
                if (yTexture != -1) {
                    GLES20.glUniform1i(blankModeLocation, 1);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
                    GLES20.glUniform1i(yTextureLocation, 1);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
                    GLES20.glUniform1i(uvTextureLocation, 2);
                } else {
                    GLES20.glUniform1i(blankModeLocation, 0);
                }
                break;
            case I420:
                if (yTexture != -1) {
                    GLES20.glUniform1i(blankModeLocation, 1);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
                    GLES20.glUniform1i(yTextureLocation, 1);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTexture);
                    GLES20.glUniform1i(uTextureLocation, 2);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTexture);
                    GLES20.glUniform1i(vTextureLocation, 3);
                } else {
                    GLES20.glUniform1i(blankModeLocation, 0);
                }
                break;
        }
    }

    public void loadI420Buffer(final ByteBuffer yBuffer, final ByteBuffer uBuffer, final ByteBuffer vBuffer, final int width, final int height) {
        // While a queued upload has not yet run, new frames are dropped instead of piling up
        // behind it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                yTexture = GLUtil.loadLuminanceTexture(yBuffer, width, height, yTexture, GLES20.GL_LUMINANCE);
                // Chroma planes are half the width and height of luma; a 640×480 frame gives
                // 320×240 U and V textures, and odd sizes round down.
                uTexture = GLUtil.loadLuminanceTexture(uBuffer, width / 2, height / 2, uTexture, GLES20.GL_LUMINANCE);
                vTexture = GLUtil.loadLuminanceTexture(vBuffer, width / 2, height / 2, vTexture, GLES20.GL_LUMINANCE);
                isLoading = false;
            }
        });
    }

    public void loadNV21ByteBuffer(final ByteBuffer yBuffer, final ByteBuffer uvBuffer, final int width, final int height) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                yTexture = GLUtil.loadLuminanceTexture(yBuffer, width, height, yTexture, GLES20.GL_LUMINANCE);
                // With GL_LUMINANCE_ALPHA each texel holds two bytes. A 640×480 frame therefore
                // gives 320×240 texels, which take the 153,600 interleaved chroma bytes.
                uvTexture = GLUtil.loadLuminanceTexture(uvBuffer, width / 2, height / 2, uvTexture, GLES20.GL_LUMINANCE_ALPHA);
                isLoading = false;
            }
        });
    }

    @Override
    public void loadNv21ByteArray(byte[] data, int width, int height) {
        // The Y view shares the caller's array without copying, while the chroma after it is
        // copied into a new buffer. data must hold at least width × height × 3 / 2 bytes, or the
        // copy throws. Since the upload runs later, the Y texture reads the array as it is at that
        // time.
        ByteBuffer yBuffer = ByteBuffer.wrap(data, 0, width * height);
        ByteBuffer uvBuffer = ByteBuffer.allocate(width * height >> 1);
        System.arraycopy(data, width * height, uvBuffer.array(), 0, uvBuffer.capacity());
        loadNV21ByteBuffer(yBuffer, uvBuffer, width, height);
    }

    public void syncLoadNV21ByteBuffer(final ByteBuffer yBuffer, final ByteBuffer uvBuffer, final int width, final int height) {
        // Ignores isLoading, so every call queues an upload and signals syncWaitNV21BufferLoad
        // when it is done.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                yTexture = GLUtil.loadLuminanceTexture(yBuffer, width, height, yTexture, GLES20.GL_LUMINANCE);
                uvTexture = GLUtil.loadLuminanceTexture(uvBuffer, width / 2, height / 2, uvTexture, GLES20.GL_LUMINANCE_ALPHA);
                // The flag is set under the lock before notify, so a waiter that arrives after the
                // upload still sees it and does not block.
                synchronized (syncLock) {
                    nv21Loaded = true;
                    syncLock.notify();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until an upload notifies syncLock. An interrupt is printed, the
     * interrupt status is restored and the method returns.
     */
    public void syncWaitNV21BufferLoad() {
        synchronized (syncLock) {
            try {
                // Looping on the flag copes with spurious wakeups. Clearing it afterwards consumes
                // the signal, so the next wait blocks until the next upload.
                while (!nv21Loaded) {
                    syncLock.wait();
                }
                nv21Loaded = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public final Object syncLock = new Object();

    private boolean nv21Loaded = false;
}

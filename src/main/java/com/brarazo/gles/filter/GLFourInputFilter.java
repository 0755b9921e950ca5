/*
 * Extends the base filter with three extra image inputs, numbered 2 to 4, which a fragment shader
 * samples next to the main input. Each input N is bound to texture unit N, and all three take
 * their coordinates from TEXTURE_ROTATION_0. Locations are resolved in onInit, and bitmaps set
 * before setup are queued again in onInitialized. setBitmapN defers the texture upload through
 * runOnDraw, and bindInputs attaches coordinates and textures per draw. onDestroy releases both
 * the bitmaps and the textures.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.brarazo.gles.constant.TextureCoord;
import com.brarazo.gles.util.GLUtil;

import java.nio.ByteBuffer;

public class GLFourInputFilter extends GLFilter {
    /**
     * Attribute location of inputTextureCoordinate2, or -1 if the program has no active attribute
     * by that name. Inputs 3 and 4 follow the same rule.
     */
    public int texCoordLoc2;
    public int texSampler2Loc;
    public Bitmap bitmap2;
    public int texCoordLoc3;
    public int texSampler3Loc;
    public Bitmap bitmap3;
    public int texCoordLoc4;
    public int texSampler4Loc;
    public Bitmap bitmap4;
    /**
     * GL texture names for inputs 2 to 4, with -1 meaning not yet uploaded. Both bindInputs and
     * onDestroy test for -1 before using a name.
     */
    public int glTexture2 = -1;
    public int glTexture3 = -1;
    public int glTexture4 = -1;
    /**
     * All three coordinate buffers are built from the same TEXTURE_ROTATION_0 constant, so every
     * extra image is mapped alike.
     */
    public final ByteBuffer texCoordBuf2 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_0);
    public final ByteBuffer texCoordBuf3 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_0);
    public final ByteBuffer texCoordBuf4 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_0);

    /**
     * 构造器
     *
     * @param fragmentShader   片段着色器
     */
    public GLFourInputFilter(final String fragmentShader){
        // Default vertex shader. It forwards the position and copies the xy of each of the four
        // coordinate attributes into matching varyings for the fragment shader.
        this(
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "attribute vec4 inputTextureCoordinate3;\n" +
                "attribute vec4 inputTextureCoordinate4;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "varying vec2 textureCoordinate3;\n" +
                "varying vec2 textureCoordinate4;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
                "}",
                fragmentShader);
    }

    /**
     * 构造器
     *
     * @param vertexShader     顶点着色器
     * @param fragmentShader   片段着色器
     */
    public GLFourInputFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // This runs after super.onInit because getProgram must already hold the linked program.
        // The sampler names must match inputImageTexture2 to inputImageTexture4 in the fragment
        // shader.
        texCoordLoc2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texSampler2Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        texCoordLoc3 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        texSampler3Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        texCoordLoc4 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
        texSampler4Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
    }

    @Override
    public void bindInputs() {
        // Rewinding to position 0 matters because glVertexAttribPointer reads from the buffer's
        // current position. Each vertex takes two floats, packed with stride 0.
        if(texCoordLoc2 != -1) {
            texCoordBuf2.position(0);
            GLES20.glEnableVertexAttribArray(texCoordLoc2);
            GLES20.glVertexAttribPointer(texCoordLoc2, 2, GLES20.GL_FLOAT, false, 0, texCoordBuf2);
        }
        if(texCoordLoc3 != -1) {
            texCoordBuf3.position(0);
            GLES20.glEnableVertexAttribArray(texCoordLoc3);
            GLES20.glVertexAttribPointer(texCoordLoc3, 2, GLES20.GL_FLOAT, false, 0, texCoordBuf3);
        }
        if(texCoordLoc4 != -1) {
            texCoordBuf4.position(0);
            GLES20.glEnableVertexAttribArray(texCoordLoc4);
            GLES20.glVertexAttribPointer(texCoordLoc4, 2, GLES20.GL_FLOAT, false, 0, texCoordBuf4);
        }
        // The texture unit and the sampler value must match: GL_TEXTURE2 with 2, GL_TEXTURE3 with
        // 3, GL_TEXTURE4 with 4.
        if (glTexture2 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture2);
            GLES20.glUniform1i(texSampler2Loc, 2);
        }
        if (glTexture3 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture3);
            GLES20.glUniform1i(texSampler3Loc, 3);
        }
        if (glTexture4 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture4);
            GLES20.glUniform1i(texSampler4Loc, 4);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        //对于传进来的bitmap，如果在滤镜初始化之前已经准备好，会在滤镜初始化完成后纹理贴图
        if(bitmap2 != null && !bitmap2.isRecycled()) {
            // Calling the setter again queues a fresh upload now that the program and its
            // locations exist.
            setBitmap2(bitmap2);
        }
        if(bitmap3 != null && !bitmap3.isRecycled()) {
            setBitmap3(bitmap3);
        }
        if(bitmap4 != null && !bitmap4.isRecycled()) {
            setBitmap4(bitmap4);
        }
    }

    /**
     * 获取bitmap，注意此方法，在OpenGL线程完成后并不一直存在，使用需要注意判空处理
     * @return 传入的贴图Bitmap
     */
    public Bitmap getBitmap2() {
        return bitmap2;
    }

    /**
     * 获取bitmap，注意此方法，在OpenGL线程完成后并不一直存在，使用需要注意判空处理
     * @return 传入的贴图Bitmap
     */
    public Bitmap getBitmap3() {
        return bitmap3;
    }

    /**
     * 获取bitmap，注意此方法，在OpenGL线程完成后并不一直存在，使用需要注意判空处理
     * @return 传入的贴图Bitmap
     */
    public Bitmap getBitmap4() {
        return bitmap4;
    }

    /**
     * 回收bitmap，必须在GL线程完成后在释放bitmap
     */
    public void recycleBitmap() {
        // Each bitmap is recycled and set to null only if it is present and not yet recycled. The
        // textures made from these bitmaps survive until onDestroy.
        if(bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if(bitmap3 != null && !bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if(bitmap4 != null && !bitmap4.isRecycled()) {
            bitmap4.recycle();
            bitmap4 = null;
        }
    }

    /**
     * 设置纹理2的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap2(final Bitmap bitmap) {
        // A null or recycled bitmap leaves the current bitmap and texture untouched.
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap2 = bitmap;
        // The runnable captures the parameter rather than the field, so a later setter call does
        // not change what this queued upload loads.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The previous texture is deleted and the field set to -1 before loading the new
                // one. Unit 2 is activated so that any binding made inside loadTexture affects
                // that unit.
                GLES20.glDeleteTextures(1, new int[]{glTexture2}, 0);
                glTexture2 = -1;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                glTexture2 = GLUtil.loadTexture(bitmap, -1, false);
            }
        });
    }

    /**
     * 设置纹理3的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap3(final Bitmap bitmap) {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap3 = bitmap;
        // Same deferred delete-and-reload as setBitmap2, on texture unit 3.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{glTexture3}, 0);
                glTexture3 = -1;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                glTexture3 = GLUtil.loadTexture(bitmap, -1, false);
            }
        });
    }

    /**
     * 设置纹理4的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap4(final Bitmap bitmap) {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap4 = bitmap;
        // Same deferred delete-and-reload as setBitmap2, on texture unit 4.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{glTexture4}, 0);
                glTexture4 = -1;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                glTexture4 = GLUtil.loadTexture(bitmap, -1, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Bitmaps go first, then each texture that was loaded is deleted and reset to -1, so a
        // repeated call deletes nothing twice.
        recycleBitmap();
        if (glTexture2 != -1) {
            GLES20.glDeleteTextures(1, new int[]{glTexture2}, 0);
            glTexture2 = -1;
        }
        if (glTexture3 != -1) {
            GLES20.glDeleteTextures(1, new int[]{glTexture3}, 0);
            glTexture3 = -1;
        }
        if (glTexture4 != -1) {
            GLES20.glDeleteTextures(1, new int[]{glTexture4}, 0);
            glTexture4 = -1;
        }
    }
}

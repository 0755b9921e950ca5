/*
 * Extends the base filter with four extra image inputs, numbered 2 to 5, which a fragment shader
 * can sample alongside the main input. Each input has its own attribute location, sampler uniform
 * location, source Bitmap, GL texture name and coordinate buffer, and input N is always tied to
 * texture unit N. onInit looks up the locations and onInitialized queues again any bitmap handed
 * in before setup. setBitmapN stores a bitmap and defers its upload through runOnDraw, and
 * bindInputs attaches coordinates and textures for each draw. onDestroy recycles the bitmaps and
 * deletes the textures.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.brarazo.gles.constant.TextureCoord;
import com.brarazo.gles.interfaces.MultipleInputFilter;
import com.brarazo.gles.util.GLUtil;

import java.nio.ByteBuffer;

public class GLFiveInputFilter extends GLFilter implements MultipleInputFilter {
    /**
     * Attribute location of inputTextureCoordinate2. It is -1 when the linked program has no
     * active attribute of that name, and bindInputs then skips it. The same rule holds for the
     * locations of inputs 3 to 5.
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
    public int texCoordLoc5;
    public int texSampler5Loc;
    public Bitmap bitmap5;
    /**
     * GL texture names for inputs 2 to 5. A value of -1 means nothing has been uploaded yet, and
     * bindInputs and onDestroy skip that input.
     */
    public int glTexture2 = -1;
    public int glTexture3 = -1;
    public int glTexture4 = -1;
    public int glTexture5 = -1;
    /**
     * Input 2 takes its coordinates from TEXTURE_ROTATION_0, while inputs 3 to 5 use
     * TEXTURE_ROTATION_1. The extra images are therefore not all sampled with the same mapping.
     */
    public final ByteBuffer texCoordBuf2 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_0);
    public final ByteBuffer texCoordBuf3 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_1);
    public final ByteBuffer texCoordBuf4 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_1);
    public final ByteBuffer texCoordBuf5 =
            createCoordBuffer(TextureCoord.TEXTURE_ROTATION_1);

    /**
     * 构造器
     *
     * @param fragmentShader   片段着色器
     */
    public GLFiveInputFilter(final String fragmentShader){
        // Default vertex shader. It passes the position through and copies the xy of each of the
        // five coordinate attributes into its own varying. A fragment shader used with it only has
        // to declare the inputImageTexture2 to inputImageTexture5 samplers and read them.
        this(
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "attribute vec4 inputTextureCoordinate3;\n" +
                "attribute vec4 inputTextureCoordinate4;\n" +
                "attribute vec4 inputTextureCoordinate5;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "varying vec2 textureCoordinate3;\n" +
                "varying vec2 textureCoordinate4;\n" +
                "varying vec2 textureCoordinate5;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
                "    textureCoordinate5 = inputTextureCoordinate5.xy;\n" +
                "}",
                fragmentShader);
    }

    /**
     * 构造器
     *
     * @param vertexShader     顶点着色器
     * @param fragmentShader   片段着色器
     */
    public GLFiveInputFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // This must run after super.onInit so that getProgram returns the program the names are
        // looked up in. The uniform names must match the fragment shader's sampler names exactly,
        // or the location comes back as -1.
        texCoordLoc2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texSampler2Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        texCoordLoc3 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        texSampler3Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        texCoordLoc4 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
        texSampler4Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
        texCoordLoc5 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate5");
        texSampler5Loc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
    }

    @Override
    public void bindInputs() {
        // Each buffer is rewound to 0 because glVertexAttribPointer reads from the buffer's
        // current position. Size 2 with stride 0 means tightly packed (s, t) float pairs.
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
        if(texCoordLoc5 != -1) {
            texCoordBuf5.position(0);
            GLES20.glEnableVertexAttribArray(texCoordLoc5);
            GLES20.glVertexAttribPointer(texCoordLoc5, 2, GLES20.GL_FLOAT, false, 0, texCoordBuf5);
        }
        // The unit picked with glActiveTexture and the integer written to the sampler uniform must
        // agree: GL_TEXTURE2 with 2, GL_TEXTURE3 with 3, and so on. If they differ, the shader
        // reads whatever is bound on the other unit.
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
        if (glTexture5 != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTexture5);
            GLES20.glUniform1i(texSampler5Loc, 5);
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
        if(bitmap5 != null && !bitmap5.isRecycled()) {
            setBitmap5(bitmap5);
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
     * 获取bitmap，注意此方法，在OpenGL线程完成后并不一直存在，使用需要注意判空处理
     * @return 传入的贴图Bitmap
     */
    public Bitmap getBitmap5() {
        return bitmap5;
    }

    /**
     * 回收bitmap，必须在GL线程完成后在释放bitmap
     */
    public void recycleBitmap() {
        // Only bitmaps that are present and not yet recycled are recycled and then set to null.
        // The GL textures built from them stay alive until onDestroy deletes them.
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
        if(bitmap5 != null && !bitmap5.isRecycled()) {
            bitmap5.recycle();
            bitmap5 = null;
        }
    }

    /**
     * 设置纹理2的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap2(final Bitmap bitmap) {
        // A null or recycled bitmap is ignored, so the previous bitmap and texture stay in place.
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap2 = bitmap;
        // The GL work is deferred through runOnDraw rather than done here. The runnable captures
        // the bitmap parameter, not the field, so each call uploads exactly the bitmap it was
        // given.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The old texture is deleted and the field reset to -1 before reloading, so the
                // field never keeps a deleted name. Unit 2 is made active first so that any
                // binding done inside loadTexture lands on unit 2.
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
        // Same deferred delete-and-reload as setBitmap2, but on texture unit 3.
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
        // Same deferred delete-and-reload as setBitmap2, but on texture unit 4.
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

    /**
     * 设置纹理5的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap5(final Bitmap bitmap) {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap5 = bitmap;
        // Same deferred delete-and-reload as setBitmap2, but on texture unit 5.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[]{glTexture5}, 0);
                glTexture5 = -1;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                glTexture5 = GLUtil.loadTexture(bitmap, -1, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Bitmaps are recycled before the textures are deleted. Afterwards getBitmap2 to
        // getBitmap5 return null for every bitmap that was still live.
        recycleBitmap();
        // The -1 guard deletes only textures that were actually loaded, and resetting to -1 keeps
        // a second onDestroy from deleting the same name again.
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
        if (glTexture5 != -1) {
            GLES20.glDeleteTextures(1, new int[]{glTexture5}, 0);
            glTexture5 = -1;
        }

    }
}

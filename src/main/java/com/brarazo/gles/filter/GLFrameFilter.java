/*
 * Blends one overlay Bitmap onto the main input using the default shader. The colour is
 * mix(base.rgb, overlay.rgb, overlay.a * mixturePercent), and the alpha is kept from the base. The
 * overlay is uploaded to texture unit 9 by a task deferred through runOnDraw and bound in
 * bindInputs. setMix controls its strength, and an optional listener is told of every output size
 * change.
 */
package com.brarazo.gles.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.sysalor.common.util.BitmapUtil;
import com.brarazo.gles.constant.TextureCoord;
import com.brarazo.gles.interfaces.MultipleInputFilter;
import com.brarazo.gles.util.GLUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLFrameFilter extends GLFilter implements MultipleInputFilter {
    public Bitmap bitmap;
    public int texCoordLoc;
    public int samplerLoc;
    public int textureId = -1;
    public float mixture;
    public int mixLoc;
    /**
     * Backing byte buffer for the overlay's texture coordinates; bindInputs rewinds it before
     * every draw.
     */
    public final ByteBuffer coordBuf;
    public OnOutputSizeChangedListener sizeChangedListener = null;

    public GLFrameFilter() {
        // Worked example of the blend: with overlay alpha 0.5 and mixture 1, each pixel takes half
        // base colour and half overlay colour. With mixture 0 the base colour is unchanged. The
        // output alpha always comes from the main input.
        this(
                    "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "attribute vec4 inputTextureCoordinate2;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 textureCoordinate2;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                    "}",
                    "varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    "\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform sampler2D inputImageTexture2;\n" +
                    " \n" +
                    " uniform lowp float mixturePercent;\n" +
                    "\n" +
                    " void main()\n" +
                    " {\n" +
                    "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                    "\n" +
                    "   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * mixturePercent), textureColor.a);\n" +
                    " }"
        );
    }

    /**
     * mixture starts at 1, so the overlay's own alpha alone decides the blend. bitmap starts as a
     * 1×1 bitmap, so onInitialized has something to upload even when no overlay was set.
     */
    public GLFrameFilter(final String vertexShader, final String fragmentShader) {
        super(vertexShader, fragmentShader);
        mixture = 1f;
        bitmap = BitmapUtil.createBitmap(1, 1, 0);
        sizeChangedListener = null;
        // 4 * 8 = 32 bytes hold 8 floats, that is four (s, t) pairs, in native byte order. The
        // float view is filled and flipped, while coordBuf keeps the byte buffer itself.
        ByteBuffer buf = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder());
        FloatBuffer fb = buf.asFloatBuffer();
        fb.put(TextureCoord.TEXTURE_ROTATION_0);
        fb.flip();
        coordBuf = buf;
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoordLoc = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        samplerLoc = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        mixLoc = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    public void bindInputs() {
        coordBuf.position(0);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, coordBuf);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        if (textureId != -1) {
            // Unit 9 pairs with sampler value 9. setBitmap activates the same unit before loading
            // the texture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE9);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(samplerLoc, 9);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        //对于传进来的bitmap，如果在滤镜初始化之前已经准备好，会在滤镜初始化完成后纹理贴图
        if(bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
        // Pushes the stored mixture to the shader now that onInit has looked up mixLoc.
        setMix(mixture);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // The listener is optional and is called after the base class has handled the new size.
        if(sizeChangedListener != null) {
            sizeChangedListener.onOutputSizeChanged(width, height);
        }
    }

    /**
     * 获取bitmap，注意此方法，在OpenGL线程完成后并不一直存在，使用需要注意判空处理
     * @return 传入的贴图Bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 回收bitmap，必须在GL线程完成后在释放bitmap
     */
    public void recycleBitmap() {
        // Only a live bitmap is recycled and cleared. The texture built from it stays until
        // onDestroy.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 设置混合百分比
     * @param mixture 0~1
     */
    public void setMix(float mixture) {
        // The value is stored and passed on unclamped. It multiplies the overlay alpha, so 0.5
        // halves the overlay's weight.
        this.mixture = mixture;
        setFloat(mixLoc, mixture);
    }

    /**
     * 设置纹理的贴图，注意不会主动调用回收bitmap，必须在GL线程完成后在释放
     */
    public void setBitmap(final Bitmap bitmap) {
        if(bitmap == null || bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        // The runnable captures the parameter, so each call uploads the bitmap it was given.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The old texture is deleted and the field reset before loading onto unit 9.
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = -1;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE9);
                textureId = GLUtil.loadTexture(bitmap, -1, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the texture is released here. The bitmap stays with the caller, who frees it with
        // recycleBitmap.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    public void setOutputSizeChangedListener(OnOutputSizeChangedListener l) {
        sizeChangedListener = l;
    }


    public interface OnOutputSizeChangedListener {
        /**
         * size改变内部回调
         *
         * @param width  width
         * @param height height
         */
        void onOutputSizeChanged(int width, int height);
    }
}

/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.filter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of every filter. It keeps its shaders and output size; as there is no GL context, nothing
 * is compiled or drawn: onInit/onInitialized never run and GL work queued with runOnDraw is
 * dropped. The stand-in renderer passes the image through every filter unchanged.
 */
public class GLFilter {
  public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
  public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

  public final String vertexShader;
  public final String fragmentShader;
  public int imageWidth;
  public int imageHeight;
  public int outputWidth;
  public int outputHeight;

  public GLFilter() {
    this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
  }

  public GLFilter(String vertexShader, String fragmentShader) {
    this.vertexShader = vertexShader;
    this.fragmentShader = fragmentShader;
  }

  /**
   * The GL program id; 0 as none is built here.
   */
  public int getProgram() {
    return 0;
  }

  public void onInit() {
  }

  public void onInitialized() {
  }

  public void onDestroy() {
  }

  public void onOutputSizeChanged(int width, int height) {
    outputWidth = width;
    outputHeight = height;
  }

  public void bindTextures() {
  }

  public void bindInputs() {
  }

  public void loadNv21ByteArray(byte[] data, int width, int height) {
    imageWidth = width;
    imageHeight = height;
  }

  /**
   * Draws nothing; the input texture is the output.
   */
  public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    return textureId;
  }

  /**
   * GL work for the draw thread; there is none here, so it is dropped.
   */
  public void runOnDraw(Runnable runnable) {
  }

  public void setInteger(int location, int value) {
  }

  public void setFloat(int location, float value) {
  }

  public void setFloatVec4(int location, float[] values) {
  }

  /**
   * A direct buffer holding the coordinates as native-order floats.
   */
  public ByteBuffer createCoordBuffer(float[] coords) {
    ByteBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder());
    buffer.asFloatBuffer().put(coords);
    return buffer;
  }
}

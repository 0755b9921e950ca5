/*
 * Runs a three-class TensorFlow Lite model on a bitmap to build a colored class mask, mattes the
 * source with it through NativeSkyPort and then passes the matte through nativeNegation into a new
 * bitmap, which is returned. init must succeed first: it maps "model_sky.tflite" from the assets
 * or, failing that, the file set through setAssetsPath, and allocates 513 by 513 buffers, a label
 * map and a random palette. segment fits the image into a black-padded 513 square, normalizes it,
 * runs a fresh interpreter per call, then crops and rescales the mask to the source size.
 */
package app.segment;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.image.visual.sky.NativeSkyPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Random;

import org.tensorflow.lite.Interpreter;

public class SkySegmenter implements Segmenter {

    private static final String TAG = "SegmentSkyMobile";

    /**
     * Clock-seeded, so the two non-background palette colors change on every run.
     */
    public static final Random random = new Random(System.currentTimeMillis());
    public MappedByteBuffer model;
    /**
     * Only used by init when the bundled sky model cannot be mapped.
     */
    public String modelPath;
    public ByteBuffer inputBuffer, outputBuffer;
    public int[] palette;
    /**
     * Indexed [x][y] and sized 513 by 513 by init.
     */
    public int[][] labelMap;

    @Override
    public Bitmap segment(Bitmap bitmap) {

        // Returns null when init has not mapped a model.
        if (model == null) {
            Log.w(TAG, "tf model is NOT initialized.");
            return null;
        }

        int sourceWidth = bitmap.getWidth(),
                sourceHeight = bitmap.getHeight(),
                targetWidth, targetHeight,
                pixelCount, index, rgb, w, h, i, j, k;
        // Fits the longer side to 513; e.g. a 300 by 600 source gives 0.855, scaling to 256 by 513
        // after truncation.
        float multiplier = 513f / Math.max(sourceWidth, sourceHeight), scores, score;

        targetWidth = (int) (sourceWidth * multiplier);
        targetHeight = (int) (sourceHeight * multiplier);

        Bitmap targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        // Padding centers the scaled image on black so both sides become 513, the size the input
        // buffer holds.
        if (targetWidth < 513 || targetHeight < 513) targetBitmap = BitmapUtils.padWithColor(targetBitmap, 513, 513, Color.BLACK);
        w = targetBitmap.getWidth();
        h = targetBitmap.getHeight();

        ((Buffer) inputBuffer).rewind();
        ((Buffer) outputBuffer).rewind();

        pixelCount = w * h;
        int[] intValues = new int[pixelCount];
        targetBitmap.getPixels(intValues, 0, w, 0, 0, w, h);

        // Fills inputBuffer from position 0, after the rewinds, row by row with R, G, B floats per
        // pixel.
        index = 0;
        for (i = 0; i < 513; i++)
            for (j = 0; j < 513; j++) {
                if (index >= pixelCount) break;
                rgb = intValues[index++];
                // Channel value v becomes (v - 128) / 128, e.g. 128 becomes 0 and 0 becomes -1.
                inputBuffer.putFloat((((rgb >> 16) & 0xFF) - 128f) / 128f);
                inputBuffer.putFloat((((rgb >> 8) & 0xFF) - 128f) / 128f);
                inputBuffer.putFloat(((rgb & 0xFF) - 128f) / 128f);
            }

        // Built anew every call and closed in finally, even when run throws.
        Interpreter interpreter = new Interpreter(model, new Interpreter.Options());
        try {
            interpreter.run(inputBuffer, outputBuffer);
        } finally {
            interpreter.close();
        }

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        if (labelMap != null) for (int[] ints : labelMap) Arrays.fill(ints, 0);
        // For each pixel the highest of three scores wins; scores sit row-major, three floats per
        // pixel, e.g. x = 1, y = 2, w = 513 reads floats from (2 * 513 + 1) * 3 = 3081, byte
        // 12324.
        for (i = 0, score = 0, scores = 0; i < h; i++) {
            for (j = 0; j < w; j++) {
                labelMap[j][i] = 0;
                for (k = 0; k < 3; k++) {
                    score = outputBuffer.getFloat((j * 3 + i * w * 3 + k) * 4);
                    // k == 0 resets the running best for each pixel; a tie keeps the earlier
                    // class.
                    if (k == 0 || score > scores) {
                        labelMap[j][i] = k;
                        scores = score;
                    }
                }
                // Class 0 maps to transparent, the other two to random opaque colors.
                result.setPixel(j, i, palette[labelMap[j][i]]);
            }
        }

        // removing the padding and scaling back to the source size
        result = BitmapUtils.crop(result, (result.getWidth() - targetWidth) / 2, (result.getHeight() - targetHeight) / 2, targetWidth, targetHeight);
        // Unfiltered scaling keeps each mask pixel an exact palette color.
        result = Bitmap.createScaledBitmap(result, sourceWidth, sourceHeight, false);
        targetBitmap = NativeSkyPort.matte(bitmap, result);
        // Destination for nativeNegation, matching the matte's size; the mask and the matte are
        // recycled after it has been written, leaving only this bitmap.
        Bitmap finalBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        NativeSkyPort.nativeNegation(targetBitmap, finalBitmap);
        result.recycle();
        targetBitmap.recycle();

        return finalBitmap;

    }

    @Override
    public boolean init(Context context) {

        // Maps the asset read-only at its offset and declared length inside the package; an
        // IOException, such as for a compressed asset, leaves model null.
        try {
            if (TextUtils.isEmpty("model_sky.tflite")) {
                model = null;
            } else {
                AssetFileDescriptor descriptor = context.getAssets().openFd("model_sky.tflite");
                FileInputStream assetStream = new FileInputStream(descriptor.getFileDescriptor());
                try {
                    model = assetStream.getChannel()
                            .map(FileChannel.MapMode.READ_ONLY, descriptor.getStartOffset(),
                                    descriptor.getDeclaredLength());
                } finally {
                    // The mapped buffer stays usable after the stream and descriptor are closed.
                    assetStream.close();
                    descriptor.close();
                }
            }
        } catch (IOException e) {
            model = null;
        }

        // Falls back to mapping the whole file at modelPath only when the asset failed and that
        // file exists.
        if (model == null && !TextUtils.isEmpty(modelPath) && new File(modelPath).exists()) {
            MappedByteBuffer buffer = null;
            if (!TextUtils.isEmpty(modelPath)) {
                try {
                    FileInputStream inputStream = new FileInputStream(modelPath);
                    FileChannel fileChannel = inputStream.getChannel();
                    long size = fileChannel.size();
                    buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                    inputStream.close();
                    fileChannel.close();
                } catch (IOException e) {
                    buffer = null;
                }
            }
            model = buffer;
        }

        // Returning here leaves the buffers unallocated; segment then returns null.
        if (model == null) return false;

        // 513 x 513 pixels, 3 float channels each
        inputBuffer = ByteBuffer.allocateDirect(513 * 513 * 3 * 4);
        // Platform byte order so the interpreter reads the floats exactly as putFloat wrote them.
        inputBuffer.order(ByteOrder.nativeOrder());

        // 513 x 513 pixels, 3 float class scores each
        outputBuffer = ByteBuffer.allocateDirect(513 * 513 * 3 * 4);
        outputBuffer.order(ByteOrder.nativeOrder());
        labelMap = new int[513][513];

        // One color per class: transparent for class 0, random opaque colors with channels 0 to
        // 254 for classes 1 and 2.
        palette = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i == 0) palette[i] = Color.TRANSPARENT;
            else palette[i] = Color.rgb((int) (random.nextFloat() * 255), (int) (random.nextFloat() * 255), (int) (random.nextFloat() * 255));
        }

        return model != null;

    }

    @Override
    public Segmenter setAssetsPath(String modelPath) {
        // Must be set before init to be used as the fallback; returns this for chaining.
        this.modelPath = modelPath;
        return this;
    }

}

/*
 * Static helpers for Android bitmaps: decoding images from file paths, content URIs, assets,
 * resources and byte arrays; reshaping them (crop, scale, rotate, flip, mask, compose, gradient);
 * writing them to disk; and formatting byte sizes. Most decoders run two passes: a bounds-only
 * decode fills outWidth and outHeight, calculateInSampleSize turns those plus a target size,
 * device RAM and API level into a sample factor, and a second decode loads the pixels.
 * Orientation-correcting variants then ask ExifInterfaceUtil for a rotation and hand it to
 * rotateBitmap, whose autoRecycle flag decides whether the input bitmap is recycled. Many methods
 * catch Throwable and return null, the input, or a default instead of throwing.
 */
package com.sysalor.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;

import timber.log.Timber;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class BitmapUtil {

    /**
     * 直接复制原图，占用内存较大，慎用
     *
     * @param bitmap
     * @return
     */
    public static Bitmap copy(Bitmap bitmap) {
        try {
            // Produces a mutable duplicate in the source's config. If the copy fails, for example
            // from lack of memory, the original object is returned, so the result may be the very
            // same instance as the input.
            return bitmap.copy(bitmap.getConfig(), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 创建指定颜色填充的图片
     *
     * @param width
     * @param height
     * @param fillColor
     * @return
     */
    public static Bitmap createBitmap(int width, int height, int fillColor) {
        // Stays null if Bitmap.createBitmap throws, for example on a zero or negative width or
        // height, so callers get null rather than an exception.
        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Paint fillPaint = new Paint();
            fillPaint.setColor(fillColor);
            Rect fillRect = new Rect(0, 0, width, height);
            canvas.drawRect(fillRect, fillPaint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 创建一个和传入图片一样大小的新图片，在透明背景上绘制原图
     *
     * @param bitmap
     * @return
     */
    public static Bitmap createBitmap(Bitmap bitmap) {
        // The result is a new mutable ARGB_8888 bitmap of the same size with the source drawn at
        // its top-left corner, independent of the source's own config or mutability.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawColor(Color.TRANSPARENT);
        newCanvas.drawBitmap(bitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * 创建一个以指定颜色为背景、绘制了原图的新图片
     *
     * @param bitmap
     * @param color
     * @return
     */
    public static Bitmap createBitmap(Bitmap bitmap, int color) {

        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);

        // The fill goes down first, so it shows through wherever the source is transparent. For
        // example, a PNG with an alpha hole drawn over Color.WHITE comes out with white in the
        // hole.
        newCanvas.drawColor(color);
        newCanvas.drawBitmap(bitmap, 0, 0, null);
        return newBitmap;
    }

    /**
     * Create color gradient Bitmap
     *
     * @param width
     * @param height
     * @param color
     * @param positions
     * @param orientation
     * @return
     */
    public static Bitmap createGradientBitmap(int width, int height, int[] color, float[] positions, int orientation) {
        // The whole bitmap is filled with one rectangle painted by a LinearGradient. Colors and
        // positions go straight to LinearGradient, where a null positions array spreads the colors
        // evenly along the gradient line.
        Rect bounds = new Rect(0, 0, width, height);
        Bitmap gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gradientBitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        {
            Shader shader = null;
            // Orientation picks the gradient line's start and end corners: 1 left to right, 2 top
            // to bottom, 3 right to left, 4 bottom to top, 5 top-left to bottom-right, 6
            // bottom-right to top-left, 7 bottom-left to top-right, 8 top-right to bottom-left.
            // Any other value leaves the shader null, so the rectangle is painted in the Paint's
            // default opaque black.
            switch (orientation) {
                case 1:
                    shader = new LinearGradient(0, 0, width, 0, color, positions, Shader.TileMode.MIRROR);//右
                    break;
                case 2:
                    shader = new LinearGradient(0, 0, 0, height, color, positions, Shader.TileMode.MIRROR);//下
                    break;
                case 3:
                    shader = new LinearGradient(width, 0, 0, 0, color, positions, Shader.TileMode.MIRROR);//左
                    break;
                case 4:
                    shader = new LinearGradient(0, height, 0, 0, color, positions, Shader.TileMode.MIRROR);//    上
                    break;
                case 5:
                    shader = new LinearGradient(0, 0, width, height, color, positions, Shader.TileMode.MIRROR);
                    break;
                case 6:
                    shader = new LinearGradient(width, height, 0, 0, color, positions, Shader.TileMode.MIRROR);//上左
                    break;
                case 7:
                    shader = new LinearGradient(0, height, width, 0, color, positions, Shader.TileMode.MIRROR);
                    break;
                case 8:
                    shader = new LinearGradient(width, 0, 0, height, color, positions, Shader.TileMode.MIRROR);
                    break;
            }
            paint.setShader(shader);
        }
        canvas.drawRect(bounds, paint);
        return gradientBitmap;
    }

    /**
     * 裁切原图片
     *
     * @param bitmap
     * @param tempRect
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect tempRect) {
        Bitmap mBitmap = bitmap;
        try {
            // On any failure, such as a rectangle reaching past the bitmap's edges, the catch is
            // empty and the original uncropped bitmap is returned.
            mBitmap = Bitmap.createBitmap(bitmap, tempRect.left, tempRect.top,
                    tempRect.width(), tempRect.height());
        } catch (Throwable e) {

        }
        return mBitmap;
    }

    /**
     * 裁切原图
     *
     * @param bitmap
     * @param rect
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        // Float edges are truncated, not rounded. For example, a RectF (10.7, 20.2, 110.9, 70.5)
        // crops from x=10, y=20 with width (int)100.2=100 and height (int)50.3=50. Unlike the Rect
        // overload, errors propagate to the caller.
        Bitmap bmp_temp = Bitmap.createBitmap(bitmap, (int) rect.left,
                (int) rect.top, (int) rect.width(), (int) rect.height());
        return bmp_temp;
    }

    /**
     * 自动纠正图片方向
     *
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeAndCorrectDirection(Context context, Uri uri) {
        // Decodes a sampled bitmap through decodeUri, then rotates only when the reported degree
        // is positive. autoRecycle is false, so the unrotated intermediate is not recycled here. A
        // null decode result passes through rotateBitmap unchanged.
        Bitmap bitmap = decodeUri(context, uri);
        int degree = ExifInterfaceUtil.getDegree(context, uri);
        if (degree > 0) {
            bitmap = rotateBitmap(bitmap, degree, false);
        }
        return bitmap;
    }

    /**
     * 自动纠正图片方向
     *
     * @param context
     * @param filePath
     * @return
     */
    public static Bitmap decodeAndCorrectDirection(Context context, String filePath) {
        // Same flow as the Uri overload, but decodes through the screen-sampled decodeFile and
        // reads the rotation from the file path.
        Bitmap bitmap = decodeFile(context, filePath);
        int degree = ExifInterfaceUtil.getDegree(filePath);
        if (degree > 0) {
            bitmap = rotateBitmap(bitmap, degree, false);
        }
        return bitmap;
    }

    /**
     * 根据uri加载图片
     *
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Decodes at full resolution with no sampling. The stream is closed by
            // try-with-resources before the EXIF lookup reopens the source.
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            float degree = ExifInterfaceUtil.getDegree(context, uri);
            if (degree > 0) {
                // autoRecycle is true here, so the unrotated full-size bitmap is recycled as soon
                // as the rotated copy exists.
                bitmap = rotateBitmap(bitmap, degree, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param path
     * @return
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        Bitmap bitmap = null;
        try {
            // Full-resolution decode with no sampling and no orientation fix. The context is not
            // used, and any failure yields null silently.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
        }
        return bitmap;
    }

    /**
     * 根据uri加载图片并纠正方向
     *
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeBitmapFromFile(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Equivalent to decodeAndCorrectDirection(Context, Uri), except that the pre-rotation
            // bitmap is recycled (autoRecycle true) and errors are printed and turned into null.
            bitmap = decodeUri(context, uri);
            float degree = ExifInterfaceUtil.getDegree(context, uri);
            if (degree > 0) {
                bitmap = rotateBitmap(bitmap, degree, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param path
     * @return
     */
    public static Bitmap decodeBitmapFromFile(Context context, String path) {
        Bitmap d = null;
        try {
            d = decodeFile(context, path);
            float degree = ExifInterfaceUtil.getDegree(path);
            int screenWidth = DimenUtil.getScreenWidth(context);
            int screenHeight = DimenUtil.getScreenHeight(context);
            // Upscales only when the decoded image is smaller than the DimenUtil screen size in
            // both dimensions. The target width is the screen width and the target height keeps
            // the aspect ratio. For example, a 540x960 decode on a 1080x2340 screen targets
            // 1080x1920, and scaleBitmap's scale max(2, 2)=2 gives 1080x1920.
            if (d.getWidth() < screenWidth && d.getHeight() < screenHeight) {
                d = scaleBitmap(d, screenWidth, (int) ((d.getHeight() / (float) d.getWidth()) * screenWidth));
            }
            // Runs even when the degree is 0, in which case rotateBitmap returns the same bitmap
            // and recycles nothing. A null decode makes d.getWidth() throw, and the catch turns
            // that into a null result.
            d = rotateBitmap(d, degree, true);
        } catch (Throwable e) {
            d = null;
        }
        return d;
    }

    /**
     * @param path
     * @param sampleSizeWidth
     * @param sampleSizeHeight
     * @return
     */
    public static Bitmap decodeBitmapFromFile(String path, int sampleSizeWidth, int sampleSizeHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // calculateInSampleSize needs a Context for its RAM check. This overload takes none,
            // so it uses the one held by the BaseContext singleton, which must be set up before
            // this is called.
            Context context = BaseContext.Companion.getInstance().getContext();
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param c
     * @return
     */
    public static Bitmap.CompressFormat decodeCompressFormat(Context c, Uri uri) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        try {
            ContentResolver cR = c.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension comes from the resolver's MIME type, for example image/jpeg maps to
            // "jpeg". Only jpeg and jpg select JPEG. An unknown or empty type, any other format,
            // and any exception all leave the PNG default.
            String type = mime.getExtensionFromMimeType(cR.getType(uri));
            if (TextUtils.isEmpty(type)) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else if (type != null && ("jpeg".equals(type.toLowerCase()) || "jpg".equals(type.toLowerCase()))) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return compressFormat;
    }

    /**
     * @param context
     * @param b
     * @return
     */
    public static Bitmap decodeData(Context context, byte[] b) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds pass over the byte array, then sampling toward the DimenUtil width and
            // height, then the real decode. A null array throws inside the try and yields null.
            BitmapFactory.decodeByteArray(b, 0, b.length, options);
            int sampleW = (int) DimenUtil.getWidthInPx(context);
            int sampleH = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, sampleW, sampleH);
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param id
     * @return
     */
    public static BitmapDrawable decodeDrawable(Context context, int id) {
        // Decodes through decodeResource(Resources, int), so the drawable wraps a bitmap that is
        // not rescaled for the device density.
        Bitmap bitmap = decodeResource(context.getResources(), id);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 解析本地图片
     *
     * @param context
     * @param path
     * @return
     */
    public static Bitmap decodeFile(Context context, String path) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this call returns no pixels, only outWidth and
            // outHeight, and the assignment is replaced by the second decode below.
            bitmap = BitmapFactory.decodeFile(path, options);
            int sampleW = (int) DimenUtil.getWidthInPx(context);
            int sampleH = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, sampleW, sampleH);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param path
     * @param width
     * @param height
     * @return
     */
    public static Bitmap decodeFile(Context context, String path, float width, float height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, options);
            // A width or height of -1 means use the corresponding DimenUtil value. Any other
            // value, including 0, is cast to int and used as the target as given.
            int sampleW = (int) (width == -1 ? DimenUtil.getWidthInPx(context) : width);
            int sampleH = (int) (height == -1 ? DimenUtil.getHeightInPx(context) : height);
            options.inSampleSize = calculateInSampleSize(context, options, sampleW, sampleH);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param path
     * @param width
     * @param height
     * @return
     */
    public static Bitmap decodeFile(Context context, String path, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Int version of the -1 convention above. A target of 0 makes the product in
            // calculateInSampleSize non-positive, which yields a fixed sample size of 2.
            int sampleW = width == -1 ? (int) DimenUtil.getWidthInPx(context) : width;
            int sampleH = height == -1 ? (int) DimenUtil.getHeightInPx(context) : height;
            options.inSampleSize = calculateInSampleSize(context, options, sampleW, sampleH);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 解析本地位图
     *
     * @param context
     * @param path
     * @param options
     * @return
     */
    public static Bitmap decodeFile(Context context, String path, BitmapFactory.Options options) {
        Bitmap resultBitmap = null;
        try {
            // The caller's options object is modified in place. After return it holds the outWidth
            // and outHeight from the bounds pass, the computed inSampleSize and inMutable true, so
            // reusing it for another decode carries these values along.
            options.inMutable = true;//解码出可修改的Bitmap
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int maxWidth = (int) DimenUtil.getWidthInPx(context);
            int maxHeight = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            resultBitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultBitmap;

    }

    /**
     * @param c
     * @param name
     * @return
     */
    public static Bitmap decodeFromAsset(Context c, String name) {
        Bitmap b = null;
        try {
            // Full-resolution decode of an asset by name, with no sampling. The asset stream is
            // closed by try-with-resources and failures give null.
            try (InputStream is = c.getAssets().open(name)) {
                b = BitmapFactory.decodeStream(is);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 解析本地图片类型
     *
     * @param path
     * @return
     */
    public static String decodeMimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the header is read. The result is outMimeType with the "image/" prefix removed, for
        // example "image/png" becomes "png". Nothing here catches a failed decode.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        return options.outMimeType.replace("image/", "");
    }

    /**
     * @param context
     * @param id
     * @return
     */
    public static Bitmap decodeResource(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Two-pass decode of a resource sampled toward the DimenUtil width and height. Exceptions
        // are not caught here.
        BitmapFactory.decodeResource(context.getResources(), id, options);
        int sampleW = (int) DimenUtil.getWidthInPx(context);
        int sampleH = (int) DimenUtil.getHeightInPx(context);
        options.inSampleSize = calculateInSampleSize(context, options, sampleW, sampleH);
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * @param context
     * @param id
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeResource(Context context, int id, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        // Like the overload above, but the caller gives the target width and height used for
        // sampling.
        options.inSampleSize = calculateInSampleSize(context, options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        options.inPurgeable = true;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * @param res
     * @param id
     * @return
     */
    public static Bitmap decodeResource(Resources res, int id) {
        TypedValue typedValue = new TypedValue();
        // Reads the resource's own density and uses it as the target density, so source and target
        // densities match and BitmapFactory does not scale the pixels to the screen density.
        res.getValue(id, typedValue, true);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = typedValue.density;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        return bitmap;
    }

    /**
     * 获取字节大小的描述信息
     *
     * @param byteSize
     * @return
     */
    public static String decodeSizeDescription(long byteSize) {
        StringBuilder sb = new StringBuilder();
        // With the "###.0" pattern each scaled value keeps one decimal. For example 1536 gives
        // "1.5KB", 1572864 gives "1.5MB", 500 gives "500B", and 0 or any negative value gives
        // "0B". The thresholds are checked from largest to smallest, so each value falls into one
        // unit only.
        DecimalFormat df = new DecimalFormat("###.0");
        if (byteSize >= 1024 * 1024 * 1024) {
            double v = byteSize / (1024.0 * 1024.0 * 1024.0);
            sb.append(df.format(v));
            sb.append("GB");
        } else if (byteSize >= 1024 * 1024) {
            double v = byteSize / (1024.0 * 1024.0);
            sb.append(df.format(v));
            sb.append("MB");
        } else if (byteSize >= 1024) {
            double v = byteSize / 1024.0;
            sb.append(df.format(v));
            sb.append("KB");
        } else if (byteSize <= 0) {
            sb.append("0B");
        } else {
            sb.append((int) byteSize);
            sb.append("B");
        }
        return sb.toString();
    }

    /**
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeSource(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.outConfig = Bitmap.Config.ARGB_8888;
            }
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The first stream is used up by the bounds-only pass, so a second stream is opened
            // below for the pixel decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSizeWidth = (int) DimenUtil.getWidthInPx(context);
            int sampleSizeHeight = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // Any exception anywhere above, including a failed stream open or rotation, sends
            // control to decodeAndCorrectDirection, which repeats the decode through decodeUri and
            // can still return null.
            int degree = ExifInterfaceUtil.getDegree(context, uri);
            if (degree > 0) {
                bitmap = rotateBitmap(bitmap, degree, false);
            }
            return bitmap;
        } catch (Throwable e) {
            return decodeAndCorrectDirection(context, uri);
        }
    }

    /**
     * @param context
     * @param filePath
     * @return
     */
    public static Bitmap decodeSource(Context context, String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sampleSizeWidth = (int) DimenUtil.getWidthInPx(context);
            int sampleSizeHeight = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            // On failure this falls back to decodeAndCorrectDirection with the same path, which
            // uses the screen-sampled decodeFile.
            int degree = ExifInterfaceUtil.getDegree(filePath);
            if (degree > 0) {
                bitmap = rotateBitmap(bitmap, degree, false);
            }
            return bitmap;
        } catch (Throwable e) {
            return decodeAndCorrectDirection(context, filePath);
        }
    }

    /**
     * @param context
     * @param uri
     * @return
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.outConfig = Bitmap.Config.ARGB_8888;
            }
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Bounds pass on its own stream. The pixel decode below needs a fresh stream because
            // this one has been read through.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSizeWidth = (int) DimenUtil.getWidthInPx(context);
            int sampleSizeHeight = (int) DimenUtil.getHeightInPx(context);
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param uri
     * @param sampleSizeWidth
     * @param sampleSizeHeight
     * @return
     */
    public static Bitmap decodeUri(Context context, Uri uri, int sampleSizeWidth, int sampleSizeHeight) {
        // A null uri returns null before any stream is opened. The other Uri overloads rely on
        // their try/catch instead.
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param context
     * @param uri
     * @param sampleSizeWidth
     * @param sampleSizeHeight
     * @param inPreferredConfig
     * @return
     */
    public static Bitmap decodeUri(Context context, Uri uri, int sampleSizeWidth, int sampleSizeHeight, Bitmap.Config inPreferredConfig) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(context, options, sampleSizeWidth, sampleSizeHeight);
            options.inJustDecodeBounds = false;
            // The caller's config applies only to the pixel pass. The bounds pass does not need
            // it, since it reads only the size.
            options.inPreferredConfig = inPreferredConfig;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 截取屏幕上的view的图片
     *
     * @param view
     * @return
     */
    public static Bitmap decodeViewBitmap(View view) {
        // Turns the view's drawing cache on and builds it at low quality. The returned bitmap is
        // the view's cache bitmap, not a separate copy, and the cache stays enabled after the
        // call.
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                // For a BitmapDrawable its own backing bitmap is returned directly, so changes or
                // recycling affect the drawable too.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int width = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report a non-positive value, so each dimension is
            // raised to at least 1. A ColorDrawable, for example, becomes a 1x1 bitmap of its
            // color.
            width = width <= 0 ? 1 : width;
            int height = drawable.getIntrinsicHeight();
            height = height <= 0 ? 1 : height;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据mask的透明度提取图案，其余部分透明
     *
     * @param pattern
     * @param mask
     * @return
     */
    public static Bitmap extractBitmap(Bitmap pattern, Bitmap mask) {
        try {
            int[] argb = new int[pattern.getWidth() * pattern.getHeight()];
            int[] maskArgb = new int[mask.getWidth() * mask.getHeight()];

            pattern.getPixels(argb, 0, pattern.getWidth(), 0, 0, pattern.getWidth(),
                    pattern.getHeight());

            mask.getPixels(maskArgb, 0, mask.getWidth(), 0, 0, mask.getWidth(),
                    mask.getHeight());
            // Pixels are paired by their index in the row-major arrays, so the mask is expected to
            // match the pattern's dimensions. Each output pixel keeps the pattern's RGB and takes
            // the mask's alpha. For example, pattern 0xFFFF0000 under a mask pixel with alpha 0x80
            // becomes 0x80FF0000. A larger mask overruns the array, which is caught, and the
            // pattern is returned.
            for (int i = 0, count = maskArgb.length; i < count; i++) {
                argb[i] = Color.argb(Color.alpha(maskArgb[i]), Color.red(argb[i]), Color.green(argb[i]), Color.blue(argb[i]));
            }

            Bitmap bitmap = Bitmap.createBitmap(argb, pattern.getWidth(),
                    pattern.getHeight(), Bitmap.Config.ARGB_8888);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pattern;
    }

    /**
     * 先将prodBitmap画上去，然后再将trueBitmap以SRC_IN模式绘制到指定区域
     *
     * @param prodBitmap ：底图，决定结果的大小
     * @param trueBitmap ：要绘制的图片
     * @param tempRect   ：要绘制的区域
     * @return
     */
    public static Bitmap fixBitmap(Bitmap prodBitmap, Bitmap trueBitmap,
                                   Rect tempRect) {
        // The output always has prodBitmap's size, and prodBitmap is painted first so its alpha
        // defines where the second image may appear.
        Bitmap retBitmap = Bitmap.createBitmap(prodBitmap.getWidth(),
                prodBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(prodBitmap, 0, 0, null);
        // 设置图片相交时的模式，只有两张图片相交的部分才绘制
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制需要render的图片 可能是同样大小 也可能是裁剪过的
        canvas.drawBitmap(trueBitmap, null, tempRect, paint);
        return retBitmap;
    }

    /**
     * 按xy轴翻转图片
     *
     * @param sourceBitmap
     * @param flag
     * @return
     */
    public static Bitmap flipBitmap(Bitmap sourceBitmap, int flag) {
        // Flag 0 mirrors left to right. Any other value mirrors top to bottom. An unusable source
        // (see isUseful) is returned as is.
        Bitmap newBitmap = null;
        if (isUseful(sourceBitmap)) {
            Matrix m = new Matrix();
            if (flag == 0) {
                m.postScale(-1, 1);
            } else {
                m.postScale(1, -1);
            }

            newBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
            return newBitmap;
        } else {
            return sourceBitmap;
        }
    }

    /**
     * 获取计算后的图片大小，但是图片并未加载到内存中
     *
     * @param imagePath
     * @return [0] 宽   [1] 高
     */
    public static int[] getImagePathSize(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        opts.inJustDecodeBounds = false;

        // Only the header is read, so no pixel memory is used. If decoding fails, the array holds
        // whatever the options' out fields contain.
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * 获取计算后的图片大小，但是图片并未加载到内存中
     *
     * @param photoUri :图片uri
     * @return [0] 宽   [1] 高
     */
    public static int[] getImageUriSize(Context context, Uri photoUri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            try (InputStream in = context.getContentResolver().openInputStream(photoUri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        opts.inJustDecodeBounds = false;
        // Same header-only measurement for a content Uri. The stream is closed before the sizes
        // are read.
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * 判断图片是否可用
     *
     * @param bitmap
     * @return
     */
    public static boolean isUseful(Bitmap bitmap) {
        // Besides null and recycled, a zero-sized bitmap or one whose getConfig() is null also
        // counts as unusable.
        boolean isUseful = bitmap != null && !bitmap.isRecycled()
                && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                && bitmap.getConfig() != null;
        return isUseful;
    }

    /**
     * 把int类型转换为argb
     *
     * @param color
     * @return
     */
    public static int pixelToColor(int color) {
        // Splitting into channels and recombining with Color.argb yields the same packed value.
        // For example, 0x80FF0000 in gives 0x80FF0000 out.
        return Color.argb(Color.alpha(color), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * @param bitmap
     */
    public static void recycle(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so calling it twice on the same bitmap is
        // harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * @param source
     * @param width
     * @param height
     * @return
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Matrix matrix = new Matrix();
        // Scales each axis on its own, so the aspect ratio is not kept. For example, 200x100
        // resized to 400x400 uses sx=2 and sy=4.
        float sx = width * 1.0f / srcWidth;
        float sy = height * 1.0f / srcHeight;
        matrix.postScale(sx, sy);
        Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
        return newBitmap;
    }

    /**
     * 先缩放，再旋转
     *
     * @param jpgBitmap_t
     * @param sx
     * @param sy
     * @param angle
     * @param autoRecycle
     * @return
     */
    public static Bitmap rotateAndScaleBitmap(Bitmap jpgBitmap_t, float sx, float sy, float angle, boolean autoRecycle) {
        try {
            Bitmap retBitmap = null;
            Matrix matrix = new Matrix();
            // postScale then postRotate means scaling happens before rotation. The rotation is 360
            // minus angle mod 360. For example, angle 90 rotates by 270, and angle -90 (Java's %
            // keeps the sign) rotates by 450, the same as 90.
            matrix.postScale(sx, sy);
            matrix.postRotate(360 - (angle % 360));
            retBitmap = Bitmap.createBitmap(jpgBitmap_t, 0, 0,
                    jpgBitmap_t.getWidth(), jpgBitmap_t.getHeight(), matrix, true);
            // Recycling happens only after the new bitmap exists. If createBitmap throws, the
            // input is returned untouched and not recycled.
            if (autoRecycle) {
                recycle(jpgBitmap_t);
            }
            return retBitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jpgBitmap_t;
    }

    /**
     * 原图按照角度绕中心旋转，autoRecycle为true时回收旧图片
     *
     * @param bitmap
     * @param angle
     * @param autoRecycle true 自动回收
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean autoRecycle) {
        // A zero angle or a null bitmap returns the input without recycling it, so callers may
        // pass any decode result straight through.
        if (angle == 0 || bitmap == null) return bitmap;
        Matrix matrix = new Matrix();
        // Rotates about the center. With filter true, Bitmap.createBitmap sizes the result to the
        // rotated bounds, so a 100x200 image turned 90 degrees comes out 200x100.
        matrix.setRotate(angle,
                (float) bitmap.getWidth() / 2,
                (float) bitmap.getHeight() / 2);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (autoRecycle) {
            // Once recycled, the input must no longer be drawn or read. Callers passing true must
            // hold only the returned bitmap.
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 根据路径和文件名保存图片
     *
     * @param bm
     * @param path
     * @return
     */
    public static String saveBitmap(Bitmap bm, String path) {
        try {
            File file = new File(path);
            // getParentFile() is null for a bare file name, which throws here and ends in the ""
            // result. mkdirs creates any missing parent directories.
            File temp = file.getParentFile();
            temp.mkdirs();
            try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
                // Always PNG at quality 100. The path is returned on success and "" on any
                // failure, without logging.
                bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            }
            return path;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 根据路径和文件名保存图片
     *
     * @param bm
     * @param path
     * @return
     */
    public static String saveBitmap(Bitmap bm, String path,
                                    Bitmap.CompressFormat format, int quality) {
        try {
            File file = new File(path);
            File temp = file.getParentFile();
            temp.mkdirs();
            try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
                // Same as the PNG overload, but with the caller's format and quality, and failures
                // are printed before "" is returned.
                bm.compress(format, quality, bos);
                bos.flush();
            }
            return path;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 图片缩放
     *
     * @param src
     * @param sx  x轴的缩放倍数
     * @param sy  y轴的缩放倍数
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap src, float sx, float sy) {
        try {
            Matrix dMatrix = new Matrix();
            // setScale replaces any prior transform with a plain scale. For example, sx=0.5 and
            // sy=2 turns 200x200 into 100x400. Failures return src unchanged.
            dMatrix.setScale(sx, sy);
            Bitmap dBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), dMatrix, true);
            return dBitmap;
        } catch (Throwable e) {

        }
        return src;
    }

    /**
     * 等比缩放，使宽高都不小于目标值
     *
     * @param src
     * @param widthPx
     * @param heightPx
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap src, int widthPx, int heightPx) {
        try {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // Uses the larger of the two ratios so the result covers both targets while keeping
            // the aspect ratio. For example, 100x200 toward 300x300 uses max(3, 1.5)=3 and gives
            // 300x600, larger than the target height.
            float scale = Math.max(widthPx * 1.0f / srcWidth, heightPx * 1.0f / srcHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap newBitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
            return newBitmap;
        } catch (Throwable e) {
            Timber.e(e);
        }
        return src;
    }

    /**
     * 获取最适合的inSample值，这个值最接近需要大小
     *
     * @param c
     * @param options
     * @param sampleSizeWidth
     * @param sampleSizeHeight
     * @return
     */
    public static int calculateInSampleSize(Context c, BitmapFactory.Options options, int sampleSizeWidth, int sampleSizeHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        float totalMemory = MemoryUtil.getRamMemory(c);
        int apiVersion = Build.VERSION.SDK_INT;
        // When getRamMemory reports at least 7168 and the SDK is 29 or above, sampling is skipped
        // and the image decodes at full resolution regardless of the target size.
        if (totalMemory >= 7168f && apiVersion >= 29) {//运行内存不低于7G且系统版本不低于Q时直接读取原图
            return 1;
        }

        // The pixel budget is the target width times height, reduced to 40% on API 25 and below
        // and to 70% on 26 and 27, with no reduction from 28 up.
        float fixedMemorySize = sampleSizeWidth * sampleSizeHeight;//按照传入宽高像素大小的乘积设为基准，用来和图片宽高像素乘积对比，获取inSampleSize
        if (apiVersion <= Build.VERSION_CODES.N_MR1) {//7.1及以下的安卓版本基准值缩小为40%
            fixedMemorySize *= 0.4f;
        } else if (apiVersion < Build.VERSION_CODES.P) {
            fixedMemorySize *= 0.7f;
        }

        int predictMemorySize = width * height;
        // A non-positive budget, such as a target of 0 in either dimension, returns a fixed 2
        // without looking at the image size.
        if (fixedMemorySize <= 0) {
            return 2;
        }
        if (predictMemorySize <= fixedMemorySize) {
            return 1;
        }

        // scaleSize grows by factors of 1.1 until pixels divided by scaleSize squared fit the
        // budget, then rounds to the nearest int. For example, 4000x3000 (12,000,000) against
        // 1080x1920 (2,073,600) on API 28 needs scaleSize at least 2.41. 1.1^9 is 2.36 and 1.1^10
        // is 2.59, so the result is (int)(2.59+0.5)=3.
        float scaleSize = 1f;
        while (true) {
            if (predictMemorySize / (scaleSize * scaleSize) > fixedMemorySize) {
                scaleSize *= 1.1f;
            } else {
                break;
            }
        }
        return (int) (scaleSize + 0.5);
    }

}

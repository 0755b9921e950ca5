/*
 * Turns a frame description and a folder of patch images into a transparent overlay the size of
 * the photo. The single method reads each patch entry and loads its image from a file on disk, or
 * else from the app assets under the same path. It scales the image by one shared factor and keeps
 * it in one of eight slots by position. Corner slots are then drawn flush into their corners, and
 * edge slots are tiled along the gap between the corners on their side: left column first, then
 * right column, top row and bottom row. A patch that fails to load is simply left out, while any
 * other failure makes the whole call return null.
 */
package app.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.sysalor.common.util.BitmapUtil;
import com.sysalor.common.util.FileUtil;
import com.sysalor.insunny.bean.frame.FrameInfoBean;

import java.io.InputStream;
import java.util.List;

/**
 * Holds no state: composeFrame is static, so each call decodes its own patches and builds and
 * returns its own bitmap.
 */
public final class FrameComposer {

    // Builds a frame overlay: corner patches are drawn as-is, edge patches are tiled between the corners.
    public static final Bitmap composeFrame(Context context, int photoWidth, int photoHeight, String frameBasePath, FrameInfoBean frameInfoBean) {
        // The outer try catches Throwable, so a null frameBasePath, a null patch list, a
        // non-positive bitmap size or an out-of-memory error all end in a printed trace and a null
        // return instead of reaching the caller.
        try {
            // An empty base path returns null at once, before any bitmap is allocated.
            if (frameBasePath.length() == 0) {
                return null;
            }
            // The result matches the photo's pixel size exactly, and every corner and edge offset
            // below is measured against photoWidth and photoHeight. ARGB_8888 keeps an alpha
            // channel, so areas no patch covers can stay see-through.
            Bitmap resultBitmap = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            // The centre, and any side without patches, stays transparent in the returned overlay,
            // because patches are only ever drawn along the borders.
            canvas.drawColor(Color.TRANSPARENT);

            // The scale comes from the photo's shorter side: portrait photos use width, while
            // landscape and square photos use height. Example: a 1080x1920 photo with a frame
            // declared 540 wide gives 1080 / 540 = 2.0, and a 1920x1080 photo with a frame 540
            // high also gives 2.0. The float cast makes the division fractional.
            float scaleRatio = photoWidth < photoHeight ? (photoWidth / (float) frameInfoBean.getWidth()) : (photoHeight / (float) frameInfoBean.getHeight());
            List<FrameInfoBean.FramePatches> framePatches = frameInfoBean.getFramePatches();
            // With no patches there is nothing to draw, so null is returned rather than an empty
            // transparent bitmap.
            if (framePatches.isEmpty()) {
                return null;
            }
            // One slot per position. A slot left null means the patch is absent or failed to load.
            // Each drawing step below checks its own slot and picks its layout from which
            // neighbouring corners are non-null.
            Bitmap rightTopBitmap = null;
            Bitmap leftTopBitmap = null;
            Bitmap rightBottomBitmap = null;
            Bitmap leftBottomBitmap = null;
            Bitmap leftBitmap = null;
            Bitmap rightBitmap = null;
            Bitmap topBitmap = null;
            Bitmap bottomBitmap = null;
            // Entries are handled in list order, so when two entries share a position, the later
            // entry's image replaces the earlier one in the slot.
            for (FrameInfoBean.FramePatches frame : framePatches) {
                String position = frame.getPosition();
                // Entries with a null position are skipped, and unknown positions fall to the
                // default branch, so neither affects the drawing.
                if (position != null) {
                    switch (position) {
                        // Every case follows the same steps: join base path, a slash and the
                        // texture name; decode that path; then scale the result. Only the slot
                        // written differs.
                        case "rightTop":
                            String rightTopBitmapName = frame.getTextureImage();
                            String rightTopBitmapRealPath = frameBasePath + "/" + rightTopBitmapName;
                            try {
                                // A file on disk wins over a bundled asset with the same relative
                                // path; the assets are tried only when no such file exists.
                                if (FileUtil.isFileExist(rightTopBitmapRealPath)) {
                                    rightTopBitmap = BitmapUtil.decodeFile(context, rightTopBitmapRealPath);
                                } else {
                                    // try-with-resources closes the asset stream whether decoding
                                    // succeeds or throws.
                                    try (InputStream inputStream = context.getAssets().open(rightTopBitmapRealPath)) {
                                        rightTopBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        rightTopBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                rightTopBitmap = null;
                            }
                            // Scaling runs only on a loaded bitmap, with scaleRatio on both axes.
                            // The scaled bitmap replaces the slot, and its width and height are
                            // the sizes the layout below uses.
                            if (rightTopBitmap != null) {
                                rightTopBitmap = BitmapUtil.scaleBitmap(rightTopBitmap, scaleRatio, scaleRatio);
                            }
                            // continue goes straight to the next entry; nothing follows the switch
                            // in the loop body.
                            continue;
                        // Fills the bottom slot the same way; this image is later tiled
                        // horizontally along the bottom border.
                        case "bottom":
                            String bottomBitmapName = frame.getTextureImage();
                            String bottomBitmapRealPath = frameBasePath + "/" + bottomBitmapName;
                            try {
                                if (FileUtil.isFileExist(bottomBitmapRealPath)) {
                                    bottomBitmap = BitmapUtil.decodeFile(context, bottomBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(bottomBitmapRealPath)) {
                                        bottomBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bottomBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                bottomBitmap = null;
                            }
                            if (bottomBitmap != null) {
                                bottomBitmap = BitmapUtil.scaleBitmap(bottomBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the bottom-right corner slot, which is later anchored to the
                        // photo's last row and column.
                        case "rightBottom":
                            String rightBottomBitmapName = frame.getTextureImage();
                            String rightBottomBitmapRealPath = frameBasePath + "/" + rightBottomBitmapName;
                            try {
                                if (FileUtil.isFileExist(rightBottomBitmapRealPath)) {
                                    rightBottomBitmap = BitmapUtil.decodeFile(context, rightBottomBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(rightBottomBitmapRealPath)) {
                                        rightBottomBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        rightBottomBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                rightBottomBitmap = null;
                            }
                            if (rightBottomBitmap != null) {
                                rightBottomBitmap = BitmapUtil.scaleBitmap(rightBottomBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the top slot, later tiled horizontally along the first rows of the
                        // overlay.
                        case "top":
                            String topBitmapName = frame.getTextureImage();
                            String topBitmapRealPath = frameBasePath + "/" + topBitmapName;
                            try {
                                if (FileUtil.isFileExist(topBitmapRealPath)) {
                                    topBitmap = BitmapUtil.decodeFile(context, topBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(topBitmapRealPath)) {
                                        topBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        topBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                topBitmap = null;
                            }
                            if (topBitmap != null) {
                                topBitmap = BitmapUtil.scaleBitmap(topBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the left slot, later tiled vertically down the left border.
                        case "left":
                            String leftBitmapName = frame.getTextureImage();
                            String leftBitmapRealPath = frameBasePath + "/" + leftBitmapName;
                            try {
                                if (FileUtil.isFileExist(leftBitmapRealPath)) {
                                    leftBitmap = BitmapUtil.decodeFile(context, leftBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(leftBitmapRealPath)) {
                                        leftBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        leftBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                leftBitmap = null;
                            }
                            if (leftBitmap != null) {
                                leftBitmap = BitmapUtil.scaleBitmap(leftBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the top-left corner slot, later drawn at the origin.
                        case "leftTop":
                            String leftTopBitmapName = frame.getTextureImage();
                            String leftTopBitmapRealPath = frameBasePath + "/" + leftTopBitmapName;
                            try {
                                if (FileUtil.isFileExist(leftTopBitmapRealPath)) {
                                    leftTopBitmap = BitmapUtil.decodeFile(context, leftTopBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(leftTopBitmapRealPath)) {
                                        leftTopBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        leftTopBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                leftTopBitmap = null;
                            }
                            if (leftTopBitmap != null) {
                                leftTopBitmap = BitmapUtil.scaleBitmap(leftTopBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the right slot, later tiled vertically down the right border.
                        case "right":
                            String rightBitmapName = frame.getTextureImage();
                            String rightBitmapRealPath = frameBasePath + "/" + rightBitmapName;
                            try {
                                if (FileUtil.isFileExist(rightBitmapRealPath)) {
                                    rightBitmap = BitmapUtil.decodeFile(context, rightBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(rightBitmapRealPath)) {
                                        rightBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        rightBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                rightBitmap = null;
                            }
                            if (rightBitmap != null) {
                                rightBitmap = BitmapUtil.scaleBitmap(rightBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Fills the bottom-left corner slot, later anchored to the photo's last
                        // row.
                        case "leftBottom":
                            String leftBottomBitmapName = frame.getTextureImage();
                            String leftBottomBitmapRealPath = frameBasePath + "/" + leftBottomBitmapName;
                            try {
                                if (FileUtil.isFileExist(leftBottomBitmapRealPath)) {
                                    leftBottomBitmap = BitmapUtil.decodeFile(context, leftBottomBitmapRealPath);
                                } else {
                                    try (InputStream inputStream = context.getAssets().open(leftBottomBitmapRealPath)) {
                                        leftBottomBitmap = BitmapFactory.decodeStream(inputStream);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        leftBottomBitmap = null;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                leftBottomBitmap = null;
                            }
                            if (leftBottomBitmap != null) {
                                leftBottomBitmap = BitmapUtil.scaleBitmap(leftBottomBitmap, scaleRatio, scaleRatio);
                            }
                            continue;
                        // Unrecognised positions are ignored without error.
                        default:
                            continue;
                    }
                }
            }

            // The top-left corner sits at the origin at its scaled size, and its height sets where
            // the left column starts.
            if (leftTopBitmap != null) {
                canvas.drawBitmap(leftTopBitmap, 0f, 0f, null);
            }
            if (leftBottomBitmap != null) {
                // The corner's y is photoHeight minus its height, so it ends on the last row: with
                // photoHeight 1920 and a corner 200 high, it is drawn at y 1720.
                canvas.drawBitmap(leftBottomBitmap, 0f, photoHeight - leftBottomBitmap.getHeight(), null);
            }
            if (leftBitmap != null) {
                Paint paint = new Paint();
                // A shader set to REPEAT on both axes makes a filled rectangle repeat the edge
                // image as tiles, so a small edge patch can cover a gap of any length.
                paint.setShader(new BitmapShader(leftBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                // The column fills exactly the gap between whichever left corners were drawn. The
                // four branches cover both corners, only the bottom one, neither, and only the top
                // one.
                if (leftTopBitmap != null && leftBottomBitmap != null) {
                    // Example: photoHeight 1920 with both left corners 200 high gives a patch 1920
                    // - 200 - 200 = 1520 high. If the corners together reach or pass the photo
                    // height, the size is zero or negative, createBitmap throws, and the outer
                    // catch returns null for the whole frame.
                    Bitmap patch = Bitmap.createBitmap(leftBitmap.getWidth(), (photoHeight - leftTopBitmap.getHeight()) - leftBottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // The tiles are filled into a separate bitmap whose own origin is the start of
                    // the gap. Tiling therefore begins flush against the corner instead of being
                    // anchored at the canvas origin.
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    // A null source rect draws the whole patch, and the destination rect has the
                    // patch's exact size, so the tiles are placed without stretching: here from y
                    // 200 to y 1720 in the example.
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, leftTopBitmap.getHeight(), leftBitmap.getWidth(), photoHeight - leftBottomBitmap.getHeight()), null);
                } else if (leftTopBitmap == null && leftBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(leftBitmap.getWidth(), photoHeight - leftBottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, 0, leftBitmap.getWidth(), photoHeight - leftBottomBitmap.getHeight()), null);
                } else if (leftTopBitmap == null || leftBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(leftBitmap.getWidth(), photoHeight, Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, 0, leftBitmap.getWidth(), photoHeight), null);
                } else {
                    Bitmap patch = Bitmap.createBitmap(leftBitmap.getWidth(), photoHeight - leftTopBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, leftTopBitmap.getHeight(), leftBitmap.getWidth(), photoHeight), null);
                }
            }

            if (rightTopBitmap != null) {
                // Right corners are right-aligned: x is photoWidth minus the corner width, so with
                // photoWidth 1080 and a corner 150 wide the corner is drawn at x 930.
                canvas.drawBitmap(rightTopBitmap, (float) (photoWidth - rightTopBitmap.getWidth()), 0f, null);
            }
            if (rightBottomBitmap != null) {
                // Anchored on both axes, so the corner's far pixel meets the photo's bottom-right
                // pixel.
                canvas.drawBitmap(rightBottomBitmap, (float) (photoWidth - rightBottomBitmap.getWidth()), (float) (photoHeight - rightBottomBitmap.getHeight()), null);
            }
            // The right column mirrors the left one; its x starts at photoWidth minus the edge
            // width so the column ends on the right border.
            if (rightBitmap != null) {
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(rightBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                // Example: photoWidth 1080 and a right edge 60 wide put the column between x 1020
                // and 1080, running from below the top-right corner to above the bottom-right
                // corner.
                if (rightTopBitmap != null && rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(rightBitmap.getWidth(), (photoHeight - rightTopBitmap.getHeight()) - rightBottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(photoWidth - rightBitmap.getWidth(), rightTopBitmap.getHeight(), photoWidth, photoHeight - rightBottomBitmap.getHeight()), null);
                } else if (rightTopBitmap == null && rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(rightBitmap.getWidth(), photoHeight - rightBottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(photoWidth - rightBitmap.getWidth(), 0, photoWidth, photoHeight - rightBottomBitmap.getHeight()), null);
                } else if (rightTopBitmap == null || rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(rightBitmap.getWidth(), photoHeight, Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(photoWidth - rightBitmap.getWidth(), 0, photoWidth, photoHeight), null);
                } else {
                    Bitmap patch = Bitmap.createBitmap(rightBitmap.getWidth(), photoHeight - rightTopBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(photoWidth - rightBitmap.getWidth(), rightTopBitmap.getHeight(), photoWidth, photoHeight), null);
                }
            }

            // The top row is drawn after both columns. When a top corner is missing, the row and
            // that side's column both reach the photo corner, and the row, drawn later, lies over
            // the column there.
            if (topBitmap != null) {
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(topBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                if (leftTopBitmap != null && rightTopBitmap != null) {
                    // Example: photoWidth 1080 with top corners 150 wide each gives a row 1080 -
                    // 150 - 150 = 780 wide, drawn from x 150 to x 930. As with the columns,
                    // corners wider than the photo make this size non-positive and end the call
                    // with null.
                    Bitmap patch = Bitmap.createBitmap((photoWidth - leftTopBitmap.getWidth()) - rightTopBitmap.getWidth(), topBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(leftTopBitmap.getWidth(), 0, photoWidth - rightTopBitmap.getWidth(), topBitmap.getHeight()), null);
                } else if (leftTopBitmap == null && rightTopBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(photoWidth - rightTopBitmap.getWidth(), topBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, 0, photoWidth - rightTopBitmap.getWidth(), topBitmap.getHeight()), null);
                } else if (leftTopBitmap == null || rightTopBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(photoWidth, topBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, 0, photoWidth, topBitmap.getHeight()), null);
                } else {
                    Bitmap patch = Bitmap.createBitmap(photoWidth - leftTopBitmap.getWidth(), topBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(leftTopBitmap.getWidth(), 0, photoWidth, topBitmap.getHeight()), null);
                }
            }
            // The bottom row mirrors the top one, with its top at photoHeight minus the edge
            // height: photoHeight 1920 and an edge 80 high give y 1840 to 1920.
            if (bottomBitmap != null) {
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(bottomBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                if (leftBottomBitmap != null && rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap((photoWidth - leftBottomBitmap.getWidth()) - rightBottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    // The destination runs from the bottom-left corner's width to photoWidth minus
                    // the bottom-right corner's width, the same width as the patch, so nothing is
                    // stretched.
                    canvas.drawBitmap(patch, (Rect) null, new RectF((float) leftBottomBitmap.getWidth(), (float) (photoHeight - bottomBitmap.getHeight()), (float) (photoWidth - rightBottomBitmap.getWidth()), (float) photoHeight), null);
                } else if (leftBottomBitmap == null && rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(photoWidth - rightBottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, (float) (photoHeight - bottomBitmap.getHeight()), photoWidth - rightBottomBitmap.getWidth(), photoHeight), null);
                } else if (leftBottomBitmap == null || rightBottomBitmap != null) {
                    Bitmap patch = Bitmap.createBitmap(photoWidth, bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(0, (float) (photoHeight - bottomBitmap.getHeight()), photoWidth, photoHeight), null);
                } else {
                    Bitmap patch = Bitmap.createBitmap(photoWidth - leftBottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(patch).drawRect(0, 0, patch.getWidth(), patch.getHeight(), paint);
                    canvas.drawBitmap(patch, (Rect) null, new RectF(leftBottomBitmap.getWidth(), (float) (photoHeight - bottomBitmap.getHeight()), photoWidth, photoHeight), null);
                }
            }
            // Returns the photo-sized overlay, transparent wherever no patch landed.
            return resultBitmap;
        } catch (Throwable th) {
            // Only the trace is printed. Callers learn of the failure solely through the null
            // return, so they must check for it before drawing.
            th.printStackTrace();
            return null;
        }
    }
}

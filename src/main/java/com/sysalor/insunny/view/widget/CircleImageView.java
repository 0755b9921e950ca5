/*
 * Displays the view's image cropped into a circle that fits the largest square inside the padding,
 * with an optional ring border and a background fill behind the image. Every image setter ends in
 * `reloadBitmap`, which turns the current drawable into a Bitmap. `updateShader` then derives the
 * square, both radii and a centre-crop shader matrix, and `onDraw` paints the background, image
 * and border circles in that order. While `disableCircularTransformation` is true, which is its
 * initial value, drawing, touch handling and the outline fall back to plain ImageView behaviour.
 * The outline provider and the touch test both reuse `borderRect` and `borderRadius`, so they
 * follow the last geometry `updateShader` computed.
 */
package com.sysalor.insunny.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysalor.insunny.R;

/**
 * An ImageView that draws its image clipped to a circle, with an optional border and background fill.
 */
public class CircleImageView extends AppCompatImageView {

	/**
	 * FIT_XY is the only scale type accepted. The shader matrix does its own centre-crop, so the
	 * superclass scaling is not relied on.
	 */
	public static final ScaleType FIT_XY_SCALE_TYPE = ScaleType.FIT_XY;
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * `drawableRect` is the square holding the image and background. `borderRect` is the outer
	 * square on which the border stroke is centred.
	 */
	public final RectF drawableRect = new RectF();
	public final RectF borderRect = new RectF();

	public final Matrix shaderMatrix = new Matrix();
	public final Paint imagePaint = new Paint();
	public final Paint borderPaint = new Paint();
	public final Paint circleBackgroundPaint = new Paint();
	public int borderColor = Color.BLACK;
	public int borderWidth = 0;
	public int circleBackgroundColor = Color.TRANSPARENT;

	public Bitmap image;
	public BitmapShader shader;
	public int bitmapWidth;
	public int bitmapHeight;

	public float circleRadius;

	public float borderRadius;

	public ColorFilter colorFilter;

	/**
	 * Field initializers run only after the superclass constructor returns, so `setupDone` is
	 * false for any override called from there. `updateShader` then records `pendingSetup`, and
	 * the constructor replays it at the end.
	 */
	public boolean setupDone;
	public boolean pendingSetup;

	/**
	 * Starts true, so the view behaves as a plain ImageView until this is switched off with
	 * `setDisableCircularTransformation(false)`.
	 */
	public boolean disableCircularTransformation = true;
	public boolean borderOverlay;

	public CircleImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs, 0);

		// Attributes are read by index within the CircleImageView styleable. Border width defaults
		// to 0, which means no border is drawn.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
		borderWidth = a.getDimensionPixelSize(2, 0);
		borderColor = a.getColor(0, Color.BLACK);
		borderOverlay = a.getBoolean(1, false);
		circleBackgroundColor = a.getColor(3, Color.TRANSPARENT);
		a.recycle();

		super.setScaleType(FIT_XY_SCALE_TYPE);
		setupDone = true;

		setOutlineProvider(new CircleOutlineProvider());

		if (pendingSetup) {
			updateShader();
			pendingSetup = false;
		}
	}

	/**
	 * Turns the current drawable into the Bitmap used by the shader, or clears it when circular
	 * drawing is off, and then recomputes the shader. A BitmapDrawable's bitmap is used directly.
	 * Any other drawable is rendered into a new ARGB_8888 bitmap.
	 */
	public final void reloadBitmap() {
		if(disableCircularTransformation) {
			image = null;
		} else {
			Bitmap bitmap = null;
			Drawable drawable = getDrawable();

			if (drawable != null) {
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				} else {
					try {
						Bitmap created;
						if(drawable instanceof ColorDrawable) {
							// A ColorDrawable has no intrinsic size, so a small 2×2 bitmap is
							// enough to hold its flat color.
							created = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
						} else {
							// If the drawable reports no positive intrinsic size, `createBitmap`
							// throws. The exception is caught, `image` ends up null and nothing is
							// drawn.
							created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
						}
						Canvas canvas = new Canvas(created);
						drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						drawable.draw(canvas);
						bitmap = created;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			image = bitmap;
		}

		updateShader();
	}

	/**
	 * Rebuilds every piece of derived drawing state from the current image, size, padding and
	 * border settings. It does nothing until construction has finished and the view has a size,
	 * and when there is no image it only requests a redraw.
	 */
	public final void updateShader() {
		if (!setupDone) {
			pendingSetup = true;
			return;
		}

		// The view has not been measured yet. `onSizeChanged` calls this method again once it has
		// a size.
		if (getWidth() == 0 && getHeight() == 0) {
			return;
		}

		if(image == null) {
			invalidate();
			return;
		}

		shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setDither(true);
		imagePaint.setFilterBitmap(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		circleBackgroundPaint.setStyle(Paint.Style.FILL);
		circleBackgroundPaint.setAntiAlias(true);
		circleBackgroundPaint.setColor(circleBackgroundColor);

		bitmapHeight = image.getHeight();
		bitmapWidth = image.getWidth();

		borderRect.set(calculateBounds());
		// The stroke is centred on its path, so subtracting the width keeps the whole ring inside
		// `borderRect`. For example, a 100 px square with a 4 px border gives radius 48, so the
		// stroke covers 46 to 50 px from the centre.
		borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

		drawableRect.set(borderRect);
		if (!borderOverlay && borderWidth > 0) {
			// Insetting by one pixel less than the border width lets the image slip one pixel
			// under the ring. Continuing the example with border 4, the inset is 3, giving image
			// radius 47 against the ring's inner edge at 46, so no gap shows between them.
			drawableRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
		}

		circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

		// `imagePaint` is final, but while the superclass constructor runs it is still null,
		// because field initializers have not run yet.
		if(imagePaint != null)
			imagePaint.setColorFilter(colorFilter);

		shaderMatrix.set(null);

		float scale;
		float dx = 0.0f;
		float dy = 0.0f;

		// The two aspect ratios are compared by cross-multiplying. The side that is relatively
		// shorter gets scaled to fill the square, and the other side overflows and is centred. For
		// example, a 200×100 bitmap in a 50 px square gives 10000 > 5000, so scale = 50/100 = 0.5,
		// the scaled width is 100 and dx = (50 − 100) / 2 = −25.
		float dfw = bitmapWidth * drawableRect.height();
		float dhw = bitmapHeight * drawableRect.width();

		if (dfw > dhw) {
			scale = drawableRect.height() / (float) bitmapHeight;
			dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = drawableRect.width() / (float) bitmapWidth;
			dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// The centring offset is rounded to a whole pixel and then shifted to the square's
		// position within the view.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);

		shader.setLocalMatrix(shaderMatrix);

		invalidate();
	}

	/**
	 * Returns the largest square centred in the padded content area. For example, a 200×100 view
	 * with no padding gives side 100 at left 50, top 0.
	 */
	private RectF calculateBounds() {
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		int sideLength = Math.min(availableWidth, availableHeight);
		float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
		float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

		return new RectF(left, top, left + sideLength, top + sideLength);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public int getCircleBackgroundColor() {
		return circleBackgroundColor;
	}

	@Override
	public ColorFilter getColorFilter() {
		return colorFilter;
	}

	@Override
	public ScaleType getScaleType() {
		return FIT_XY_SCALE_TYPE;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if(disableCircularTransformation) {
			super.onDraw(canvas);
			return;
		}

		// Also covers the time before any bitmap is set, or when the drawable could not be
		// converted.
		if (image == null) {
			return;
		}

		if (circleBackgroundColor != Color.TRANSPARENT) {
			canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), circleRadius, circleBackgroundPaint);
		}

		canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), circleRadius, imagePaint);

		if (borderWidth > 0) {
			canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
		}
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (disableCircularTransformation) {
			return super.onTouchEvent(event);
		}

		float touchX = event.getX();
		float touchY = event.getY();
		boolean touchInArea = true;

		if (!borderRect.isEmpty()) {
			touchInArea = Math.pow(touchX - (double) borderRect.centerX(), 2.0) + Math.pow(touchY - (double) borderRect.centerY(), 2.0) <= Math
				.pow((double) borderRadius, 2.0);
		}

		// `super.onTouchEvent` runs only for touches inside the circle, so clicks outside never
		// reach the click handling.
		return touchInArea && super.onTouchEvent(event);
	}

	@Override
	public void setAdjustViewBounds(final boolean adjustViewBounds) {
		// Adjusting the view bounds would conflict with the fixed square geometry, so only false
		// is accepted. False is simply ignored.
		if (adjustViewBounds) {
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	/**
	 * @param borderColor the color of the border
	 */
	public void setBorderColor(final int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}

		// Only the paint color changes here, so a redraw is enough. Width and overlay changes
		// alter the geometry and go through `updateShader` instead.
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	/**
	 * @param borderOverlay set to true to overlay the border over the circle. Default is false.
	 */
	public void setBorderOverlay(final boolean borderOverlay) {
		if (borderOverlay == this.borderOverlay) {
			return;
		}

		this.borderOverlay = borderOverlay;
		updateShader();
	}

	/**
	 * @param borderWidth the width in pixels of the border surrounding the circle
	 */
	public void setBorderWidth(final int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		updateShader();
	}

	/**
	 * 	fillColor is the color inside the circle
	 */
	public void setCircleBackgroundColor(final int circleBackgroundColor) {
		if (circleBackgroundColor == this.circleBackgroundColor) {
			return;
		}

		this.circleBackgroundColor = circleBackgroundColor;
		circleBackgroundPaint.setColor(circleBackgroundColor);
		invalidate();
	}

	/**
	 * fillColor is the color inside the circle
	 */
	public void setCircleBackgroundColorResource(final int circleBackgroundRes) {
		setCircleBackgroundColor(getContext().getResources().getColor(circleBackgroundRes));
	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter) {
		// The filter is compared by reference, so passing the same instance again skips the
		// redraw.
		if (colorFilter == this.colorFilter) {
			return;
		}

		this.colorFilter = colorFilter;
		if(imagePaint != null)
			imagePaint.setColorFilter(colorFilter);
		invalidate();
	}

	public void setDisableCircularTransformation(boolean disableCircularTransformation) {
		if(this.disableCircularTransformation == disableCircularTransformation) {
			return;
		}

		this.disableCircularTransformation = disableCircularTransformation;

		// Switching modes converts the drawable again, or drops the bitmap, so the next draw uses
		// the matching path.
		reloadBitmap();
	}

	@Override
	public void setImageBitmap(final Bitmap bm) {
		super.setImageBitmap(bm);
		reloadBitmap();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		reloadBitmap();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		reloadBitmap();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		reloadBitmap();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		// Padding changes the square that `calculateBounds` returns, so the geometry is
		// recomputed.
		updateShader();
	}

	@Override
	public void setPaddingRelative(int start, int top, int end, int bottom) {
		super.setPaddingRelative(start, top, end, bottom);
		updateShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Any other type throws. Passing FIT_XY is accepted but does nothing, because the
		// constructor already set it on the superclass.
		if (scaleType != FIT_XY_SCALE_TYPE) {
			throw new IllegalArgumentException(String
				.format("ScaleType %s not supported.", scaleType));
		}
	}

	/**
	 * Supplies the outline used for elevation shadows. In circular mode it is a round rectangle
	 * with radius half its width, which is a circle matching `borderRect`.
	 */
	public class CircleOutlineProvider extends ViewOutlineProvider {
		@Override
		public void getOutline(final View view, final Outline outline) {
			if(disableCircularTransformation) {
				BACKGROUND.getOutline(view, outline);
			} else {
				final Rect bounds = new Rect();
				borderRect.roundOut(bounds);
				outline.setRoundRect(bounds, bounds.width() / 2.0f);
			}
		}
	}
}

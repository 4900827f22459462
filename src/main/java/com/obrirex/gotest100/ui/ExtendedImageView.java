/*
 * Keeps a source bitmap, a scaled copy, and two rectangles of equal size: visibleRect in copy
 * pixels and displayRect in view pixels, so onDraw copies pixels 1:1. setImageBitmap stores the
 * source and requests layout; onMeasure then fits a copy and centres it through updateRects(null).
 * zoomIn, zoomOut and two-finger moves replace the copy and pass updateRects the shift that keeps
 * an anchor point still, while one-finger moves slide visibleRect directly.
 */
package com.obrirex.gotest100.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that draws its own scaled copy of the source bitmap. One finger pans it and two
 * fingers zoom it, and zooming keeps each computed side between 10 and 1024 pixels; a side already
 * fitted larger than 1024 only stops growing.
 */
public class ExtendedImageView extends ImageView {
	/**
	 * Every new copy is scaled from this original, never from the previous copy.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Null until onMeasure builds it; it is the source object itself when the source fits the
	 * view.
	 */
	private Bitmap scaledBitmap = null;

	private Rect visibleRect = new Rect();
	private RectF displayRect = new RectF();

	/**
	 * Pointer 0's baseline, from which the next pan or pinch step is measured; secondTouch is
	 * pointer 1's.
	 */
	private PointF lastTouch = new PointF();
	private PointF secondTouch = new PointF();

	/**
	 * Time of the last ACTION_DOWN; ACTION_UP forwards only touches that lift soon after it.
	 */
	private long lastTapTime = 0;

	public ExtendedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// The center pixel has fixed location
	private void rescaleBitmap(int dstWidth, int dstHeight) {
		// The view centre sits at visibleRect.left + width/2 in copy pixels and moves by (new -
		// old)/old of that. Example: left 100 in a 400 view puts the centre at 300 of a 500-wide
		// copy; growing to 600 gives dx 60, so left becomes 160.
		int dx = (int) ((visibleRect.left + getWidth() / 2.)
				* (dstWidth - scaledBitmap.getWidth()) / scaledBitmap.getWidth());
		int dy = (int) ((visibleRect.top + getHeight() / 2.)
				* (dstHeight - scaledBitmap.getHeight()) / scaledBitmap
				.getHeight());
		Point translation = new Point(dx, dy);

		scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, dstWidth,
				dstHeight, true);
		updateRects(translation);

		invalidate();
	}

	/**
	 * Each axis is handled alone. A copy narrower than the view is shown whole and centred: 300 in
	 * a 400 view draws at 50..350. Otherwise it fills the view, and visibleRect starts centred
	 * when translation is null (600 in 400 gives left 100), or is shifted and clamped to
	 * 0..copy-view.
	 */
	private void updateRects(Point translation) {
		if (scaledBitmap.getWidth() < getMeasuredWidth()) {
			visibleRect.left = 0;
			visibleRect.right = scaledBitmap.getWidth();

			displayRect.left = (getMeasuredWidth() - scaledBitmap.getWidth()) / 2;
			displayRect.right = displayRect.left + scaledBitmap.getWidth();
		} else {
			displayRect.left = 0;
			displayRect.right = getMeasuredWidth();

			if (null == translation) {
				visibleRect.left = (scaledBitmap.getWidth() - getMeasuredWidth()) / 2;
			} else {
				visibleRect.left += translation.x;
				if (visibleRect.left < 0) {
					visibleRect.left = 0;
				} else if (visibleRect.left > scaledBitmap.getWidth()
						- getMeasuredWidth()) {
					visibleRect.left = scaledBitmap.getWidth() - getMeasuredWidth();
				}
			}

			visibleRect.right = visibleRect.left + getMeasuredWidth();
		}

		if (scaledBitmap.getHeight() < getMeasuredHeight()) {
			visibleRect.top = 0;
			visibleRect.bottom = scaledBitmap.getHeight();

			displayRect.top = (getMeasuredHeight() - scaledBitmap.getHeight()) / 2;
			displayRect.bottom = displayRect.top + scaledBitmap.getHeight();
		} else {
			displayRect.top = 0;
			displayRect.bottom = getMeasuredHeight();

			if (null == translation) {
				visibleRect.top = (scaledBitmap.getHeight() - getMeasuredHeight()) / 2;
			} else {
				visibleRect.top += translation.y;
				if (visibleRect.top < 0) {
					visibleRect.top = 0;
				} else if (visibleRect.top > scaledBitmap.getHeight()
						- getMeasuredHeight()) {
					visibleRect.top = scaledBitmap.getHeight() - getMeasuredHeight();
				}
			}
			visibleRect.bottom = visibleRect.top + getMeasuredHeight();
		}
	}

	/**
	 * Only an excess over 1e-6 counts, so ties and float noise are not greater.
	 */
	private static boolean isGreater(float value, float target) {
		return value - target > 1e-6;
	}

	/**
	 * Does nothing without a copy or once either side is exactly 1024; a square copy takes the
	 * height branch.
	 */
	public final void zoomIn() {
		if (null != scaledBitmap && scaledBitmap.getWidth() != 1024
				&& scaledBitmap.getHeight() != 1024) {
			int dstWidth, dstHeight;
			// The longer side grows 20% and is capped at 1024 (or its size, when already larger), and
			// the other side follows the source aspect ratio. Example: 500x300 from a 1000x600 source
			// becomes 600x360.
			if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
				dstWidth = (int) (1.2f * scaledBitmap.getWidth());
				if (dstWidth > 1024) {
					dstWidth = Math.max(1024, scaledBitmap.getWidth());
				}
				dstHeight = sourceBitmap.getHeight() * dstWidth
						/ sourceBitmap.getWidth();
			} else {
				dstHeight = (int) (1.2f * scaledBitmap.getHeight());
				if (dstHeight > 1024) {
					dstHeight = Math.max(1024, scaledBitmap.getHeight());
				}
				dstWidth = sourceBitmap.getWidth() * dstHeight
						/ sourceBitmap.getHeight();
			}

			rescaleBitmap(dstWidth, dstHeight);
		}
	}

	/**
	 * The shorter side (height on a tie) shrinks by 20%, floored at 10, and the other side follows
	 * the source ratio. Example: 500x300 from a 1000x600 source gives height 240 and width 400. It
	 * stops once either side is exactly 10.
	 */
	public final void zoomOut() {
		if (null != scaledBitmap && scaledBitmap.getWidth() != 10
				&& scaledBitmap.getHeight() != 10) {
			int dstWidth, dstHeight;
			if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
				dstWidth = (int) (0.8f * scaledBitmap.getWidth());
				if (dstWidth < 10) {
					dstWidth = 10;
				}
				dstHeight = sourceBitmap.getHeight() * dstWidth
						/ sourceBitmap.getWidth();
			} else {
				dstHeight = (int) (0.8f * scaledBitmap.getHeight());
				if (dstHeight < 10) {
					dstHeight = 10;
				}
				dstWidth = sourceBitmap.getWidth() * dstHeight
						/ sourceBitmap.getHeight();
			}

			rescaleBitmap(dstWidth, dstHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ImageView's own drawing is never called, so only the copy appears.
		if (null != scaledBitmap) {
			canvas.drawBitmap(scaledBitmap, visibleRect, displayRect, null);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Without a bitmap from setImageBitmap it measures as an ImageView and builds no copy.
		// A source larger than the view shrinks to fit with its aspect kept. Example: 800x600 in a
		// 400x400 view gives ratios 2 and 1.5, so the width rules and the result is 400x300.
		if (null != sourceBitmap && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
			float widthRatio = (float) sourceBitmap.getWidth()
					/ getMeasuredWidth();
			float heightRatio = (float) sourceBitmap.getHeight()
					/ getMeasuredHeight();

			if (isGreater(widthRatio, 1) || isGreater(heightRatio, 1)) {
				int scaledWidth, scaledHeight;
				if (isGreater(widthRatio, heightRatio)) {
					scaledWidth = getMeasuredWidth();
					scaledHeight = (int) (sourceBitmap.getHeight() / widthRatio);
				} else {
					scaledHeight = getMeasuredHeight();
					scaledWidth = (int) (sourceBitmap.getWidth() / heightRatio);
				}

				// Only the first measure after setImageBitmap builds a copy, so later passes keep
				// the zoom level.
				if (null == scaledBitmap) {
					scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
							scaledWidth, scaledHeight, true);
				}
			} else {
				if (null == scaledBitmap) {
					scaledBitmap = sourceBitmap;
				}
			}
			// Each measure pass re-centres visibleRect on the copy.
			updateRects(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		boolean invalidate = false;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouch.set(event.getX(0), event.getY(0));
			lastTapTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_POINTER_1_DOWN:
			if (2 == event.getPointerCount()) {
				lastTouch.set(event.getX(0), event.getY(0));
				secondTouch.set(event.getX(1), event.getY(1));
			}
			break;
		// The first finger left down becomes the baseline, so panning goes on from where it is.
		case MotionEvent.ACTION_POINTER_UP:
			int remaining = (0 == event.getActionIndex()) ? 1 : 0;
			lastTouch.set(event.getX(remaining), event.getY(remaining));
			ret = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// Without a drawn copy there is nothing to pan or zoom, so ImageView handles the move.
			switch (null == scaledBitmap ? 0 : event.getPointerCount()) {
			// An axis pans only when the finger has moved more than 10 px, the copy is larger than
			// the view on it, and the move does not push into an edge already reached; a positive
			// dx lowers left.
			case 1:
				int dx = (int) (event.getX(0) - lastTouch.x);
				int dy = (int) (event.getY(0) - lastTouch.y);

				invalidate = false;

				if (Math.abs(dx) > 10
						&& scaledBitmap.getWidth() > getWidth()
						&& !(dx > 0 && visibleRect.left == 0)
						&& !(dx < 0 && visibleRect.right == scaledBitmap
								.getWidth())) {
					lastTouch.x = event.getX(0);
					int width = visibleRect.width();

					visibleRect.left -= dx;
					visibleRect.right -= dx;
					// Overshoot pulls the baseline back, so it tracks only the real movement.
					// Example: left 20 and dx 50 give -30, clamped to 0, and the baseline moves
					// 20; a reversal must first undo the 30 px.
					if (visibleRect.left < 0) {
						lastTouch.x += visibleRect.left;

						visibleRect.left = 0;
						visibleRect.right = visibleRect.left + width;
					} else if (visibleRect.right > scaledBitmap.getWidth()) {
						lastTouch.x += visibleRect.right
								- scaledBitmap.getWidth();

						visibleRect.right = scaledBitmap.getWidth();
						visibleRect.left = visibleRect.right - width;
					}

					invalidate = true;
				}

				// The vertical axis follows the same rules, using dy and the copy's height.
				if (Math.abs(dy) > 10
						&& scaledBitmap.getHeight() > getHeight()
						&& !(dy > 0 && visibleRect.top == 0)
						&& !(dy < 0 && visibleRect.bottom == scaledBitmap
								.getHeight())) {
					lastTouch.y = event.getY(0);
					int height = visibleRect.height();

					visibleRect.top -= dy;
					visibleRect.bottom -= dy;
					if (visibleRect.top < 0) {
						lastTouch.y += visibleRect.top;

						visibleRect.top = 0;
						visibleRect.bottom = visibleRect.top + height;
					} else if (visibleRect.bottom > scaledBitmap.getHeight()) {
						lastTouch.y += visibleRect.bottom
								- scaledBitmap.getHeight();

						visibleRect.bottom = scaledBitmap.getHeight();
						visibleRect.top = visibleRect.bottom - height;
					}
					invalidate = true;
				}
				break;
			case 2:
				PointF firstPoint = new PointF(event.getX(0), event.getY(0));
				PointF secondPoint = new PointF(event.getX(1), event.getY(1));

				// The spreads are how much the finger distance grew (positive) or shrank on each
				// axis since the baselines, and a step needs 10 px on one axis. The larger axis,
				// or Y on a tie, gives a signed delta, and the side to change is chosen by the
				// source's shape.
				float spreadX = Math.abs(firstPoint.x - secondPoint.x)
						- Math.abs(lastTouch.x - secondTouch.x);
				int spreadXSize = (int) Math.abs(spreadX);

				float spreadY = Math.abs(firstPoint.y - secondPoint.y)
						- Math.abs(lastTouch.y - secondTouch.y);
				int spreadYSize = (int) Math.abs(spreadY);

				int dstWidth = 10, dstHeight = 10;

				if (spreadXSize >= 10 || spreadYSize >= 10) {
					float delta;
					if (isGreater(spreadXSize, spreadYSize)) {
						delta = spreadX;
					} else {
						delta = spreadY;
					}

					// Spreading grows the longer source side by delta, capped as in zoomIn. Pinching
					// shrinks the shorter side, floored at 10. Example: a spread of 50 on 500x300
					// from a 1000x600 source gives 550x330.
					if (isGreater(delta, 0)) {
						// bitmap will scale larger
						if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
							dstWidth = (int) (delta + scaledBitmap.getWidth());
							if (dstWidth > 1024) {
								dstWidth = Math.max(1024, scaledBitmap.getWidth());
							}
							dstHeight = sourceBitmap.getHeight() * dstWidth
									/ sourceBitmap.getWidth();
						} else {
							dstHeight = (int) (delta + scaledBitmap.getHeight());
							if (dstHeight > 1024) {
								dstHeight = Math.max(1024, scaledBitmap.getHeight());
							}
							dstWidth = sourceBitmap.getWidth() * dstHeight
									/ sourceBitmap.getHeight();
						}
					} else {
						// bitmap will scale smaller
						if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
							// Example: delta -50 on 300x500 from a 600x1000 source makes the width
							// 250 and the height 1000*250/600 = 416.
							dstWidth = (int) (delta + scaledBitmap.getWidth());
							if (dstWidth < 10) {
								dstWidth = 10;
							}
							dstHeight = sourceBitmap.getHeight() * dstWidth
									/ sourceBitmap.getWidth();
						} else {
							dstHeight = (int) (delta + scaledBitmap.getHeight());
							if (dstHeight < 10) {
								dstHeight = 10;
							}
							dstWidth = sourceBitmap.getWidth() * dstHeight
									/ sourceBitmap.getHeight();
						}
					}

					// The center point between pair of points has fixed
					// location
					int shiftX = (int) ((visibleRect.left + (lastTouch.x + secondTouch.x) / 2.)
							* (dstWidth - scaledBitmap.getWidth()) / scaledBitmap
							.getWidth());
					int shiftY = (int) ((visibleRect.top + (lastTouch.y + secondTouch.y) / 2.)
							* (dstHeight - scaledBitmap.getHeight()) / scaledBitmap
							.getHeight());
					// The midpoint of the baseline fingers is scaled as in rescaleBitmap, and
					// updateRects then clamps the shift.
					Point translation = new Point(shiftX, shiftY);

					scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
							dstWidth, dstHeight, true);
					updateRects(translation);

					// Baselines move only after a step, so smaller changes add up until one
					// reaches 10 px.
					lastTouch = firstPoint;
					secondTouch = secondPoint;

					invalidate = true;
				}
				break;
			default:
				invalidate = false;
				break;
			}

			if (invalidate) {
				invalidate();
			} else {
				ret = super.onTouchEvent(event);
			}

			break;
		case MotionEvent.ACTION_UP:
			// A touch that lifts more than 1000 ms after ACTION_DOWN is consumed and never reaches
			// ImageView.
			if (System.currentTimeMillis() - lastTapTime <= 1000) {
				ret = super.onTouchEvent(event);
			}
			break;
		default:
			ret = super.onTouchEvent(event);
			break;
		}

		return ret;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The bitmap is only stored and not given to ImageView; onMeasure builds the drawn copy
		// anew, so the old one is dropped and a layout requested.
		sourceBitmap = bitmap;
		scaledBitmap = null;
		requestLayout();
		invalidate();
	}
}

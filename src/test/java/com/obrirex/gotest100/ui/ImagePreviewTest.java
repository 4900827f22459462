/*
 * Checks the full-screen picture viewer by drawing its ExtendedImageView into bitmaps and
 * measuring the painted pixels. The cases cover opening a question picture from an exam, the toast
 * for a missing asset, the zoom limits, refitting for a new bitmap, and a two-finger zoom followed
 * by one-finger panning. The cases that test only the view size it by hand with measure and
 * layout, so no activity is needed for them.
 */
package com.obrirex.gotest100.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrirex.gotest100.IdRes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawing onto a Canvas produce real pixels, which drawnSize and border
 * read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest extends AppHarness {

	/** Width and height of what the view draws, from the pixels it paints; 0 when it paints none. */
	private static int[] drawnSize(View view) {
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap canvas = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(canvas));
		int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
		for (int y = 0; y < canvas.getHeight(); y++) {
			for (int x = 0; x < canvas.getWidth(); x++) {
				if (Color.alpha(canvas.getPixel(x, y)) != 0) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		// maxX stays -1 when no pixel has any alpha, so a view that paints nothing reports 0 by 0.
		return maxX < 0 ? new int[] { 0, 0 } : new int[] { maxX - minX + 1, maxY - minY + 1 };
	}

	@Test
	public void questionPictureOpensFullScreenAndZooms() {
		startMain();
		tap("Chapter practice");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ExamActivity exam = open(ExamActivity.class, shadowOf(main).getNextStartedActivity());
		await(() -> exam.testState != null);
		assertEquals(View.VISIBLE, exam.testState.questionImage.getVisibility());
		exam.testState.questionImage.performClick();
		Intent preview = shadowOf(exam).getNextStartedActivity();
		// The exam hands over the asset path built by the question group: repos/pic/1/sign.png for
		// sign.png in bank 1.
		assertEquals("repos/pic/1/sign.png", preview.getStringExtra("assetImage"));

		ImagePreviewActivity activity = open(ImagePreviewActivity.class, preview);
		shadowOf(Looper.getMainLooper()).idle();
		// The picture first draws 120 px wide. One zoom-in step makes it 144, which is 1.2 times
		// 120, and two zoom-out steps bring it below 120.
		assertEquals(120, drawnSize(activity.imageView)[0]);
		activity.findViewById(IdRes.right_button).performClick();
		assertEquals(144, drawnSize(activity.imageView)[0]);
		activity.findViewById(IdRes.left_button).performClick();
		activity.findViewById(IdRes.left_button).performClick();
		assertTrue(drawnSize(activity.imageView)[0] < 120);
	}

	@Test
	public void missingPictureShowsToastAndStaysOpen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
				.putExtra("assetImage", "repos/pic/4/nothere.png");
		ImagePreviewActivity activity = open(ImagePreviewActivity.class, intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Can't show file repos/pic/4/nothere.png", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The view is laid out yet paints nothing, and it must handle a move that has no prior
		// down without throwing.
		assertTrue(activity.imageView.getWidth() > 0);
		assertEquals(0, drawnSize(activity.imageView)[0]);
		activity.imageView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[] { 0 }, 50));
	}

	@Test
	public void zoomStaysWithinTenAnd1024Pixels() {
		Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLUE);
		ExtendedImageView view = shown(source, 1200);
		// A 100 by 50 picture in a 1200 px view is drawn at its own size, not stretched to fill
		// the view.
		assertEquals(100, drawnSize(view)[0]);
		for (int i = 0; i < 30; i++) {
			view.zoomIn();
		}
		// Thirty zoom-ins stop at 1024 px wide, with the height following at 512 to keep the 2:1
		// shape; forty zoom-outs stop once the height reaches 10, at a width of 20.
		assertEquals(1024, drawnSize(view)[0]);
		assertEquals(512, drawnSize(view)[1]);
		for (int i = 0; i < 40; i++) {
			view.zoomOut();
		}
		assertEquals(10, drawnSize(view)[1]);
		assertEquals(20, drawnSize(view)[0]);
	}

	/** Measures the view and lays it out as a square of this size. */
	private static ExtendedImageView fit(ExtendedImageView view, int size) {
		// EXACTLY specs fix both sides at size, and layout then places the view at the origin.
		int exactly = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
		view.measure(exactly, exactly);
		view.layout(0, 0, size, size);
		return view;
	}

	/** A view of size x size showing the source. */
	private static ExtendedImageView shown(Bitmap source, int size) {
		ExtendedImageView view = new ExtendedImageView(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(source);
		return fit(view, size);
	}

	@Test
	public void aNewPictureIsFittedAgainAndAFitOver1024OnlyStopsGrowing() {
		ExtendedImageView view = shown(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 1200);
		Bitmap wide = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.BLUE);
		view.setImageBitmap(wide);
		fit(view, 1200);
		// A 2400 by 1200 picture in a 1200 px view is fitted down to 1200 by 600. At 1200 wide it
		// is already over 1024, so zoomIn keeps it at 600 tall rather than shrinking it to the
		// cap.
		assertEquals(600, drawnSize(view)[1]);
		view.zoomIn();
		assertEquals(600, drawnSize(view)[1]);
	}

	private static MotionEvent touch(int action, int[] ids, float... xs) {
		// Builds one pointer per id, taking its x from xs and fixing y at 100; xs needs at least
		// as many values as ids.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, and the pointer count is ids.length.
		return MotionEvent.obtain(now, now, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The column where the drawn picture turns from red to blue. */
	private static int border(View view) {
		Bitmap canvas = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(canvas));
		int x = 0;
		// Walks row 100 from the left while red outweighs blue, so the result is the first column
		// that is mostly blue.
		while (Color.red(canvas.getPixel(x, 100)) > Color.blue(canvas.getPixel(x, 100))) {
			x++;
		}
		return x;
	}

	@Test
	public void pinchWithAnyPointerIdsZoomsAndTheFingerLeftDownPansOn() {
		Bitmap source = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLUE);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				source.setPixel(x, y, Color.RED);
			}
		}
		// A 400 by 100 picture with its left half red fits the 200 px view at 200 by 50, so red
		// and blue meet at column 100.
		ExtendedImageView view = shown(source, 200);
		int[] ids = { 1, 2 };
		// Pointer ids 1 and 2, rather than 0 and 1, check that tracking follows ids; the fingers
		// start 100 px apart, at 50 and 150.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 50, 150));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, ids, 0, 200));
		// Spreading the fingers to 0 and 200 grows the picture to 75 px tall, and red and blue
		// still meet at column 100.
		assertEquals(75, drawnSize(view)[1]);
		assertEquals(100, border(view));

		// The pointer at index 0 (id 1) lifts and leaves id 2 down. Moving id 2 from 200 to 180
		// pans the picture 20 px left, so the border moves from 100 to 80.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, ids, 0, 200));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[] { 2 }, 180));
		assertEquals(80, border(view));
	}
}

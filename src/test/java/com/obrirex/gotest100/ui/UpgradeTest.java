/*
 * Tests an upgrade activity that, after the user confirms a dialog, either downloads an APK over
 * HTTP while a notification tracks progress, or starts installing the file in the app's files
 * directory. A local server serves a 2048-byte payload: it sends the first half, then blocks on a
 * latch until the test releases the rest, so the notification can be caught at 50%. Each test
 * calls upgrade first, then reads notification id 100 and renders its views to check icon and
 * text.
 */
package com.obrirex.gotest100.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrirex.gotest100.DrawableRes;
import com.obrirex.gotest100.IdRes;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	/**
	 * Filled with i cast to byte, so 0..255 repeats eight times and the saved file can be compared
	 * byte for byte.
	 */
	private final byte[] apk = new byte[2048];
	/**
	 * Counted down by the test once 50% shows; the handler waits at most 20 seconds, then sends
	 * the second half anyway.
	 */
	private final CountDownLatch secondHalf = new CountDownLatch(1);
	private HttpServer server;
	private Application app;

	@Before
	public void serve() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 binds any free port; upgrade reads it back to build the URI.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			// Declaring the full 2048 bytes lets the client compute a percentage: 1024 of 2048
			// received is 50%.
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream body = exchange.getResponseBody();
			body.write(apk, 0, 1024);
			// Pushes the first half to the client before the handler blocks on the latch.
			body.flush();
			try {
				secondHalf.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			body.write(apk, 1024, 1024);
			body.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private void upgrade(int cmd, String path) {
		Intent intent = new Intent(app, UpgradeActivity.class).putExtra("cmd", cmd)
				.putExtra("uri", "http://127.0.0.1:" + server.getAddress().getPort() + path);
		UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
		assertEquals("A new version is available. Update now?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work queued by the click before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
	}

	private TextView shownText(int id) {
		// Inflates the notification's remote views into real views so their text and visibility
		// can be read.
		View view = notification().contentView.apply(app, new FrameLayout(app));
		return (TextView) view.findViewById(id);
	}

	/** Lets the notification tick, a second at a time, until the condition holds. */
	private void tickUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds, each advancing the paused main looper by one simulated second and
		// sleeping 20 ms so the download thread can progress; the assert below fails the test if
		// the condition never held.
		for (int i = 0; i < 200 && !(notification() != null && done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void downloadShowsItsProgressThenOffersToInstall() throws Exception {
		upgrade(0, "/app.apk");
		tickUntil(() -> "50%".contentEquals(shownText(IdRes.progressText).getText()));
		// Lets the server finish, so the download can complete.
		secondHalf.countDown();
		tickUntil(() -> notification().icon != DrawableRes.downloadingIcon);
		assertEquals(DrawableRes.downloadSuccessIcon, notification().icon);
		assertEquals("Download complete. Tap to install.", shownText(IdRes.resultText).getText().toString());
		assertEquals(View.VISIBLE, shownText(IdRes.resultText).getVisibility());
		File file = new File(app.getFilesDir(), "app.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + file.getAbsolutePath(), install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void missingFileEndsWithTheFailure() throws Exception {
		// No context is registered for this path, so the server answers with an error.
		upgrade(0, "/missing.apk");
		tickUntil(() -> notification().icon != DrawableRes.downloadingIcon);
		assertEquals(DrawableRes.downloadFailedIcon, notification().icon);
		assertEquals("Download failed", shownText(IdRes.resultText).getText().toString());
	}

	@Test
	public void commandOneInstallsTheDownloadedFile() {
		upgrade(1, "/app.apk");
		// Command 1 skips the download and starts the install view directly.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + new File(app.getFilesDir(), "app.apk").getAbsolutePath(), install.getData().toString());
	}
}

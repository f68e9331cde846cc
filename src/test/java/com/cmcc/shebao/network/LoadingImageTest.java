/*
 * Covers SheBaoAsyncTask's loading dialog and the application's AsyncImageLoader. Task blocks its
 * background work on a latch, so each test can look at the dialog while the task still runs. Each
 * test then releases it, cancels it through the dialog or cancels the task itself. The loader test
 * loads a drawable from disk by file URI and checks the callback and the cache.
 */
package com.cmcc.shebao.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;
import com.cmcc.shebao.SheBaoApplication;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The loading dialog of SheBaoAsyncTask and the application's image loader. */
public class LoadingImageTest extends AppTest {

	/** A task that runs until released and then answers "done". */
	static class Task extends SheBaoAsyncTask<Void, Void, String> {
		final CountDownLatch release = new CountDownLatch(1);
		String result;

		Task(Activity activity, DialogInterface.OnCancelListener listener) {
			super(activity, listener, true, true, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Holds the background thread until the test counts the latch down; cancel(true)
				// interrupts this wait, and null is returned.
				release.await();
			} catch (InterruptedException e) {
				return null;
			}
			return "done";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Set only when onPostExecute runs, so the cancelling test expects it to stay null.
			this.result = result;
		}
	}

	@Test
	public void loadingDialogShowsWhileTheTaskRuns() throws Exception {
		Task task = new Task(Robolectric.buildActivity(Activity.class).setup().get(), null);
		task.execute();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请稍候…", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());
		task.release.countDown();
		waitFor(() -> "done".equals(task.result));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancellingTheDialogCancelsTheTask() {
		// One-element arrays let the lambdas write values the test reads afterwards.
		boolean[] heard = { false };
		Task task = new Task(Robolectric.buildActivity(Activity.class).setup().get(), d -> heard[0] = true);
		task.execute();
		ShadowDialog.getLatestDialog().cancel();
		// Idling runs the cancel handling queued on the main thread before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(task.isCancelled());
		assertTrue(heard[0]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancellingTheTaskClosesTheDialog() throws Exception {
		Task task = new Task(Robolectric.buildActivity(Activity.class).setup().get(), null);
		task.execute();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		task.cancel(true);
		waitFor(() -> !dialog.isShowing());
		assertNull(task.result);
	}

	@Test
	public void imageLoaderDecodesCallsBackAndCaches() throws Exception {
		SheBaoApplication app = (SheBaoApplication) RuntimeEnvironment.getApplication();
		AsyncImageLoader loader = app.getAsyncImageLoader();
		File png = new File("src/main/res/drawable/app_icon.png");
		String url = png.toURI().toString();
		Bitmap[] loaded = { null };
		String[] from = { null };
		// The first request finds nothing cached and returns null; the bitmap comes later through
		// the callback, with the URL it was asked for.
		assertNull(loader.loadBitmapForView(app, url, (bitmap, imageUrl) -> {
			loaded[0] = bitmap;
			from[0] = imageUrl;
		}));
		waitFor(() -> loaded[0] != null);
		assertEquals(url, from[0]);
		// ImageIO reads the same file on the JVM to give the expected size.
		assertEquals(ImageIO.read(png).getWidth(), loaded[0].getWidth());
		assertEquals(ImageIO.read(png).getHeight(), loaded[0].getHeight());
		assertSame(loaded[0], loader.imageCache.get(url));
		// The second call is answered from imageCache at once, so no callback is needed and null
		// is passed.
		assertSame(loaded[0], loader.loadBitmapForView(app, url, null));
	}
}

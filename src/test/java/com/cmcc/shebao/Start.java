/*
 * A walkthrough kept as a test method so that Robolectric can host it. It follows the app from the
 * splash screen into the first tab, echoes every visible text, and ends with any dialog the tab
 * raises.
 */
package com.cmcc.shebao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.cmcc.shebao.activity.TabBaseActivity;
import com.cmcc.shebao.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.SheBaoServer;

/**
 * The README's start command, not a test: starts the server stand-in on 127.0.0.1, points the app
 * at it, launches WelcomeActivity where Android would, lets its 500 ms pass and prints the
 * activity then in front and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		SheBaoServer server = SheBaoServer.start(0);
		// Set before any activity starts, because SheBaoLib reads it on each request.
		System.setProperty("shebao.server_url", server.url());
		try {
			// setup() takes the activity through create, start and resume.
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// Advances the main looper's clock by 500 ms, so messages WelcomeActivity posted with
			// that delay run now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(welcome).getNextStartedActivity();
			Activity front = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			System.out.println("In front: " + front.getClass().getSimpleName());
			print(front.getWindow().getDecorView());
			if (front instanceof TabBaseActivity) {
				// Robolectric's TabHost records the tabs without starting them: start the current one from its intent.
				TabHost tabHost = ((TabBaseActivity) front).mTabHost;
				Intent tab = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
				Activity tabActivity = Robolectric.buildActivity(
						Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
				System.out.println("Tab " + tabHost.getCurrentTabTag() + ": " + tabActivity.getClass().getSimpleName());
				print(tabActivity.getWindow().getDecorView());
				// The tab's update check answers from the stand-in with its dialog.
				for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
					// Polls up to 250 rounds of 20 ms, about 5 s, idling the looper so the
					// background check's result can post its dialog.
					Thread.sleep(20);
					shadowOf(Looper.getMainLooper()).idle();
				}
				if (ShadowDialog.getLatestDialog() != null) {
					System.out.println("Dialog:");
					print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
				}
			}
		} finally {
			// Stopped in finally, so the server stops even when a step throws.
			server.stop();
		}
	}

	private static void print(View view) {
		// An invisible view's whole subtree is skipped, children included, so only what a user
		// could see is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Checks the transact tab's greeting and its six buttons before and after login. Logged out, every
 * button starts LoginActivity and the last toast asks for login. Once the "LONGING" broadcast is
 * handled, the greeting carries PHONE and each button starts TransactDetailActivity with a page
 * index.
 */
package com.cmcc.shebao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cmcc.shebao.AppTest;
import com.cmcc.shebao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TabTransactActivityTest extends AppTest {
	/**
	 * Order matters: the second loop expects the button at index i to send page i + 1, so the
	 * third button opens page 3.
	 */
	private static final int[] BUTTONS = { R.id.button_info, R.id.button_yue, R.id.button_xiaofei,
			R.id.button_jiaofei, R.id.button_shouquan, R.id.button_guashi };

	@Test
	public void greetingFollowsLoginAndButtonsOpenLoginOrTheirPage() {
		Activity activity = Robolectric.buildActivity(TabTransactActivity.class).setup().get();
		TextView greeting = activity.findViewById(R.id.textview_main_transact_userinfo);
		assertTrue(greeting.getText().toString().contains("您还未登录"));
		for (int button : BUTTONS) {
			activity.findViewById(button).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("您未登录，首先您应该进行登录", ShadowToast.getTextOfLatestToast());

		loggedIn();
		activity.sendBroadcast(new Intent("LONGING"));
		// The broadcast is delivered through the main looper, so the looper must be idled before
		// the greeting is read again.
		shadowOf(getMainLooper()).idle();
		assertTrue(greeting.getText().toString().contains(PHONE));
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(TransactDetailActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(i + 1, page.getIntExtra("EXTRA_TRANSACT_DETAIL_INDEX", 0));
		}
	}
}

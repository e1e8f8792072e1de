/*
 * Opens the help, change-log and about screens from the menu and checks that each loads its page
 * from the app's assets. Help and the change logs use a WebView as their whole content and close
 * on Up. The about screens hold a WebView and a done button. The button records acceptance in the
 * google_plus preferences, starts a view intent for LINK and closes the screen.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private static final String LINK = "https://plus.google.com/u/0/000000000000000000000";
	private main_menu menu;

	@Before
	public void startApp() throws Exception {
		menu = Screens.start().get();
	}

	// Checks that the page is in the assets, and that the screen loaded it
	private static void assertShows(String page, WebView web) throws Exception {
		// Opening the asset throws when the page is missing, so a matching URL alone would not
		// prove the page exists.
		RuntimeEnvironment.getApplication().getAssets().open(page).close();
		assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
	}

	// The WebView that a screen set as its whole content
	private static WebView pageOf(Activity screen) {
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// view the screen set.
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void helpShowsItsPageWithPinchZoomOnly() throws Exception {
		Activity help = Screens.open(menu, 2);
		WebView web = pageOf(help);
		assertShows("help.html", web);
		// Built-in zoom with its on-screen controls hidden leaves pinching as the only way to
		// zoom.
		assertTrue(web.getSettings().getBuiltInZoomControls());
		assertFalse(web.getSettings().getDisplayZoomControls());
		shadowOf(help).clickMenuItem(android.R.id.home);
		assertTrue(help.isFinishing());
	}

	@Test
	public void eachChangeLogShowsItsOwnPage() throws Exception {
		String[] pages = { "change_log", "change_log_amazon", "change_log_nokia", "change_log_samsung" };
		for (int i = 0; i < pages.length; i++) {
			// Rows 3 to 6 are the change logs, in the order of pages.
			Activity log = Screens.open(menu, 3 + i);
			assertShows(pages[i] + ".html", pageOf(log));
			shadowOf(log).clickMenuItem(android.R.id.home);
			assertTrue(log.isFinishing());
		}
	}

	@Test
	public void eachAboutPageShowsItsPageAndDoneOpensTheLink() throws Exception {
		String[] pages = { "about_amazon", "about_nokia", "about_samsung" };
		for (int i = 0; i < pages.length; i++) {
			Activity about = Screens.open(menu, 7 + i);
			assertShows(pages[i] + ".html", (WebView) about.findViewById(R.id.webview));
			about.findViewById(R.id.done_google).performClick();
			assertTrue(about.getSharedPreferences("google_plus", 0).getBoolean("accepted", false));
			Intent link = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(Uri.parse(LINK), link.getData());
			assertEquals("com.google.android.apps.plus", link.getPackage());
			assertTrue(about.isFinishing());
		}
	}

	@Test
	public void doneOpensTheLinkWithAnyHandlerWhenTheAppIsMissing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities on, starting an intent that no activity resolves fails, so a
		// browser activity that handles https views is registered in place of the named package.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

		Activity about = Screens.open(menu, 8);
		about.findViewById(R.id.done_google).performClick();
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Uri.parse(LINK), link.getData());
		// With that package missing, the intent carries no package, so any handler, here the
		// registered browser, can open the link.
		assertNull(link.getPackage());
		assertTrue(about.isFinishing());
	}
}

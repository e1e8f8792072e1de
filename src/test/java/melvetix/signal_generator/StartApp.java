/*
 * Launches the app as the launcher does, resolving the package's launch intent so the manifest's
 * main activity and application class are the ones under test. It checks that global_var reached
 * its ads call and prints the menu rows and the fullscreen state to the test output. It then opens
 * every row to confirm it starts the screen listed for it.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the home screen does: the package's launch intent, started under Robolectric.
 * Prints the menu and the current setup, then opens each menu entry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Linked before any screen opens, so the setup screens list the folder this test's
		// preferences go to.
		Screens.link();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("the launch intent does not resolve", launch);
		Activity menu = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		// global_var.onCreate ran to its end, where it initializes ads
		assertTrue(app instanceof global_var);
		// Only MobileAds.initialize logs under this tag, so any entry shows the call was reached.
		assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());

		ListView list = (ListView) menu.findViewById(R.id.ListView01);
		CheckBox fullscreen = (CheckBox) menu.findViewById(R.id.fullscreen);
		System.out.println("== " + app.getString(R.string.app_name) + " ==");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println((i + 1) + ". " + list.getItemAtPosition(i));
		}
		System.out.println("current setup: fullscreen=" + fullscreen.isChecked());

		String[] screens = { "setup_save_new", "signals_save_load", "help", "change_log",
				"change_log_amazon", "change_log_nokia", "change_log_samsung", "about_amazon",
				"about_nokia", "about_samsung" };
		// The names must cover every row, in the order of the screens array in main_menu.
		assertEquals(screens.length, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], Screens.open(menu, i).getLocalClassName());
		}
	}
}

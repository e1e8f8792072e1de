/*
 * Drives main_menu through Screens as a user would, following the fullscreen box end to end. The
 * box must reach sg_mainsetup, the application and later windows. A setup saved as bench and
 * loaded back must restore the box. Destroying the menu must release its views.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private SharedPreferences mainSetup() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sg_mainsetup", 0);
	}

	@Test
	public void fullscreenIsCommittedAndHonouredByLaterScreens() throws Exception {
		main_menu menu = Screens.start().get();
		// Entry 3 opens change_log, whose window flags are compared before and after the click.
		Activity before = Screens.open(menu, 3);
		assertEquals(0, before.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		((CheckBox) menu.findViewById(R.id.fullscreen)).performClick();
		assertTrue(mainSetup().getBoolean("fullscreen", false));
		assertTrue(((global_var) menu.getApplication()).getFullscreen());
		Activity after = Screens.open(menu, 3);
		assertNotEquals(0, after.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private static void saveAsBench(main_menu menu) throws Exception {
		Activity save = Screens.open(menu, 0);
		((EditText) save.findViewById(R.id.setup_name)).setText("bench");
		((Button) save.findViewById(R.id.button_ok)).performClick();
		// The overwrite dialog appears only when bench already exists, as on the second save
		// below; idling the main looper lets the queued dialog work run before isFinishing is
		// checked.
		AlertDialog overwrite = ShadowAlertDialog.getLatestAlertDialog();
		if (overwrite != null) {
			overwrite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(save.isFinishing());
	}

	private static void loadBench(ActivityController<main_menu> controller) throws Exception {
		Activity load = Screens.open(controller.get(), 1);
		((ListView) load.findViewById(R.id.ListView01)).performItemClick(null, 0, 0);
		assertTrue(load.isFinishing());
		// Pausing and resuming runs main_menu.onResume, which is where the selection left by the
		// load screen is read.
		controller.pause().resume();
	}

	@Test
	public void savedSetupComesBackWhenLoaded() throws Exception {
		ActivityController<main_menu> controller = Screens.start();
		main_menu menu = controller.get();
		CheckBox fullscreen = (CheckBox) menu.findViewById(R.id.fullscreen);
		fullscreen.performClick();
		saveAsBench(menu);
		// Cleared after the save, so the current setup differs from bench and the load has
		// something to restore.
		fullscreen.performClick();
		assertFalse(mainSetup().getBoolean("fullscreen", true));

		loadBench(controller);
		assertTrue(fullscreen.isChecked());
		// The load also commits the value as current, because setChecked changed the box and fired
		// its listener.
		assertTrue(mainSetup().getBoolean("fullscreen", false));
		assertTrue(((global_var) menu.getApplication()).getFullscreen());
		assertNull(signals_save_load.selectedSignalFile);

		// A setup overwritten after it was loaded is read afresh when it is loaded again
		fullscreen.performClick();
		saveAsBench(menu);
		// bench now holds a cleared box while the current box is set, so only a fresh read of the
		// rewritten file makes the next check pass.
		fullscreen.performClick();
		loadBench(controller);
		assertFalse(fullscreen.isChecked());
	}

	@Test
	public void destroyEmptiesTheViewsAndDetachesBackgrounds() throws Exception {
		ActivityController<main_menu> controller = Screens.start();
		ViewGroup root = (ViewGroup) controller.get().findViewById(R.id.main_menu_root);
		ColorDrawable background = new ColorDrawable(0xFF24A8FF);
		// setBackground makes the view the drawable's callback, so a null callback after destroy
		// shows the drawable was detached.
		root.findViewById(R.id.fullscreen).setBackground(background);

		controller.pause().stop().destroy();
		assertEquals(0, root.getChildCount());
		assertNull(background.getCallback());
	}
}

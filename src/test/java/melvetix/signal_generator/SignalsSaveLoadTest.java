/*
 * Tests the load screen from menu entry 1 against two setup files, sine and square. A tap stores
 * the picked file and name in the static fields of signals_save_load and closes the screen. A long
 * press deletes a file only after the dialog's Yes.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SignalsSaveLoadTest {
	private Activity screen;
	private ListView list;
	private File prefs;

	@Before
	public void openLoad() throws Exception {
		main_menu menu = Screens.start().get();
		prefs = new File(menu.getString(R.string.SHARED_PREFS));
		// The files can stay empty, as these tests use only their names.
		new File(prefs, "sg_sine_setup.xml").createNewFile();
		new File(prefs, "sg_square_setup.xml").createNewFile();
		screen = Screens.open(menu, 1);
		list = (ListView) screen.findViewById(R.id.ListView01);
	}

	/**
	 * The selection lives in static fields that outlive the screen, so it is cleared after each
	 * test to keep it from reaching the next test or main_menu.onResume.
	 */
	@After
	public void clearSelection() {
		signals_save_load.selectedSignalFile = null;
		signals_save_load.selectedSignalName = null;
	}

	@Test
	public void tapSelectsTheSetupAndCloses() {
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		// The stored file name drops .xml but keeps the prefix (sg_square_setup), while the name
		// is the part between sg_ and _setup (square).
		assertEquals("sg_square_setup", signals_save_load.selectedSignalFile);
		assertEquals("square", signals_save_load.selectedSignalName);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void longPressDeletesOnlyAfterYes() {
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Signal: sine ?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(prefs, "sg_sine_setup.xml").exists());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(prefs, "sg_sine_setup.xml").exists());
		// After the delete only square is left, at row 0.
		list = (ListView) screen.findViewById(R.id.ListView01);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("square", signals_save_load.selectedSignalName);
	}
}

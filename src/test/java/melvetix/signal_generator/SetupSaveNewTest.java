/*
 * Tests the save screen from menu entry 0 on the preferences folder named by
 * R.string.SHARED_PREFS. It covers the overwrite question, the refusal of empty or blank names and
 * filling the name by tap. It also covers deleting by long press both here and under SUB_DIR on
 * external storage, and closing without saving.
 */
package melvetix.signal_generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetupSaveNewTest {
	private main_menu menu;
	private File prefs;

	@Before
	public void startApp() throws Exception {
		menu = Screens.start().get();
		// Screens.link makes this device path reach the running test's data folder, so files
		// written here are the ones the screen lists.
		prefs = new File(menu.getString(R.string.SHARED_PREFS));
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(prefs, name).toPath());
	}

	private void save(Activity screen, String name) {
		((EditText) screen.findViewById(R.id.setup_name)).setText(name);
		((Button) screen.findViewById(R.id.button_ok)).performClick();
	}

	@Test
	public void existingNameAsksBeforeOverwriting() throws Exception {
		// A bench file exists before the screen opens, so the first OK must ask before replacing
		// it.
		Screens.write(new File(prefs, "sg_bench_setup.xml"), "old");
		Activity screen = Screens.open(menu, 0);

		save(screen, "bench");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Setup name already exists! Overwrite?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		assertEquals("old", new String(read("sg_bench_setup.xml")));

		save(screen, "bench");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes copies the current setup file byte for byte over bench and closes the screen.
		assertArrayEquals(read("sg_mainsetup.xml"), read("sg_bench_setup.xml"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyOrBlankNameSavesNothing() throws Exception {
		Activity screen = Screens.open(menu, 0);
		String[] before = prefs.list();
		for (String name : new String[] { "", " " }) {
			// Resets the recorded toasts so the toast from the first name cannot satisfy the check
			// for the second.
			ShadowToast.reset();
			save(screen, name);
			assertEquals("No setup name entered!", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(before.length, prefs.list().length);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void tapFillsTheNameAndLongPressDeletesHereAndOnExternalStorage() throws Exception {
		Screens.write(new File(prefs, "sg_a_setup.xml"), "a");
		Screens.write(new File(prefs, "sg_b_setup.xml"), "b");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File copy = new File(Environment.getExternalStorageDirectory(),
				menu.getString(R.string.SUB_DIR) + "/sg_a_setup.xml");
		Screens.write(copy, "a");
		Activity screen = Screens.open(menu, 0);
		ListView list = (ListView) screen.findViewById(R.id.ListView01);
		// The folder also holds sg_mainsetup.xml, committed when the menu started, yet only the
		// two _setup files are listed.
		assertEquals(2, list.getCount());

		list.performItemClick(null, 1, 1);
		assertEquals("b", ((EditText) screen.findViewById(R.id.setup_name)).getText().toString());
		assertFalse(screen.isFinishing());

		// The long-press listener is called directly on row 0, the a setup.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Setup File?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(prefs, "sg_a_setup.xml").exists());
		// The copy under SUB_DIR on external storage is deleted along with the local file.
		assertFalse(copy.exists());
		list = (ListView) screen.findViewById(R.id.ListView01);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("b", ((EditText) screen.findViewById(R.id.setup_name)).getText().toString());
	}

	@Test
	public void cancelAndUpCloseWithoutSaving() throws Exception {
		String[] before = prefs.list();
		Activity screen = Screens.open(menu, 0);
		((Button) screen.findViewById(R.id.button_cancel)).performClick();
		assertTrue(screen.isFinishing());
		screen = Screens.open(menu, 0);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
		// Neither Cancel nor Up may leave a new file in the folder.
		assertEquals(before.length, prefs.list().length);
	}
}

/*
 * Gives the tests one way into the app. start links the device data path and builds main_menu
 * through its whole start-up. open taps a menu row and builds whatever activity the sent intent
 * names. write creates a file together with its parent folders.
 */
package melvetix.signal_generator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Opens the screens as a user does, from the launcher's menu, and writes the files they list.
 */
class Screens {

	/**
	 * Robolectric gives every test a new data folder, while the setup screens read the device path
	 * in R.string.SHARED_PREFS. This links that path to the data folder of the running test.
	 */
	static void link() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		Path device = Paths.get("/data/data/" + context.getPackageName());
		Files.createDirectories(device.getParent());
		// Removes the link from an earlier test, since createSymbolicLink fails when the path
		// already exists.
		Files.deleteIfExists(device);
		Files.createSymbolicLink(device, context.getDataDir().toPath());
	}

	static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	static ActivityController<main_menu> start() throws IOException {
		link();
		return Robolectric.buildActivity(main_menu.class).setup();
	}

	// Taps a menu entry and starts the screen from the intent that the menu sent
	static Activity open(Activity menu, int entry) throws ClassNotFoundException {
		((ListView) menu.findViewById(R.id.ListView01)).performItemClick(null, entry, entry);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Building with the sent intent keeps its extras, such as FILE_PREFIX, for the new screen.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}
}

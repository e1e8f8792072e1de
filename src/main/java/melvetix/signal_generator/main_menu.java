/*
 * Shows the current setup's fullscreen box, stored in the private preferences file sg_mainsetup,
 * and a list whose rows start screens. The box writes through setFullscreen to both that file and
 * the application object. A tap on a row starts the class at the same index in screens. When
 * signals_save_load has left a picked file name in its static fields, onResume reads that file
 * into the box and clears the fields, so each pick loads once.
 */
package melvetix.signal_generator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

/**
 * This activity is the launcher: it shows the current setup and a menu that opens every screen
 *
 */

public class main_menu extends Activity {
	// Saved setups are named FILE_PREFIX + name + "_setup.xml"
	private static final String FILE_PREFIX = "sg_";
	// The current setup, which setup_save_new copies as FILE_PREFIX + "mainsetup.xml"
	private static final String PREF_FILE_NAME = FILE_PREFIX + "mainsetup";
	// One screen for each entry of the main_menu string-array, in the same order
	private static final Class<?>[] screens = { setup_save_new.class, signals_save_load.class, help.class,
			change_log.class, change_log_amazon.class, change_log_nokia.class, change_log_samsung.class,
			about_amazon.class, about_nokia.class, about_samsung.class };

	private SharedPreferences setup;
	private CheckBox fullscreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		setup = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		fullscreen = (CheckBox) findViewById(R.id.fullscreen);
		fullscreen.setChecked(setup.getBoolean("fullscreen", false));
		// Committed at start, so a save always has a file to copy.
		setFullscreen(fullscreen.isChecked());
		// Registered only after the first setChecked, so restoring the saved value does not call
		// setFullscreen a second time.
		fullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				setFullscreen(checked);
			}
		});

		// The rows reuse the layout of the setup lists.
		ListView listView = (ListView) findViewById(R.id.ListView01);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.setup_save_load_list, R.id.TextView01,
				getResources().getStringArray(R.array.main_menu)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				// Row position i indexes screens directly, so the main_menu string-array must keep
				// exactly the count and order of screens.
				Intent intent = new Intent(main_menu.this, screens[i]);
				intent.putExtra("FILE_PREFIX", FILE_PREFIX);
				// Only setup_save_new gets the current setup's file name, and only
				// signals_save_load gets the caller's name; other screens get just the prefix.
				if (screens[i] == setup_save_new.class) {
					intent.putExtra("PREF_FILE_NAME", PREF_FILE_NAME);
				} else if (screens[i] == signals_save_load.class) {
					intent.putExtra("ACTIVITY_NAME", "main_menu");
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Commits the fullscreen choice to the current setup and sets it app-wide, so the screens
	 * opened afterwards honour it.
	 */
	private void setFullscreen(boolean checked) {
		// commit writes before it returns, unlike apply, so a save started right after a click
		// copies a file that already holds the new value.
		setup.edit().putBoolean("fullscreen", checked).commit();
		((global_var) this.getApplication()).setFullscreen(checked);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from signals_save_load, the picked setup becomes the current setup. It is read
		// with MODE_MULTI_PROCESS because a save may have rewritten its file since it was last
		// read.
		if (signals_save_load.selectedSignalFile != null) {
			SharedPreferences loaded = getSharedPreferences(signals_save_load.selectedSignalFile,
					Context.MODE_MULTI_PROCESS);
			// When the loaded value differs, setChecked fires the listener, which commits it to
			// sg_mainsetup and the application, making it the current setup.
			fullscreen.setChecked(loaded.getBoolean("fullscreen", false));
			// Cleared so that returning from any later screen does not load the same setup again
			// over newer changes.
			signals_save_load.selectedSignalFile = null;
			signals_save_load.selectedSignalName = null;
		}
	}

	@Override
	public void onDestroy() {
		FileCleanupActivity.removeDrawables(findViewById(R.id.main_menu_root));
		super.onDestroy();
	}
}

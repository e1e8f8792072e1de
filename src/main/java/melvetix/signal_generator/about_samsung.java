/*
 * Shows a bundled HTML page in a WebView. When the done button is pressed, it records acceptance
 * in preferences and opens a profile link. Two flags read from the application object, which must
 * be a global_var, turn on the up arrow and fullscreen; the up arrow simply finishes the activity.
 */
package melvetix.signal_generator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

public class about_samsung extends Activity {
	private String prefsName = "google_plus";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (((global_var) this.getApplication()).getHomeUpEnabled()) {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		if (((global_var) this.getApplication()).getFullscreen()) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.about_samsung);
		
		// The editor is created once here and captured by the click listener, so every press
		// writes through this same editor.
		final SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();		
		WebView myWebView = (WebView) findViewById(R.id.webview);
		myWebView.setBackgroundColor(Color.parseColor("#24A8FF"));
		myWebView.loadUrl("file:///android_asset/about_samsung.html");
		final Button btnDone = (Button) findViewById(R.id.done_google);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit saves the accepted flag synchronously before the link is opened.
				editor.putBoolean("accepted", true);
				editor.commit();
				Intent myIntent = null;
				// First aims the intent at one specific app package. If starting it throws, as
				// when that package is not installed, the link is opened again without a package
				// so any handler, such as a browser, can take it. The activity finishes either
				// way.
				try {
					myIntent = new Intent(Intent.ACTION_VIEW);
					myIntent.setData(Uri
							.parse("https://plus.google.com/u/0/000000000000000000000"));
					myIntent.setPackage("com.google.android.apps.plus");
					startActivity(myIntent);
				} catch (Exception e) {
					myIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
					startActivity(myIntent);
				}
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
		        return true;
		  default:
			return super.onOptionsItemSelected(item);
		  }
	}
}

/*
 * Shows a bundled change-log page in a WebView created in code and used as the whole content view,
 * on a blue background. Flags from the application object, which must be a global_var, enable the
 * up arrow and fullscreen, and the up arrow finishes the activity.
 */
package melvetix.signal_generator;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class change_log_amazon extends Activity {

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
	WebView myWebView = new WebView(this);
    setContentView(myWebView);
	myWebView.setBackgroundColor(Color.parseColor("#24A8FF"));
	myWebView.loadUrl("file:///android_asset/change_log_amazon.html");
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

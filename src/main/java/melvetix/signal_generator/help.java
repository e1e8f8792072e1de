package melvetix.signal_generator;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * This activity will display on-line help (help.html)
 * 
 */

public class help extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// enable or disable soft keys in Actionbar
		if (((global_var) this.getApplication()).getHomeUpEnabled()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		else {
			// requestWindowFeature has to run before setContentView below, or Android throws. Keep
			// this branch above the WebView setup.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
			
	   	// set fullscreen option
	    if (((global_var) this.getApplication()).getFullscreen()) {
	    	// This adds to the flags set above rather than replacing them, so both branches can
	    	// end up fullscreen.
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
			
		// use a WebView
		WebView web = new WebView(this);

		setContentView(web);


		// set background color of web page
		web.setBackgroundColor(Color.parseColor("#24A8FF"));


		// help page to load
		String current = "file:///android_asset/help.html";
        
		// show the help
		web.loadUrl(current);

		// enable zoom controls
		web.getSettings().setBuiltInZoomControls(true);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		web.getSettings().setDisplayZoomControls(false);
		
		// increase font size
		WebSettings webSettings = web.getSettings();
    	// Either large setting raises the default font size to 23. With neither, the WebView keeps
    	// its own default.
    	if (((global_var) this.getApplication()).getLargeFont()
    					|| ((global_var) this.getApplication()).getLargeText()){
    		webSettings.setDefaultFontSize(23);
    	}
    	
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
     switch (item.getItemId())
     {
      // The action bar home arrow closes the help page and returns to the previous activity.
      case android.R.id.home:
       finish();
      
       return true;
     }
        return super.onOptionsItemSelected(item);
    }

}

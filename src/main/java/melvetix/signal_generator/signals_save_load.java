package melvetix.signal_generator;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
* This activity will display a list of User saved setup files 
* 
*/

public class signals_save_load extends Activity{
	public String[] signalNames;
	public String filePrefix, setupDir;
	/**
	 * Static, so the chosen file is still readable after this activity finishes.
	 */
	public static String selectedSignalFile = null;
	public static String selectedSignalName = null;

    public String activityName;

    // current signal files shown in the list
    File[] signalFiles;

	@Override
  
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.setup_save_load_list_main);

        // enable UP soft key in Actionbar
		if (((global_var) this.getApplication()).getHomeUpEnabled()) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		} 		
		
		   	// set fullscreen option
	    if (((global_var) this.getApplication()).getFullscreen()) {
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
		// get setup file name prefix and activity name
		Bundle extras=getIntent().getExtras();
        // Every filter and display name below is built from FILE_PREFIX.
        filePrefix = extras.getString("FILE_PREFIX");
        activityName = extras.getString("ACTIVITY_NAME");
	    
	    // set the path to the shared_prefs dir
        setupDir = getResources().getString(R.string.SHARED_PREFS);

		
		// get all setup files in dir
		
		// define the file filter 
		FileFilter fileFilter = new FileFilter()
		{
		@Override
		public boolean accept(File file)
		{
			return file.getAbsolutePath().matches(".*/"+ filePrefix + ".*_setup\\.xml");
		}
		};
			
		// list all setups in dir
		File f = new File(setupDir);
		// Committing a throwaway preference makes Android create its shared preferences directory
		// before the listing reads it.
		if (!f.exists()) {
			SharedPreferences.Editor edit;
			SharedPreferences setup_preferences = getSharedPreferences("dummy", Context.MODE_PRIVATE);
			edit = setup_preferences.edit();
			edit.putString("dummy", "dummy");
			edit.commit();
			}
		signalFiles = f.listFiles(fileFilter);
		// Sorting keeps signalFiles and signalNames in the same order, so a list position indexes
		// both.
		Arrays.sort(signalFiles);

		// ensure array is big enough
		signalNames = new String[signalFiles.length];
											
			// loop through all files
			for (int i =0; i < signalFiles.length;i++) {
				// The prefix and suffix are stripped for display, e.g. "sg_sine_setup.xml" becomes
				// "sine".
				signalNames[i] = signalFiles[i].getName().substring(filePrefix.length());
				signalNames[i] = signalNames[i].substring(0, signalNames[i].length() - "_setup.xml".length());
	
			}
		
		// ListView and its onClickListener
		ListView listView = (ListView) findViewById(R.id.ListView01);

		SignalAdapter signal_adapter = new SignalAdapter(this);
		listView.setAdapter(signal_adapter);
		listView.setOnItemLongClickListener(
			new AdapterView.OnItemLongClickListener()
			{
					    @Override
					    public boolean onItemLongClick(AdapterView<?> a, 
					    View v,final int i, long id)
					    {
					    	final int index = i;
						    // The prompt names the signal, e.g. "Delete Signal: sine ?".
						    AlertDialog.Builder builder = new AlertDialog.Builder(signals_save_load.this);
					        builder.setTitle("")
					        .setMessage("Delete Signal: " + signalNames[i] + " ?")
					        .setCancelable(false)
					        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					        	public void onClick(DialogInterface dialog, int id) {
					        		
					        		//delete the selected file	
							        signalFiles[index].delete();	
											            
							        // repeat the filename filter 
							        FileFilter fileFilter = new FileFilter()
							        {
							        @Override
							        public boolean accept(File file)
							        {
							        	return file.getAbsolutePath().matches(".*/"+ filePrefix + ".*_setup\\.xml");
							        }
							        };
									           
							        	// list all setups in dir
								        File f = new File(setupDir);
									    // After a delete, re-list and rebuild the names so list
									    // positions match the files again.
									    signalFiles = f.listFiles(fileFilter);
									    Arrays.sort(signalFiles);
										        
												            
									    //replace the names array 
									    signalNames = new String[signalFiles.length];
										// ensure array is big enough
											            
											            
											// loop through all files
										for (int i =0; i < signalFiles.length;i++) {
											signalNames[i] = signalFiles[i].getName().substring(filePrefix.length());
											signalNames[i] = signalNames[i].substring(0, signalNames[i].length() - "_setup.xml".length());
													            	 
										}
									        	
									    // ListView and its onClickListener
									    ListView	listView = (ListView) findViewById(R.id.ListView01);

									        // A new adapter makes the list redraw from the rebuilt
									        // signalNames.
									        SignalAdapter signal_adapter = new SignalAdapter(signals_save_load.this);
									        listView.setAdapter(signal_adapter);
				             }
				        	}) 
				        .setNegativeButton("No",new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int id) {
				                 dialog.cancel();
				             }
				        });
				        AlertDialog alert = builder.create();
				        alert.show();
					    // need to return true to prevent the click listener being called also as well
					    return true;
					    }
			});
		
		// ListView and its onClickListener
		
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener()
			{
				
				    @Override
				    public void onItemClick(AdapterView<?> a, View v, int i, long id)
				    {
				    	//set the name of the setup to be loaded
				    	selectedSignalFile =  filePrefix + signalNames[i] +"_setup";
				    	// Tapping selects and closes at once. The stored file name carries no
				    	// ".xml" extension.
				    	selectedSignalName = signalNames[i];
								
				    	// return to the calling activity
				     	finish();
	
				    }
				
			});

	}

	//handle the UP softkey
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        
                // The Up arrow closes without selecting, so the static selection keeps its earlier
                // value.
                case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;

                default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	
	// adapter class for the setup file ListView
	private class SignalAdapter extends BaseAdapter {
		private LayoutInflater inflater;


		public SignalAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}


		// this returns the number of items in the signalNames array
		@Override
		public int getCount() {
			
			// Every slot is filled from a file name, so this count equals signalNames.length.
			int count = 0;
			for (int i = 0; i < signalNames.length;i++) {
				if (signalNames[i] != null)
				{
					count++;
				}				
			}
			return count;
        }
	
		
		@Override
		public Object getItem(int position) {
			// Positions stand in for items, and rows read signalNames by position directly.
			return position;
		}
	
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			SignalViewHolder holder;
			// Rows are inflated once and then recycled, and the holder caches the label lookup.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.setup_save_load_list, null);
				holder = new SignalViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.TextView01);


				convertView.setTag(holder);
			} else {
				holder = (SignalViewHolder) convertView.getTag();
			}
			holder.label.setText(signalNames[position]);


			
		return convertView;
		}
	
		
	// class type for the setup file ListView
	class SignalViewHolder {
		TextView label;
		}
	}

}

package melvetix.signal_generator;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
* This activity will display a list of User saved setup files
* It will also allow the user to save the current setup 
* 
*/

public class setup_save_new extends Activity{
	//ListView for file list
	ListView listView;
	//Setup names
	public String[] setupNames;
	//Setup file name prefix and setup directory
	public String filePrefix, setupDir;
	//Setup flename passed to and from this activity
	public static String selectedSetupFile = null;
	//Setup name passed to and from this activity
	public static String selectedSetupName = null;

    /**
     * A deleted setup is also removed under this subdirectory through deleteExternalFile.
     */
    private String subDir;

    //String containing the current main setup filename
	private String prefFileName;

	private Toast toast;
	//Setup file objects
	File[] setupFiles;

	private EditText nameInput;
	private FileCleanupActivity fileManager;
    /**
     * The target filename is kept in a field so the overwrite dialog's callback copies to the same
     * name that was checked.
     */
    private String pendingName = "";

	@Override
  
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.setup_save_list_main);

        // enable UP soft key in Actionbar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		// One toast is reused, and setText replaces its message so repeated warnings do not stack.
		toast = Toast.makeText(this, "Hello", Toast.LENGTH_LONG);
	    toast.setGravity(Gravity.CENTER, 0, 0);

	    //get data passed to this activity
		Bundle extras=getIntent().getExtras();
        // Every filter and display name below is built from FILE_PREFIX.
        filePrefix = extras.getString("FILE_PREFIX");
        prefFileName = extras.getString("PREF_FILE_NAME");
        // setupDir is joined directly to file names, so the string resource must end with a path
        // separator.
        setupDir = getResources().getString(R.string.SHARED_PREFS);

		nameInput = (EditText) findViewById(R.id.setup_name);

        subDir = getResources().getString(R.string.SUB_DIR);

		fileManager = new FileCleanupActivity();


        //handle "Cancel" button
		Button cancel = (Button) findViewById(R.id.button_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// Cancel closes without copying anything.
			finish();
			
		};
    });
		
		Button ok = (Button) findViewById(R.id.button_ok);
		//handle "OK" button
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    			// repeat the filename filter 
    			FileFilter fileFilter = new FileFilter()
    			{
    			@Override
    			public boolean accept(File file)
    			{
    				// Matches the bare file name, e.g. prefix "sg_" accepts "sg_bench_setup.xml".
    				// filePrefix is read as a regex, so regex metacharacters in it change what
    				// matches.
    				return file.getName().matches(filePrefix + ".*_setup\\.xml");
    			}
    			};
                 
                 // list all setups in dir
                 File f = new File(setupDir);
                 File[] fileList = f.listFiles(fileFilter);                         
                 
                 // Empty input or a single space counts as no name, so only the toast is shown and
                 // nothing is saved.
                 if(nameInput.getText().toString().length()== 0|| nameInput.getText().toString().equals(" ")){
                	 toast.setText("No setup name entered!");
                	 toast.show();
                 }else{

                 //need to check if file name already exists
                 //update the internal filename from user input           
                 pendingName = 	filePrefix +nameInput.getText().toString()+ "_setup.xml";
                 
                 //check for duplicates
                 boolean done = true;
                 // Names are compared exactly. For example, prefix "sg_" and name "bench" give
                 // "sg_bench_setup.xml".
                 for (int i =0; i < fileList.length;i++) {
                    if (fileList[i].getName().equals(pendingName))
                    		{done = false;
                    		 // On a match the copy waits for the user's answer. done stays false
                    		 // so the immediate copy below is skipped.
                    		 AlertDialog.Builder builder = new AlertDialog.Builder(setup_save_new.this);
                    		     builder.setTitle("")
                    		     .setMessage("Setup name already exists! Overwrite?")
                    		     .setCancelable(false)
                    		     .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    		          public void onClick(DialogInterface dialog, int id) {                    		           
                    		        	  // Saving copies the prefix's mainsetup.xml under the
                    		        	  // chosen name, so the saved setup is whatever that file
                    		        	  // holds now.
                    		        	  fileManager.copyPath(setupDir + filePrefix +"mainsetup.xml", setupDir + pendingName);
                    		             finish();
                    		          	}
                    		          })

                    		     .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    		          public void onClick(DialogInterface dialog, int id) {
                    		               // Declining only closes the dialog, and the activity
                    		               // stays open for another name.
                    		               dialog.cancel();
                    		          }
                    		     });
                    		        AlertDialog alert = builder.create();
                    		        alert.show();
                    	}
                 	}
                 if(done)
                 {
                	 // No existing file has this name, so copy straight away and close.
                	 fileManager.copyPath(setupDir + filePrefix +"mainsetup.xml", setupDir + pendingName);
            	 	   finish();}
                 }
            
            }
		});
		

		
		// get all setup files in dir
		
		// define the file filter 
		final FileFilter fileFilter = new FileFilter()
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
		setupFiles = f.listFiles(fileFilter);
		// Sorting by path puts setups in name order. setupNames is built in the same order, so a
		// list position indexes both arrays.
		Arrays.sort(setupFiles);
									
		// ensure array is big enough
		setupNames = new String[setupFiles.length];

			// loop through all files
		for (int i =0; i < setupFiles.length;i++) {
			// The prefix and suffix are stripped for display, e.g. "sg_bench_setup.xml" becomes
			// "bench". Only the leading prefix and the trailing suffix are cut, so a name that
			// holds either text keeps it.
			setupNames[i] = setupFiles[i].getName().substring(filePrefix.length());
			setupNames[i] = setupNames[i].substring(0, setupNames[i].length() - "_setup.xml".length());
		}
		
		// ListView and its onClickListener
		listView = (ListView) findViewById(R.id.ListView01);

		SetupAdapter setup_adapter = new SetupAdapter(this);
		listView.setAdapter(setup_adapter);
		listView.setOnItemLongClickListener(
			new AdapterView.OnItemLongClickListener()
			{
					    @Override
					    public boolean onItemLongClick(AdapterView<?> a, 
					    View v,final int i, long id)
					    {
	            // Copied to a final local so the dialog callback can reach the pressed position.
	            final int index = i;
					    AlertDialog.Builder builder = new AlertDialog.Builder(setup_save_new.this);
				        builder.setTitle("")
				        .setMessage("Delete Setup File?")
				        .setCancelable(false)
				        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				        		
				             public void onClick(DialogInterface dialog, int id) 
				             {
	           
				            //delete the selected file	
					        setupFiles[index].delete();	
									            
											            // list all setups in dir
					        File f = new File(setupDir);
                            // The same file name is also removed from subDir through the file
                            // manager.
                            String fileName = setupFiles[index].getName();
                            fileManager.deleteExternalFile(subDir, fileName);
					        // After a delete, re-list and rebuild the names so list positions
					        // match the files again.
					        setupFiles = f.listFiles(fileFilter);
					        Arrays.sort(setupFiles);
											            			            
					        //replace the names array 
					        setupNames = new String[setupFiles.length];
					        // ensure array is big enough
											            
											            
					        // loop through all files
					        for (int i =0; i < setupFiles.length;i++) {
					        	setupNames[i] = setupFiles[i].getName().substring(filePrefix.length());
					        	setupNames[i] = setupNames[i].substring(0, setupNames[i].length() - "_setup.xml".length());
					        }
											            	
					        // ListView and its onClickListener
					        ListView	listView = (ListView) findViewById(R.id.ListView01);

					        // A new adapter makes the list redraw from the rebuilt setupNames.
					        SetupAdapter setup_adapter = new SetupAdapter(setup_save_new.this);
					        listView.setAdapter(setup_adapter);								            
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
				    	selectedSetupFile = filePrefix + setupNames[i] +"_setup";
				    	// Like selectedSetupFile above, this carries no ".xml" extension. Tapping
				    	// only fills the input box, and the activity stays open until OK or
				    	// Cancel.
				    	selectedSetupName = setupNames[i];
				    	// set the name into the text input box
												    	
				    	nameInput.setText(setupNames[i]);
	
	
				    }
				
			});

	}

	//handle the UP softkey
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        
                // The Up arrow closes this screen without saving.
                case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;

                default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	
	// adapter class for the setup file ListView
	private class SetupAdapter extends BaseAdapter {
		private LayoutInflater inflater;


		public SetupAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}


		// this returns the number of items in the setupNames array
		@Override
		public int getCount() {
			
			// Every slot is filled from a file name, so this count equals setupNames.length.
			int count = 0;
			for (int i = 0; i < setupNames.length;i++) {
				if (setupNames[i] != null)
				{
					count++;
				}
				
			}
			return count;
		}
	
		
		@Override
		public Object getItem(int position) {
			// Positions stand in for items, and rows read setupNames by position directly.
			return position;
		}
	
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			SetupViewHolder holder;
			// Rows are inflated once and then recycled, and the holder caches the label lookup.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.setup_save_load_list, null);
				holder = new SetupViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.TextView01);


				convertView.setTag(holder);
			} else {
				holder = (SetupViewHolder) convertView.getTag();
			}
			holder.label.setText(setupNames[position]);


			
		return convertView;
		}
	
		
	// class type for the setup file ListView
	class SetupViewHolder {
		TextView label;
		}
	}

}

/*
 * Shows a grid of thumbnails from one album's JSON feed, with a drawer to switch albums. onCreate
 * picks the feed URL and title, either from the intent when Things.fromDrawer is 1 or the first
 * album otherwise. It checks connectivity once, then either starts getPicasaImageTask or shows an
 * alert. The task downloads the feed off the main thread, keeps the raw JSON in resultServer and
 * collects one thumbnail url per entry into MyArrList. Its onPostExecute binds ImageAdapter to the
 * grid and opens PlayActivity on a tap. Back shows a quit dialog, and the ad object follows the
 * activity's pause and resume.
 */
package com.selnemex.hotsasian;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener  {

	GridView gridV;
	String URL;
	/**
	 * Set once in onCreate and never rechecked, so losing the connection later does not change it.
	 */
	boolean isInternetPresent=false;
	ConnectionDetector cd;
	/**
	 * Filled by the background task and then handed to ImageAdapter, so the grid reads this same
	 * list.
	 */
	ArrayList<String> MyArrList;
	Animation rotate;
	ImageView Loading;
	String Title;
	/**
	 * Raw feed JSON passed to PlayActivity with each tap, so the viewer gets the whole album
	 * without another request. It stays empty if the request or parse fails before assignment.
	 */
	public String resultServer="";
	DrawerLayout drawerLayout;
    ListView listView;	
	ActionBarDrawerToggle drawerListner;
	CustomSliderList slideAdapter;
    private StartAppAd startAppAd;


	
	@Override
	public void onBackPressed() {
        // Resetting fromDrawer means a MainActivity created later without a drawer click loads the
        // default album instead of reading intent extras.
        Things.fromDrawer=0;

        // The dialog is created before the builder gets its view, so the custom layout reaches it
        // through alertDialog.setView with zero padding below.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, android.R.style.Theme_Holo));
        final AlertDialog alertDialog = alertDialogBuilder.create();

        LayoutInflater inflater= getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_quit,null);

        TextView yes= dialoglayout.findViewById(R.id.yes);
        TextView no=dialoglayout.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Confirming quit loads and shows an interstitial ad, then finishes the activity.
                startAppAd.loadAd();
                startAppAd.showAd();
                MainActivity.this.finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialogBuilder.setView(dialoglayout);
        alertDialog.setView(dialoglayout, 0, 0, 0, 0);
        alertDialog.show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The SDK is initialised before the splash is shown and before the StartAppAd below is
        // constructed.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",false);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig().setTheme(SplashConfig.Theme.DEEP_BLUE));

		setContentView(R.layout.activity_main);
		
		// permitAll removes the main thread's StrictMode checks on releases newer than
		// Gingerbread, including the network check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }

        startAppAd=new StartAppAd(this);

		// fromDrawer equal to 1 means a drawer album row started this screen. For example, "Hot" gives
		// the title "Hot Girls". Otherwise the first album and a fixed title are used.
		if(Things.fromDrawer==1){
	        URL=getIntent().getStringExtra("url");
	        Title=getIntent().getStringExtra("title") + " Girls";
	    }else{
	    	URL=CustomSliderList.url[0];
	    	Title="Super Hot Girls";
	    }			
		
		// This single connectivity check decides between starting the feed task and showing the
		// no-internet alert.
		cd= new ConnectionDetector(getApplicationContext());
		isInternetPresent=cd.isConnectingToInternet();
		
		gridV=findViewById(R.id.gridView1); 
		MyArrList= new ArrayList<String>();
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
		
		rotate=AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotation);
		Loading=findViewById(R.id.loading);
		Loading.setVisibility(View.INVISIBLE);
		
		drawerLayout=findViewById(R.id.drawerLayout);
		listView=findViewById(R.id.drawerList);
		listView.setOnItemClickListener(MainActivity.this);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated and titled now but only installed as the action bar's custom view at the end of
		// onCreate.
		final View v = inflater.inflate(R.layout.sample_titlebar, null);
		TextView tv=v.findViewById(R.id.textSlider);
		tv.setText(Title);
		
		// Ties the drawer to the action bar's home button. The overrides only call super, so they
		// add no behaviour of their own.
		drawerListner= new ActionBarDrawerToggle(this, drawerLayout, R.drawable.menu_icon, R.string.open_the_drawer, R.string.close_the_drawer){
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				
			}
		};
		
		slideAdapter= new CustomSliderList(MainActivity.this, CustomSliderList.name, CustomSliderList.url);
		listView.setAdapter(slideAdapter);
       		
		if(isInternetPresent==true){
	        new getPicasaImageTask(URL).execute();
	    }else{
	    	Things.alertInternet(MainActivity.this, getResources().getString(R.string.i_think_girls));
	    }
		
		drawerLayout.setDrawerListener(drawerListner);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.back_strip));
		getActionBar().setCustomView(v);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the toggle icon matches whether the drawer came back open
		// or closed.
		drawerListner.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle consume home-button taps to open or close the drawer before normal menu
		// handling.
		if (drawerListner.onOptionsItemSelected(item)) {
            return true;
        }   
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerListner.onConfigurationChanged(newConfig);
	}

	public class getPicasaImageTask extends AsyncTask<Void, Void, Void>{
		
		/**
		 * The task keeps its own copy of the feed URL, set by the constructor, separate from the
		 * activity's field.
		 */
		String URL="";
		getPicasaImageTask(String url){
			this.URL=url;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner is visible while the fetch runs; onPostExecute clears it whatever the
			// outcome.
			Loading.startAnimation(rotate);
			Loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try
		    {  
		        // Blocking GET on the worker thread. The outer catch covers request failures. The
		        // inner catch covers parse failures, so urls added before the error are kept.
		        HttpClient lClient = new DefaultHttpClient();  
		        HttpGet lGetMethod = new HttpGet(URL);  
		          
		        HttpResponse lResp = lClient.execute(lGetMethod);  
		          
		        ByteArrayOutputStream lBOS = new ByteArrayOutputStream ();  
		        try  
		        {  
		            lResp.getEntity().writeTo(lBOS);   
		            //get the server response
		            String lInfoStr = lBOS.toString("UTF-8");
		            //now since the server respond is in JSON format
		            //needs to get the json object from server str
		            JSONObject jsonResponse = new JSONObject(lInfoStr);
		            resultServer = jsonResponse.toString(); 
		            Log.d("jsonResponse",jsonResponse.toString());
		            
		            // Expects feed.entry[], each holding media$group.media$thumbnail[], and takes
		            // the thumbnail at index 2 (the third). An entry with fewer than three
		            // thumbnails throws and ends the loop. For example, with 10 entries and the
		            // 5th having two thumbnails, the list keeps 4 urls.
		            JSONObject root = jsonResponse.getJSONObject("feed");
		            JSONArray postsArray = root.getJSONArray("entry");
		            Log.i("postsArray ", "" + postsArray.length());
		            
		            for(int i=0;i<postsArray.length();i++){
		            	JSONObject fArray = postsArray.getJSONObject(i);
		            	JSONObject mGroup = fArray.getJSONObject("media$group");
		                JSONArray mArray = mGroup.getJSONArray("media$thumbnail");
		                JSONObject mThumb=mArray.getJSONObject(2);
		                String url= mThumb.getString("url");
		                Log.d("urlllll",url);
		                MyArrList.add(url);
		            }
		        }catch(Exception e)  
		        {  
		            Log.i("exception 1", e.toString());  
		        }
		        catch(OutOfMemoryError e){
		        	e.printStackTrace();
		        }
		    }  
		    catch(Exception e)  
		    {  
		        Log.i("exception 2", e.toString());  
		    }  
		    return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. After a failed fetch the list is empty, so the grid shows
			// nothing but the spinner is still cleared.
			gridV.setAdapter(new ImageAdapter(MainActivity.this, MyArrList));
			gridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Urls are appended in entry order without gaps, so the grid position equals
					// the entry index PlayActivity can find in resultServer.
					Intent i= new Intent(MainActivity.this, PlayActivity.class);
					i.putExtra("Position", position);
					i.putExtra("resultServer", resultServer);
					i.putExtra("title", Title);
					i.putExtra("url", URL);
					MainActivity.this.startActivity(i);
					
				}
			});
			Loading.clearAnimation();
			Loading.setVisibility(View.INVISIBLE);
		}
	}

	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<String> MyArrList=new ArrayList<String>();
		
		public ImageAdapter(Context c,ArrayList<String> MyarrList) {
			context=c; this.MyArrList=MyarrList;
		}

		public int getCount() {
			return MyArrList.size();
		}
		
		public Object getItem(int position) {
			return MyArrList.get(position);
		}	
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Recycled views are reused and only inflated when convertView is null. Picasso loads each
		 * url asynchronously into the cell and shows a stock report icon if the load fails.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;					
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
	            view = inflater.inflate(R.layout.sample_column, null);
	        }
			
		ImageView imageView = view.findViewById(R.id.ColPhoto);
		Picasso.with(MainActivity.this)
		.load(MyArrList.get(position))
		.error(android.R.drawable.ic_menu_report_image)
		.into(imageView);
		return view;
		}			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		// A drawer tap here only marks the row as checked; navigation happens in the row's own
		// click listener in CustomSliderList.
		selectItem(position);
	}
	

	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 0 builds a dialog, a cancelable spinner; any other id returns null.
		case DIALOG_DOWNLOAD_JSON_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	private void selectItem(int CrntPos){
		// Marks the row checked in the drawer list without navigating.
		listView.setItemChecked(CrntPos, true);
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        // Forwards the pause and resume lifecycle to the ad object so it can follow the activity's
        // state.
        startAppAd.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
        startAppAd.onResume();
	}
}

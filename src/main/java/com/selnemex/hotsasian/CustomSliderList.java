/*
 * Drives the navigation drawer list. Each row shows one entry of the static name array, and
 * clicking a row acts on its position. Rows 0 to 3 record the choice in Things.sidebarSelected and
 * set Things.fromDrawer. They then start a fresh MainActivity with that album's url and title as
 * extras and finish the current one. Rows 4 to 6 open a share chooser, this app's store page or a
 * publisher search, each with a web fallback. MainActivity reads the same static arrays, and when
 * no drawer choice is pending it takes url[0] as its default album.
 */
package com.selnemex.hotsasian;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CustomSliderList extends BaseAdapter{
    private final Activity context;
    /**
     * Reassigned at the start of every getView call, so it only describes the row being built
     * right now.
     */
    ViewHolder holder;

    /**
     * The arrays are stored into the static fields, so they replace what every instance and
     * MainActivity read. MainActivity passes CustomSliderList.name and CustomSliderList.url
     * themselves, so their contents stay the same.
     */
    public CustomSliderList(Activity context, String[] name, String[] url){
		this.context=context;
		CustomSliderList.name=name;
		CustomSliderList.url=url;
	}			
	
    /**
     * Order matters: positions 0 to 3 are album rows whose urls share the same index, 4 is share,
     * 5 is rate and 6 is more apps. getCount uses this length, so the drawer has 7 rows.
     */
    public static String[] name={"Super Hot", "Hot", "Beauty", "S3xy","Share App","Rate App","More Apps"};
    /**
     * Four album feed urls, one for each of rows 0 to 3; the action rows 4 to 6 never index this
     * array.
     */
    public static String[] url=new String[]{"https://picasaweb.google.com/data/feed/api/user/YOUR_USER_ID/albumid/6134710218097499361?alt=json","https://picasaweb.google.com/data/feed/api/user/YOUR_USER_ID/albumid/6092643134463671681?alt=json",
								       "https://picasaweb.google.com/data/feed/api/user/YOUR_USER_ID/albumid/6092640290168890881?alt=json","https://picasaweb.google.com/data/feed/api/user/YOUR_USER_ID/albumid/6092643841300934513?alt=json"};
    
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		  View rowView = convertView;
          holder = null;
       try      {
    	   // Inflates only when no recycled view is given. The holder is kept in the view's tag so
    	   // recycled rows reuse their looked-up views.
    	   if (rowView == null) {
              LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              rowView = inflater.inflate(R.layout.sample_slider, parent, false);

              holder = new ViewHolder(rowView);
              rowView.setTag(holder);
          }else{
              holder = (ViewHolder) rowView.getTag();
          }

          holder.tv.setText(name[position]);
       }catch(Exception e){
    	   Log.i("Exception","" + e.toString());
       }
       
            // Highlights the row whose name matches the album last chosen from the drawer, and
            // clears a highlight that a recycled row brings from another position.
            if(Things.sidebarSelected.equals(name[position])){
                holder.tv.setBackgroundColor(Color.rgb(255, 105, 180));
            }else{
                holder.tv.setBackgroundResource(0);
            }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Setting fromDrawer to 1 makes the next MainActivity take url and title from the
                    // intent extras instead of the first album.
                    Things.fromDrawer=1;
                    // Cases 0 to 3 repeat the same steps, each with its own position; for example
                    // position 1 sends url[1] and the title "Hot".
                    switch (position){
                        case 0:
                            Things.sidebarSelected=name[position];
                            Intent i1= new Intent(context,MainActivity.class);
                            i1.putExtra("url",url[position]);
                            i1.putExtra("title",name[position]);
                            context.startActivity(i1);
                            // A zero transition plus finish swaps in the new MainActivity without
                            // animation, leaving one MainActivity on the back stack instead of
                            // stacking a copy per drawer click.
                            context.overridePendingTransition(0, 0);
                            context.finish();
                            break;
                        case 1:
                            Things.sidebarSelected=name[position];
                            Intent i2= new Intent(context,MainActivity.class);
                            i2.putExtra("url",url[position]);
                            i2.putExtra("title",name[position]);
                            context.startActivity(i2);
                            context.overridePendingTransition(0, 0);
                            context.finish();
                            break;
                        case 2:
                            Things.sidebarSelected=name[position];
                            Intent i3= new Intent(context,MainActivity.class);
                            i3.putExtra("url",url[position]);
                            i3.putExtra("title",name[position]);
                            context.startActivity(i3);
                            context.overridePendingTransition(0, 0);
                            context.finish();
                            break;
                        case 3:
                            Things.sidebarSelected=name[position];
                            Intent i4= new Intent(context,MainActivity.class);
                            i4.putExtra("url",url[position]);
                            i4.putExtra("title",name[position]);
                            context.startActivity(i4);
                            context.overridePendingTransition(0, 0);
                            context.finish();
                            break;
                        case 4:
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // The link is built from the package name, so it always points at this
                            // app's own store listing.
                            intent.putExtra(Intent.EXTRA_TEXT,"Hey, check out this app which has lots of chinese girls photos of various kinds..\nhttps://play.google.com/store/apps/details?id="+ context.getPackageName());
                            context.startActivity(Intent.createChooser(intent, "Share to Friends"));
                            break;
                        case 5:
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // The market scheme needs a store app to handle it. When none exists,
                            // ActivityNotFoundException sends the user to the web listing instead.
                            try {
                                context.startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                            }
                            break;

                        case 6:
                            // Same store-then-web fallback as the rate row, but for the
                            // publisher's app search.
                            Uri uri2 = Uri.parse("market://search?q=pub:ExamplePublisher");
                            Intent goToAllApp = new Intent(Intent.ACTION_VIEW, uri2);
                            try {
                                context.startActivity(goToAllApp);
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/developer?id=ExamplePublisher")));
                            }
                            break;
                    }
            }
        });



        return rowView;
	}

	@Override
	public int getCount() {
		// Row count comes from name, not url, so the action rows are counted too.
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return name[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because the rows have no other stable key.
		return position;
	}    

}

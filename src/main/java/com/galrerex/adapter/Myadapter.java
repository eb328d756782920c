/*
 * Binds news feed items to newsfeeditem rows: HTML details text in a font loaded from assets, a
 * date, a click area that opens the item's link, and an image shown only for .jpg or .png URLs.
 * While an image loads, the row shows a placeholder bitmap built from a drawable at the item's
 * stated width and height. ImageLoaderLazy then fills the ImageView and drives the progress bar.
 * Unlike the other adapters, child views are found once when the row is inflated and are reused
 * through the ViewHolder tag.
 */
package com.galrerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mirilio.jayaram.item.Item;

import com.mirilio.jayaramofficial.R;
import com.galrerex.cache.ImageLoaderLazy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public   class Myadapter extends ArrayAdapter<Item> {

     DisplayImageOptions options;

     private LayoutInflater inflater;

     private ArrayList<Item> item;
     
     ImageLoaderLazy imageloader;
     /**
      * Renders a drawable into a new ARGB_8888 bitmap by stretching it to the given size, so a 300
      * by 200 request gives a 300x200 bitmap whatever the drawable's own size. Both sizes must be
      * positive or createBitmap throws.
      */
     public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
         Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(mutableBitmap);
         drawable.setBounds(0, 0, widthPixels, heightPixels);
         drawable.draw(canvas);

         return mutableBitmap;
     }
     
     public Myadapter(final Context context, ArrayList<Item> item) {
         super(context, R.layout.newsfeeditem, item);
         this.inflater = LayoutInflater.from(context);
         this.item = item;
         imageloader=new ImageLoaderLazy(context);
     }

     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
    	 ViewHolder holder;
             // A ViewHolder keeps references to children views to avoid
             // unneccessary calls
             // to findViewById() on each row.
    		 if (convertView == null) {
                 // We only inflate a new View when the view supplied
                 // by ListView is null.
                  convertView = inflater.inflate(R.layout.newsfeeditem, parent, false);

                 holder = new ViewHolder();

                 holder.text = (TextView) convertView.findViewById(R.id.text);
                 holder.image = (ImageView) convertView.findViewById(R.id.image);
                 holder.lin = (LinearLayout) convertView.findViewById(R.id.linearview);
                 
                 holder.date = (TextView) convertView.findViewById(R.id.name);
                 holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

                 convertView.setTag(holder);
                 
     } else {
         // Get the ViewHolder back to get fast access to the TextView
         // and the ImageView.
         holder = (ViewHolder) convertView.getTag();
    	 
    	 }

// The font is read from assets again on every bind.
Typeface typeFace=Typeface.createFromAsset(convertView.getContext().getAssets(),"AnjaliOldLipi.ttf");
 holder.text.setTypeface(typeFace);
     // Details are HTML, so tags are rendered as formatting rather than shown as text.
     holder.text.setText(Html.fromHtml(item.get(position).getDetails()));
     holder.date.setText(item.get(position).getDate());

     // Only the linearview area reacts to clicks, and the intent is started from the clicked
     // view's own context.
     holder.lin.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
	         Intent i = new Intent(Intent.ACTION_VIEW);
	         i.setData(Uri.parse(item.get(position).getLink()));
	         v.getContext().startActivity(i);
		}
	});
     // An image is used when the URL contains ".jpg" or ".png" anywhere; any other URL hides both
     // the image and its progress bar.
     if(!item.get(position).getimageurl().contains(".jpg")&&!item.get(position).getimageurl().contains(".png"))
		{
			Log.d("sss","empty");
			holder.image.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
			
		}
		else
		{
			holder.image.setVisibility(View.VISIBLE);
			
			holder.bar.setVisibility(View.VISIBLE);
			Log.d("sss","sda"+item.get(position).getheight());
			Bitmap icon = null;
			// Width and height arrive as strings; a value that fails Integer.parseInt, or any
			// other exception here, skips the placeholder silently, and the loader below still
			// runs.
			try
			{
			 // placeholder bitmap sized like the image until it is loaded
			 icon = convertToBitmap(getContext().getResources().getDrawable(R.drawable.boxx), Integer.parseInt(item.get(position).getwidth()), Integer.parseInt(item.get(position).getheight()));
			Log.d("sss","icon"+icon.getWidth()+icon.getHeight());
             holder.image.setImageBitmap(icon);                      
			}
			catch(Exception e)
			{
				
			}
			
			imageloader.DisplayImage(item.get(position).getimageurl(), holder.image,holder.bar);
			
		}

     return convertView;
 }

     private static class ViewHolder {
         TextView text,date;
         ImageView image;
         LinearLayout lin;
         ProgressBar bar;
     }
     
      /**
       * On each completed load, fades the image in over 500 ms only the first time its URI is
       * seen. The URI list is static and synchronized, so every row and thread shares it.
       */
      private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		 final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		    @Override
		    public void onLoadingComplete( String imageUri,  View view,  Bitmap loadedImage) {
		        if (loadedImage != null) {
		            ImageView imageView = (ImageView) view;
		            boolean firstDisplay = !displayedImages.contains(imageUri);
		            if (firstDisplay) {
		                FadeInBitmapDisplayer.animate(imageView, 500);
		                displayedImages.add(imageUri);
		            }
		        }
		    }
		}

 }

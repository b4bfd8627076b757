/*
 * Turns a list of song maps into rows of the playlist_adapter layout. Each map is read with the
 * literal keys "album", "artistNmae", "songTitle", "songImage" and "size". getView looks up the
 * row's views on every bind, fills in the text, loads cover art through MediaStore from the map's
 * image URI and formats the size. Each step catches its own exceptions, so a failure in one step
 * still returns the row.
 */
package com.telteza.SmartMp3Player.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteza.SmartMp3Player.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PlayListAdapter extends BaseAdapter {

	
	private LayoutInflater mInflater;

	/**
	 * Static, so each constructor call replaces the list for every instance of this adapter, not
	 * just the new one.
	 */
	private static ArrayList<HashMap<String, String>> searchArrayList;
	Context _mContext;

	public PlayListAdapter(Context context, ArrayList<HashMap<String, String>> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
		this._mContext = context;
	}

	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		
		return searchArrayList.get(position);
	}

	public long getItemId(int position) {
		// The id is just the row position, so ids carry no meaning across list changes.
		return position;
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused, but no holder is stored as its tag, so the views are looked
		// up again on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.playlist_adapter,null);

		}
		ViewHolder holder = new ViewHolder();
		holder.txtalbum = convertView.findViewById(R.id.txtAblumName);
		holder.txtArtistName = convertView.findViewById(R.id.txtartistName);
		holder.txtsong = convertView.findViewById(R.id.txtSongName);
		holder.Image_songImage = convertView.findViewById(R.id.imageAlbum);
		holder.txtsize = convertView.findViewById(R.id.txtsizeofFile);
		
		// The "" + prefix turns a missing key's null into the text "null" rather than throwing.
		holder.txtalbum.setText("" +searchArrayList.get(position).get("album"));
		holder.txtArtistName.setText("" +searchArrayList.get(position).get("artistNmae"));
		holder.txtsong.setText(""+searchArrayList.get(position).get("songTitle"));
		try {
			
			// The font is loaded from assets on every bind; if that fails, the default typeface
			// stays.
			Typeface mPlayRegular = Typeface.createFromAsset(_mContext.getAssets(),"Play-Regular.ttf");
			holder.txtalbum.setTypeface(mPlayRegular);
			holder.txtArtistName.setTypeface(mPlayRegular);
			holder.txtsong.setTypeface(mPlayRegular);
			holder.txtsize.setTypeface(mPlayRegular);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			
			Bitmap bitmap = getImage(searchArrayList.get(position).get("songImage"));
			try {
				// A recycled row may still show an earlier song's art, so the old image is cleared
				// before the new one is set.
				holder.Image_songImage.destroyDrawingCache();
				holder.Image_songImage.setBackgroundDrawable(null);
				holder.Image_songImage.setImageBitmap(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (bitmap != null) {
				holder.Image_songImage.destroyDrawingCache();
				holder.Image_songImage.setImageBitmap(bitmap);
				holder.Image_songImage.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				holder.Image_songImage.setBackgroundResource(R.drawable.ioc_playlists);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		try {
			
			// An empty size shows "0:00". A missing key makes trim() throw and non-digit text
			// makes parseLong throw, and both land in the catch, which also shows "0:00".
			if(searchArrayList.get(position).get("size").trim().length() > 0){
				
				String size =readableFileSize(Long.parseLong(searchArrayList.get(position).get("size").trim()));
				holder.txtsize.setText(size);
			}else{
				
				holder.txtsize.setText("0:00");
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			holder.txtsize.setText("0:00");
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView txtalbum;
		TextView txtArtistName;
		TextView txtsong;
		ImageView Image_songImage;
		TextView txtsize;
	}
	
	/**
	 * The exponent is floor(log base 1024 of size), which picks the unit: 1,572,864 gives 2.06, so
	 * 2, then 1,572,864 / 1024² = 1.5, so "1.5 MB". Sizes of zero or less return "0" with no unit.
	 */
	public static String readableFileSize(long size) {
	    if(size <= 0) return "0";
	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	
	/**
	 * Parses the string as a URI and asks the content resolver for a bitmap; any exception,
	 * including from a null or unreadable path, is logged and yields null.
	 */
	public   Bitmap getImage(String songImage) {

		Bitmap bitmap = null;
		try {
			
			System.out.println("=== Path of image "+songImage);
			
			Uri uriImage = Uri.parse(songImage);
			bitmap = MediaStore.Images.Media.getBitmap(_mContext.getContentResolver(),uriImage);
			
			
			
		} catch (Exception exception) {
			System.out.println("============ Execption Image not found ======= "+exception.getLocalizedMessage());
		
		
		}
		return bitmap;
	}
	
	
	
}

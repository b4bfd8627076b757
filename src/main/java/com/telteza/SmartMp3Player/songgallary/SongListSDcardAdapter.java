/*
 * Shows the bare file names from a folder listing as rows. For each row it builds a full path from
 * SongListSDcardActivity.pathofFile and shows the file size and the playback duration. View
 * lookups and fonts are done once per inflated view and kept in a ViewHolder tag, so recycled rows
 * skip them.
 */
package com.telteza.SmartMp3Player.songgallary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.Utilities;

import java.io.File;
import java.text.DecimalFormat;

public class SongListSDcardAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	Context _mContext;
	
	String[] mSongList;
	
	MediaPlayer mp ;
	Utilities utils;
	
	public SongListSDcardAdapter(Context context, String[] songlist) {
		 
		mInflater = LayoutInflater.from(context);
		this._mContext = context;
		this.mSongList = songlist;
		// getView replaces this player with a fresh one for each row it binds.
		mp = new MediaPlayer();
		utils = new Utilities();
	}
	
	@Override
	public int getCount() {
		return mSongList.length;
	}

	@Override
	public Object getItem(int position) {
		return mSongList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is made only for a newly inflated view, and recycled views return it from
		// their tag.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.infalte_songlist, null);
			holder = new ViewHolder();
			holder.tvSongName = convertView.findViewById(R.id.tvTitleSong_infalte_sognlist);
			holder.tvSongSize = convertView.findViewById(R.id.tvSizeSong_infalte_sognlist);
			holder.tvSongDuration = convertView.findViewById(R.id.tvSongDuration_infalte_sognlist);
			
			
			try {
				
				Typeface mPlayRegular = Typeface.createFromAsset(_mContext.getAssets(),
						"Play-Regular.ttf");
				
				holder.tvSongName.setTypeface(mPlayRegular);
				holder.tvSongSize.setTypeface(mPlayRegular);
				holder.tvSongDuration.setTypeface(mPlayRegular);
				
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		try {
			
			holder.tvSongName.setText(mSongList[position]);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			
			// This relies on the activity having set pathofFile before the list is shown.
			String filePath = SongListSDcardActivity.pathofFile+mSongList[position];
			File mFile   = new File(filePath);
			System.out.println("====== file path adapter " +filePath);
			
			if(mFile.exists())
			{
				
				String size =readableFileSize(mFile.length());
				System.out.println("====== Size is " +size);
				holder.tvSongSize.setText(size);
				
			}else{
				// A name with no file behind it, for example a stale listing, shows "0MB".
				holder.tvSongSize.setText("0MB");
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure while sizing clears the size text instead of leaving a recycled row's
			// old value.
			holder.tvSongSize.setText("");
		}
		
		
		
        
		// Reading the duration needs a prepared MediaPlayer. It is created and prepared
		// synchronously each time a row is bound, and released once read; any failure shows "00:00".
		try {
			
			String filePath = SongListSDcardActivity.pathofFile+mSongList[position];
			mp = new MediaPlayer();
			mp.reset();
			mp.setDataSource(filePath);
			mp.prepare();
			long totalDuration = mp.getDuration();
			
			System.out.println("====== file path adapter " +filePath);
			
			holder.tvSongDuration.setText(utils.milliSecondsToTimer(totalDuration));
			
		} catch (Exception ex) {
			ex.printStackTrace();
			holder.tvSongDuration.setText("00:00");
		} finally {
			mp.release();
		}
		
		return convertView;
	}

	static class ViewHolder
	{
		TextView tvSongName;
		TextView tvSongDuration;
		TextView tvSongSize;
	}
	
	
	/**
	 * Same formula as the playlist adapter: 2048 gives exponent 1, so "2 KB", and 1023 gives
	 * exponent 0, so "1,023 B".
	 */
	public static String readableFileSize(long size) {
	    if(size <= 0) return "0";
	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	
	
	
	
	
	/**
	 * Any failure to parse or load the URI is logged and returns null rather than throwing.
	 */
	public Bitmap getImage(String songImage) {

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

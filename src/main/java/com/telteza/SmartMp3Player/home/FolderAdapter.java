/*
 * Feeds a grid of folder tiles from three parallel string lists: the folder name, its song count
 * and an image path, all read at the same index. The lists are kept in static fields, so each new
 * adapter replaces them for every instance. getView reuses rows through a ViewHolder stored in the
 * view tag. It clears the old image, then loads a bitmap through Utilities.getImage and falls back
 * to a drawable when none comes back. readableFileSize is a standalone helper that formats a byte
 * count.
 */
package com.telteza.SmartMp3Player.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

	/**
	 * These are static, so the lists passed to the most recent constructor call are the ones every
	 * instance reads. Index i of each list describes the same folder.
	 */
	private static ArrayList<String> FolderNameArrayList = null;
	private static ArrayList<String> mNumberOfSongsInFolder = null;
	private static ArrayList<String> mImagePathOfFolder = null;

	private LayoutInflater mInflater;
	Context _mContext;
	Typeface PlayRegular;

	public FolderAdapter(Context context, ArrayList<String> results,
			ArrayList<String> numofsongfolder, ArrayList<String> imagePathFolder) {
		FolderNameArrayList = results;
		mNumberOfSongsInFolder = numofsongfolder;
		mImagePathOfFolder = imagePathFolder;

		mInflater = LayoutInflater.from(context);
		_mContext = context;
	}

	@Override
	public int getCount() {
		// The folder name list sets the tile count. The other two lists must be at least this
		// long, or their get throws inside getView's try blocks and the error is only logged.
		return FolderNameArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return FolderNameArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.folderlist_adapter, null);
			holder = new ViewHolder();
			holder.tvFolderName = convertView
					.findViewById(R.id.tvFolderName_folderlistAdapter);
			holder.Image_songImage = convertView
					.findViewById(R.id.imageAlbum);
			holder.tvNumberOfFolder = convertView
					.findViewById(R.id.tvNumberOfName_folderlistAdapter);

			// The font is set only when a row is first inflated, because a recycled row already
			// carries it.
			try {
				PlayRegular = Typeface.createFromAsset(_mContext.getAssets(),
						"Play-Regular.ttf");
				holder.tvFolderName.setTypeface(PlayRegular);
				holder.tvFolderName.setSelected(true);
				holder.tvNumberOfFolder.setTypeface(PlayRegular);
			} catch (Exception e) {
				e.printStackTrace();
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.tvFolderName.setText(FolderNameArrayList.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The count is shown in parentheses, so "7" becomes "( 7 )".
			holder.tvNumberOfFolder.setText("( "
					+ mNumberOfSongsInFolder.get(position) + " )");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A recycled row still holds the previous folder's bitmap and background, so both are
			// cleared before this folder's image is set.
			holder.Image_songImage.destroyDrawingCache();
			holder.Image_songImage.setBackgroundDrawable(null);
			holder.Image_songImage.setImageBitmap(null);
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				holder.Image_songImage.setImageBitmap(null);
				return convertView;
			}
		}

		try {
			Bitmap imagemap = Utilities.getImage(_mContext,
					mImagePathOfFolder.get(position));

			// With no bitmap, the placeholder is set as the background rather than the image. That
			// is why the background is reset above on every bind.
			if (imagemap != null) {
				holder.Image_songImage.setImageBitmap(imagemap);
				holder.Image_songImage.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {

				holder.Image_songImage
						.setBackgroundResource(R.drawable.ioc_playlists);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			holder.Image_songImage.setImageBitmap(null);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvFolderName;
		TextView tvNumberOfFolder;
		ImageView Image_songImage;
	}

	/**
	 * Scales by powers of 1024 and keeps at most one decimal. For 1536, log10(1536)/log10(1024) ≈
	 * 1.06, which casts to 1, so 1536/1024 = 1.5 and the result is "1.5 KB". Zero or negative
	 * sizes return "0".
	 */
	public static String readableFileSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}
}

/*
 * Binds a list of DBFeedItem channels to rows that show each name and a thumbnail decoded from
 * stored bytes. getCount, getItem and getView all read the channels list given to the constructor,
 * and getItemId is the position itself. Rows are reused through a ViewHolder tag, except views
 * tagged TOP, which are replaced by a freshly inflated row.
 */
package com.elrarix.makeupbeauty.yt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.util.Helper;

import java.util.List;

public class ChannelsAdapter extends ArrayAdapter<DBFeedItem> {

	private Context mContext;
	private LayoutInflater mInflater;
	List<DBFeedItem> channels;
	/**
	 * Tag value checked in getView; a row carrying it is never reused.
	 */
	private String TAG_TOP = "TOP";

	public ChannelsAdapter(Context context, Integer resource,
			List<DBFeedItem> channels) {
		super(context, resource, channels);
		mContext = context;
		this.channels = channels;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public DBFeedItem getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DBFeedItem channel = channels.get(position);
		ViewHolder holder;

		// a view tagged TOP can't be reused here, so inflate a new one
		if (convertView == null || convertView.getTag().equals(TAG_TOP)) {
			convertView = mInflater
					.inflate(R.layout.fragment_youtube_channel_row, null);

			holder = new ViewHolder();
			holder.title = convertView
					.findViewById(R.id.userChannelTitleTextView);
			holder.thumb = convertView
					.findViewById(R.id.userChannelThumbImageView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared before binding, so a reused row shows no stale thumbnail when the channel is
		// null or has no image.
		holder.thumb.setImageDrawable(null);
		
		if (channel != null) {
			holder.title.setText(channel.getName());
			
			if (channel.getImage() != null) {
				Bitmap b = BitmapFactory.decodeByteArray(channel.getImage(), 0, channel.getImage().length);
				// The limit comes from a string resource and must parse as an integer, or parseInt
				// throws. Example: with a limit of 200, a bitmap 400 pixels wide goes through
				// Helper.scaleDown, while one 150 wide is shown as decoded.
				Integer imageSize = Integer.parseInt(mContext.getResources().getString(R.string.image_size_channels_list));
				if (b.getWidth() > imageSize){
					b = Helper.scaleDown(b, imageSize, true);
				}
				holder.thumb.setImageBitmap(b);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		ImageView thumb;
	}

}

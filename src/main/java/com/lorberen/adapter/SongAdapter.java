/*
 * Shows each Song as a playlist_line row with its name and description, hides the right arrow, and
 * lets the user delete songs while the inherited isEdit flag is set. Each remove button stores its
 * row position as a tag. A click passes it to remove, which deletes that entry from the shared
 * mObjects list and calls notifyDataSetChanged so rows are rebuilt with fresh positions.
 */
package com.lorberen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberen.core.R;
import com.lorberen.core.Song;

import java.util.List;

public class SongAdapter extends CustomAdapter {
	private Context context;
	private View view;
	public  SongAdapter(Context context, List<Song> items) {
		super(context, items);
		mObjects = items;
		this.context = context;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Song item = getItem(position);
		
		view = convertView;
		if (view == null)
			view = mLayoutInflater.inflate(R.layout.playlist_line,
					parent, false);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
		
		tvName.setText(item.getName());
		tvDescription.setText(item.getDescription());
		ImageButton ibtRemove = (ImageButton) view.findViewById(R.id.ibtRemove);
		if(!isEdit){
			ibtRemove.setVisibility(View.GONE);
		}else{
			ibtRemove.setVisibility(View.VISIBLE);
		}
		ImageView ivArrow = (ImageView) view.findViewById(R.id.ivArrowRight);
		ivArrow.setVisibility(View.GONE);
		// The tag is reset on every bind because a recycled convertView keeps the tag of the row
		// it last showed.
		ibtRemove.setTag(position);
		ibtRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int ps = (Integer) v.getTag();
				remove(ps);
			}
		});
		return view;
	}

	@Override
	public Song getItem(int position) {
		return (Song) mObjects.get(position);
	}

	@Override
	public void remove(int index) {
		mObjects.remove(index);
		notifyDataSetChanged();
	}
}

/*
 * Shows each CategorySong as a playlist_line row with only its name, and lets the user delete
 * categories while the inherited isEdit flag is set. getView reads entries of the shared mObjects
 * list through getItem, and each remove button carries its row position as a tag. A click calls
 * remove with that position, which deletes the entry and calls notifyDataSetChanged to redraw.
 */
package com.lorberen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorberen.core.CategorySong;
import com.lorberen.core.R;

import java.util.List;

public class CaregoryAdapter extends CustomAdapter {
	private Context context;
	private View view;
	public CaregoryAdapter(Context context, List<CategorySong> items) {
		super(context, items);
		mObjects = items;
		this.context = context;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategorySong item = getItem(position);
		
		view = convertView;
		if (view == null)
			view = mLayoutInflater.inflate(R.layout.playlist_line,
					parent, false);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);
		tvName.setText(item.getNameCategory());
		tvDescription.setVisibility(View.GONE);
		ImageButton ibtRemove = (ImageButton) view.findViewById(R.id.ibtRemove);
		if(!isEdit){
			ibtRemove.setVisibility(View.GONE);
		}else{
			ibtRemove.setVisibility(View.VISIBLE);
			// The "All Tracks" row keeps its button space but can't be removed, since the button
			// is INVISIBLE and not clickable.
			if(item.getNameCategory().equals("All Tracks")){
				ibtRemove.setVisibility(View.INVISIBLE);
				ibtRemove.setClickable(false);
			}
		}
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
	public CategorySong getItem(int position) {
		return (CategorySong) mObjects.get(position);
	}

	@Override
	public void remove(int index) {
		mObjects.remove(index);
		notifyDataSetChanged();
	}
}

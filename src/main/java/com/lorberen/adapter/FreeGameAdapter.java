/*
 * Inflates or reuses a row for each FreeGame and fills in its icon and title. It then gives the
 * row a click listener that starts an ACTION_VIEW intent on that game's link, through the context
 * kept from the constructor.
 */
package com.lorberen.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberen.core.FreeGame;
import com.lorberen.core.R;

import java.util.List;

/**
 * One row of icon and title per FreeGame; tapping a row opens its store link.
 */
public class FreeGameAdapter extends CustomAdapter {
	private Context context;

	public FreeGameAdapter(Context context, List<FreeGame> items) {
		super(context, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FreeGame item = getItem(position);

		View view = convertView;
		// A reused row keeps its old click listener until setOnClickListener below replaces it
		// with one for this position's item.
		if (view == null)
			view = mLayoutInflater.inflate(R.layout.free_game_line, parent, false);
		((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(item.getDrawable());
		((TextView) view.findViewById(R.id.tvTitle)).setText(item.getTitle());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
			}
		});
		return view;
	}

	@Override
	public FreeGame getItem(int position) {
		return (FreeGame) mObjects.get(position);
	}
}

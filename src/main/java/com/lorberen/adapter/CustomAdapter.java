/*
 * Keeps the list it was given rather than a copy, so remove and the rows act on the caller's own
 * list. Every change calls notifyDataSetChanged so the list view redraws.
 */
package com.lorberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the backing list and the edit mode that shows the remove
 * buttons.
 */
public abstract class CustomAdapter extends BaseAdapter {
	protected List<?> mObjects;
	protected LayoutInflater mLayoutInflater;
	/**
	 * Subclasses read this when building rows; here only updateAdapter sets it.
	 */
	protected boolean isEdit = false;

	public CustomAdapter(Context context, List<?> items) {
		mObjects = items;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void updateAdapter(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	public void updateItemList(List<?> items) {
		mObjects = items;
		notifyDataSetChanged();
	}

	public void remove(int index) {
		mObjects.remove(index);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so a row's id changes when an earlier row is removed.
		return position;
	}
}

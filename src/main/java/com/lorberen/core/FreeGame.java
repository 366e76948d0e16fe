/*
 * Value holder for a drawable resource id, a title and a link, set once in the constructor and
 * only read after that.
 */
package com.lorberen.core;

/**
 * One entry of the more-apps list: its icon, title and store link.
 */
public class FreeGame {
	private int mDrawable;
	private String mTitle;
	private String mLink;

	public FreeGame(int drawable, String title, String link) {
		mDrawable = drawable;
		mTitle = title;
		mLink = link;
	}

	public int getDrawable() {
		return mDrawable;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getLink() {
		return mLink;
	}
}

/*
 * Builds MainActivity through its whole start-up and prints the visible view tree. Each view gets
 * one line, indented two spaces per level, with its text, check state or slider progress where it
 * has them.
 */
package com.lorberen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorberen.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the launcher screen shows:
 * mvn -q test -Dtest=StartApp (not run with the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// The folder has to exist before the activity starts.
		TestSupport.makeDcim();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(activity.findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		// A hidden view is skipped together with all its children, so a gone banner leaves no
		// line.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons and check boxes are TextViews too, so they also show their label.
		String shows = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view instanceof Checkable)
			shows += ((Checkable) view).isChecked() ? " [x]" : " [ ]";
		if (view instanceof SeekBar)
			shows += " " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
		System.out.println(indent + view.getClass().getSimpleName() + shows);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}

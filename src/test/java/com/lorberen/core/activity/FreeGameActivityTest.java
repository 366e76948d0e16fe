/*
 * Opens the more-apps screen and checks the list size and the last row's title. It also checks the
 * intent a row tap starts, and that the exit button finishes the activity.
 */
package com.lorberen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorberen.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeGameActivityTest {
	@Test
	public void listsTheAppsOpensTheirLinksAndExits() {
		FreeGameActivity activity = Robolectric.buildActivity(FreeGameActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listviewMoreGame);
		assertEquals(34, list.getAdapter().getCount());

		// Position 33 is the last of the 34 rows; a null convertView makes the adapter inflate a
		// fresh row.
		View row = list.getAdapter().getView(33, null, list);
		assertEquals("Milkshake & Smoothie Maker", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		row.performClick();
		// The click goes through FreeGameAdapter's listener, which starts an ACTION_VIEW intent on
		// the row's link.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fraganze.freshmaker", opened.getDataString());

		activity.findViewById(R.id.btMoreGameExits).performClick();
		assertTrue(activity.isFinishing());
	}
}

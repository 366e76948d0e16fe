/*
 * Robolectric tests drive ManagerAudioActivity through its views and dialogs the way a user would,
 * then read the results back from the list adapters, toasts and the activity's finish result. The
 * shared add button does two jobs, and the helpers rely on both. On the playlist screen it opens a
 * name dialog, which makePlaylist uses. While a playlist is open it starts a file chooser for a
 * result, which chooseFile uses. JUnit makes a new test instance per method, so each test starts
 * from a fresh activity built by the field initializers.
 */
package com.lorberen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorberen.TestSupport;
import com.lorberen.adapter.CustomAdapter;
import com.lorberen.core.CategorySong;
import com.lorberen.core.R;
import com.lorberen.core.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerAudioActivityTest {
	/**
	 * setup() takes the activity through create, start and resume, so its views exist before the
	 * first click.
	 */
	ActivityController<ManagerAudioActivity> screen = Robolectric.buildActivity(ManagerAudioActivity.class).setup();
	ManagerAudioActivity activity = screen.get();

	/** Makes a playlist through the add button and its dialog, as a user does. */
	static void makePlaylist(Activity activity, String name) {
		activity.findViewById(R.id.ibtAdd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtNameCategory)).setText(name);
		dialog.findViewById(R.id.tvDone).performClick();
	}

	/** Adds a file to the open playlist through the file chooser's result. */
	static void chooseFile(Activity activity, File file) {
		activity.findViewById(R.id.ibtAdd).performClick();
		// Pops the intent the click started and answers it as the chooser would, so the caller
		// must have a playlist open first.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	List<String> names(int listId) {
		CustomAdapter adapter = (CustomAdapter) ((ListView) activity.findViewById(listId)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Each item is a Song on the song list and a CategorySong on the playlist list; any
			// other type fails the cast.
			names.add(item instanceof Song ? ((Song) item).getName() : ((CategorySong) item).getNameCategory());
		}
		return names;
	}

	View removeButton(int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// A null convertView makes the adapter build a fresh row, so the button reflects the
		// current edit state without the ListView laying out its children.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.ibtRemove);
	}

	@Test
	public void playlistsAreMadeDeletedAndKept() {
		makePlaylist(activity, "  ");
		assertEquals("Name is not allowed empty. ", ShadowToast.getTextOfLatestToast());
		makePlaylist(activity, "Rock");
		makePlaylist(activity, "Jazz");
		// "All Tracks" always sits at position 0, so created playlists follow from position 1 in
		// creation order.
		assertEquals(Arrays.asList("All Tracks", "Rock", "Jazz"), names(R.id.lvListCategory));

		activity.findViewById(R.id.tvEdit).performClick();
		// In edit mode, the All Tracks row keeps its remove button hidden so it cannot be deleted;
		// position 1 here is Rock.
		assertEquals(View.INVISIBLE, removeButton(R.id.lvListCategory, 0).getVisibility());
		removeButton(R.id.lvListCategory, 1).performClick();
		activity.findViewById(R.id.tvEdit).performClick();
		assertEquals(Arrays.asList("All Tracks", "Jazz"), names(R.id.lvListCategory));

		// Rebuilding the activity from scratch shows that playlists outlive the instance that made
		// them.
		screen.pause().stop().destroy();
		activity = Robolectric.buildActivity(ManagerAudioActivity.class).setup().get();
		assertEquals(Arrays.asList("All Tracks", "Jazz"), names(R.id.lvListCategory));
	}

	@Test
	public void songsAreAddedCheckedAndRemoved() throws Exception {
		File dir = activity.getCacheDir();
		makePlaylist(activity, "Rock");
		// Position 1 is Rock, because position 0 is All Tracks.
		shadowOf((ListView) activity.findViewById(R.id.lvListCategory)).performItemClick(1);
		assertEquals("Rock", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

		chooseFile(activity, TestSupport.wav(new File(dir, "song.wav"), 100));
		chooseFile(activity, new File(dir, "song.wav"));
		// Choosing the same file twice leaves one entry, and the name drops the ".wav" extension.
		assertEquals(Arrays.asList("song"), names(R.id.lvListSong));

		File text = new File(dir, "notes.txt");
		Files.write(text.toPath(), "not audio".getBytes());
		chooseFile(activity, text);
		assertEquals("File in wrong format", ShadowToast.getTextOfLatestToast());
		chooseFile(activity, new File(dir, "missing.wav"));
		assertEquals("File not found", ShadowToast.getTextOfLatestToast());
		// Neither rejected file changed the list.
		assertEquals(Arrays.asList("song"), names(R.id.lvListSong));

		activity.findViewById(R.id.tvEdit).performClick();
		removeButton(R.id.lvListSong, 0).performClick();
		assertEquals(Arrays.asList(), names(R.id.lvListSong));
	}

	@Test
	public void allTracksListsEverySongAndAPickedSongGoesBack() throws Exception {
		File dir = activity.getCacheDir();
		ListView categories = (ListView) activity.findViewById(R.id.lvListCategory);
		makePlaylist(activity, "Rock");
		makePlaylist(activity, "Jazz");
		shadowOf(categories).performItemClick(1);
		chooseFile(activity, TestSupport.wav(new File(dir, "song.wav"), 100));
		activity.findViewById(R.id.ibtBack).performClick();
		shadowOf(categories).performItemClick(2);
		chooseFile(activity, TestSupport.wav(new File(dir, "tune.wav"), 100));
		activity.findViewById(R.id.ibtBack).performClick();

		shadowOf(categories).performItemClick(0);
		// All Tracks gathers the songs of every playlist.
		assertEquals(Arrays.asList("song", "tune"), names(R.id.lvListSong));
		shadowOf((ListView) activity.findViewById(R.id.lvListSong)).performItemClick(1);
		// Picking a song from All Tracks ends the activity with RESULT_OK and its absolute path
		// under "Path".
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(dir, "tune.wav").getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("Path"));
	}
}

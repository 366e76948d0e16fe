/*
 * Lets the user keep named playlists of audio files, add playlists and files, and pick one song
 * whose path is handed back to the calling activity. Two list views share the screen, and Mode
 * decides which one is visible: the playlist list or the songs of currentCategory. The in-memory
 * categories list is read from shared preferences as JSON in onResume and written back in onStop
 * and after every addition. The setters setMode and setEdit also refresh the views, so mode and
 * edit state should be changed through them.
 */
package com.lorberen.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorberen.adapter.CaregoryAdapter;
import com.lorberen.adapter.CustomAdapter;
import com.lorberen.adapter.SongAdapter;
import com.lorberen.core.AppicationContants;
import com.lorberen.core.CategorySong;
import com.lorberen.core.JParser;
import com.lorberen.core.R;
import com.lorberen.core.Song;
import com.google.gson.Gson;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ManagerAudioActivity extends Activity {
	ListView lvListCategory;
	ListView lvListSong;
	TextView tvEdit;
	TextView tvTitle;
	ImageButton ibtBack;

	/**
	 * Values for Mode; changeMode shows the song list for any value other than CATEGORY.
	 */
	final int CATEGORY=1;
	final int SONG=2;
	boolean isEdit=false;

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Besides storing the flag, pushes it to whichever list adapter matches the current Mode.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		changeEdit();
	}


	int Mode;
	ImageButton ibtAdd;

	public int getMode() {
		return Mode;
	}
	/**
	 * Calls changeMode, which reads currentCategory in SONG mode, so that field must be set before
	 * switching to songs.
	 */
	public void setMode(int mode) {
		Mode = mode;
		changeMode();
	}

	View dialogView;
	Dialog addDialog=null;
	ArrayList<CategorySong> categories=new ArrayList<CategorySong>();
	/**
	 * Playlist whose songs are shown in SONG mode and which receives picked files; it stays null
	 * until a playlist row is tapped.
	 */
	CategorySong currentCategory=null;
	EditText txtNameCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_file_layout);
		lvListCategory=(ListView)findViewById(R.id.lvListCategory);
		lvListSong=(ListView)findViewById(R.id.lvListSong);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvEdit=(TextView)findViewById(R.id.tvEdit);
		ibtBack=(ImageButton)findViewById(R.id.ibtBack);

		ibtAdd=(ImageButton)findViewById(R.id.ibtAdd);
		ibtAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Category mode adds a playlist through the dialog; song mode opens a file chooser
				// whose result arrives in onActivityResult.
				if(Mode==CATEGORY)
					showDialog();
				else{
					Intent target = FileUtils.createGetContentIntent();
					Intent ichoosefile = Intent.createChooser(target, "Select a file");
										
					startActivityForResult(ichoosefile, AppicationContants.AUDIO_PICK_REQUEST_CODE);
				}
			}
		});

		ibtBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		tvEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When leaving edit mode, a fresh adapter is installed over the same list before
				// setEdit(false) passes the flag on to it.
				if(isEdit)
				{
					CaregoryAdapter caregoryAdapter=new CaregoryAdapter(ManagerAudioActivity.this, categories);
					lvListCategory.setAdapter(caregoryAdapter);
				}
				setEdit(!isEdit);
				tvEdit.setText(isEdit?"Done":"Edit");
			}
		});
		lvListCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentCategory=(CategorySong) lvListCategory.getAdapter().getItem(position);
				// Matched by the literal name of the first playlist, which is filled with the
				// songs of all other playlists before it is shown.
				if(currentCategory.getNameCategory().equals("All Tracks"))
					loadAllTracks();
				SongAdapter songAdapter=new SongAdapter(ManagerAudioActivity.this,currentCategory.getSongs());
				lvListSong.setAdapter(songAdapter);
				setMode(SONG);
			}
		});

		lvListSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a song ends the activity with RESULT_OK and the file path in the "Path"
				// extra.
				Song song=(Song) lvListSong.getAdapter().getItem(position);

				mPath = song.getPath();
				Intent intent = new Intent();
				intent.putExtra("Path", mPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	/**
	 * Stays at its initial empty value until a song is tapped or a file is picked; onResume
	 * reloads only while it holds that value, so returning from the file chooser keeps the song
	 * list and currentCategory instead of resetting to playlists.
	 */
	String mPath = "";
	@Override
	protected void onResume() {
		super.onResume();

		if(mPath == "")
		{
			setMode(CATEGORY);
			loadCategory();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Persists categories whenever the activity leaves the screen.
		saveData();
	}

	public void saveData()
	{
		// Serializes the whole list and overwrites the single stored string.
		Gson gson=JParser.getGson();
		String jsondata=gson.toJson(categories);
		setCategories(jsondata);
	}

	public void loadCategory(){



		// When nothing is stored yet, the list starts with only "All Tracks", which the rest of
		// the code expects at index 0.
		if(getCategories()=="")
		{
			CategorySong newCategory = new CategorySong();
			newCategory.setNameCategory("All Tracks");
			categories.clear();
			categories.add(newCategory);
		}
		else
		{
			categories=JParser.parseArray(getCategories(), CategorySong.class);
		}
		CaregoryAdapter caregoryAdapter=new CaregoryAdapter(ManagerAudioActivity.this, categories);
		lvListCategory.setAdapter(caregoryAdapter);

	}
	public boolean isExisted(CategorySong categorySong, String name)
	{
		for(int i=0;i<categorySong.getSongs().size();i++)
		{
			if(categorySong.getSongs().get(i).getName().equals(name))
				return true;
		}
		return false;
	}
	/**
	 * Adds to currentCategory every song from the playlists at index 1 onward whose name it does
	 * not already hold. Example: [All Tracks{}, Rock{a,b}, Jazz{b,c}] leaves All Tracks with a, b,
	 * c, since the second b matches by name. Duplicates are judged by name only, not by path.
	 */
	public void loadAllTracks()
	{
		if(categories.size()>1)
		{
			for(int i=1;i<categories.size();i++)
			{
				CategorySong categorySong=categories.get(i);

				for(int j=0;j<categorySong.getSongs().size();j++)
				{

					if(!isExisted(currentCategory,categorySong.getSongs().get(j).getName()))
					{

						currentCategory.getSongs().add(categorySong.getSongs().get(j));
					}
				}
			}
		}
	}

	public void changeMode()
	{
		if(Mode==CATEGORY)
		{
			lvListCategory.setVisibility(View.VISIBLE);
			lvListSong.setVisibility(View.GONE);
			tvTitle.setText("Playlists");
		}
		else
		{
			lvListCategory.setVisibility(View.GONE);
			lvListSong.setVisibility(View.VISIBLE);
			tvTitle.setText(currentCategory.getNameCategory());
		}
	}

	/**
	 * Both list adapters are cast to CustomAdapter, so any adapter set on these lists must extend
	 * it.
	 */
	void changeEdit(){
	
		if(Mode==CATEGORY)
		{
			CustomAdapter adapter=(CustomAdapter)lvListCategory.getAdapter();
			adapter.updateAdapter(isEdit);
		}
		else
		{
			CustomAdapter adapter=(CustomAdapter)lvListSong.getAdapter();
			adapter.updateAdapter(isEdit);
		}
			
	}


	@Override
	public void onBackPressed() {
		// Reloads playlists from preferences and clears the flag directly, skipping changeEdit. In
		// song mode, back returns to the playlist list; only in category mode does the activity
		// close.
		if(isEdit){
			loadCategory();
			isEdit=false;
			tvEdit.setText("Edit");
		}
		if(Mode==CATEGORY)
			super.onBackPressed();
		else
		{
			setMode(CATEGORY);
		}
	}

	public void showDialog()
	{

		// The dialog is built once and reused; later calls only show it again.
		if(addDialog==null){
			addDialog=new Dialog(ManagerAudioActivity.this);
			LayoutInflater inflater=LayoutInflater.from(ManagerAudioActivity.this);
			dialogView=inflater.inflate(R.layout.make_new_playlist, null);
			dialogView.setBackgroundColor(Color.WHITE);
			addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			addDialog.setContentView(dialogView);

			TextView tvCancel=(TextView)dialogView.findViewById(R.id.tvCancel);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addDialog.dismiss();
					
				}
			});
			
			TextView tvDone=(TextView)dialogView.findViewById(R.id.tvDone);
			tvDone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {	
					txtNameCategory=(EditText)dialogView.findViewById(R.id.txtNameCategory);
					// Whitespace-only names are rejected, but an accepted name is stored
					// untrimmed; the field is cleared after either outcome.
					if(!txtNameCategory.getText().toString().trim().isEmpty())
					{
						addNewCategory(txtNameCategory.getText().toString());
						addDialog.dismiss();
					}
					else{
						Toast.makeText(getApplicationContext(), "Name is not allowed empty. ", 
								Toast.LENGTH_SHORT).show();
					}
					txtNameCategory.setText("");
				}
			});
		}


		addDialog.show();
			
		}
	
	/**
	 * Appends at the end so "All Tracks" stays first, refreshes the playlist adapter and saves at
	 * once.
	 */
	void addNewCategory( String name)
	{
		
		CategorySong cs=new CategorySong();
		cs.setNameCategory(name);
		categories.add(cs);
		CustomAdapter adapter=(CustomAdapter)lvListCategory.getAdapter();
		adapter.updateItemList(categories);
		saveData();
	}
	
	// get/set Prerences
	String getCategories(){
		// Both methods use the key "Data" in the "Category" preferences file; an empty string
		// means nothing has been saved.
		SharedPreferences data = getSharedPreferences("Category", Context.MODE_PRIVATE);
		return data.getString("Data", "");
	}
	void setCategories(String jsondata){
		SharedPreferences data = getSharedPreferences("Category", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putString("Data", jsondata);
		// commit writes synchronously, so the JSON is stored before saveData returns.
		editor.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppicationContants.AUDIO_PICK_REQUEST_CODE && resultCode == RESULT_OK) {
									
			// A null or non-local path leaves file null, which leads to "File not found"; the
			// format check runs only for an existing local file.
			final Uri uri = data.getData();
			try{
				String path = FileUtils.getPath(this, uri);
				File file = null;

				if(path!=null && FileUtils.isLocal(path)){
					file = new File(path);
				}
				mPath = path;
				if(file!=null && file.exists() && !checkIfAudio(mPath))
					Toast.makeText(getApplicationContext(), "File in wrong format", Toast.LENGTH_SHORT).show();
				else
				{
					if(file!=null && file.exists())
					{ 
						String description="Tempo:100 Pitch:+0 Key:+0";
						// Drops the last four characters of the file name, so "song.mp3" becomes
						// "song". A name already in currentCategory is not added again, yet the
						// list is still rebuilt and saved.
						Song newSong= new Song(file.getName().substring(0,file.getName().length()-4),description, file.getAbsolutePath());
						if(!checkIfExisted(newSong.getName()))
							currentCategory.getSongs().add(newSong);
						
						SongAdapter songAdapter=new SongAdapter(ManagerAudioActivity.this, currentCategory.getSongs());
						lvListSong.setAdapter(songAdapter);
						CustomAdapter adapter=(CustomAdapter)lvListCategory.getAdapter();
						adapter.updateItemList(categories);
						
						saveData();
					}
					else
						Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_SHORT).show();
				}

			}catch (Exception e) {
				// Any exception in the block, including one from the path lookup, is reported as
				// "File not found".
				Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_SHORT).show();
			}

		}


	}

	public  boolean checkIfAudio(String path)
	{


		// Opening the file in the SoundTouch player serves as the format test: an IOException
		// means the file is not audio, and other exceptions reach the caller's catch.
		try {
			new SoundStreamAudioPlayer(10, path, 1f, 0f);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Same name test as isExisted, but against currentCategory, and false when that is null.
	 */
	public boolean checkIfExisted(String name){
		if (currentCategory != null)
		{
			if(currentCategory.getSongs().size()>0)
			{
				for(int i =0;i<currentCategory.getSongs().size();i++)
				{
					if(currentCategory.getSongs().get(i).getName().equals(name))
						return true;
				}
			}
		}

		return false;
	}

}

/*
 * Fills a screen with a fixed list of entries and a button that closes it. onCreate first calls
 * setFreeGames to build the list, then hands that list to a FreeGameAdapter, which the ListView
 * from the layout uses to show the rows. Each entry pairs a drawable resource, a display title and
 * a web address. Nothing is loaded at run time, so the list is the same on every launch.
 */
package com.lorberen.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorberen.adapter.FreeGameAdapter;
import com.lorberen.core.FreeGame;
import com.lorberen.core.R;

import java.util.ArrayList;
import java.util.List;

public class FreeGameActivity extends Activity {
	private FreeGameAdapter freeGameAdapter;
	private ListView freeGames;
	/**
	 * Set anew by each call to setFreeGames, which replaces any earlier list with a fresh one. It
	 * stays null until that call.
	 */
	private List<FreeGame> mFreeGames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app_game);

		// Must run before the adapter is built on the next line. Otherwise the adapter would get a
		// null list instead of the entries.
		setFreeGames();
		freeGameAdapter = new FreeGameAdapter(this, mFreeGames);

		// The layout set above must contain a view with this id. The cast only works if that view
		// is a ListView.
		freeGames = (ListView) findViewById(R.id.listviewMoreGame);

		// Rows can only appear once this adapter is attached, so the list is fully filled before
		// this point.
		freeGames.setAdapter(freeGameAdapter);

		// The exit button just ends this activity. No state is saved or passed back, so the list
		// is rebuilt from scratch the next time the screen is created.
		findViewById(R.id.btMoreGameExits).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds all 34 entries in a fixed order, which is the order they sit in the list given to the
	 * adapter. To add, remove or reorder an entry, change the sequence of add calls here. The
	 * numbered comments only label the blocks.
	 */
	private void setFreeGames() {
		mFreeGames = new ArrayList<FreeGame>();

		// One variable is reused for every entry. This is safe because a new FreeGame is built
		// before each add, so no two list slots hold the same object.
		FreeGame freeGame;

		// 1
		freeGame = new FreeGame(
				R.drawable.s_instaretro,
				"InstaRetro for Instagram",
				"https://play.google.com/store/apps/details?id=com.onemanwithcamera.instaretro");
		// The first add puts this entry at index 0. Each later add appends, so an entry's index is
		// one less than its numbered comment.
		mFreeGames.add(freeGame);

		// 2
		freeGame = new FreeGame(
				R.drawable.s_ibubber,
				"iDubber Lite - Dubstep Drums",
				"https://play.google.com/store/apps/details?id=com.lorberen.idubberlite");
		mFreeGames.add(freeGame);

		// 3
		freeGame = new FreeGame(
				R.drawable.zombieface,
				"ZombieFaced Free Zombie Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.zombiefaced");
		mFreeGames.add(freeGame);

		// 4
		freeGame = new FreeGame(
				R.drawable.s_braceyouself,
				"Brace Yourself - Brace Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.braceyourself");
		mFreeGames.add(freeGame);

		// 5
		freeGame = new FreeGame(
				R.drawable.s_ispylite,
				"iSpy Lite Cell Phone GPS Track",
				"https://play.google.com/store/apps/details?id=com.fragranze.iSpyLite");
		mFreeGames.add(freeGame);

		// 6
		freeGame = new FreeGame(
				R.drawable.s_phonespy,
				"PhoneSpy Lite - Cell Tracker",
				"https://play.google.com/store/apps/details?id=com.samplestudio.PhoneSpyLite");
		mFreeGames.add(freeGame);

		// 7
		freeGame = new FreeGame(
				R.drawable.s_demoface,
				"Demon Face - Scary Booth FX",
				"https://play.google.com/store/apps/details?id=com.lorberen.demonfaced");
		mFreeGames.add(freeGame);

		// 8
		freeGame = new FreeGame(
				R.drawable.s_ghostfinder,
				"Ghost Finder & Detector Radar",
				"https://play.google.com/store/apps/details?id=com.lorberen.ghostfinderfree");
		mFreeGames.add(freeGame);

		// 9
		freeGame = new FreeGame(
				R.drawable.s_clowfaced,
				"ClownFaced Free Clown FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.clownfaced");
		mFreeGames.add(freeGame);

		// 10
		freeGame = new FreeGame(
				R.drawable.s_geekdaced,
				"GeekFaced Free Geek FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.geekfaced");
		mFreeGames.add(freeGame);

		// 11
		freeGame = new FreeGame(
				R.drawable.s_pestrepeller,
				"Pestrepeller Lite - Repellent",
				"https://play.google.com/store/apps/details?id=com.fragranze.pestrepellerlite");
		mFreeGames.add(freeGame);

		// 12
		freeGame = new FreeGame(
				R.drawable.s_imystic,
				"iMystic Fortune Teller Lite",
				"https://play.google.com/store/apps/details?id=com.project.iMystick");
		mFreeGames.add(freeGame);

		// 13
		freeGame = new FreeGame(
				R.drawable.vampiredfaced,
				"VampireFaced Free FX Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.vampirefaced");
		mFreeGames.add(freeGame);

		// 14
		freeGame = new FreeGame(
				R.drawable.wizard,
				"Wizard Of Wonderland Slots",
				"https://play.google.com/store/apps/details?id=com.fragranze.wizardofslotsfree");
		mFreeGames.add(freeGame);

		// 15
		freeGame = new FreeGame(
				R.drawable.s_ifindyou,
				"iFindYou Free GPS Tracker",
				"https://play.google.com/store/apps/details?id=com.fragranze.ifindyoufree");
		mFreeGames.add(freeGame);

		// 16
		freeGame = new FreeGame(
				R.drawable.s_lucky,
				"Lucky 777 Jackpot Casino Slots",
				"https://play.google.com/store/apps/details?id=com.lorberen.luckyslots");
		mFreeGames.add(freeGame);

		// 17
		freeGame = new FreeGame(
				R.drawable.s_alphasignlit,
				"AlphaSign Lite - Sign Language",
				"https://play.google.com/store/apps/details?id=com.lorberen.alphasign");
		mFreeGames.add(freeGame);

		// 18
		freeGame = new FreeGame(
				R.drawable.s_liedetector,
				"Lie Detector Truth Scanner",
				"https://play.google.com/store/apps/details?id=com.lorberen.amazingliefree");
		mFreeGames.add(freeGame);

		// 19
		freeGame = new FreeGame(
				R.drawable.s_bigwincasino,
				"Big Win Casino Bingo Jackpot",
				"https://play.google.com/store/apps/details?id=com.lorberen.bigcasinobingo");
		mFreeGames.add(freeGame);

		// 20
		freeGame = new FreeGame(
				R.drawable.superherro,
				"Superhero Dentist Adventure",
				"https://play.google.com/store/apps/details?id=com.lorberen.superherodentist");
		mFreeGames.add(freeGame);

		// 21
		freeGame = new FreeGame(
				R.drawable.s_fruitbandit,
				"Fruit Bandit Slot Machine Game",
				"https://play.google.com/store/apps/details?id=com.lorberen.fruitbandit");
		mFreeGames.add(freeGame);

		// 22
		freeGame = new FreeGame(
				R.drawable.ultimategun,
				"Ultimate Gun Sounds Lite",
				"https://play.google.com/store/apps/details?id=com.lorberen.ugs");
		mFreeGames.add(freeGame);

		// 23
		freeGame = new FreeGame(
				R.drawable.urbanhoop,
				"Urban Hoop Shoot Basketball",
				"https://play.google.com/store/apps/details?id=com.lorberen.urbanhoopsfree");
		mFreeGames.add(freeGame);

		// 24
		freeGame = new FreeGame(
				R.drawable.s_farmfenzy,
				"Farm Frenzy Match Quest Mania",
				"https://play.google.com/store/apps/details?id=com.lorberen.farmyardfrenzy");
		mFreeGames.add(freeGame);

		// 25
		freeGame = new FreeGame(
				R.drawable.s_animalfaced,
				"AnimalFaced - Face Mask Booth",
				"https://play.google.com/store/apps/details?id=com.lorberen.animalfaced");
		mFreeGames.add(freeGame);

		// 26
		freeGame = new FreeGame(
				R.drawable.s_crazyhard,
				"Crazy Hard Math Quiz Test",
				"https://play.google.com/store/apps/details?id=com.lorberen.crazyhardmath");
		mFreeGames.add(freeGame);

		// 27
		freeGame = new FreeGame(
				R.drawable.s_petvetfree,
				"Pet Vet Free Animal Dentist",
				"https://play.google.com/store/apps/details?id=com.lorberen.petvetfree");
		mFreeGames.add(freeGame);

		// 28
		freeGame = new FreeGame(
				R.drawable.s_justtaptheblack,
				"Just Tap The Black Piano Tile",
				"https://play.google.com/store/apps/details?id=com.lorberen.guitartiles");
		mFreeGames.add(freeGame);

		// 29
		freeGame = new FreeGame(
				R.drawable.s_farmslots,
				"Farm Slots Casino Spin To Win",
				"https://play.google.com/store/apps/details?id=com.lorberen.farmslotscasino");
		mFreeGames.add(freeGame);

		// 30
		freeGame = new FreeGame(
				R.drawable.s_aslotsparty,
				"A Slots Party Jackpot Casino",
				"https://play.google.com/store/apps/details?id=com.lorberen.aslotsparty");
		mFreeGames.add(freeGame);

		// 31
		freeGame = new FreeGame(
				R.drawable.superfruit,
				"Super Fruit Slot Machine Free",
				"https://play.google.com/store/apps/details?id=com.lorberen.superfruitslots");
		mFreeGames.add(freeGame);

		// 32
		freeGame = new FreeGame(
				R.drawable.s_pickupline,
				"Pick Up Lines - Chat & Dating",
				"https://play.google.com/store/apps/details?id=com.lorberen.pickuplinesfree");
		mFreeGames.add(freeGame);

		// 33
		freeGame = new FreeGame(
				R.drawable.s_fracingcar,
				"F1 Racing Car Tire Chop Free",
				"https://play.google.com/store/apps/details?id=com.lorberen.timberracingboy");
		mFreeGames.add(freeGame);

		// 34
		freeGame = new FreeGame(
				R.drawable.s_milkshake,
				"Milkshake & Smoothie Maker",
				"https://play.google.com/store/apps/details?id=com.fraganze.freshmaker");
		// After this add the list holds exactly 34 entries, and onCreate hands it to the adapter.
		mFreeGames.add(freeGame);

	}
}

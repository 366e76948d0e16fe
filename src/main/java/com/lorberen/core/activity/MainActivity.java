/*
 * Ties the player screen's views to one SoundController. Its sound listener moves the position bar
 * and the play button. Its writer listener reports reversing and, once the reversed copy is
 * written, hands every slider and check box to the controller through updateAll. A song is picked
 * in ManagerAudioActivity and comes back through onActivityResult, which stops playback and loads
 * the path. The banner and the remove-ads purchase both go by the static RemoveAdvertisements
 * flag.
 */
package com.lorberen.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorberen.core.AdServices;
import com.lorberen.core.AppicationContants;
import com.lorberen.core.IAPServices;
import com.lorberen.core.R;
import com.lorberen.core.SoundController;
import com.lorberen.util.ToastAdListener;
import com.lorberen.visualizer.VisualizerView;

/**
 * The player screen: loads the song that ManagerAudioActivity returns, plays it or its reversed
 * copy, and holds the sliders, the visualizers, the ads and the remove-ads purchase.
 */
public class MainActivity extends Activity {
	SoundController soundController;
	AdServices adServices;
	IAPServices iapServices;

	TextView tvStatus, tvTempo, tvPitch, tvKey;
	Button btPlay;
	CheckBox cbReverse, cbLoop;
	SeekBar sbPosition, sbTempo, sbPitch, sbKey, sbVolume;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvTempo = (TextView) findViewById(R.id.tvTempo);
		tvPitch = (TextView) findViewById(R.id.tvPitch);
		tvKey = (TextView) findViewById(R.id.tvKey);
		btPlay = (Button) findViewById(R.id.btPlay);
		cbReverse = (CheckBox) findViewById(R.id.cbReverse);
		cbLoop = (CheckBox) findViewById(R.id.cbLoop);
		sbPosition = (SeekBar) findViewById(R.id.sbPosition);
		sbTempo = (SeekBar) findViewById(R.id.sbTempo);
		sbPitch = (SeekBar) findViewById(R.id.sbPitch);
		sbKey = (SeekBar) findViewById(R.id.sbKey);
		sbVolume = (SeekBar) findViewById(R.id.sbVolume);
		adView = (AdView) findViewById(R.id.adView);

		soundController = new SoundController();
		// The flag picks which player a view follows: false for the forward player, true for the
		// reversed copy.
		soundController.loadVisualizer((VisualizerView) findViewById(R.id.vzvPlayer), false);
		soundController.loadVisualizer((VisualizerView) findViewById(R.id.vzvReverse), true);
		soundController.setSoundListener(new SoundController.IAsyncSoundListener() {

			@Override
			public void onProgressChanged(final int trackId, final double currentPercentage,
					long playTimeMilliseconds, final boolean force) {
				// Listener calls come from the controller's threads, so each one posts its view
				// work to the UI thread, where Android requires view changes to run.
				runOnUiThread(new Runnable() {
					public void run() {
						// The reverse player (track 1) runs backwards, so its position p is 1 - p in
						// the song.
						double percentage = trackId == 1 ? 1 - currentPercentage : currentPercentage;
						// Only reports with force set move the bar. For a bar of max 1000, a
						// report of 0.85 on track 1 becomes 1 - 0.85 = 0.15, which is progress
						// 150.
						if (force)
							sbPosition.setProgress((int) (percentage * sbPosition.getMax()));
					}
				});
			}

			@Override
			public void onTrackEnd(int trackId) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Reads isPlaying again, so the button says Play once a track has ended
						// and playback has stopped.
						updatePlayButton();
					}
				});
			}

			@Override
			public void onExceptionThrown(final String exception) {
				runOnUiThread(new Runnable() {
					public void run() {
						tvStatus.setText(exception);
					}
				});
			}

			@Override
			public void onFinishWriting(boolean success) {
			}
		});
		soundController.setWriterListener(new SoundController.IAsyncSoundListener() {

			@Override
			public void onProgressChanged(int trackId, final double currentPercentage,
					long playTimeMilliseconds, boolean force) {
				runOnUiThread(new Runnable() {
					public void run() {
						// The cast truncates, so 0.427 shows as Reversing 42%.
						tvStatus.setText("Reversing " + (int) (currentPercentage * 100) + "%");
					}
				});
			}

			@Override
			public void onFinishWriting(final boolean success) {
				runOnUiThread(new Runnable() {
					public void run() {
						tvStatus.setText(success ? "Ready" : "Reversing failed");
						// Runs on success and on failure alike. It passes every current slider,
						// both boxes and the bar's fraction of its max in one call; for example,
						// 250 of 1000 gives 0.25.
						soundController.updateAll(sbTempo.getProgress(), sbPitch.getProgress(),
								sbKey.getProgress(), sbVolume.getProgress(),
								sbPosition.getProgress() / (double) sbPosition.getMax(),
								cbReverse.isChecked(), cbLoop.isChecked());
						updateLabels();
					}
				});
			}

			@Override
			public void onTrackEnd(int trackId) {
			}

			@Override
			public void onExceptionThrown(String exception) {
			}
		});

		findViewById(R.id.btOpen).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MainActivity.this, ManagerAudioActivity.class),
						AppicationContants.OPEN_FILE_REQUEST);
			}
		});

		btPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles first, then sets the label from isPlaying after the call rather than
				// from the state before it.
				if (soundController.isPlaying())
					soundController.pause();
				else
					soundController.start();
				updatePlayButton();
			}
		});

		cbReverse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reverse is switched first. seekTo takes a position in the song, which
				// SoundController maps to 1 minus that position for the reversed copy; for
				// example, 0.25 becomes 0.75.
				soundController.setReverse(isChecked);
				// The other player goes on from where the song was.
				soundController.seekTo(sbPosition.getProgress() / (double) sbPosition.getMax(), true);
			}
		});

		cbLoop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				soundController.setLoop(isChecked);
			}
		});

		sbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Turns off the controller's update process while the finger drags;
				// onStopTrackingTouch then seeks to where the finger let go.
				soundController.setUpdateProcess(false);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The position is sent as a fraction of the bar; for example, 800 of 1000 is 0.8.
				soundController.seekTo(seekBar.getProgress() / (double) seekBar.getMax(), true);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		// One listener serves all four sliders and tells them apart by identity; any bar other
		// than tempo, pitch or key counts as volume. fromUser is ignored, so setProgress called
		// from code also reaches the controller.
		SeekBar.OnSeekBarChangeListener soundPropertyListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (seekBar == sbTempo)
					soundController.setTempo(progress);
				else if (seekBar == sbPitch)
					soundController.setPitch(progress);
				else if (seekBar == sbKey)
					soundController.setKey(progress);
				else
					soundController.setVolume(progress);
				updateLabels();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		sbTempo.setOnSeekBarChangeListener(soundPropertyListener);
		sbPitch.setOnSeekBarChangeListener(soundPropertyListener);
		sbKey.setOnSeekBarChangeListener(soundPropertyListener);
		sbVolume.setOnSeekBarChangeListener(soundPropertyListener);
		updateLabels();

		findViewById(R.id.btMoreApps).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, FreeGameActivity.class));
			}
		});

		adServices = new AdServices(this);
		iapServices = new IAPServices(this);
		// Hides the banner at once when the remove-ads purchase is paid. A paid purchase also sets
		// RemoveAdvertisements, but only after this callback runs.
		iapServices.mOnPurchaseRemoveAd = new IAPServices.OnPurchaseRemoveAd() {

			@Override
			public void onEvent() {
				adView.setVisibility(View.GONE);
			}
		};
		// Sets RemoveAdvertisements from the owned purchases: true only when the remove-ads item
		// is owned, false otherwise.
		iapServices.loadAppPurchase();

		findViewById(R.id.btRemoveAds).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iapServices.showInAppPurchase(AppicationContants.REMOVE_ADVERTS_ID);
			}
		});

		// The flag is read only once here; after this, only the purchase callback hides the
		// banner.
		if (AppicationContants.RemoveAdvertisements) {
			adView.setVisibility(View.GONE);
		} else {
			adView.setAdUnitId(AppicationContants.BANNER_BOTTOM);
			adView.setAdListener(new ToastAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	void updateLabels() {
		tvTempo.setText("Tempo " + soundController.getTempo());
		tvPitch.setText("Pitch " + soundController.getPitch());
		tvKey.setText("Key " + soundController.getKey());
	}

	void updatePlayButton() {
		btPlay.setText(soundController.isPlaying() ? "Pause" : "Play");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the picker, leaves the current song as it was.
		if (requestCode == AppicationContants.OPEN_FILE_REQUEST && resultCode == RESULT_OK) {
			// The song that played stops before the picked one loads and is reversed anew.
			soundController.stop();
			updatePlayButton();
			tvStatus.setText("Reversing");
			// ManagerAudioActivity puts the picked file's path under the Path extra.
			String path = data.getStringExtra("Path");
			// loadAudio answers Success or Error. On success, the reversing goes on after the call
			// returns and ends in the writer listener's onFinishWriting.
			if (soundController.loadAudio(path).equals("Success"))
				adServices.loadAD();
			else
				tvStatus.setText("Could not load " + path);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both players so no audio goes on after the screen is gone.
		soundController.stop();
	}
}

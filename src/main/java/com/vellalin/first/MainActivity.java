/*
 * Hosts the game screen: onCreate fills gl_container with a glgl view, hands it a SoundPlayer,
 * starts the AdMob SDK and prepares a looping BGM player; the lifecycle callbacks then pause,
 * resume and free these together.
 */
package com.vellalin.first;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity
{
	private AdView adView;					//バナー広告
	private MediaPlayer mediaPlayer;		//BGM
	private glgl _gl_view;
	private SoundPlayer soundPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		RelativeLayout glContainer = findViewById(R.id.gl_container);
		//カスタムビュークラスの _gl_view を gl_container に追加
		_gl_view = new glgl(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		);
		glContainer.addView(_gl_view, params);

		adView = findViewById(R.id.adView);
		//AdMob SDKを初期化
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		//サウンドの登録
		soundPlayer = new SoundPlayer(this);
		// The view and this activity share one SoundPlayer, and this activity releases it in
		// onDestroy.
		_gl_view.setSound(soundPlayer);

		//BGM音楽登録
		mediaPlayer = MediaPlayer.create(this, R.raw.kasanete2);
		// Playback does not start here; onResume, which also runs right after onCreate, starts it.
		mediaPlayer.setLooping(true);
	}

	//広告を表示させる
	public void putBanner(){
		// Posting to the UI thread lets callers on other threads show the banner; each call builds
		// a new request and loads a new ad.
		runOnUiThread(() -> {
			if (adView != null) {
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		});
	}
	//広告を非表示にする
	public void hideBanner(){
		runOnUiThread(() -> {
			if (adView != null) {
				adView.setVisibility(View.GONE);//非表示
			}
		});
	}

	//中断時
	@Override
	public void onPause() {
		// The view is paused before the activity and resumed after it.
		_gl_view.onPause();
		super.onPause();
		mediaPlayer.pause();
	}

	//ポーズ状態から復帰
	@Override
	public void onResume() {
		super.onResume();
		_gl_view.onResume();
		mediaPlayer.start();
	}

	// 開放処理
	@Override
	public void onDestroy() {
		super.onDestroy();
		mediaPlayer.release();
		soundPlayer.release();
		adView.destroy();
	}

}

/*
 * A full-screen video player: after the title is hidden, findView passes the "url" extra to a
 * VideoView and starts playback at once. It registers no listeners and creates no presenter.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.widget.VideoView;

import com.zenreria.app.MyActivity;
import com.zenreria.miooo.R;

public class PlayVideoActivity extends MyActivity{
	private VideoView videoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideTitle();
		setContentView(R.layout.activity_video_view);
		super.onCreate(savedInstanceState);
	}

	protected void findView() {
		videoView = findViewById(R.id.videoView);
		videoView.setVideoPath(mIntent.getStringExtra("url"));
		videoView.start();
	}

	protected void setListener() {
		
	}

	@Override
	protected void initPresenter() {
		
	}

	protected void getExras() {
		
	}
}

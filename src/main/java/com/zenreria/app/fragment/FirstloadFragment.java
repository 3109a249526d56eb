/*
 * Shows one page of an intro image sequence: getInstance records which image of the shared array
 * to show, and onCreate displays it. Only the last page reacts to a tap, saving a value under
 * FirstLoadFlag, opening MainActivity and finishing the host activity.
 */
package com.zenreria.app.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hemaapp.hm_FrameWork.PoplarFragment;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.miooo.R;

public class FirstloadFragment extends PoplarFragment{

	private int position;
	private ImageView imageView;
	private BitmapDrawable[] imgs;

	public static FirstloadFragment getInstance(int position,BitmapDrawable[] imgs){
		FirstloadFragment vc = new FirstloadFragment();
		vc.position=position;
		vc.imgs=imgs;
		return vc;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.griditem_image_centercrop);
		super.onCreate(savedInstanceState);
		// imageView is assigned in findView, so it must be found before this line; a position
		// outside imgs throws ArrayIndexOutOfBoundsException.
		imageView.setImageDrawable(imgs[position]);
		// the last page leads on to the main screen
		if (position == imgs.length - 1) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesUtil.save(activity, "FirstLoadFlag", "你管我写什么");
					Intent intent = new Intent(activity, MainActivity.class);
					startActivity(intent);
					// Finishing the host activity removes the intro from the back stack, so
					// pressing back does not return to it.
					activity.finish();
				}
			});
		}
	}

	@Override
	protected void findView() {
		imageView=(ImageView) findViewById(R.id.imageView);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initPresenter() {
	}
}

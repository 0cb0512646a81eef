/*
 * Help screen: hides the title bar, sets the top label to Help, gives the ViewPager a MyAdapter
 * built on the support fragment manager, and closes itself when Done is pressed.
 */
package com.talriro.miswaco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Help tour: the pages swipe sideways; Done closes the tour.
 */
public class ViewPagerMain extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager_main);
		((TextView) findViewById(R.id.txtTopLabel)).setText("Help");
		((ViewPager) findViewById(R.id.pager)).setAdapter(new MyAdapter(getSupportFragmentManager()));
		((Button) findViewById(R.id.btnViewPagerDone)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only finishes this activity; nothing is saved.
				finish();
			}
		});
	}
}

/*
 * Shows a static About screen. onCreate builds a full-screen RelativeLayout in code rather than
 * from an XML layout, and fills it with one image.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AboutAppActivity extends Activity{
	
	private RelativeLayout contentView;
	private ImageView backgroundImage;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle("About");
		super.onCreate( savedInstanceState );

		contentView = new RelativeLayout(this);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	    setContentView(contentView); 
	    
	    backgroundImage = new ImageView(this);
	    backgroundImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    backgroundImage.setImageResource(R.drawable.about_softway);
	    // FIT_XY scales width and height separately, so the image covers the whole view even when
	    // its aspect ratio differs from the screen's.
	    backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    
	    contentView.addView(backgroundImage);	
	}
}

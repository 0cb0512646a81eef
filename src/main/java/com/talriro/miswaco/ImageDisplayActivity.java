/*
 * Shows one reference page as a full-screen zoomable image whose title comes from the LABEL extra.
 * The INDEX extra selects a zero-based entry, and Globals.calcType selects the English or metric
 * image table.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.widget.ImageView.ScaleType;

public class ImageDisplayActivity extends Activity {

	/**
	 * The English table has 14 pages and the metric table 15, so valid INDEX values are 0 to 13
	 * and 0 to 14; anything outside throws ArrayIndexOutOfBoundsException.
	 */
	private int[] engImages = { R.drawable.eng_1, R.drawable.eng_2,
			R.drawable.eng_3, R.drawable.eng_4, R.drawable.eng_5,
			R.drawable.eng_6, R.drawable.eng_7, R.drawable.eng_8,
			R.drawable.eng_9, R.drawable.eng_10, R.drawable.eng_11,
			R.drawable.eng_12, R.drawable.eng_13, R.drawable.eng_14 };

	private int[] metImages = { R.drawable.met_1, R.drawable.met_2,
			R.drawable.met_3, R.drawable.met_4, R.drawable.met_5,
			R.drawable.met_6, R.drawable.met_7, R.drawable.met_8,
			R.drawable.met_9, R.drawable.met_10, R.drawable.met_11,
			R.drawable.met_12, R.drawable.met_13, R.drawable.met_14,
			R.drawable.met_15 };

	@Override protected void onCreate(Bundle savedInstanceState)
    {
        setTitle(getIntent().getExtras().getString("LABEL"));
       
        super.onCreate(savedInstanceState);
        Options opts = new Options();
		// A sample size of 2 halves both dimensions, so a 1000 by 1400 drawable decodes to 500 by
		// 700 with a quarter of the memory.
		opts.inSampleSize = 2;
		Bitmap bitmapImage;
		int index = getIntent().getExtras().getInt("INDEX");
		PinchImageView image = new PinchImageView(this);

		// The match ignores case, so "english" also selects English; every other value selects the
		// metric table.
		if (Globals.calcType.equalsIgnoreCase("English")) {
			bitmapImage = BitmapFactory.decodeResource(getResources(),
					engImages[index], opts);
			image.setImageBitmap(bitmapImage);

		} else {
			bitmapImage = BitmapFactory.decodeResource(getResources(),
					metImages[index], opts);
			image.setImageBitmap(bitmapImage);

		}

		image.setAdjustViewBounds(true);
		// MATRIX scaling draws the bitmap through the view's image matrix rather than fitting it
		// to the view.
		image.setScaleType(ScaleType.MATRIX);
		
		setContentView(image);
    }
}

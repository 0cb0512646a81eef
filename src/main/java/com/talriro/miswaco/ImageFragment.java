/*
 * Displays one drawable resource, chosen at construction, in the ImageView of image_layout.
 */
package com.talriro.miswaco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One help tour page: shows its drawable full size.
 */
public class ImageFragment extends Fragment {

	private int drawableId;

	public ImageFragment(int drawableId) {
		this.drawableId = drawableId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.image_layout, container, false);
		((ImageView) view.findViewById(R.id.imageView)).setImageResource(drawableId);
		return view;
	}
}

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

	/** Android recreates the page through this constructor (on rotation), keeping the arguments. */
	public ImageFragment() {
	}

	public ImageFragment(int drawableId) {
		Bundle args = new Bundle();
		args.putInt("drawableId", drawableId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_layout, container, false);
		((ImageView) view.findViewById(R.id.imageView)).setImageResource(getArguments().getInt("drawableId"));
		return view;
	}
}

/*
 * Feeds a view pager five fragments, each an ImageFragment for one page drawable in list order.
 */
package com.talriro.miswaco;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyAdapter extends FragmentPagerAdapter {
	ArrayList<Integer> images = new ArrayList<Integer>();

    public MyAdapter(FragmentManager fm) {
        super(fm);
        
        images.add(R.drawable.page1);
        images.add(R.drawable.page2);
        images.add(R.drawable.page3);
        images.add(R.drawable.page4);
        images.add(R.drawable.page5);
    }

    @Override
    public int getCount() {
        // The fixed count must equal the list size; a larger count would make getItem throw for
        // the extra positions.
        return 5;
    }
  
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return new ImageFragment(images.get(position));
    }
}

/*
 * newInstance stores a drawable resource id in the arguments, so the page can be rebuilt after
 * recreation. onCreateView shows it in an ImageView built in code.
 */
package com.dalvenix.getjankari.lobby.model;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One banner page of the lobby's pager: a bundled drawable.
 */
public class ScreenSlidePageFragment2 extends Fragment {

    public static ScreenSlidePageFragment2 newInstance(int image) {
        ScreenSlidePageFragment2 fragment = new ScreenSlidePageFragment2();
        Bundle bundle = new Bundle();
        // Only the int resource id is stored, so the bitmap is decoded each time the view is
        // created.
        bundle.putInt("image", image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // CENTER_CROP scales the image to fill the whole page and trims whatever spills over, so
        // it leaves no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(getArguments().getInt("image"));
        return imageView;
    }
}

/*
 * newInstance stores the path in the fragment's arguments, which the framework keeps when the
 * fragment is recreated. onCreateView shows that path as plain text in a TextView built in code;
 * the inflater goes unused.
 */
package com.dalvenix.getjankari.lobby;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One slider page: the path of a slider image from the server.
 */
public class ScreenSlidePageFragment extends Fragment {

    public static ScreenSlidePageFragment newInstance(String path) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // Relies on newInstance having set the arguments; the "path" key must match the one
        // written there.
        textView.setText(getArguments().getString("path"));
        return textView;
    }
}

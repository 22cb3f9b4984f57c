package com.garvavel.anotherwordgame.visible.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavel.anotherwordgame.R;

/**
 * Third tutorial page: a static layout with no arguments or state.
 */
public class TutorialCFragment extends Fragment {

    public TutorialCFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TutorialCFragment.
     */
    public static TutorialCFragment newInstance() {
        // No arguments are set, so this is the same as the empty constructor.
        return new TutorialCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tutorial_c, container, false);
    }

}

/*
 * Fragment that shows the FragmentSecondBinding layout and hands its button clicks to
 * ScreenClickListener with code 5. The binding exists only from onCreateView to onDestroyView.
 */
package com.melvenex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvenex.qvkrfire.databinding.FragmentSecondBinding;

public class SecondFragment extends Fragment {

    public FragmentSecondBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSecondBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.buttonSecond.setOnClickListener(new ScreenClickListener(this, 5));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the views be freed while the fragment lives on without a view.
        // Nothing may use binding after this.
        binding = null;
    }

}

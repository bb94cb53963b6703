/*
 * Fragment that inflates its layout through view binding and attaches a ScreenClickListener to
 * buttonFirst once the view exists. The binding is held only while the view exists and is cleared
 * in onDestroyView, so the destroyed views are not kept alive.
 */
package com.melvenex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melvenex.qvkrfire.databinding.FragmentFirstBinding;

public class FirstFragment extends Fragment {

	public FragmentFirstBinding binding;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {

		// attachToParent is false because the fragment manager adds the returned root to the
		// container itself.
		binding = FragmentFirstBinding.inflate(inflater, container, false);
		return binding.getRoot();

	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		binding.buttonFirst.setOnClickListener(new ScreenClickListener(this, 1));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

}

/*
 * Fragment whose only behavior is inflating the fragment_mo_ka layout into its container without
 * attaching it.
 */
package com.welbedor.idphoto2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welbedor.idphoto2.R;

public class MoKaFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mo_ka, container, false);
    }
}

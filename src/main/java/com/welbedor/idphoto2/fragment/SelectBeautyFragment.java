/*
 * Holds two sliders and no behavior; the fields are package-private so that binding code in the
 * same package can set them.
 */
package com.welbedor.idphoto2.fragment;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

/**
 * 美颜参数（磨皮、美白）的两个滑杆，由 SelectBeautyFragment_ViewBinding 绑定
 */
public class SelectBeautyFragment extends Fragment {
    SeekBar mSmoothValueBar;
    SeekBar mWhiteValueBar;
}

/*
 * Shows the single-photo payment screen: onCreate only inflates activity_single_pay, so no
 * listeners or data are wired up here.
 */
package com.welbedor.idphoto2.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welbedor.idphoto2.R;

/**
 * @ClassName SinglePayActivity.java
 * @Description 单张照片支付界面
 **/
public class SinglePayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_pay);
    }
}

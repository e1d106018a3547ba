// Stand-in for the lzy ImagePicker library (not served here): the base of the picker's screens; CropConfirmActivity uses only the AppCompatActivity in it.
package com.lzy.imagepicker.ui;

import androidx.appcompat.app.AppCompatActivity;

public class ImageBaseActivity extends AppCompatActivity {
}

// Stand-in for the xinlan ImageEditor library (not served here): the app only calls the loading-dialog helper it inherits.
package com.xinlan.imageeditlibrary.editimage;

import com.xinlan.imageeditlibrary.BaseActivity;

public class EditImageActivity extends BaseActivity {
}

// Stand-in for PictureSelector (com.luck.picture.lib): the base of the library's screens.
package com.luck.picture.lib;

import androidx.appcompat.app.AppCompatActivity;

public class BasePictureActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
}

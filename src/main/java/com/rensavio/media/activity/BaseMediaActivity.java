package com.rensavio.media.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base screen of the media module's players. */
public abstract class BaseMediaActivity extends AppCompatActivity {
}

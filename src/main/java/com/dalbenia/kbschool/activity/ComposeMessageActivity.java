/*
 * Activity subclass with no layout, fields or behaviour of its own.
 */
package com.dalbenia.kbschool.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ComposeMessageActivity extends AppCompatActivity {
}

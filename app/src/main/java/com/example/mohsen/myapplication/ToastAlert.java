/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.example.mohsen.myapplication;

import android.app.Activity;

public class ToastAlert extends Activity {

}

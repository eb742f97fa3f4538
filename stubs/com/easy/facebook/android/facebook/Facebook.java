package com.easy.facebook.android.facebook;

/**
 * Stand-in for the Facebook wrapper's session; it holds nothing.
 */
public class Facebook {
}

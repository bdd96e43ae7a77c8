/*
 * A single no-argument callback that lets a screen take over what the back key does.
 */
package com.jalnetro.jalnetro.listeners;

/**
 * A screen that handles the back key itself: MainActivity hands it the key instead of closing.
 */
public interface OnBackButtonPressedListener {

    void onBackButtonPressed();
}

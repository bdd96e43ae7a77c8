/*
 * Pairs a Spinner with a selected flag and a position. Each setter returns the same instance so
 * calls chain, e.g. new SpinnerSelected().setSpinner(s).setSelected(true).setSpinnerPosition(2).
 */
package com.jalnetro.jalnetro.beans;

import android.widget.Spinner;

public class SpinnerSelected {
  private Spinner mSpinner;
  private boolean mSelected;
  private int mSpinnerPosition;

  public Spinner getSpinner() {
    return mSpinner;
  }

  public SpinnerSelected setSpinner(Spinner spinner) {
    this.mSpinner = spinner;
    return this;
  }

  public boolean isSelected() {
    return mSelected;
  }

  public SpinnerSelected setSelected(boolean selected) {
    this.mSelected = selected;
    return this;
  }

  public int getSpinnerPosition() {
    return mSpinnerPosition;
  }

  /**
   * No range check is made, so any int, including negatives, is stored.
   */
  public SpinnerSelected setSpinnerPosition(int spinnerPosition) {
    this.mSpinnerPosition = spinnerPosition;
    return this;
  }

}

/*
 * Stand-in for the ad service's banner view, which can't be had here: a plain empty view that
 * inflates from a layout and takes the calls the app makes. It fetches and shows no ads.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

  private int _requestInterval;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Seconds between ad requests; kept, since no request is ever made.
   */
  public void setRequestInterval(int seconds) {
    _requestInterval = seconds;
  }
}

/*
 * Holds four resource ids for an ad entry as raw ints; unlike Product, nothing is resolved to text
 * here.
 */
package com.galmera.ad;

public class AdInfo {

  public AdInfo(int titleRes, int detailRes, int packageNameRes, int logoRes) {
    this.titleRes = titleRes;
    this.detailRes = detailRes;
    this.packageNameRes = packageNameRes;
    this.logoRes = logoRes;
  }

  public int titleRes;
  public int detailRes;
  public int packageNameRes;
  public int logoRes;
}

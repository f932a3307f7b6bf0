/*
 * Describes a product by a logo resource id and three strings; the constructor resolves the
 * strings from their resource ids through the Context once. The getters then return those stored
 * values, so they do not follow later resource changes such as a locale switch.
 */
package com.galmera.ad;

import android.content.Context;

public class Product {

  public Product(Context ctx, int imgRes, int name, int desc, int packageName) {
    _logoResId = imgRes;
    _name = ctx.getString(name);
    _description = ctx.getString(desc);
    _packageName = ctx.getString(packageName);
  }

  private int _logoResId;
  private String _name;
  private String _description;
  private String _packageName;

  /**
   * @return the logo resource id
   */
  public int getLogoResId() {
    return _logoResId;
  }

  /**
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return _description;
  }

  /**
   * @return the packageName
   */
  public String getPackageName() {
    return _packageName;
  }

}

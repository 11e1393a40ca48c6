/*
 * Exposes one custom permission name as a string constant.
 */
package com.nortevio.jd;

public final class Manifest {
  public static final class permission {
    public static final String jd = "getui.permission.GetuiService.com.nortevio.jd";
  }
}

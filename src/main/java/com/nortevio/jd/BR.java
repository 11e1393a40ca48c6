/*
 * Integer ids from 0 to 10 naming bindable variables and properties; the binding classes switch on
 * these ids to route variable sets and change events.
 */
package com.nortevio.jd;

public class BR {
  public static final int _all = 0;

  public static final int asset = 1;

  public static final int delegate = 2;

  public static final int holdGainAndLose = 3;

  public static final int limitDown = 4;

  public static final int limitUp = 5;

  public static final int maxOpenNumber = 6;

  public static final int open = 7;

  public static final int position = 8;

  public static final int selection = 9;

  public static final int single = 10;
}

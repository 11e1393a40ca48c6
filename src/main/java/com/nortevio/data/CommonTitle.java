/*
 * Plain holder for a title bar's text, left and right actions, and custom view.
 */
package com.nortevio.data;

import android.view.View;

public class CommonTitle {
    public String title; //标题

    public int leftActionImage;

    public String leftActionText;

    public int rightActionImage;

    public String rightActionText;

    public View customTitleWidget;
}

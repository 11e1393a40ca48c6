/*
 * Provides a tab strip that switches the chart's line type. A subclass supplies the layout and
 * fills tabs in iniTabDatas; this class then attaches one click handler to each tab. The handler
 * moves the selected state from the previous tab to the clicked one and reports the change to the
 * listener. show selects a tab from code by simulating its click, and hands line types that have
 * no tab to iLineTypeTabContainer. setIndexPermissions toggles the per-tab icons for an sid, and
 * drawBorder paints the background and a border that depends on orientation.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.config.UserPermission;
import com.nortevio.chart.listener.ILineTypeTabContainer;
import com.nortevio.chart.listener.OnLineTypeChangeListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsLineTypeTabContainer extends LinearLayout {

  /**
   * Keyed by the line type value, since show looks tabs up with lineType.value; it must be filled
   * by iniTabDatas during construction.
   */
  protected Map<String, LineTypeTab> tabs = new HashMap<>();
  /**
   * Must be non-null before the first click, since the click handler reads it without a null
   * check.
   */
  protected LineTypeTab currentTab;
  /**
   * Starts as EMPTY, so onLineTypeChanged can be called without a null check.
   */
  protected OnLineTypeChangeListener listener = OnLineTypeChangeListener.EMPTY;
  protected ImageView charMoreSettingImage;
  protected ILineTypeTabContainer iLineTypeTabContainer;
  protected String sid;
  public void setiLineTypeTabContainer(ILineTypeTabContainer iLineTypeTabContainer) {
    this.iLineTypeTabContainer = iLineTypeTabContainer;
  }

  public String getSid() {
    return sid;
  }

  public AbsLineTypeTabContainer(Context context) {
    super(context);
    init(context, null, 0);
  }

  public AbsLineTypeTabContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public AbsLineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Called from the constructors, so getLayoutResource and iniTabDatas run before any subclass
   * field initializers or constructor body and must not rely on subclass fields. Listeners are
   * attached after iniTabDatas, so tabs added to the map later get no click handler.
   */
  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    LayoutInflater.from(context).inflate(getLayoutResource(), this);
    iniTabDatas();
    setClickListeners();
    drawBorder();
  }

  public void setCharMoreSettingImage(ImageView charMoreSettingImage) {
    this.charMoreSettingImage = charMoreSettingImage;
  }

  private void setClickListeners() {
    for (final LineTypeTab tab : tabs.values()) {
      tab.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (!(v instanceof LineTypeTab)) {
            return;
          }
          // A second click on the tab that is already current and selected does nothing.
          if (currentTab.isSelected() && v.getId() == currentTab.getId()) {
            return;
          }
          // If show deselected the current tab to hand control to iLineTypeTabContainer, it is
          // reselected here; clicking that same tab then goes on and notifies the listener with
          // the same line type as both current and previous.
          if (!currentTab.isSelected()) currentTab.setSelected(true);

          LineTypeTab previousTab = currentTab;
          //现在选中的tab
          currentTab = (LineTypeTab) v;
          // previousLineType is passed to the listener without a null check.
          LineType previousLineType = LineType.getByValue(previousTab.getLineType());
          LineType curLineType = LineType.getByValue(currentTab.getLineType());
          // Selection, the more-settings image and the listener change only when the clicked tab
          // maps to a known LineType.
          if (curLineType != null) {
            previousTab.setSelected(false);
            currentTab.setSelected(true);
            if(charMoreSettingImage != null){
              charMoreSettingImage.setSelected(false);
            }
            listener.onLineTypeChanged(curLineType, previousLineType);
            doSomethingWhenTabClick(currentTab);
          }
        }
      });
    }
  }

  /**
   * Hook run after the listener on each accepted tab change; it does nothing by default.
   */
  public void doSomethingWhenTabClick(LineTypeTab current) {

  }

  protected void drawBorder() {
    setBackgroundDrawable(new ShapeDrawable(new Shape() {
      @Override public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Colours are read from ThemeConfig on every draw, so a theme change takes effect on the
        // next redraw.
        paint.setColor(ThemeConfig.themeConfig.lineType.background);

        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
        paint.setStrokeWidth(DeviceUtil.dp2px(getResources(), 1));
        // Portrait draws 1dp lines along the top and bottom edges, landscape along the left and
        // right.
        if (isPortrait()) {
          canvas.drawLine(left, top, right, top, paint);
          canvas.drawLine(left, bottom, right, bottom, paint);
        } else {
          canvas.drawLine(left, top, left, bottom, paint);
          canvas.drawLine(right, top, right, bottom, paint);
        }
      }
    }));
  }

  protected boolean isPortrait() {
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  protected void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(R.layout.widget_line_type_tab_container, this);
  }

  private void initAttrs(AttributeSet attrs, int defStyle) {
    // no-op
  }

  /**
   * 显示隐藏自定义指标
   */
  public void setIndexPermissions(String sid) {
    // Stored so getSid can return the sid last applied.
    this.sid = sid;
    for (LineTypeTab item : tabs.values()) {
      List<CustomIndexPermission> indexPermissionList =
          IndexPermissionHelper.getIndexPermissions(sid, item.getLineType());
      // Icons are hidden first, so only permissions with hasIndex true for this sid show; several
      // types can show icons on the same tab.
      item.hideIcon();
      if (!indexPermissionList.isEmpty()) {
        for (CustomIndexPermission indexPermission : indexPermissionList) {
          if (indexPermission.hasIndex) {
            if (indexPermission.indexType.equals("TJ")) {
              item.showTj();
            }
            if (indexPermission.indexType.equals("QK")) {
              // For QK, serverId 1 selects showYk and any other id showQk; QKT always uses showQk.
              if (UserPermission.getInstance().serverId == 1) {
                item.showYk();
              } else {
                item.showQk();
              }
            }
            if (indexPermission.indexType.equals("BY")) {
              item.showBy();
            }
            if (indexPermission.indexType.equals("QKT")) {
              item.showQk();
            }
          }
        }
      }
    }
  }

  /**
   * 切换到指定线型；没有对应的tab时交给iLineTypeTabContainer处理
   */
  public void show(LineType lineType) {
    // For a found tab, performClick runs the same handler as a user tap, including the listener
    // call. Otherwise the current tab is deselected but kept as currentTab, and the line type goes
    // to iLineTypeTabContainer; without one, the call does nothing.
    LineTypeTab lineTypeTab = tabs.get(lineType.value);
    if (lineTypeTab != null) {
      lineTypeTab.performClick();
    } else {
      if (iLineTypeTabContainer != null) {
        if(currentTab != null){
          currentTab.setSelected(false);
        }
        iLineTypeTabContainer.show(lineType);
      }
    }
  }

  /**
   * Layout inflated into this view during construction.
   */
  protected abstract int getLayoutResource();

  /**
   * Must fill tabs; runs during construction, before click listeners are attached.
   */
  protected abstract void iniTabDatas();
}

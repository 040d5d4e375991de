/*
 * Static view helpers: dp-to-pixel conversion, summing parent elevations, mapping an integer tint
 * mode to PorterDuff.Mode, and window-insets handling. doOnApplyWindowInsets snapshots the view's
 * relative padding once. It installs a listener that hands the caller a fresh copy of that
 * snapshot on every dispatch, then asks for insets now or at first attach. RelativePadding holds
 * start, top, end and bottom and can write them back with setPaddingRelative.
 */
package com.google.android.material.internal;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

public class i {

  public static float dpToPx(Context context, int dp) {
    // For example, 8 dp at density 2.0 gives 16.0 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  // 累加一个视图所有父视图的 ViewCompat.getElevation 返回值。
  public static float getParentAbsoluteElevation(View view) {
    // Starts at the parent, so the view's own elevation is excluded.
    ViewParent parent = view.getParent();
    float offset = 0.0F;

    //向上遍历父视图并累加
    while(parent instanceof View) {
      offset += ViewCompat.getElevation((View)parent);
      parent = parent.getParent();
    }

    return offset;
  }
  // 将整数 PorterDuff 模式转换为 PorterDuff.Mode的方法。
  // PorterDuff.Mode是枚举类，表示 Porter-Duff 混合模式，SRC_OVER，SRC_IN，SRC_ATOP，MULTIPLY，SCREEN，ADD
  public static PorterDuff.Mode parseTintMode(int porterDuffIntMode, PorterDuff.Mode defaultMode) {
    // Only the six listed values map to a mode; any other, for example 0, returns defaultMode
    // unchanged.
    switch(porterDuffIntMode) {
    case 3:
      return PorterDuff.Mode.SRC_OVER;
    case 5:
      return PorterDuff.Mode.SRC_IN;
    case 9:
      return PorterDuff.Mode.SRC_ATOP;
    case 14:
      return PorterDuff.Mode.MULTIPLY;
    case 15:
      return PorterDuff.Mode.SCREEN;
    case 16:
      return PorterDuff.Mode.ADD;
    default:
      return defaultMode;
    }
  }

  // 一个简单的接口，用于在应用窗口内容的视图时接收回调。
  public interface OnApplyWindowInsetsListener {
    // 当视图应用窗口内容时调用，此方法允许你调整系统窗口内容的填充
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, RelativePadding initialPadding);
  }

  /**
   * The padding snapshot is taken at call time, so later padding changes are not seen by the
   * listener.
   */
  public static void doOnApplyWindowInsets(View view, final OnApplyWindowInsetsListener listener) {
    // 存储了相对于起始、顶部、结束和底部的填充值，即初始padding
    final RelativePadding initialPadding = new RelativePadding(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());

    // Each dispatch gets a new copy of the snapshot, so a listener that changes its
    // RelativePadding leaves the next call's starting values intact.
    ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 回调监听器，并返回监听器给出的insets
        return listener.onApplyWindowInsets(view, insets, new RelativePadding(initialPadding));
      }
    });

    // Must run after the listener is set; requestApplyInsetsWhenAttached calls requestApplyInsets at once if the view is
    // attached, otherwise on the first attach.
    i.requestApplyInsetsWhenAttached(view);
  }

  // 应用窗口内容的填充，在视图添加到窗口时。
  public static void requestApplyInsetsWhenAttached(View view) {
    // When already attached, the request goes out at once; otherwise it waits for the attach
    // listener below.
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View attachedView) {
          // Removed before requestApplyInsets so this runs only on the first attach.
          attachedView.removeOnAttachStateChangeListener(this);
          ViewCompat.requestApplyInsets(attachedView);
        }

        @Override
        public void onViewDetachedFromWindow(View detachedView) {
        }
      });
    }

  }

  // 表示一组填充，包括相对于起始、顶部、结束和底部的填充值。
  public static class RelativePadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public RelativePadding(int start, int top, int end, int bottom) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
    }

    /**
     * Copies the four fields, so changes to the copy leave the source unchanged.
     */
    public RelativePadding(RelativePadding other) {
      this.start = other.start;
      this.top = other.top;
      this.end = other.end;
      this.bottom = other.bottom;
    }

    /**
     * Uses relative padding, so start and end follow the layout direction.
     */
    public void applyToView(View view) {
      ViewCompat.setPaddingRelative(view, this.start, this.top, this.end, this.bottom);
    }
  }
}

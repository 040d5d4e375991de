package com.google.android.material.internal;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

public class i {

  public static float a(Context context, int dp) {
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; for example, 8 dp at density 2.0 gives 16.0 px.
    return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
  }

  // 累加一个视图所有父视图的 ViewCompat.getElevation 返回值。
  public static float a(View view) {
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
  public static PorterDuff.Mode a(int porterDuffIntMode, PorterDuff.Mode defaultMode) {
    // Any integer not listed returns defaultMode unchanged.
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
  public interface c_2 {
    // 当视图应用窗口内容时调用，此方法允许你调整系统窗口内容的填充
    WindowInsetsCompat a(View view, WindowInsetsCompat windowInsetsCompat, d_2 initialPadding);
  }

  public static void a(View view, final c_2 listener) {
    // 存储了相对于起始、顶部、结束和底部的填充值，即初始padding
    final d_2 initialPadding = new d_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());

    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 回调监听器，并返回监听器给出的insets
        return listener.a(view, insets, new d_2(initialPadding));
      }
    });

    // Must run after the listener is set; b calls requestApplyInsets at once if the view is attached, otherwise on the first
    // attach.
    i.b(view);
  }

  // 应用窗口内容的填充，在视图添加到窗口时。
  public static void b(View view) {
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
  public static class d_2 {
    public int a_5;
    public int b;
    public int c;
    public int d;

    public d_2(int start, int top, int end, int bottom) {
      this.a_5 = start;
      this.b = top;
      this.c = end;
      this.d = bottom;
    }

    public d_2(d_2 other) {
      this.a_5 = other.a_5;
      this.b = other.b;
      this.c = other.c;
      this.d = other.d;
    }

    public void a(View view) {
      ViewCompat.setPaddingRelative(view, this.a_5, this.b, this.c, this.d);
    }
  }
}

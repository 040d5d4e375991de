package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * 测量并缓存文本宽度的辅助类。
 * 提供了计算文本宽度和缓存的功能
 */

public class f {

    /**
     * d starts true so the first call to a(String) measures, instead of returning c before it has
     * ever been set.
     */
    private boolean d = true;
    private TextAppearance f_3;
    private float c;

    /**
     * 提供了文本绘制状态的回调接口。
     * 在字体变化和状态变化时执行特定的回调操作
     */

    public interface b_2 {
        void a();

        boolean onStateChange(int[] state);

        int[] getState();
    }

    private final TextPaint a;
    /**
     * Held weakly so this helper never keeps the callback alive; every use must check get() for
     * null.
     */
    private WeakReference<b_2> e = new WeakReference<>(null);

    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean isFallback) {
            // A fallback typeface neither marks the width stale nor notifies the callback; only
            // the final typeface and onFontRetrievalFailed do.
            if (!isFallback) {
                f.this.d = true;
                b_2 callback = (b_2)f.this.e.get();
                if (callback != null) {
                    callback.a();
                }
            }
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            f.this.d = true;
            b_2 callback = (b_2)f.this.e.get();
            if (callback != null) {
                callback.a();
            }
        }
    };

    // 构造函数，接受一个b_2对象作为参数，并将其设置为回调对象。
    public f(b_2 callback) {
        a = new TextPaint(1);
        a(callback);
    }

    // 计算文本宽度。它接受一个CharSequence对象作为参数，使用TextPaint的measureText方法计算文本宽度。
    private float a(CharSequence text) {
        return text == null ? 0.0F : a.measureText(text, 0, text.length());
    }

    // 获取字符串的文本宽度。需要重新测量时计算并缓存结果，同时将标记d设为false。
    public float a(String text) {
        // The cached width ignores the argument: while d is false, a different string still gets
        // the old width, so callers must call a(true) whenever the text changes.
        if (!d) {
            return this.c;
        } else {
            this.c = a((CharSequence) text);
            d = false;
            return this.c;
        }
    }

    public TextAppearance a() {
        return this.f_3;
    }

    public void a(Context context) {
        f_3.updateDrawState(context, a, b);
    }

    // 设置文本的外观，并更新相关状态和回调。
    public void a(TextAppearance textAppearance, Context context) {
        // Passing the same instance does nothing; passing null clears f_3 but still notifies the
        // callback.
        if (this.f_3 != textAppearance) {
            this.f_3 = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, a, b);
                b_2 callback = e.get();

                if (callback != null) {
                    // Copies the callback's state onto the paint between the two calls on
                    // textAppearance, so the second call sees it.
                    a.drawableState = callback.getState();
                }

                textAppearance.updateDrawState(context, a, b);
                d = true;
            }

            b_2 callback = e.get();

            if (callback != null) {
                callback.a();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void a(b_2 callback) {
        this.e = new WeakReference<>(callback);
    }

    public void a(boolean needsMeasure) {
        this.d = needsMeasure;
    }


    public TextPaint b() {
        return this.a;
    }
}

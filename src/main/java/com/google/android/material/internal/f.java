package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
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
     * textWidthDirty starts true so the first call to getTextWidth measures, instead of returning
     * textWidth before it has ever been set.
     */
    private boolean textWidthDirty = true;
    private TextAppearance textAppearance;
    private float textWidth;

    /**
     * 提供了文本绘制状态的回调接口。
     * 在字体变化和状态变化时执行特定的回调操作
     */

    public interface TextDrawableDelegate {
        void onTextSizeChange();

        boolean onStateChange(int[] state);

        int[] getState();
    }

    private final TextPaint textPaint;
    /**
     * Held weakly so this helper never keeps the callback alive; every use must check get() for
     * null.
     */
    private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean isFallback) {
            // A fallback typeface neither marks the width stale nor notifies the callback; only
            // the final typeface and onFontRetrievalFailed do.
            if (!isFallback) {
                textWidthDirty = true;
                TextDrawableDelegate callback = delegate.get();
                if (callback != null) {
                    callback.onTextSizeChange();
                }
            }
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            textWidthDirty = true;
            TextDrawableDelegate callback = delegate.get();
            if (callback != null) {
                callback.onTextSizeChange();
            }
        }
    };

    // 构造函数，接受一个TextDrawableDelegate对象作为参数，并将其设置为回调对象。
    public f(TextDrawableDelegate callback) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setDelegate(callback);
    }

    // 计算文本宽度。它接受一个CharSequence对象作为参数，使用TextPaint的measureText方法计算文本宽度。
    private float calculateTextWidth(CharSequence text) {
        return text == null ? 0.0F : textPaint.measureText(text, 0, text.length());
    }

    // 获取字符串的文本宽度。需要重新测量时计算并缓存结果，同时将标记textWidthDirty设为false。
    public float getTextWidth(String text) {
        // The cached width ignores the argument: while textWidthDirty is false, a different string
        // still gets the old width, so callers must call setTextWidthDirty(true) whenever the text
        // changes.
        if (!textWidthDirty) {
            return this.textWidth;
        } else {
            this.textWidth = calculateTextWidth(text);
            textWidthDirty = false;
            return this.textWidth;
        }
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public void updateTextPaintDrawState(Context context) {
        textAppearance.updateDrawState(context, textPaint, fontCallback);
    }

    // 设置文本的外观，并更新相关状态和回调。
    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Passing the same instance does nothing; passing null clears textAppearance but still
        // notifies the callback.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, textPaint, fontCallback);
                TextDrawableDelegate callback = delegate.get();

                if (callback != null) {
                    // Copies the callback's state onto the paint between the two calls on
                    // textAppearance, so the second call sees it.
                    textPaint.drawableState = callback.getState();
                }

                textAppearance.updateDrawState(context, textPaint, fontCallback);
                textWidthDirty = true;
            }

            TextDrawableDelegate callback = delegate.get();

            if (callback != null) {
                callback.onTextSizeChange();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void setDelegate(TextDrawableDelegate callback) {
        this.delegate = new WeakReference<>(callback);
    }

    public void setTextWidthDirty(boolean needsMeasure) {
        this.textWidthDirty = needsMeasure;
    }


    public TextPaint getTextPaint() {
        return this.textPaint;
    }
}

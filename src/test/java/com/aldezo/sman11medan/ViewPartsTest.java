package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.TransitionValues;

import com.aldezo.sman11medan.utility.CircleProgress;
import com.google.android.material.internal.f;
import com.google.android.material.internal.g;
import com.google.android.material.internal.i;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * The first commit's own view and helper classes, as their callers use them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ViewPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Draws a 200 px CircleProgress of the given type at 7 of 21 seconds. */
    private Bitmap drawProgress(int type) {
        CircleProgress progress = new CircleProgress(context);
        progress.setType(type);
        progress.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        progress.layout(0, 0, 200, 200);
        progress.setmSubCurProgress(7);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        progress.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void circleProgressDrawsEachType() {
        int progress = Color.parseColor("#00897B");
        int primary = context.getResources().getColor(R.color.colorPrimary);

        // Type 0: a ring where the first third (clockwise from twelve) has the progress colour.
        Bitmap ring = drawProgress(0);
        assertEquals(progress, ring.getPixel(183, 52));
        assertEquals(Color.WHITE, ring.getPixel(17, 148));
        assertEquals(primary, ring.getPixel(100, 40));

        // Type 1: a pie, with no fill over it.
        Bitmap pie = drawProgress(1);
        assertEquals(progress, pie.getPixel(140, 70));
        assertEquals(Color.WHITE, pie.getPixel(60, 140));
        assertEquals(Color.WHITE, pie.getPixel(60, 60));

        // Type 2: filled from the bottom up to a third of the height.
        Bitmap level = drawProgress(2);
        assertEquals(progress, level.getPixel(100, 185));
        assertEquals(progress, level.getPixel(60, 150));
        assertEquals(Color.WHITE, level.getPixel(100, 40));
        assertEquals(Color.WHITE, level.getPixel(60, 120));
    }

    @Test
    public void textWidthIsMeasuredAgainOnlyWhenDirtyOrFontArrives() throws Exception {
        final int[] changes = {0};
        f helper = new f(new f.TextDrawableDelegate() {
            public void onTextSizeChange() {
                changes[0]++;
            }

            public boolean onStateChange(int[] state) {
                return false;
            }

            public int[] getState() {
                return new int[0];
            }
        });
        float shortWidth = helper.getTextWidth("Kelas");
        assertTrue(shortWidth > 0);
        assertEquals(shortWidth, helper.getTextWidth("Kelas XII IPA 1"), 0f);

        helper.setTextWidthDirty(true);
        float longWidth = helper.getTextWidth("Kelas XII IPA 1");
        assertTrue(longWidth > shortWidth);

        Field field = f.class.getDeclaredField("fontCallback");
        field.setAccessible(true);
        TextAppearanceFontCallback fonts = (TextAppearanceFontCallback) field.get(helper);
        fonts.onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(longWidth, helper.getTextWidth("Kelas"), 0f);
        assertEquals(0, changes[0]);
        fonts.onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(shortWidth, helper.getTextWidth("Kelas"), 0f);
        fonts.onFontRetrievalFailed(1);
        assertEquals(2, changes[0]);
    }

    private static TransitionValues captured(TextView view, float scale, boolean start, g transition) {
        view.setScaleX(scale);
        TransitionValues values = new TransitionValues();
        values.view = view;
        if (start) {
            transition.captureStartValues(values);
        } else {
            transition.captureEndValues(values);
        }
        return values;
    }

    @Test
    public void textScaleAnimatesBetweenCapturedScales() {
        g transition = new g();
        TextView text = new TextView(context);
        TransitionValues from = captured(text, 1f, true, transition);
        TransitionValues to = captured(text, 2f, false, transition);

        ValueAnimator animator = (ValueAnimator) transition.createAnimator(new FrameLayout(context), from, to);
        animator.setCurrentFraction(0.5f);
        assertEquals(1.5f, text.getScaleX(), 0.001f);
        assertEquals(1.5f, text.getScaleY(), 0.001f);

        Animator none = transition.createAnimator(new FrameLayout(context), captured(text, 2f, true, transition),
                captured(text, 2f, false, transition));
        assertNull(none);
    }

    @Test
    public void viewHelpers() {
        assertEquals(16f, i.dpToPx(context, 8), 0f);

        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View child = new View(context);
        outer.setElevation(2f);
        inner.setElevation(3f);
        outer.addView(inner);
        inner.addView(child);
        assertEquals(5f, i.getParentAbsoluteElevation(child), 0f);

        assertEquals(PorterDuff.Mode.SRC_OVER, i.parseTintMode(3, null));
        assertEquals(PorterDuff.Mode.SRC_IN, i.parseTintMode(5, null));
        assertEquals(PorterDuff.Mode.SRC_ATOP, i.parseTintMode(9, null));
        assertEquals(PorterDuff.Mode.MULTIPLY, i.parseTintMode(14, null));
        assertEquals(PorterDuff.Mode.SCREEN, i.parseTintMode(15, null));
        assertEquals(PorterDuff.Mode.ADD, i.parseTintMode(16, null));
        assertEquals(PorterDuff.Mode.DARKEN, i.parseTintMode(7, PorterDuff.Mode.DARKEN));

        View padded = new View(context);
        padded.setPaddingRelative(1, 2, 3, 4);
        i.doOnApplyWindowInsets(padded, (view, insets, initial) -> {
            initial.top += insets.getSystemWindowInsetTop();
            initial.applyToView(view);
            return insets;
        });
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build();
        ViewCompat.dispatchApplyWindowInsets(padded, insets);
        ViewCompat.dispatchApplyWindowInsets(padded, insets);
        assertEquals(26, padded.getPaddingTop());
        assertEquals(1, padded.getPaddingStart());
        assertEquals(4, padded.getPaddingBottom());
    }
}

/*
 * Animates a TextView's scale between two scenes as a Transition. Both capture hooks store the
 * view's scaleX under one key. createAnimator reads both values, defaulting to 1.0, and returns a
 * ValueAnimator that writes each frame to both scaleX and scaleY of the end view. It returns null,
 * meaning no animation, when either value set is missing, either view is not a TextView, or the
 * two scales are equal.
 */
package com.google.android.material.internal;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class g extends Transition {

    // 捕获文本缩放信息。它检查传入的s对象中的View是否为TextView类型，如果是，则将TextView的缩放信息保存到s对象的属性映射中。
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Other view types get no entry, and createAnimator then returns null for them.
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            // Only scaleX is captured; the animator later applies that one value to both axes.
            transitionValues.values.put("android:textscale:scale", textView.getScaleX());
        }

    }

    // 方法用于创建一个文本缩放动画。它首先检查startValues和endValues对象是否为空，并且是否包含文本视图。
    // 如果满足条件，它将获取起始值和结束值的缩放因子，然后根据这些值创建一个浮点型的ValueAnimator动画器，并返回该动画器。
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues != null && endValues != null) {
            if (startValues.view instanceof TextView) {
                if (endValues.view instanceof TextView) {
                    TextView textView = (TextView)endValues.view;
                    Map<String, Object> startValuesMap = startValues.values;
                    Map<String, Object> endValuesMap = endValues.values;
                    // A missing key falls back to 1.0; for example a captured start of 0.5 with no
                    // end entry animates from 0.5 to 1.0.
                    float startScale = 1.0F;
                    if (startValuesMap.get("android:textscale:scale") != null) {
                        startScale = (Float)startValuesMap.get("android:textscale:scale");
                    }

                    float endScale = 1.0F;
                    if (endValuesMap.get("android:textscale:scale") != null) {
                        endScale = (Float)endValuesMap.get("android:textscale:scale");
                    }

                    // Exact float comparison: only identical scales skip the animation.
                    if (startScale == endScale) {
                        return null;
                    } else {
                        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedScale = (Float)animation.getAnimatedValue();
                                // Writes to the end view, which is the one left on screen after
                                // the transition.
                                textView.setScaleX(animatedScale);
                                textView.setScaleY(animatedScale);
                            }
                        });
                        return animator;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Both capture hooks store the same key, so the start and end maps can be compared in
     * createAnimator.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        this.captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        this.captureValues(transitionValues);
    }
}

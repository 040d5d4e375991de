/*
 * ListView that measures itself tall enough to show every row, for use inside a scrolling parent
 * where its own scrolling would be cut off.
 */
package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //仅实现可以自动计算高度的方法
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //构造最大高度、模式为AT_MOST的参数，使列表展开全部条目
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //将自定义构造出来的参数传入父类
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Writing the measured height back into the layout params makes the parent size the list
        // to all its rows. Shifting MAX_VALUE right by two keeps the size within the 30 bits a
        // MeasureSpec holds for it.
        getLayoutParams().height = getMeasuredHeight();
    }
}

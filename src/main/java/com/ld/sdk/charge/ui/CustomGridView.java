/*
 * GridView that reports the full height of its content instead of a scrollable viewport. Only
 * measurement changes; the three constructors just pass through to GridView.
 */
package com.ld.sdk.charge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
        public CustomGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomGridView(Context context) {
            super(context);
        }

        public CustomGridView(Context context, AttributeSet attrs,
                              int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 按内容展开全部高度，以便嵌套在可滚动的布局中
            int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
            // Only the height spec is replaced; the width spec passes through unchanged, so
            // columns still follow the parent.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
}

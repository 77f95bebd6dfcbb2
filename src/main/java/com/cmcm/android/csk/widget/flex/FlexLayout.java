package com.cmcm.android.csk.widget.flex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in a row (flexDirection 0), wrapping onto new lines when flexWrap is 1,
 * each line placed by justifyContent: 0 start, 1 end, 2 centre, 3 space between, 4 space around,
 * 5 space evenly. Lines and items are aligned to the start (alignContent, alignItems 0).
 */
public class FlexLayout extends ViewGroup {
    private int flexDirection;
    private int flexWrap;
    private int justifyContent;
    private int alignItems;
    private int alignContent;
    private final List<int[]> lines = new ArrayList<>();

    public FlexLayout(Context context) {
        this(context, null);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    public void setAlignContent(int alignContent) {
        this.alignContent = alignContent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        lines.clear();
        int lineStart = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (flexWrap == 1 && i > lineStart && lineWidth + w > available) {
                lines.add(new int[]{lineStart, i, lineWidth, lineHeight});
                height += lineHeight;
                widest = Math.max(widest, lineWidth);
                lineStart = i;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (count > lineStart) {
            lines.add(new int[]{lineStart, count, lineWidth, lineHeight});
            height += lineHeight;
            widest = Math.max(widest, lineWidth);
        }
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int[] line : lines) {
            int items = 0;
            for (int i = line[0]; i < line[1]; i++) if (getChildAt(i).getVisibility() != GONE) items++;
            int free = Math.max(0, width - line[2]);
            float left = getPaddingLeft();
            float gap = 0;
            switch (justifyContent) {
                case 1: left += free; break;
                case 2: left += free / 2f; break;
                case 3: gap = items > 1 ? free / (float) (items - 1) : 0; break;
                case 4: gap = items > 0 ? free / (float) items : 0; left += gap / 2; break;
                case 5: gap = free / (float) (items + 1); left += gap; break;
                default: break;
            }
            for (int i = line[0]; i < line[1]; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = Math.round(left) + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + gap;
            }
            top += line[3];
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlexLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FlexLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlexLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new FlexLayoutParams((MarginLayoutParams) p) : new FlexLayoutParams(p);
    }

    public static class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
        public FlexLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlexLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FlexLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public FlexLayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}

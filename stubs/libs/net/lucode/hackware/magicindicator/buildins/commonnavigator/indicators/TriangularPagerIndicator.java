// Stand-in for MagicIndicator's TriangularPagerIndicator (not served): a bottom line with a small triangle under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLineColor;
    private int mCenterX = -1;

    public TriangularPagerIndicator(Context context) { super(context); }

    public void setLineColor(int color) { mLineColor = color; invalidate(); }
    public int getLineColor() { return mLineColor; }

    @Override
    public void onSelectedTitle(int left, int right) {
        mCenterX = (left + right) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mLineColor);
        // The sizes are fixed here: a 2 dp line and an 8 dp triangle half-width and height. The
        // library's indicator has setters for the line height and the triangle's width and height.
        int line = UIUtil.dip2px(getContext(), 2), tri = UIUtil.dip2px(getContext(), 8);
        int bottom = getHeight();
        canvas.drawRect(0, bottom - line, getWidth(), bottom, mPaint);
        if (mCenterX < 0) return;
        Path p = new Path();
        p.moveTo(mCenterX - tri, bottom - line);
        p.lineTo(mCenterX + tri, bottom - line);
        p.lineTo(mCenterX, bottom - line - tri);
        p.close();
        canvas.drawPath(p, mPaint);
    }
}

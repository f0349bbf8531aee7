// Stand-in for MagicIndicator's SimplePagerTitleView (not served): a centred TextView coloured by its selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor, mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = UIUtil.dip2px(context, 10);
        setPadding(pad, 0, pad, 0);
        // Unlike the library's title, this one does not ellipsize overflowing text at the end.
        setSingleLine();
    }

    public void setSelectedColor(int color) { mSelectedColor = color; }
    public int getSelectedColor() { return mSelectedColor; }
    public void setNormalColor(int color) { mNormalColor = color; setTextColor(color); }
    public int getNormalColor() { return mNormalColor; }

    @Override
    public void onSelected(int index, int totalCount) { setTextColor(mSelectedColor); }

    @Override
    public void onDeselected(int index, int totalCount) { setTextColor(mNormalColor); }
}

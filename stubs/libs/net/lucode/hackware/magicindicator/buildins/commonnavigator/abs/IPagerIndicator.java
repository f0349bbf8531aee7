// Stand-in for MagicIndicator's IPagerIndicator (not served): the mark under the selected title, told where that title is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    /** left and right of the selected title inside the navigator, in pixels. */
    void onSelectedTitle(int left, int right);
}

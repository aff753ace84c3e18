// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is put into a MagicIndicator: it builds its views here. */
    void onAttachToMagicIndicator();
}

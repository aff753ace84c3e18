// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where one title sits in the tab strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    /** Edges of the whole title view. */
    public int left;
    public int right;
    public int bottom;
    /** Edges of the title's text. */
    public int contentLeft;
    public int contentRight;
}

// Stands in for the LuckyWheel library's LuckyItem: one segment of the wheel.
package rubikstudio.library.model;

public class LuckyItem {
    /** The segment's label. */
    public String a;
    /** The segment's colour. */
    public int d;
}

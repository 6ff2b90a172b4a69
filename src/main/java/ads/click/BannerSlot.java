/*
 * An AdSlot subtype that adds no state or behavior of its own.
 */
package ads.click;

public final class BannerSlot extends AdSlot {
    public BannerSlot(int slotType) {
        super(slotType);
    }
}

/*
 * Holds an ad slot's fixed integer type and a mutable name.
 */
package ads.click;

public class AdSlot {
    public final int slotType;
    public String name;

    public AdSlot(int slotType) {
        this.slotType = slotType;
    }
}

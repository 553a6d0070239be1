/*
 * Pairs a drawable resource id with a label for one drawer row.
 */
package ir.quarizo.nahiyehmoghadaseh.utils;

public class ObjectItem {
    public int image;
    public String itemName;
    public ObjectItem(int img, String itemName) {
        this.image = img;
        this.itemName = itemName;
    }
}

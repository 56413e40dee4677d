/*
 * A fixed name paired with a mutable selection flag; Fragment_Sticker toggles the flag and counts
 * the selected entries across the shared list.
 */
package com.garvotec.candlelightdinnerphotoframe.Sticker;

/** One entry of the sticker picker: a drawable name and whether the user chose it. */
public class StickerData {
    /**
     * Looked up as a drawable resource name at runtime by Fragment_Sticker.
     */
    private final String name;
    private boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

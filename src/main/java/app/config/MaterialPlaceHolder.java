/*
 * Value holder for two placeholder resource ids, with equals, hashCode and toString over both
 * fields. The three-argument constructor takes a bit mask that can clear either id before it is
 * stored.
 */
package app.config;

public final class MaterialPlaceHolder {

    /**
     * Id de recurso de marcador de posición con una esquina redondeada de 5
     */
    public int placeholderResIdCorner5;

    /**
     * 9: 16, 3: 4
     */
    public int placeHolder924_354;

    /**
     * Mask 3 clears both ids, so this equals new MaterialPlaceHolder(0, 0, 0).
     */
    public MaterialPlaceHolder() {
        this(0, 0, 3);
    }

    /**
     * Example: (7, 8, 2) has only bit 1 set, so 7 and 0 are stored; bits above the lowest two are
     * ignored.
     */
    public MaterialPlaceHolder(int placeholderResIdCorner5, int placeHolder924_354, int position) {
        // Each set bit of position makes the matching argument fall back to 0
        placeholderResIdCorner5 = (position & 1) != 0 ? 0 : placeholderResIdCorner5;
        placeHolder924_354 = (position & 2) != 0 ? 0 : placeHolder924_354;
        this.placeholderResIdCorner5 = placeholderResIdCorner5;
        this.placeHolder924_354 = placeHolder924_354;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; null or another type fails the instanceof and gives
        // false.
        if (this != other) {
            if (other instanceof MaterialPlaceHolder) {
                MaterialPlaceHolder placeHolder = (MaterialPlaceHolder) other;
                if (this.placeholderResIdCorner5 == placeHolder.placeholderResIdCorner5
                        && this.placeHolder924_354 == placeHolder.placeHolder924_354) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: ids 2 and 5 give 2 * 31 + 5 = 67. Equal objects have equal fields, so their
        // hashes match.
        return this.placeholderResIdCorner5 * 31 + this.placeHolder924_354;
    }

    @Override
    public String toString() {
        return "MaterialPlaceHolder(placeholderResIdCorner5=" + this.placeholderResIdCorner5
                + ", placeHolder924_354=" + this.placeHolder924_354 + ")";
    }
}

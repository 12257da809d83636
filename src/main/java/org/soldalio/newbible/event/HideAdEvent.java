package org.soldalio.newbible.event;

/**
 * The no-ads product (its id) was bought or granted; the no-ads menu item is hidden.
 */
public class HideAdEvent {

    private final String productId;

    public HideAdEvent(String productId) {
        this.productId = productId;
    }
}

package org.soldalio.newbible.event;

/**
 * The user asked to buy the no-ads product with this id.
 */
public class PurchaseNoAdEvent {

    private final String productId;

    public PurchaseNoAdEvent(String productId) {
        this.productId = productId;
    }
}

/*
 * Holds the order U8SDK receives from OrderApi. It is built once through the constructor and has
 * no setters, and U8SDK copies its order id into the PayParams.
 */
package com.u8.sdk.verify;

/**
 * An order made by the U8 server before the channel pays.
 */
public class UOrder {

    private String orderID;
    private String extension;
    private String productID;

    public UOrder(String orderID, String extension, String productID) {
        this.orderID = orderID;
        this.extension = extension;
        this.productID = productID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }

    public String getProductID() {
        return productID;
    }
}

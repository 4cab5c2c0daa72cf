package com.velvafen.backup.bean;

/**
 * A product on sale: prices in yuan, size the cloud space it gives in bytes.
 */
public class VipProduct {
    private String id;
    private double payPrice;
    private double originalPrice;
    private long size;

    public String getId() {
        return id;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public long getSize() {
        return size;
    }
}

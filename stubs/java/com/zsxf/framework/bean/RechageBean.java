// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String name;
    private double price;
    private double salePrice;
    private String singleAmount;
    private int signType;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public int getSignType() {
        return signType;
    }
}

// Stand-in for the RuStore billing SDK's product (ru.rustore.sdk.billingclient): billing is not rebuilt.
package ru.rustore.sdk.billingclient.model.product;

public class Product {
    private final String productId;
    /** In kopecks (hundredths of the currency unit). */
    private final Integer price;
    private final String currency;

    public Product(String productId, Integer price, String currency) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}

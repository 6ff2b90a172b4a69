// Stand-in for the RuStore billing SDK's products use case (ru.rustore.sdk.billingclient): billing is
// not rebuilt. The products are those of the catalogue file rustore_products.txt.
package ru.rustore.sdk.billingclient.usecase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.core.tasks.Task;

public class ProductsUseCase {
    /** The catalogue's products among the ids asked for. */
    public Task<List<Product>> getProducts(List<String> productIds) {
        return Task.run(() -> {
            List<Product> products = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    ProductsUseCase.class.getResourceAsStream("/rustore_products.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length == 3 && !fields[0].startsWith("#") && productIds.contains(fields[0])) {
                        products.add(new Product(fields[0], Integer.valueOf(fields[1]), fields[2]));
                    }
                }
            }
            return products;
        });
    }
}

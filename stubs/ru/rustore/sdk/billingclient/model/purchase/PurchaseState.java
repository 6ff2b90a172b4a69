// Stand-in for the RuStore billing SDK's purchase states (ru.rustore.sdk.billingclient): billing is
// not rebuilt.
package ru.rustore.sdk.billingclient.model.purchase;

public enum PurchaseState {
    CREATED, INVOICE_CREATED, PAID, CONFIRMED, CONSUMED, TERMINATED
}

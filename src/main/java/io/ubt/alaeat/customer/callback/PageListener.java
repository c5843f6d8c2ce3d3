/*
 * Declares two no-argument callbacks, onOpen and onClose, for implementers to supply.
 */
package io.ubt.alaeat.customer.callback;

public interface PageListener {
    void onClose();
    void onOpen();
}

/*
 * Declares no methods; GridImageAdapter only checks a field of this type for null.
 */
package io.ubt.alaeat.customer.component.picselect;

public interface OnItemLongClickListener {
}

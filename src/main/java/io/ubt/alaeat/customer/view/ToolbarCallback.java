/*
 * Callback pair a toolbar item uses to report being selected and then unselected.
 */
package io.ubt.alaeat.customer.view;

public interface ToolbarCallback {
  void onSelected();

  void onUnselected();
}

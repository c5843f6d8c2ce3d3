package io.ubt.alaeat.customer.view;

public interface ToolbarCallback {
  void onPrimaryAction();

  void onSecondaryAction();
}

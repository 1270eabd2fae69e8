/*
 * Receives the chosen navigation entry together with its position in the list.
 */
package com.elrarix.makeupbeauty;

public interface NavDrawerCallback {
  public abstract void onNavigationDrawerItemSelected(int position, NavItem item);
}

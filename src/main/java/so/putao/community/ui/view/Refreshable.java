/*
 * Declares one no-argument refresh method for implementers to define.
 */
package so.putao.community.ui.view;

public abstract interface Refreshable
{
  public abstract void refresh();
}

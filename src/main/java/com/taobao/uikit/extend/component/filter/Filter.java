/*
 * Contract for one selectable filter entry: its selection flag and its display text.
 */
package com.taobao.uikit.extend.component.filter;

public interface Filter {

	public void setSelected(boolean isSelected);

	public boolean isSelected();

	public String filterText();

}

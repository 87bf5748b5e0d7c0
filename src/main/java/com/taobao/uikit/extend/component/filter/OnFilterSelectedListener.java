/*
 * Callbacks for group, child and tab selection; the two filter callbacks return a boolean result.
 */
package com.taobao.uikit.extend.component.filter;

public interface OnFilterSelectedListener {

	public boolean onFilterGroupSelected(Filter group);

	public boolean onFilterChildSelected(Filter group, Filter child);

	public void onFilterTabSelected(String message);

}

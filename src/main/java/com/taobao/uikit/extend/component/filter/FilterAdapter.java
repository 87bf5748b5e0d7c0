/*
 * Supplies a two-level tree of filters: groups, each holding indexed child filters.
 */
package com.taobao.uikit.extend.component.filter;

public interface FilterAdapter {

	public int getGroupCount();

	public int getChildrenCount(int groupPosition);

	public Filter getGroup(int groupPosition);

	public Filter getChild(int groupPosition, int childPosition);

}

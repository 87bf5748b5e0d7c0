/*
 * Base for configuration subscribers: each names its groups and receives each group's key-value
 * settings.
 */
package com.alibaba.analytics.core.config;

import java.util.Map;

public abstract class UTOrangeConfBiz {
	public abstract String[] getOrangeGroupnames();
	public abstract void onOrangeConfigurationArrive(String group, Map<String, String> configs);
	public void onNonOrangeConfigurationArrive$552c4e01(){}
}

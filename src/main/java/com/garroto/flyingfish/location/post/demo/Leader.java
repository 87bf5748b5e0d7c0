/*
 * Serializable holder of a name and a duty with setters only, so its values can be read back only
 * through serialization or reflection.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;

public class Leader implements Serializable {
	private static final long serialVersionUID = 3626503560026945939L;
	private String name;
	private String duty;

	public void setName(String name) {
		this.name = name;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}
}

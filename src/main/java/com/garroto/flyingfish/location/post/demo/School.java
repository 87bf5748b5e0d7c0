/*
 * Serializable holder of a school name and degree with setters only, so its values can be read
 * back only through serialization or reflection.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;

public class School implements Serializable {
	private static final long serialVersionUID = 4164596580995592642L;
	private String name;
	private String degree;

	public void setName(String name) {
		this.name = name;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}
}

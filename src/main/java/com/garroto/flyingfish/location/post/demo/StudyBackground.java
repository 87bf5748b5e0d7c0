/*
 * Groups a list of School entries with a highDegree text. The list is kept by reference, and
 * neither value can be read back except through serialization or reflection.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;
import java.util.List;

public class StudyBackground implements Serializable {
	private static final long serialVersionUID = -1108611763305260494L;
	private List<School> schools;
	private String highDegree;

	public void setSchools(List<School> schools) {
		this.schools = schools;
	}

	public void setHighDegree(String highDegree) {
		this.highDegree = highDegree;
	}
}

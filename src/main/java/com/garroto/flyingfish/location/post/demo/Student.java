/*
 * Serializable record of a person filled through setters only, with no getters. The two background
 * lists are kept by reference as given, and age stays 0 until it is set. Every nested type must
 * itself be serializable for the whole record to serialize.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;
import java.util.List;

public class Student implements Serializable {
	private static final long serialVersionUID = 3723149190595139521L;
	private String name;
	private int age;
	private String gender;
	private List<StudyBackground> studyBackgrounds;
	private List<WorkBackground> workBackgrounds;

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setStudyBackgrounds(List<StudyBackground> studyBackgrounds) {
		this.studyBackgrounds = studyBackgrounds;
	}

	public void setWorkBackgrounds(List<WorkBackground> workBackgrounds) {
		this.workBackgrounds = workBackgrounds;
	}
}

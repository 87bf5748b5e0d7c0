/*
 * Groups a list of Company entries with a lastDuty text. It has setters only, and the list is kept
 * by reference as given.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;
import java.util.List;

public class WorkBackground implements Serializable {
	private static final long serialVersionUID = -1177387675028518829L;
	private List<Company> companies;
	private String lastDuty;

	public void setCompanies(List<Company> companies) {
		this.companies = companies;
	}

	public void setLastDuty(String lastDuty) {
		this.lastDuty = lastDuty;
	}
}

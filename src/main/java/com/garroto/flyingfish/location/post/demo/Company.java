/*
 * A plain serializable holder for one workplace entry: name, address, salary text, duty and a
 * nested Leader, each read and written through its own getter and setter with no checks.
 */
package com.garroto.flyingfish.location.post.demo;

import java.io.Serializable;

public class Company implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
	 * stay compatible; Leader must also be serializable for a non-null leader to serialize.
	 */
	private static final long serialVersionUID = 1430136278702236666L;
	private String name;
	private String address;
	private String salaries;
	private String duty;
	private Leader leader;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSalaries() {
		return salaries;
	}
	public void setSalaries(String salaries) {
		this.salaries = salaries;
	}
	public String getDuty() {
		return duty;
	}
	public void setDuty(String duty) {
		this.duty = duty;
	}
	public Leader getLeader() {
		return leader;
	}
	public void setLeader(Leader leader) {
		this.leader = leader;
	}	
}

/*
 * Plain data holder for one prescription's type, status, description, reference number and
 * instructions, with a getter and a setter for each.
 */
package com.taldavo.android.member.entities.engagement;

public class Prescription
{
	/**
	 * These fields are package-private, so classes in this package can read or set them without
	 * the accessors.
	 */
	String type;
	String status;
	String desc;
	String refNum;
	String instructions;
	
	public Prescription() { }
	
	public String getDesc() {
		return desc;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getRefNum() {
		return refNum;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public void setRefNum(String refNum) {
		this.refNum = refNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
}

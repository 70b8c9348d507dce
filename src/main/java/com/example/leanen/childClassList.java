package com.example.leanen;

/**
 * 大类下的一个子类, 如 "fruit 水果"
 */
public class childClassList {
	private int id;
	private String className;
	private String description;

	public void setId(int id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

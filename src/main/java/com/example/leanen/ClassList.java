/*
 * Plain data holder for one home-screen class. Only the English class name can be read back; id,
 * group index and description are write-only here.
 */
package com.example.leanen;

/**
 * 主界面的一个大类: 列表中的位置、序号、英文名和说明
 */
public class ClassList {
	private int id;
	private int groupIndex;
	private String className;
	private String description;

	public void setId(int id) {
		this.id = id;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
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

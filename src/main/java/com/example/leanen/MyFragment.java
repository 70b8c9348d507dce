/*
 * Holds only an empty main method.
 */
package com.example.leanen;

public class MyFragment {

	public static void main(String[] args) {

	}
	

}

/*
 * Serializable base type with only a no-argument constructor and a fixed serial version.
 */
package com.elmetia.bubblebuttchallenge.model;

import java.io.Serializable;

public class BaseObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public BaseObject() {

	}

}

/*
 * Holds one preference's name, its values and whether it is read-only, all set once in the
 * constructor.
 */
package com.bea.portlet.prefs;

public class Preference {
	private String name;

	private String[] values;

	private boolean readOnly;

	public Preference(String name, String[] values, boolean readOnly) {
		this.name = name;
		this.values = values;
		this.readOnly = readOnly;
	}

	public String getName() {
		return name;
	}

	public String[] getValues() {
		return values;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}

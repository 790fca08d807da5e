/*
 * Per-request preferences kept in a private working map that is filled at construction. Every
 * write is checked against the descriptor's read-only flags, and the map reaches the stub only
 * when store() is called on an instance allowed to store.
 */
package com.bea.portlet.container;

import com.bea.portlet.prefs.Preference;

import java.util.*;

import javax.portlet.*;

// A copy of the stored values (of the descriptor's, with forceClone) that store() hands back.
class PortletPreferencesImpl implements PortletPreferences {
	private final PortletStub portletStub;
	private final boolean cloneAllowed;
	/**
	 * Shallow copy of the source map, so writes don't reach the stub before store(). Value arrays
	 * are shared with the source, but getValues and setValues clone them, so none is changed in
	 * place.
	 */
	private final Map<String, String[]> values;

	PortletPreferencesImpl(PortletStub portletStub, boolean cloneAllowed, boolean forceClone) {
		this.portletStub = portletStub;
		this.cloneAllowed = cloneAllowed;
		values = new LinkedHashMap<String, String[]>(forceClone ? portletStub.getDefaultPreferences()
				: portletStub.getStoredPreferences());
	}

	public boolean isReadOnly(String key) {
		Preference preference = portletStub.getPortletInfo().getPortletPreferences().get(key);
		return preference != null && preference.isReadOnly();
	}

	public String getValue(String key, String def) {
		String[] value = values.get(key);
		// An empty array reads as missing, so a key stored as {} returns def.
		return value == null || value.length == 0 ? def : value[0];
	}

	public String[] getValues(String key, String[] def) {
		String[] value = values.get(key);
		return value == null ? def : value.clone();
	}

	public void setValue(String key, String value) throws ReadOnlyException {
		setValues(key, new String[] { value });
	}

	public void setValues(String key, String[] values) throws ReadOnlyException {
		if (isReadOnly(key))
			throw new ReadOnlyException(key);
		// A read-only key is rejected even when the new value equals the old; keys the descriptor
		// doesn't list are never read-only.
		this.values.put(key, values.clone());
	}

	public Enumeration<String> getNames() {
		return Collections.enumeration(values.keySet());
	}

	public Map<String, String[]> getMap() {
		return Collections.unmodifiableMap(values);
	}

	public void reset(String key) {
		throw new UnsupportedOperationException();
	}

	public void store() {
		if (!cloneAllowed)
			throw new IllegalStateException("The preferences of this request can not be stored.");
		portletStub.storePreferences(values);
	}
}

/*
 * Picks out, in descriptor order, the filters mapped to one portlet name or to *, keyed by filter
 * name and mapped to their class names.
 */
package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.PortletAppDescriptor;

import java.util.*;

public class FilterChainGenerator {
	private final Map<String, String> filters = new LinkedHashMap<String, String>();

	FilterChainGenerator(PortletAppDescriptor appDescriptor, String portletName) {
		// A filter mapped both by name and by * is kept once, at the position of its first
		// mapping.
		for (String[] mapping : appDescriptor.getFilterMappings())
			if (mapping[1].equals(portletName) || mapping[1].equals("*"))
				filters.put(mapping[0], appDescriptor.getFilters().get(mapping[0]));
	}

	public int size() {
		return filters.size();
	}

	public Map<String, String> toDescription() {
		return Collections.unmodifiableMap(filters);
	}
}

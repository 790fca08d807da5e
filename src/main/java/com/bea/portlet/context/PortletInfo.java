/*
 * Read-only portlet metadata the container exposes: descriptions and display names, class,
 * supported MIME types with their modes and window states, runtime options and security role
 * links. It also has a settable and gettable object for event-subscription data.
 */
package com.bea.portlet.context;

import java.util.Map;

import javax.portlet.*;

public interface PortletInfo {
	String getDescription();

	Map<String, String> getAllDescriptions();

	String getPortletName();

	String getDisplayName();

	Map<String, String> getAllDisplayNames();

	String getPortletClass();

	String[] getSupportedMimeTypes();

	PortletMode[] getSupportedModes(String mimeType);

	boolean isPortletModeSupported(PortletMode mode, String mimeType);

	WindowState[] getSupportedStates(String mimeType);

	boolean isWindowStateSupported(WindowState windowState, String mimeType);

	void setEventSubscriptionHelper(Object data);

	Object getEventSubscriptionHelper();

	Map<String, String[]> getContainerRuntimeOptions();

	Map<String, String[]> getContainerRuntimeOptionDescription(String uri);

	Map<String, String> getSystemRoleLinks(String lang);
}

/*
 * A container-side view of a request: HTTP method, content type and encoding, plus portlet mode,
 * window state and resource ID.
 */
package com.bea.portlet.context;

import java.io.UnsupportedEncodingException;

import javax.portlet.*;

public interface ContainerRequest {
	String getMethod();

	String getContentType();

	String getCharacterEncoding();

	void setCharacterEncoding(String enc) throws UnsupportedEncodingException;

	PortletMode getPortletMode();

	WindowState getWindowState();

	String getResourceID();
}

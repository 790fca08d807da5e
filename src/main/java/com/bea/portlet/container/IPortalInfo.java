/*
 * Supplies the portal info string for a given HTTP servlet request.
 */
package com.bea.portlet.container;

import javax.servlet.http.HttpServletRequest;

public interface IPortalInfo {
	String getPortalInfo(HttpServletRequest httpServletRequest);
}

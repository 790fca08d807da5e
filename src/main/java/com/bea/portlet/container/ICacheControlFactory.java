/*
 * Builds the cache control for a given portlet request and MIME response.
 */
package com.bea.portlet.container;

import javax.portlet.*;

public interface ICacheControlFactory {
	CacheControl getCacheControl(PortletRequest portletRequest, MimeResponse mimeResponse);
}

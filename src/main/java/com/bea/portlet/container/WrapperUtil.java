/*
 * Unwraps filter-wrapped portlet requests and responses down to the container's own objects;
 * anything else at the bottom fails the cast with ClassCastException.
 */
package com.bea.portlet.container;

import javax.portlet.*;
import javax.portlet.filter.*;

final class WrapperUtil {
	static PortletResponseImpl getBasePortletResponse(PortletResponse response) {
		while (response instanceof PortletResponseWrapper)
			response = ((PortletResponseWrapper) response).getResponse();
		return (PortletResponseImpl) response;
	}

	static PortletRequestImpl getBasePortletRequest(PortletRequest request) {
		while (request instanceof PortletRequestWrapper)
			request = ((PortletRequestWrapper) request).getRequest();
		return (PortletRequestImpl) request;
	}
}

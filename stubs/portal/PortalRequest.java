// Stand-in for the portal's side of a request: the portlet mode, window state and resource id
// are the query parameters mode, state and resource; cloning is allowed, never forced.
package portal;

import com.bea.portlet.context.ContainerActionRequest;

import java.io.*;

import javax.portlet.*;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

class PortalRequest implements ContainerActionRequest {
	private final HttpServletRequest request;

	PortalRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getMethod() {
		return request.getMethod();
	}

	public String getContentType() {
		return request.getContentType();
	}

	public int getContentLength() {
		return request.getContentLength();
	}

	public String getCharacterEncoding() {
		return request.getCharacterEncoding();
	}

	public void setCharacterEncoding(String enc) throws UnsupportedEncodingException {
		request.setCharacterEncoding(enc);
	}

	public ServletInputStream getRequestBody() throws IOException {
		return request.getInputStream();
	}

	public PortletMode getPortletMode() {
		String mode = request.getParameter("mode");
		return mode == null ? PortletMode.VIEW : new PortletMode(mode);
	}

	public WindowState getWindowState() {
		String state = request.getParameter("state");
		return state == null ? WindowState.NORMAL : new WindowState(state);
	}

	public String getResourceID() {
		return request.getParameter("resource");
	}

	public boolean isCloneAllowed() {
		return true;
	}

	public boolean isForceClone() {
		return false;
	}
}

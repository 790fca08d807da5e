// Stand-in for the portal's side of a render or resource response: the cache scope and
// expiration the portlet sets become the Cache-Control header.
package portal;

import com.bea.portlet.context.ContainerRenderResponse;

import javax.servlet.http.HttpServletResponse;

class PortalResponse implements ContainerRenderResponse {
	private final HttpServletResponse response;
	private String scope = "private";
	private int expiration;

	PortalResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setCacheScope(String scope) {
		this.scope = scope;
		response.setHeader("Cache-Control", this.scope + ", max-age=" + expiration);
	}

	public void setCacheExpiration(int seconds) {
		expiration = seconds;
		response.setHeader("Cache-Control", scope + ", max-age=" + expiration);
	}
}

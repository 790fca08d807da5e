/*
 * Pass-through render filter: init and destroy do nothing, and doFilter hands the request and
 * response on to the chain unchanged.
 */
package example;

import java.io.IOException;

import javax.portlet.*;
import javax.portlet.filter.*;

public class ExampleFilter implements RenderFilter {
	public void init(FilterConfig filterConfig) {
	}

	public void doFilter(RenderRequest request, RenderResponse response, FilterChain chain)
			throws IOException, PortletException {
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}

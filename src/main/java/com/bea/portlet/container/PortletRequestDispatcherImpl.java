package com.bea.portlet.container;

import com.bea.netuix.servlets.services.CommonWebappServicesFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.logging.IPortletContainerExceptionTextFormatter;
import com.bea.portlet.logging.PortletLoggerFactory;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.MimeResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.StateAwareResponse;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

/**
 * Runs a servlet RequestDispatcher for portlet requests by wrapping the request and response in
 * servlet-facing wrappers. A named dispatcher has no path or query string.
 */
public class PortletRequestDispatcherImpl implements PortletRequestDispatcher {
	private static final Debug debug = Debug.getInstance(PortletRequestDispatcherImpl.class);

	private static final IPortletContainerExceptionTextFormatter formatter = PortletLoggerFactory
			.getContainerFormatter();

	private RequestDispatcher servletDispatcher;

	// Path and query string of a path based dispatcher; null for a named dispatcher.
	private String queryString = null;

	private String path = null;

	private boolean isNamedDispatcher = false;

	// Marker attribute used for named dispatcher
	static final String IS_NAMED_DISPATCHER_REQ_ATTR = "_is.named.dispatcher";

	PortletRequestDispatcherImpl(RequestDispatcher servletDispatcher) {
		this(servletDispatcher, null, null);
		// Set after delegating, because the three-argument constructor leaves it false. Named
		// dispatchers skip the include-request fixup and its cleanup.
		isNamedDispatcher = true;
	}

	PortletRequestDispatcherImpl(RequestDispatcher servletDispatcher, String path,
			String queryString) {
		this.servletDispatcher = servletDispatcher;
		this.path = path;
		this.queryString = queryString;
	}

	/**
	 * Includes the content of the resource denoted by this dispatcher in the response.
	 * 
	 * @param request
	 *            the portlet request
	 * @param response
	 *            the portlet response
	 * @exception IllegalArgumentException
	 *                if the request and response types do not match
	 */
	public void include(PortletRequest request, PortletResponse response) throws PortletException,
			IOException {
		internalInclude(request, response);
	}

	/**
	 * Includes the content of the resource denoted by this dispatcher in the response.
	 * 
	 * @param request
	 *            the render request
	 * @param response
	 *            the render response
	 * @exception IllegalArgumentException
	 *                if the request and response types do not match
	 */
	public void include(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		internalInclude(request, response);
	}

	private void internalInclude(PortletRequest request, PortletResponse response)
			throws PortletException, IOException {

		PortletResponseDispatcherWrapper httpResponse = null;
		PortletRequestDispatcherWrapper httpRequest;
		httpRequest = new PortletRequestDispatcherWrapper(request, response, path, queryString,
				false, isNamedDispatcher); // forward == false
		HttpServletResponseImpl servletResponse = WrapperUtil.getBasePortletResponse(response)
				.getInternalResponse();
		// The wrapper type follows the request/response pair: action and event get a state-aware
		// wrapper, render and resource a mime wrapper. A mixed pair, such as an action request
		// with a render response, is rejected before anything is dispatched.
		if (((request instanceof ActionRequest) && (response instanceof ActionResponse))
				|| ((request instanceof EventRequest) && (response instanceof EventResponse))) {
			httpResponse = new StateAwareResponseDispatcherWrapper(httpRequest, servletResponse,
					(StateAwareResponse) response, false);
		}// isForward == false
		else if (((request instanceof RenderRequest) && (response instanceof RenderResponse))
				|| ((request instanceof ResourceRequest) && (response instanceof ResourceResponse))) {
			httpResponse = new MimeResponseDispatcherWrapper(httpRequest, servletResponse,
					(MimeResponse) response, false);
		} else {
			throw new IllegalArgumentException(formatter.dispatchRequestResponseMismatch(request
					.getClass().getName(), response.getClass().getName()));
		}
		try {
			// Render only: if the portlet set no content type, the request's response content type
			// is applied before the included resource writes. The cast holds because mismatched
			// pairs were rejected above.
			if (request instanceof RenderRequest) {
				// Set the content type of the
				// RenderResponse from the request.
				String ct = ((RenderResponse) response).getContentType();
				if (ct == null) {
					((RenderResponse) response).setContentType(request.getResponseContentType());
				}
			}
			// The finally block tests the same flag, so fixup and cleanup stay paired. The fixup
			// never receives path info.
			if (!isNamedDispatcher) {
				CommonWebappServicesFactory.getCommonServices().fixupTomcatIncludeRequest(
						httpRequest, request.getContextPath(), path, queryString, null);
			}

			servletDispatcher.include(httpRequest, httpResponse);
		} catch (ServletException se) {
			// The ServletException is always rethrown as a PortletException. The root cause is
			// logged only when debug is on.
			if (debug.ON) {
				debug.out(se);
				if (se.getRootCause() != null) {
					debug.out("Caused by");
					debug.out(se.getRootCause());
				}
			}
			throw new PortletException(se);
		} finally {
			// Runs even when the include throws. httpResponse is non-null here because the
			// mismatch case throws before the try.
			if (!isNamedDispatcher) {
				CommonWebappServicesFactory.getCommonServices().cleanupFixedTomcatIncludeRequest(
						httpRequest);
			}
			httpRequest.cleanUp();
			httpResponse.cleanUp();
		}
	}

	/**
	 * Forwards the request and response to the resource denoted by this dispatcher. For render
	 * and resource responses the portlet response buffer is reset before forwarding.
	 * 
	 * @param request
	 *            the portlet request
	 * @param response
	 *            the portlet response
	 * @exception IllegalArgumentException
	 *                if the request and response types do not match
	 * @exception IllegalStateException
	 *                if the response has been committed
	 */
	public void forward(PortletRequest request, PortletResponse response) throws PortletException,
			IOException, IllegalStateException {

		PortletResponseDispatcherWrapper httpResponse = null;
		PortletRequestDispatcherWrapper httpRequest = null;

		HttpServletResponseImpl servletResponse = WrapperUtil.getBasePortletResponse(response)
				.getInternalResponse();

		// Built before the commit check, with the forward flag set to true.
		httpRequest = new PortletRequestDispatcherWrapper(request, response, path, queryString,
				true, isNamedDispatcher);// forward==true
		// A committed response cannot be forwarded.
		if (servletResponse.isCommitted()) {
			throw new IllegalStateException(formatter.cannotForwardOnCommittedResponse());
		} else {
			try {
				if (((request instanceof ActionRequest) && (response instanceof ActionResponse))
						|| ((request instanceof EventRequest) && (response instanceof EventResponse))) {
					httpResponse = new StateAwareResponseDispatcherWrapper(httpRequest,
							servletResponse, (StateAwareResponse) response, true); // forward ==
																					// true
				} else if (((request instanceof RenderRequest) && (response instanceof RenderResponse))
						|| ((request instanceof ResourceRequest) && (response instanceof ResourceResponse))) {

					httpResponse = new MimeResponseDispatcherWrapper(httpRequest, servletResponse,
							(MimeResponse) response, true); // forward == true
					// Clear the portlet response buffer before forwarding.
					((MimeResponse) response).resetBuffer();
				} else {
					// Thrown inside the try, so the finally block still cleans up httpRequest.
					throw new IllegalArgumentException(formatter.dispatchRequestResponseMismatch(
							request.getClass().getName(), response.getClass().getName()));
				}
				try {
					servletDispatcher.forward(httpRequest, httpResponse);
					// Commit whatever the forwarded resource wrote.
					httpResponse.flushBuffer();
				} catch (ServletException se) {
					if (debug.ON) {
						debug.out(se);
						if (se.getRootCause() != null) {
							debug.out("Caused by");
							debug.out(se.getRootCause());
						}
					}
					throw new PortletException(se);
				}
			} finally {
				// Null checks are needed because the mismatch branch leaves httpResponse unset.
				if (httpRequest != null) {
					httpRequest.cleanUp();
				}
				if (httpResponse != null) {
					httpResponse.cleanUp();
				}
			}
		}
	}
}

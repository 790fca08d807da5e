/*
 * Adapts a container action request into a portlet client-data request, passing encoding and
 * content type through to the container request and the HTTP method to the servlet request. The
 * constructor sets a preRead flag, and the body accessors then enforce an order. The raw stream
 * and the reader exclude each other, both are refused for form-encoded posts, and the encoding can
 * be set only before either is taken. Each accessor caches what it builds, so repeated calls
 * return the same object.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerActionRequest;
import com.bea.portlet.logging.IPortletContainerExceptionTextFormatter;
import com.bea.portlet.logging.PortletLoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.portlet.ClientDataRequest;
import javax.portlet.PortletPreferences;
import javax.servlet.ServletContext;

public class ClientDataRequestImpl extends PortletRequestImpl implements
		ClientDataRequest {
	private final static IPortletContainerExceptionTextFormatter formatter = PortletLoggerFactory.getContainerFormatter();
	
	private BufferedReader bufferedReader;
	private InputStream inputStream;
	private boolean preRead = false;
	
	
	protected ClientDataRequestImpl( ContainerActionRequest containerRequest, HttpServletRequestImpl httpRequest,
			ServletContext servletContext, PortletStub portletStub ) {
		super( containerRequest, httpRequest, servletContext, portletStub );
		
		// Both strings must match exactly, so a POST whose content type carries a parameter, such
		// as application/x-www-form-urlencoded; charset=UTF-8, leaves preRead false and its body
		// stays readable.
		if ( "POST".equals(super.containerRequest.getMethod()) &&
				"application/x-www-form-urlencoded".equals(super.containerRequest.getContentType()) )
			preRead = true;
		
	}

	/*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#setCharacterEncoding(java.lang.String)
     */
    public void setCharacterEncoding(String enc) throws UnsupportedEncodingException {
    	// Once a stream or reader exists, or the body is form-encoded, the call fails with
    	// IllegalStateException instead of changing the encoding.
    	if( preRead == false && bufferedReader == null && inputStream == null )
    		this.containerRequest.setCharacterEncoding(enc);
    	else
    		throw new IllegalStateException(formatter.canNotSetCharacterEncoding());
    }

    /*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#getCharacterEncoding()
     */
    public String getCharacterEncoding() {
    	return this.containerRequest.getCharacterEncoding();
    }
    
    /*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#getContentType()
     */
    public String getContentType() {
    	return this.containerRequest.getContentType();
    }

    /*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#getContentLength()
     */
    public int getContentLength() {
    	// Returns -1 when the container request is not an action request.
    	if( this.containerRequest instanceof ContainerActionRequest )
    		return ((ContainerActionRequest)this.containerRequest).getContentLength();
    	else
    		return -1;
    }

    /*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#getPortletInputStream()
     */
    public InputStream getPortletInputStream() throws IOException {
    	// The reader check runs first, so a caller who already took the reader gets that message
    	// even for a form-encoded post.
    	if ( this.bufferedReader != null )
    		throw new IllegalStateException(formatter.canNotGetInputStreamAfterGettingReader());
    	if ( preRead == true )
    		throw new IllegalStateException(formatter.canNotGetInputStreamForThisContentType(this.containerRequest.getContentType()));
    	
    	if( this.inputStream == null ){
	    	// A missing body becomes an empty stream, so callers reach end-of-stream at once
	    	// instead of handling null.
	    	if ( ((ContainerActionRequest)this.containerRequest).getRequestBody() != null )
	    		this.inputStream = ((ContainerActionRequest)this.containerRequest).getRequestBody();
	    	else
	    		this.inputStream = new ServletInputStreamImpl(new byte[]{});
    	}
    	return this.inputStream;
    }

    /*	(non-Javadoc)
     * @see javax.portlet.ClientDataRequest#getReader()
     */
    public BufferedReader getReader() throws IOException {
    	if ( this.inputStream != null )
    		throw new IllegalStateException(formatter.canNotGetReaderAfterGettingInputStream());
    	if ( preRead == true )
    		throw new IllegalStateException(formatter.canNotGetReaderForThisContentType(this.containerRequest.getContentType()));
    	// The reader is created once; without the request's encoding it uses the platform default.
    	if( bufferedReader == null ){
    		// The fallback reader over an empty stream uses the platform default charset, as it
    		// has no bytes to decode.
    		if ( ((ContainerActionRequest)this.containerRequest).getRequestBody() != null )
    			this.bufferedReader = new BufferedReader(new InputStreamReader(((ContainerActionRequest)this.containerRequest).getRequestBody(),
    				getCharacterEncoding() == null ? Charset.defaultCharset().name() : getCharacterEncoding()));
			else
				this.bufferedReader = new BufferedReader(new InputStreamReader(new ServletInputStreamImpl(new byte[]{})));
    	}
	    return this.bufferedReader;
    }
    
    /*	(non-Javadoc)
     * @see javax.portlet.PortletRequest#getPreferences()
     */
    public PortletPreferences getPreferences(){
    	// Clone permission and forced cloning come from the action request; any other request gets
    	// neither.
    	if( this.containerRequest instanceof ContainerActionRequest ){
    		ContainerActionRequest car = (ContainerActionRequest)this.containerRequest;
    		return getPreferences(car.isCloneAllowed(), car.isForceClone());
    	}else
    		return getPreferences(false, false);
    }
    
    
	/* (non-Javadoc)
	 * @see javax.portlet.ClientDataRequest#getMethod()
	 */
	public String getMethod() {
		// The method is read from the servlet request, while the constructor's POST check used the
		// container request.
		return this.httpRequest.getMethod();
	}
	
}

package com.bea.portlet.container;

import javax.portlet.CacheControl;
import javax.portlet.MimeResponse;
import javax.portlet.PortletRequest;

public class CacheControlImpl implements CacheControl, ICacheControlFactory,
		IPublicCacheControlFactory {

	/**
	 * Integer.MIN_VALUE marks that no expiration time was set; getExpirationTime returns it until
	 * setExpirationTime is called.
	 */
	private int expirationTime = Integer.MIN_VALUE;
	private boolean useCachedContent = false;
	private boolean cachePublicScope = false;
	private String eTag = null;
	private MimeResponseImpl mimeResponse;
	private PortletRequest portletRequest;
	
	/**
	 * Returns a fresh control that forwards to this request and response.
	 */
	public CacheControl getCacheControl(PortletRequest portletRequest,
			MimeResponse mimeResponse) {
		CacheControlImpl control = new CacheControlImpl();
		control.mimeResponse = (MimeResponseImpl)mimeResponse;
		control.portletRequest = portletRequest;
		return control;
	}
	
	/**
	 * Get expiration time for cache control.
	 * @return expiration time
	 */
	public int getExpirationTime(){
		return this.expirationTime;
	}
	

	/**
	 * Set expiration time for the content and pass it on to the response, if any.
	 * @param expirationTime - expiration time
	 */
	public void setExpirationTime(int expirationTime){
		this.expirationTime = expirationTime;
		// Without a recorded response, the value is only kept in this object.
		if( this.mimeResponse != null )
			this.mimeResponse.setCacheExpiration( expirationTime );
	}
	
	/**
	 * Returns scope of the cached content.
	 * @return true for public scope, false for private scope
	 */
	public boolean isPublicScope(){
		return this.cachePublicScope;
	}
	
	/**
	 * The boolean scope is passed to the response as the string "public" or "private".
	 */
	public void setPublicScope(boolean publicScope) {
		this.cachePublicScope = publicScope;
		if ( this.mimeResponse != null ){
			if ( publicScope )
				this.mimeResponse.containerRenderResponse.setCacheScope("public");
			else
				this.mimeResponse.containerRenderResponse.setCacheScope("private");
		}
	}

	public String getETag(){
		//an etag stored in the request takes precedence
		if( this.portletRequest != null ){
			// A render or resource request's ETag wins even when it is null; the local field is
			// read only for other request kinds.
			if ( this.portletRequest instanceof RenderRequestImpl )
				return ((RenderRequestImpl)this.portletRequest).getETag();
			else if ( this.portletRequest instanceof ResourceRequestImpl )
				return ((ResourceRequestImpl)this.portletRequest).getETag();
		}
		//otherwise fall back to the locally saved etag
		return this.eTag;
	}
	/**
	 * Written to both places, so getETag returns this value whichever source it reads.
	 */
	public void setETag( String eTag ){
		this.eTag = eTag;
		if( this.portletRequest != null ){
			if ( this.portletRequest instanceof RenderRequestImpl )
				((RenderRequestImpl)this.portletRequest).setETag(eTag);
			else if ( this.portletRequest instanceof ResourceRequestImpl )
				((ResourceRequestImpl)this.portletRequest).setETag(eTag);
		}
	}

	public boolean useCachedContent(){
		return this.useCachedContent;
	}
	
	public void setUseCachedContent(boolean useCachedContent) {
		this.useCachedContent = useCachedContent;
		if( this.mimeResponse!=null ){
			// The boolean is autoboxed into a Boolean request attribute.
			this.mimeResponse.httpRequest.setAttribute("com.bea.wsrp.useCachedItem", useCachedContent);
		}
	}

	

}

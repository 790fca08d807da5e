/*
 * A container-side action request, adding body length, the raw body stream and cloning flags.
 */
package com.bea.portlet.context;

import java.io.IOException;

import javax.servlet.ServletInputStream;

public interface ContainerActionRequest extends ContainerRequest {
	int getContentLength();

	ServletInputStream getRequestBody() throws IOException;

	boolean isCloneAllowed();

	boolean isForceClone();
}

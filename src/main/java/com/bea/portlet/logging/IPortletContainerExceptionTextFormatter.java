/*
 * Supplies the message texts for container errors: encoding set too late, conflicts between input
 * stream and reader, mismatched dispatch request and response, and forward after commit.
 */
package com.bea.portlet.logging;

public interface IPortletContainerExceptionTextFormatter {
	String canNotSetCharacterEncoding();

	String canNotGetInputStreamAfterGettingReader();

	String canNotGetInputStreamForThisContentType(String contentType);

	String canNotGetReaderAfterGettingInputStream();

	String canNotGetReaderForThisContentType(String contentType);

	String dispatchRequestResponseMismatch(String requestClass, String responseClass);

	String cannotForwardOnCommittedResponse();
}

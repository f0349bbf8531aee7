package com.zalnolor.CarManagementCommon.biz.WebServiceBiz;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Result of one WebServiceManager call, delivered on the main thread.
 */
public interface WebServiceListener<T> {

    /**
     * The operation's result text parsed into the requested class.
     */
    void onSuccess(T response);

    /**
     * The service could not be reached or answered with an HTTP error.
     */
    void onIOException(IOException e);

    /**
     * The reply was not a readable SOAP envelope or its result was not the expected JSON.
     */
    void onXmlPullParserException(XmlPullParserException e);
}

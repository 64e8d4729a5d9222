/*
 * Hostname check for HTTPS connections that passes every check to the platform's default
 * HostnameVerifier and returns its result.
 */
package com.obdario.network.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname,  SSLSession sslsession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslsession);
    }
}

/*
 * Empty marker interface, implemented by RensaVioWebView, that requires no members.
 */
package com.obdario.web;

public interface WebContainer {
}

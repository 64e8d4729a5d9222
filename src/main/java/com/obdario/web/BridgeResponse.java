/*
 * Abstract, empty base type for the response object handed to bridge-call callbacks.
 */
package com.obdario.web;

public abstract class BridgeResponse {
}

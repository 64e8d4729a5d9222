package com.rensavio.obdario.history.presenter

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
interface HistoryCallback<T>

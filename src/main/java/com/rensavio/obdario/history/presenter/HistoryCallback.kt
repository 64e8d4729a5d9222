package com.rensavio.obdario.history.presenter

/**
 * A tap on something of a history list, handed the value it stands for (e.g. a badge's tag).
 */
interface HistoryCallback<T> {
    fun onItemClick(data: T)
}

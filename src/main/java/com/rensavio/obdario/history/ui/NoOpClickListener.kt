package com.rensavio.obdario.history.ui

/**
 * Click listener that does nothing.
 */
internal object NoOpClickListener : android.view.View.OnClickListener {
    /**
     * Consumes the click with no effect. As an object, one instance is shared by all users.
     */
    override fun onClick(v: android.view.View?) {}
}

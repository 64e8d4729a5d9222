/*
 * Receives education verification selections and state changes; subclasses implement every
 * callback except onClear, which defaults to doing nothing.
 */
package com.obdario.me.view.view.kt.eduverify

abstract class EduVerifyListener {

    open fun onClear() {}

    abstract fun onFormSelected(form: String)

    abstract fun onEduSelected(edu: String)

    abstract fun onSchoolSelected(school: String)

    abstract fun onStateChanged(state: Boolean?)
}

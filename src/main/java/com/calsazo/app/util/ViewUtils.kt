package com.calsazo.app.util

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

object ViewUtils {

    /**
     * Focuses the view and shows the soft keyboard for it. The keyboard only shows for a focused
     * window, so when the window has no focus yet the request is repeated once it gains it.
     */
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        showKeyboardNow(view)
        if (!view.hasWindowFocus()) {
            view.viewTreeObserver.addOnWindowFocusChangeListener(
                object : ViewTreeObserver.OnWindowFocusChangeListener {
                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        if (hasFocus) {
                            showKeyboardNow(view)
                            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                        }
                    }
                })
        }
    }

    private fun showKeyboardNow(view: View) {
        if (view.isFocused) {
            // Posted so the input connection of the newly focused view exists first.
            view.post {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

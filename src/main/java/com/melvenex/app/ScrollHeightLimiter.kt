/*
 * Caps the scroll view's height after each global layout. When the view lays out taller than
 * maxHeight, its layout height is set to maxHeight; it is never grown back.
 */
package com.melvenex.app

import android.view.ViewTreeObserver
import android.widget.ScrollView

class ScrollHeightLimiter(private val scrollView: ScrollView, private val maxHeight: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (scrollView.height > maxHeight) {
            val layoutParams = scrollView.layoutParams
            layoutParams.height = maxHeight
            scrollView.layoutParams = layoutParams
        }
    }
}

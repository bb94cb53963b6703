/*
 * Shows the chosen item's text in label and stores a type code in selectionHolder[0]: index 1
 * gives 4, index 2 gives 5, and any other index gives 0.
 */
package com.melvenex.app

import android.widget.TextView

class SelectionListener(
    private val selectionHolder: IntArray,
    private val label: TextView,
    private val items: List<String>
) : SelectorDialog.SelectedListener {
    override fun onSelect(index: Int) {
        selectionHolder[0] = 0
        label.text = items[index]
        when (index) {
            1 -> selectionHolder[0] = 4
            2 -> selectionHolder[0] = 5
        }
    }
}

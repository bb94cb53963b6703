/*
 * Moves the marker held in the fragment's selectedHolder slot to the "lat,lng" position typed into
 * the field, on every text change, and saves it through itemManager. The text color shows the
 * outcome: primary on success, error when any step throws, such as a missing comma, a non-numeric
 * part or an empty slot.
 */
package com.melvenex.app

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.mapbox.geojson.Point

class CoordinateTextWatcher(
    private val fragment: MapFragment,
    private val editText: EditText
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = editText.text.toString().replace("\\s+".toRegex(), "")
        val coords = text.split(",".toRegex())
        try {
            val lat = coords[0].toDouble()
            val lng = coords[1].toDouble()
            val marker = fragment.selectedHolder[0]!!
            // Point.fromLngLat takes longitude first, which is the reverse of the typed order.
            val point = Point.fromLngLat(lng, lat)
            marker.geometry = point
            fragment.itemManager.update(marker)
            editText.setTextColor(QvkrUtils.getPrimaryTextColor(fragment.hostActivity!!))
        } catch (e: Exception) {
            editText.setTextColor(QvkrUtils.getErrorTextColor(fragment.hostActivity!!))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not needed
    }

    override fun afterTextChanged(s: Editable?) {
        // Not needed
    }
}

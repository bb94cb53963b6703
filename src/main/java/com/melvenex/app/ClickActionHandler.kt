/*
 * A single click listener that runs one of sixteen behaviours, chosen by the integer actionId
 * given at construction. Each branch casts the untyped target and argument to the types it needs,
 * then acts on those objects: it toggles a stored switch, validates a login or registration form,
 * opens phone, team, station or marker dialogs, edits list rows, finishes dialogs, opens option
 * pickers, steps a map measurement, or opens the dialer. Most branches change state held by the
 * objects passed in, such as preferences, adapter items or the map fragment's annotation lists,
 * rather than state of their own. Any actionId outside 0 to 15 falls through to the dialing
 * branch.
 */
package com.melvenex.app

import android.view.ViewGroup
import android.view.HapticFeedbackConstants
import android.content.pm.PackageManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.common.internal.Preconditions
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The types of target and argument must match what the branch for actionId expects. Construction
 * accepts anything, so a mismatch only shows up as a ClassCastException when the view is clicked.
 */
class ClickActionHandler(val actionId: Int, val target: Any?,
                         val argument: Any?) : View.OnClickListener {
    /**
     * Only one branch runs per click. Most branches give haptic feedback on the clicked view
     * before acting; branch 5 gives none, and branch 1 gives it through the spinner view instead.
     */
    override fun onClick(v: View) {
        if (actionId == 15) {
            // actionId 15 flips a switch row and saves the new state under the row's preference
            // key.
            val sb = target as SettingsBoolean
            val switchCompat = argument as SwitchCompat
            val key: String? = sb.key
            // With a null or empty key the switch is left as it is and nothing is written, so the
            // row does not react to clicks.
            if (key != null && !key.isEmpty()) {
                // The switch is flipped before the write, so the value stored is the new checked
                // state, not the old one.
                switchCompat.isChecked = !switchCompat.isChecked
                sb.prefs.edit().putBoolean(sb.key, switchCompat.isChecked).apply()
            }
        } else if (actionId == 14) {
            // actionId 14 opens the phone entry popup for a member list. The confirm listener gets
            // the list and the dialog, so it can change the list and close the popup.
            val membersActivity = target as MembersActivity
            val memberList = argument as ArrayList<String>
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            val dialog = Dialog(membersActivity)
            dialog.setContentView(R.layout.popup_phone_pic_add)
            // The window is 95% of the screen width and 80% of its height. For example, a 1080 x
            // 2400 px screen gives a 1026 x 1920 px window, with fractions cut off by toInt().
            dialog.window!!.setLayout((membersActivity.resources.displayMetrics.widthPixels.toFloat() * 0.95f).toInt(), (membersActivity.resources.displayMetrics.heightPixels.toFloat() * 0.8f).toInt())
            DialogWindows.setUp(0, dialog.window, dialog, false, false)
            val phoneEdit = dialog.findViewById<EditText>(R.id.ppadd_Phone)
            val cancelButton = dialog.findViewById<Button>(R.id.ppadd_Cancel)
            cancelButton.text = membersActivity.resources.getString(R.string.cancel)
            dialog.findViewById<Button>(R.id.ppadd_Confirm).setOnClickListener(ActionClickListener(phoneEdit, memberList, dialog, 11))
            cancelButton.setOnClickListener(DialogDismissListener(dialog, 6))
            dialog.show()
        } else if (actionId == 13) {
            // actionId 13 checks the login or registration form on the activity, and the result
            // depends on activity.mode.
            val activity = target as LoginActivity
            val telephonyManager = argument as TelephonyManager
            // The whole form check runs only while firebaseAuth.currentUser is null; otherwise the click
            // does nothing.
            if (activity.firebaseAuth!!.currentUser == null) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                val name = DialogUtils.textOf(activity.nameField)
                val email = DialogUtils.textOf(activity.emailField)
                val password = DialogUtils.textOf(activity.passwordField)
                val passwordConfirm = DialogUtils.textOf(activity.passwordConfirmField)
                val emailValid = email.length > 5 && email.contains("@") && email.contains(".")
                val passwordValid = password.length >= 6
                // Registration checks run in a fixed order: name, email, password, then
                // confirmation. The first failure shows its message next to confirmButton and
                // stops. Each field that passed is set back to the primary colour, while later
                // fields keep whatever colour they had before.
                if (activity.mode == "Register") {
                    // A name must be at least three characters long.
                    if (name.length < 3) {
                        activity.errorShower.showError(activity.resources.getString(R.string.name_details), activity.confirmButton)
                        activity.nameField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                        activity.nameField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                    } else {
                        activity.nameField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                        activity.nameField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                        if (!emailValid) {
                            activity.errorShower.showError(activity.resources.getString(R.string.email_details2), activity.confirmButton)
                            activity.emailField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                            activity.emailField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                        } else {
                            activity.emailField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                            activity.emailField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                            if (!passwordValid) {
                                activity.errorShower.showError(activity.resources.getString(R.string.pass_details2), activity.confirmButton)
                                activity.passwordField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                                activity.passwordField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                            } else {
                                activity.passwordField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                                activity.passwordField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                                // When the confirmation does not match, both password fields are
                                // marked as errors, because either one may hold the typo.
                                if (password != passwordConfirm) {
                                    activity.errorShower.showError(activity.resources.getString(R.string.pass_c_inc), activity.confirmButton)
                                    activity.passwordConfirmField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                                    activity.passwordConfirmField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                                    activity.passwordField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                                    activity.passwordField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                                } else {
                                    activity.passwordConfirmField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                                    activity.passwordConfirmField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                                    // The form is disabled before the phone popup opens, so the
                                    // listeners on that popup are responsible for what follows.
                                    activity.setFormEnabled(false)
                                    // The codes and the display names are loaded as two separate
                                    // lists. Both are passed to the code picker, while codeIndex
                                    // always indexes countryCodes.
                                    val countryCodes = ArrayList(listOf(*activity.resources.getStringArray(R.array.ccode)))
                                    val countryNames = ArrayList(listOf(*activity.resources.getStringArray(R.array.ccode_shows)))
                                    // One AtomicInteger is shared by reference with the picker and
                                    // the submit listener, so a code chosen in the picker is the
                                    // one used on submit. It starts at 0, which means the first
                                    // code is used when nothing matches.
                                    val codeIndex = AtomicInteger()
                                    var phone = ""
                                    // Preselect the country code the device's own number starts with and strip it
                                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                                        // Without READ_PHONE_STATE granted, this block is skipped:
                                        // phone stays empty and index 0 remains selected.
                                        val line1Number = telephonyManager.line1Number
                                        // The trimmed number is assigned to phone inside the
                                        // condition. A null or blank number leaves phone empty and
                                        // skips the prefix search.
                                        if (line1Number != null && line1Number.trim { it <= ' ' }.also { phone = it } != "") {
                                            // The codes are scanned in array order and the first
                                            // one the number starts with wins. For example, if "1"
                                            // came before "12", the number "1255" would match "1"
                                            // and leave "255".
                                            val iterator = countryCodes.iterator()
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    break
                                                }
                                                val next = iterator.next()
                                                if (phone.startsWith(next)) {
                                                    // indexOf returns the first position of that string,
                                                    // so a code listed twice always maps to its earlier
                                                    // entry.
                                                    codeIndex.set(countryCodes.indexOf(next))
                                                    // The matched code is removed from the number, so
                                                    // the phone field holds only the rest while the code
                                                    // appears separately above it.
                                                    phone = phone.substring(next.length)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    val dialog = Dialog(activity)
                                    dialog.setContentView(R.layout.popup_phone_pic_add)
                                    // The height follows the dialog's
                                    // content.
                                    dialog.window!!.setLayout((activity.resources.displayMetrics.widthPixels.toFloat() * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                                    DialogWindows.setUp(0, dialog.window, dialog, false, false)
                                    val countryCodeText = dialog.findViewById<TextView>(R.id.ppadd_CountryCode)
                                    val phoneEdit = dialog.findViewById<EditText>(R.id.ppadd_Phone)
                                    val confirmButton = dialog.findViewById<Button>(R.id.ppadd_Confirm)
                                    val cancelButton = dialog.findViewById<Button>(R.id.ppadd_Cancel)
                                    // A new AtomicReference holding this popup's phone row
                                    // replaces the activity's previous socialButtonsContainer each
                                    // time the popup is built.
                                    activity.socialButtonsContainer = AtomicReference<LinearLayout>(dialog.findViewById<LinearLayout>(R.id.ppadd_PhoneLayout))
                                    countryCodeText.text = countryCodes.get(codeIndex.get())
                                    // The watcher is attached before setText, so the prefilled
                                    // number passes through the same formatting as typed input.
                                    phoneEdit.addTextChangedListener(activity.phoneNumberWatcher!!.getPhoneWatcher(phoneEdit))
                                    phoneEdit.setText(phone)
                                    countryCodeText.setOnClickListener(DialogClickListener(activity, codeIndex, countryNames, countryCodeText, countryCodes))
                                    // The name, email and password are captured as they are now.
                                    // The submit listener uses these copies, not later values from
                                    // the form.
                                    confirmButton.setOnClickListener(SubmitClickListener(activity, countryCodes, codeIndex, phoneEdit, email, password, name))
                                    cancelButton.setOnClickListener(DialogButtonListener(activity, email, password, name, 2))
                                    dialog.show()
                                }
                            }
                        }
                    }
                } else if (activity.mode == "Login") {
                    if (!emailValid) {
                        activity.errorShower.showError(activity.resources.getString(R.string.email_details1), activity.confirmButton)
                        activity.emailField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                        activity.emailField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                    } else {
                        activity.emailField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                        activity.emailField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                        if (!passwordValid) {
                            activity.errorShower.showError(activity.resources.getString(R.string.pass_details1), activity.confirmButton)
                            activity.passwordField.setTextColor(QvkrUtils.getErrorTextColor(activity))
                            activity.passwordField.compoundDrawables[0].setTint(QvkrUtils.getErrorTextColor(activity))
                        } else {
                            activity.passwordField.setTextColor(QvkrUtils.getPrimaryTextColor(activity))
                            activity.passwordField.compoundDrawables[0].setTint(QvkrUtils.getPrimaryTextColor(activity))
                            // The form stays disabled while the sign-in request runs; re-enabling
                            // it is left to the success and failure listeners, which receive the
                            // activity.
                            activity.setFormEnabled(false)
                            val auth = activity.firebaseAuth!!
                            // checkNotEmpty throws if a string is empty. Both strings have already
                            // passed the length checks above, so these calls do not fire on this
                            // path.
                            Preconditions.checkNotEmpty(email)
                            Preconditions.checkNotEmpty(password)
                            auth.signInWithEmailAndPassword(email, password)
                                    .addOnSuccessListener(LoginSuccessListener(activity, 0))
                                    .addOnFailureListener(LoginFailureListener(activity, 1))
                        }
                    }
                }
            }
        } else if (actionId == 12) {
            // actionId 12 appends an empty row and opens it for editing. For example, three items
            // become four, and editing moves to index 3.
            val items = target as ArrayList<String>
            val sublocationAdapter = argument as LabelLocationAdapter.SublocationAdapter
            val defaultValue = LabelLocationAdapter.defaultValue
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            items.add("")
            // The items are handed over before setEditingAt, so the editing index points at the
            // new last row before the redraw.
            sublocationAdapter.setItems(items)
            sublocationAdapter.setEditingAt(items.size - 1)
            sublocationAdapter.notifyDataSetChanged()
        } else if (actionId == 11) {
            // Branches 11, 10 and 9 each pass the first string of the selection array to the
            // matching fragment's edit method. Any further elements are ignored, and an empty
            // array throws.
            val messagesFragment = target as MessagesFragment
            val selection = argument as Array<String>
            val defaultValue = LabelLocationAdapter.defaultValue
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            messagesFragment.editMes(selection[0])
        } else if (actionId == 10) {
            val locationsFragment = target as LocationsFragment
            val selection = argument as Array<String>
            val defaultValue = LabelLocationAdapter.defaultValue
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            locationsFragment.editLoc(selection[0])
        } else if (actionId == 9) {
            val labelsFragment = target as LabelsFragment
            val selection = argument as Array<String>
            val defaultValue = LabelLocationAdapter.defaultValue
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            labelsFragment.editLabel(selection[0])
        } else if (actionId == 8) {
            // actionId 8 runs the optional continue callback and then dismisses the dialog. A null
            // callback only dismisses it.
            val dialogShower = target as DialogShower
            val continueListener = argument as DialogShower.ContinueListener?
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            continueListener?.onContinue()
            dialogShower.dismiss()
        } else if (actionId == 7) {
            // actionId 7 does the same with the optional cancel callback.
            val dialogShower = target as DialogShower
            val cancelListener = argument as DialogShower.CancelListener?
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            cancelListener?.onCancel()
            dialogShower.dismiss()
        } else if (actionId == 6) {
            // actionId 6 closes the dialog first and then re-lays the camera overlay.
            val cameraActivity = target as CameraActivity
            val dialog = argument as Dialog
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            dialog.dismiss()
            cameraActivity.layoutOverlay()
        } else if (actionId == 5) {
            // actionId 5 offers the last location formatted in five styles, 0 to 4. The starting
            // selection comes from the "camsett_gps" preference, defaulting to index 1, and the
            // chosen index goes to the handler together with the option list and the spinner.
            val cameraActivity = target as CameraActivity
            val settingsSpinner = argument as SettingsSpinner
            val gpsOptions = java.util.ArrayList<String>()
            gpsOptions.add(cameraActivity.formatGps(cameraActivity.lastLocation, 0))
            gpsOptions.add(cameraActivity.formatGps(cameraActivity.lastLocation, 1))
            gpsOptions.add(cameraActivity.formatGps(cameraActivity.lastLocation, 2))
            gpsOptions.add(cameraActivity.formatGps(cameraActivity.lastLocation, 3))
            gpsOptions.add(cameraActivity.formatGps(cameraActivity.lastLocation, 4))
            SelectorDialog(cameraActivity, gpsOptions, cameraActivity.preferences.getInt("camsett_gps", 1), StationDeleteHandler(cameraActivity, gpsOptions, settingsSpinner, 1))
        } else if (actionId == 4) {
            // actionId 4 opens a picker over the given option list, starting at the activity's
            // current countryIndex.
            val accountActivity = target as AccountActivity
            val options = argument as ArrayList<String>
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            SelectorDialog(accountActivity, options, accountActivity.countryIndex.get(), true, AccountActionListener(accountActivity, 2))
        } else if (actionId == 3) {
            // actionId 3 opens the team creation popup for the given station id.
            val teamsActivity = target as TeamsActivity
            val stationId = argument as String
            // Only runs when the station's managerUid equals the current user's uid; for anyone
            // else the click does nothing.
            if (teamsActivity.station.managerUid.equals(teamsActivity.currentUser.uid)) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                val dialog = Dialog(teamsActivity)
                dialog.setContentView(R.layout.popup_station_team_create)
                dialog.window!!.setLayout((teamsActivity.resources.displayMetrics.widthPixels.toFloat() * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                DialogWindows.setUp(0, dialog.window, dialog, false, false)
                val titleText = dialog.findViewById<TextView>(R.id.st_create_Title)
                val nameEdit = dialog.findViewById<EditText>(R.id.st_create_NameEditText)
                val managerText = dialog.findViewById<TextView>(R.id.st_create_ManagerName)
                val cancelButton = dialog.findViewById<Button>(R.id.st_create_Cancel)
                val confirmButton = dialog.findViewById<Button>(R.id.st_create_Confirm)
                // The team popup uses the same layout as station creation. The country, city,
                // address, added-time and remove views are hidden, so only the name and manager
                // remain.
                dialog.findViewById<View>(R.id.st_create_CountrySpinner).visibility = View.GONE
                dialog.findViewById<View>(R.id.st_create_CityEditText).visibility = View.GONE
                dialog.findViewById<View>(R.id.st_create_AddressEditText).visibility = View.GONE
                dialog.findViewById<View>(R.id.sm_edit_AddedTime).visibility = View.GONE
                dialog.findViewById<View>(R.id.sm_edit_Remove).visibility = View.GONE
                val teamNameWatcher = TeamNameWatcher(teamsActivity, nameEdit)
                titleText.text = teamsActivity.resources.getString(R.string.create_team)
                nameEdit.addTextChangedListener(teamNameWatcher)
                // The manager line is the "managed by" text, a space, and the current user's
                // display name.
                managerText.text = teamsActivity.resources.getString(R.string.managed_by) + " " + teamsActivity.currentUser.displayName
                nameEdit.onFocusChangeListener = FocusElevationListener(teamsActivity, 1)
                dialog.show()
                // The buttons get their listeners after show(). The confirm listener receives both
                // buttons, the station id and the dialog.
                cancelButton.setOnClickListener(DialogDismissListener(dialog, 17))
                confirmButton.setOnClickListener(TimePopupDoneListener(teamsActivity, nameEdit, cancelButton, confirmButton, stationId, dialog, 4))
            }
        } else if (actionId == 2) {
            // actionId 2 opens the station creation popup, which shows the country, city and
            // address fields.
            val stationsFragment = target as StationsFragment
            val focusElevationListener = argument as FocusElevationListener
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            val dialog = Dialog(stationsFragment.activity)
            dialog.setContentView(R.layout.popup_station_team_create)
            dialog.window!!.setLayout((stationsFragment.activity.resources.displayMetrics.widthPixels.toFloat() * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            DialogWindows.setUp(0, dialog.window, dialog, false, false)
            val nameEdit = dialog.findViewById<EditText>(R.id.st_create_NameEditText)
            val managerText = dialog.findViewById<TextView>(R.id.st_create_ManagerName)
            val countryText = dialog.findViewById<TextView>(R.id.st_create_CountrySpinner)
            val cityEdit = dialog.findViewById<EditText>(R.id.st_create_CityEditText)
            val addressEdit = dialog.findViewById<EditText>(R.id.st_create_AddressEditText)
            val cancelButton = dialog.findViewById<Button>(R.id.st_create_Cancel)
            val confirmButton = dialog.findViewById<Button>(R.id.st_create_Confirm)
            dialog.findViewById<View>(R.id.sm_edit_AddedTime).visibility = View.GONE
            dialog.findViewById<View>(R.id.sm_edit_Remove).visibility = View.GONE
            // One watcher instance serves all three text fields, so an edit in any of them re-runs
            // the same check. The focus listener passed in is likewise shared by all three fields.
            val stationTextWatcher = TintTextWatcher(stationsFragment, nameEdit, cityEdit, addressEdit)
            nameEdit.addTextChangedListener(stationTextWatcher)
            cityEdit.addTextChangedListener(stationTextWatcher)
            addressEdit.addTextChangedListener(stationTextWatcher)
            managerText.text = stationsFragment.activity.resources.getString(R.string.managed_by) + " " + stationsFragment.currentUser.displayName
            nameEdit.onFocusChangeListener = focusElevationListener
            cityEdit.onFocusChangeListener = focusElevationListener
            addressEdit.onFocusChangeListener = focusElevationListener
            dialog.show()
            cancelButton.setOnClickListener(DialogDismissListener(dialog, 15))
            confirmButton.setOnClickListener(StationCreateListener(stationsFragment, nameEdit, cityEdit, countryText, addressEdit, cancelButton, confirmButton, dialog))
        } else if (actionId == 1) {
            // actionId 1 opens a picker for a numeric spinner setting, unless its key is null or
            // empty.
            val settingsSpinner = target as SettingsSpinner
            val context = argument as Context
            val key: String? = settingsSpinner.key
            if (key != null && !key.isEmpty()) {
                settingsSpinner.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                val options = java.util.ArrayList<String>()
                // The "off" entry comes first when the setting allows it, followed by each value
                // through the formatter. For example, values [5, 10] with hasOff give three
                // options: off, then 5 and 10 formatted.
                if (settingsSpinner.hasOff) {
                    options.add(settingsSpinner.resources.getString(R.string.off))
                }
                for (value in settingsSpinner.values) {
                    options.add(settingsSpinner.formatter!!.format(value))
                }
                // The stored int is used directly as the starting option index, falling back to
                // the spinner's defaultValue when nothing is stored.
                SelectorDialog(context, options, settingsSpinner.prefs.getInt(settingsSpinner.key, settingsSpinner.defaultValue), PopupCallbackDispatcher(settingsSpinner, options, 4))
            }
        } else if (actionId == 0) {
            // actionId 0 drives the map's main button. Busy mode opens the marker popup, an active
            // measurement adds a point, and otherwise measure mode is left.
            val mapFragment = target as MapFragment
            val description = argument as Array<String?>
            val areaPoints = mapFragment.areaPoints
            val measurePoints = mapFragment.measurePoints
            val selectedHolder = mapFragment.selectedHolder
            val accentColor = mapFragment.accentColor
            val perimeterPoints = mapFragment.perimeterPoints
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            if (mapFragment.isBusy) {
                val pendingText = mapFragment.pendingText
                // In busy mode nothing happens while pendingText is null or empty.
                if (pendingText != null && !pendingText.isEmpty()) {
                    // With no selected annotation, the click leaves measure mode and clears the
                    // busy flag instead of opening the popup.
                    if (selectedHolder[0] == null) {
                        mapFragment.setMeasureMode(false)
                        mapFragment.isBusy = false
                    } else {
                        val dialog = Dialog(mapFragment.activity)
                        dialog.setContentView(R.layout.popup_marker_add)
                        dialog.window!!.setLayout((mapFragment.activity.resources.displayMetrics.widthPixels.toFloat() * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                        DialogWindows.setUp(0, dialog.window, dialog, false, false)
                        val posText = dialog.findViewById<EditText>(R.id.posText)
                        val posLayout = dialog.findViewById<LinearLayout>(R.id.posLayout)
                        val typeText = dialog.findViewById<TextView>(R.id.typeText)
                        val typeSelectButton = dialog.findViewById<ImageButton>(R.id.typeSelectBut)
                        val descriptionEdit = dialog.findViewById<EditText>(R.id.descriptionEdit)
                        val cancelButton = dialog.findViewById<Button>(R.id.cancelBut)
                        val confirmButton = dialog.findViewById<Button>(R.id.confirmBut)
                        val photoLayout = dialog.findViewById<ConstraintLayout>(R.id.photoLayout)
                        // The popup's photo view is stored on the fragment as compassImage,
                        // replacing the previous one. The photo area's click listener opens
                        // through the fragment.
                        mapFragment.compassImage = dialog.findViewById<ImageView>(R.id.photoLayoutPhoto)
                        val scrollView = dialog.findViewById<ScrollView>(R.id.scrollView)
                        // The layout listener caps the scroll area at 60% of the screen height.
                        // For example, 2400 px allows at most 1440 px.
                        scrollView.viewTreeObserver.addOnGlobalLayoutListener(ScrollHeightLimiter(scrollView, (mapFragment.activity.resources.displayMetrics.heightPixels.toFloat() * 0.6f).toInt()))
                        photoLayout.setOnClickListener(MapFragmentClickListener(mapFragment, 5))
                        // The coordinates are shown as latitude, a comma and a line break, then
                        // longitude, all taken from the selected point.
                        posText.setText((selectedHolder[0]!!.geometry as Point).latitude().toString() + ",\n" + (selectedHolder[0]!!.geometry as Point).longitude())
                        // The description array is shared with the listener on posLayout, which
                        // also receives descriptionEdit. An existing text in slot 0 prefills the
                        // field.
                        if (description[0] != null) {
                            descriptionEdit.setText(description[0])
                        }
                        posText.addTextChangedListener(CoordinateTextWatcher(mapFragment, posText))
                        posLayout.setOnClickListener(ActionClickListener(description, descriptionEdit, dialog, 9))
                        // A one-element array acts as a mutable cell. The type picker writes the
                        // chosen type into it and the submit listener reads it.
                        val selectedType = intArrayOf(0)
                        typeSelectButton.setOnClickListener(ActionClickListener(mapFragment, selectedType, typeText, 0))
                        cancelButton.setOnClickListener(MapDialogClickListener(mapFragment, dialog, 3))
                        confirmButton.setOnClickListener(SubmitClickListener(mapFragment, descriptionEdit, selectedType, posLayout, cancelButton, confirmButton, dialog))
                        dialog.show()
                    }
                }
            } else if (mapFragment.hasPerimeterPoint) {
                // Each measuring click first resets the centre label to "0 m".
                mapFragment.centerText.text = "0 m"
                // A pin is placed at the camera centre on every path-mode click. In area mode a
                // pin is placed only while fewer than three pins exist.
                if (!mapFragment.hasAreaPoint || perimeterPoints.size < 3) {
                    val targetOptions = PointAnnotationOptions()
                    targetOptions.withPoint(mapFragment.mapboxMap!!.cameraState.center)
                    targetOptions.iconAnchor = IconAnchor.BOTTOM
                    targetOptions.withIconImage(BitmapFactory.decodeResource(mapFragment.activity.resources, R.drawable.target_point_36))
                    perimeterPoints.add(mapFragment.itemManager!!.create(targetOptions) as PointAnnotation)
                    mapFragment.centerText.visibility = View.VISIBLE
                }
                mapFragment.measureTitle.setText(R.string.select_more)
                // The measure text appears only once three or more pins exist.
                if (perimeterPoints.size > 2) {
                    mapFragment.measureText.visibility = View.VISIBLE
                }
                // Once there are at least two pins, area mode closes the shape, while path mode
                // adds the newest segment.
                if (perimeterPoints.size > 1) {
                    if (mapFragment.hasAreaPoint) {
                        // Clearing hasPerimeterPoint means the next click takes the final branch
                        // and leaves measure mode, which matches the main button turning into
                        // Close below.
                        mapFragment.hasPerimeterPoint = false
                        measurePoints.removeAt(0)
                        val points = java.util.ArrayList<Point>()
                        for (marker in perimeterPoints) {
                            points.add((marker as PointAnnotation).geometry as Point)
                        }
                        // The first pin is appended again because a GeoJSON polygon ring must end
                        // at its starting point. For example, pins A, B, C become the ring A, B,
                        // C, A.
                        points.add(Point.fromLngLat(((perimeterPoints[0] as PointAnnotation).geometry as Point).longitude(), ((perimeterPoints[0] as PointAnnotation).geometry as Point).latitude()))
                        val polygonOptions = PolygonAnnotationOptions()
                        polygonOptions.geometry = Polygon.fromLngLats(listOf(points))
                        polygonOptions.fillColor = ColorUtils.colorToRgbaString(accentColor)
                        polygonOptions.fillOpacity = 0.33
                        mapFragment.polygonLayer!!.create(polygonOptions)
                        // The individual segment lines are removed and replaced by one line along
                        // the whole closed ring.
                        mapFragment.lineLayer!!.deleteAll()
                        measurePoints.clear()
                        val lineOptions = PolylineAnnotationOptions()
                        lineOptions.geometry = LineString.fromLngLats(points)
                        lineOptions.lineWidth = 3.0
                        lineOptions.lineColor = ColorUtils.colorToRgbaString(accentColor)
                        mapFragment.lineLayer!!.create(lineOptions)
                        val firstPoint = (perimeterPoints[0] as PointAnnotation).geometry as Point
                        val lastPoint = (perimeterPoints[perimeterPoints.size - 1] as PointAnnotation).geometry as Point
                        // Only the closing edge, from the last pin back to the first, is added to
                        // perimeterLength. The other edges were counted earlier.
                        val distance = com.mapbox.turf.TurfMeasurement.distance(firstPoint, lastPoint, com.mapbox.turf.TurfConstants.UNIT_METERS)
                        mapFragment.perimeterLength += distance
                        val labelOptions = PointAnnotationOptions()
                        // The length label sits at the plain average of the two endpoints'
                        // longitude and latitude, which is the edge's midpoint in degrees.
                        labelOptions.withPoint(Point.fromLngLat((lastPoint.longitude() + firstPoint.longitude()) / 2.0, (lastPoint.latitude() + firstPoint.latitude()) / 2.0))
                        labelOptions.textField = mapFragment.formatLength(distance)
                        labelOptions.textColor = ColorUtils.colorToRgbaString(accentColor)
                        labelOptions.textHaloColor = ColorUtils.colorToRgbaString(-1)
                        labelOptions.textHaloWidth = 2.0
                        areaPoints.add(mapFragment.itemManager!!.create(labelOptions) as PointAnnotation)
                        // The pin annotations are deleted from the map and the list is emptied.
                        // The length labels stay in areaPoints.
                        mapFragment.itemManager!!.delete(perimeterPoints)
                        perimeterPoints.clear()
                        mapFragment.centerTargetView.visibility = View.GONE
                        mapFragment.centerText.visibility = View.GONE
                        mapFragment.measureTitle.setText(R.string.measure_result)
                        mapFragment.measureText.visibility = View.GONE
                        mapFragment.perimeterLayout.visibility = View.VISIBLE
                        mapFragment.areaLayout.visibility = View.VISIBLE
                        val fromLngLats = Polygon.fromLngLats(listOf(points))
                        // The area is computed in square metres from the same closed ring. If no
                        // polygon could be built, it is 0.0.
                        mapFragment.areaSize = if (fromLngLats != null) {
                            com.mapbox.turf.TurfMeasurement.area(fromLngLats)
                        } else {
                            0.0
                        }
                        mapFragment.areaTextView.text = mapFragment.formatArea(mapFragment.areaSize)
                        mapFragment.mainFab.text = mapFragment.activity.resources.getString(R.string.close)
                        mapFragment.mainFab.setDrawable(R.drawable.icon_close)
                    } else {
                        // In path mode only the newest segment is drawn and measured, from the
                        // last pin to the one before it. For example, pins A, B, C give AB on one
                        // click and BC on the next, and the total becomes |AB| + |BC|.
                        val lastPoint = (perimeterPoints[perimeterPoints.size - 1] as PointAnnotation).geometry as Point
                        val previousPoint = (perimeterPoints[perimeterPoints.size - 2] as PointAnnotation).geometry as Point
                        val points = Arrays.asList<Point>(lastPoint, previousPoint)
                        val segmentOptions = PolylineAnnotationOptions()
                        segmentOptions.geometry = LineString.fromLngLats(points)
                        segmentOptions.lineWidth = 3.0
                        segmentOptions.lineColor = ColorUtils.colorToRgbaString(accentColor)
                        measurePoints.add(mapFragment.lineLayer!!.create(segmentOptions) as PolylineAnnotation)
                        val distance = com.mapbox.turf.TurfMeasurement.distance(lastPoint, previousPoint, com.mapbox.turf.TurfConstants.UNIT_METERS)
                        mapFragment.perimeterLength += distance
                        val labelOptions = PointAnnotationOptions()
                        labelOptions.withPoint(Point.fromLngLat((previousPoint.longitude() + lastPoint.longitude()) / 2.0, (previousPoint.latitude() + lastPoint.latitude()) / 2.0))
                        labelOptions.textField = mapFragment.formatLength(distance)
                        labelOptions.textColor = ColorUtils.colorToRgbaString(accentColor)
                        labelOptions.textHaloColor = ColorUtils.colorToRgbaString(-1)
                        labelOptions.textHaloWidth = 2.0
                        areaPoints.add(mapFragment.itemManager!!.create(labelOptions) as PointAnnotation)
                    }
                    // The running perimeter total is shown after every click that leaves two or
                    // more pins.
                    mapFragment.perimeterLayout.visibility = View.VISIBLE
                    mapFragment.perimeterTextView.text = mapFragment.formatLength(mapFragment.perimeterLength)
                }
            } else {
                mapFragment.setMeasureMode(false)
            }
        } else {
            // Any actionId not handled above opens the dialer with the member's trimmed phone
            // number. The dial action only fills in the number and does not place the call.
            val stationMemberAdapter = target as StationMemberAdapter
            val appUser = argument as AppUser
            v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:" + appUser.getPhone().trim { it <= ' ' })
            stationMemberAdapter.context.startActivity(intent)
        }
    }
}

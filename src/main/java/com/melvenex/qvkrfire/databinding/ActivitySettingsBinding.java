/*
 * Holds final, typed references to every view of the settings screen layout, so callers reach each
 * view without searching the hierarchy again. The one-argument inflate hands off to the
 * three-argument inflate, which builds the layout detached, optionally adds it to the parent, and
 * then calls bind. bind casts the root, looks up each other view by id in alphabetical order of
 * field name, and passes them all to the constructor. The first id that finds nothing stops the
 * lookups and throws a NullPointerException naming that id.
 */
package com.melvenex.qvkrfire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melvenex.app.R;
import com.melvenex.app.SettingsBoolean;
import com.melvenex.app.SettingsSpinner;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsBinding {
  /**
   * Top view of the inflated layout. When the binding is built by bind, background holds this same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ScrollView mainCard;

  @NonNull
  public final LinearLayout openNotifsett;

  /**
   * SettingsSpinner and SettingsBoolean are app view classes that bind casts to. If the layout
   * holds a view of another class under one of these ids, bind fails with ClassCastException, not
   * with the missing-id message.
   */
  @NonNull
  public final SettingsSpinner settAlertHold;

  @NonNull
  public final SettingsBoolean settAlertLoop;

  @NonNull
  public final SettingsBoolean settAutoRead;

  @NonNull
  public final SettingsSpinner settChooseSim;

  @NonNull
  public final LinearLayout settLang;

  @NonNull
  public final TextView settLangChosen;

  @NonNull
  public final SettingsBoolean settParticLoc;

  @NonNull
  public final SettingsBoolean settSavePrev;

  @NonNull
  public final LinearLayout settSchDay;

  @NonNull
  public final TextView settSchDayChosen;

  @NonNull
  public final TextView settSchDayDesc;

  @NonNull
  public final TextView settSchDayTitle;

  @NonNull
  public final LinearLayout settSchTime;

  @NonNull
  public final TextView settSchTimeTitle;

  /**
   * The field name follows the id sett_sch_timr_desc that bind looks up.
   */
  @NonNull
  public final TextView settSchTimrDesc;

  @NonNull
  public final SettingsBoolean settSendInit;

  @NonNull
  public final SettingsBoolean settSendSms;

  @NonNull
  public final LinearLayout settSound;

  @NonNull
  public final TextView settSoundChosen;

  @NonNull
  public final LinearLayout settTheme;

  @NonNull
  public final TextView settThemeChosen;

  @NonNull
  public final SettingsBoolean settVolumeMax;

  @NonNull
  public final Toolbar toolbar;

  public ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ScrollView mainCard, @NonNull LinearLayout openNotifsett,
      @NonNull SettingsSpinner settAlertHold, @NonNull SettingsBoolean settAlertLoop,
      @NonNull SettingsBoolean settAutoRead, @NonNull SettingsSpinner settChooseSim,
      @NonNull LinearLayout settLang, @NonNull TextView settLangChosen,
      @NonNull SettingsBoolean settParticLoc, @NonNull SettingsBoolean settSavePrev,
      @NonNull LinearLayout settSchDay, @NonNull TextView settSchDayChosen,
      @NonNull TextView settSchDayDesc, @NonNull TextView settSchDayTitle,
      @NonNull LinearLayout settSchTime, @NonNull TextView settSchTimeTitle,
      @NonNull TextView settSchTimrDesc, @NonNull SettingsBoolean settSendInit,
      @NonNull SettingsBoolean settSendSms, @NonNull LinearLayout settSound,
      @NonNull TextView settSoundChosen, @NonNull LinearLayout settTheme,
      @NonNull TextView settThemeChosen, @NonNull SettingsBoolean settVolumeMax,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.background = background;
    this.mainCard = mainCard;
    this.openNotifsett = openNotifsett;
    this.settAlertHold = settAlertHold;
    this.settAlertLoop = settAlertLoop;
    this.settAutoRead = settAutoRead;
    this.settChooseSim = settChooseSim;
    this.settLang = settLang;
    this.settLangChosen = settLangChosen;
    this.settParticLoc = settParticLoc;
    this.settSavePrev = settSavePrev;
    this.settSchDay = settSchDay;
    this.settSchDayChosen = settSchDayChosen;
    this.settSchDayDesc = settSchDayDesc;
    this.settSchDayTitle = settSchDayTitle;
    this.settSchTime = settSchTime;
    this.settSchTimeTitle = settSchTimeTitle;
    this.settSchTimrDesc = settSchTimrDesc;
    this.settSendInit = settSendInit;
    this.settSendSms = settSendSms;
    this.settSound = settSound;
    this.settSoundChosen = settSoundChosen;
    this.settTheme = settTheme;
    this.settThemeChosen = settThemeChosen;
    this.settVolumeMax = settVolumeMax;
    this.toolbar = toolbar;
  }

  /**
   * Returns the layout's top view, the one a caller attaches or displays; it is not re-read from
   * the hierarchy.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no parent to build layout params from,
   * and nothing is attached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root even though attaching
   * waits until later. attachToParent set to true needs a non-null parent, because parent.addView
   * is called without a check.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view separately below, so bind sees the same root
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every id below; it may come from inflate or from a
   * layout inflated elsewhere.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. Each break follows an
    // assignment, so id always names the lookup that failed.
    int id;
    // The block ends either in the return or in a break, so the code after the block runs only
    // when a view is missing.
    missingId: {
      // The root itself serves as background, with no lookup. It can never cause the missing-id
      // error; a root of another class throws ClassCastException here.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.mainCard;
      // findChildViewById searches the views below rootView, and null means no view there has this
      // id.
      ScrollView mainCard = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.open_notifsett;
      LinearLayout openNotifsett = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openNotifsett == null) {
        break missingId;
      }

      id = R.id.sett_alert_hold;
      SettingsSpinner settAlertHold = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (settAlertHold == null) {
        break missingId;
      }

      id = R.id.sett_alert_loop;
      SettingsBoolean settAlertLoop = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settAlertLoop == null) {
        break missingId;
      }

      id = R.id.sett_auto_read;
      SettingsBoolean settAutoRead = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settAutoRead == null) {
        break missingId;
      }

      id = R.id.sett_choose_sim;
      SettingsSpinner settChooseSim = (SettingsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (settChooseSim == null) {
        break missingId;
      }

      id = R.id.sett_lang;
      LinearLayout settLang = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settLang == null) {
        break missingId;
      }

      id = R.id.sett_lang_chosen;
      TextView settLangChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settLangChosen == null) {
        break missingId;
      }

      id = R.id.sett_partic_loc;
      SettingsBoolean settParticLoc = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settParticLoc == null) {
        break missingId;
      }

      id = R.id.sett_save_prev;
      SettingsBoolean settSavePrev = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settSavePrev == null) {
        break missingId;
      }

      id = R.id.sett_sch_day;
      LinearLayout settSchDay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settSchDay == null) {
        break missingId;
      }

      id = R.id.sett_sch_day_chosen;
      TextView settSchDayChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSchDayChosen == null) {
        break missingId;
      }

      id = R.id.sett_sch_day_desc;
      TextView settSchDayDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSchDayDesc == null) {
        break missingId;
      }

      id = R.id.sett_sch_day_title;
      TextView settSchDayTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSchDayTitle == null) {
        break missingId;
      }

      id = R.id.sett_sch_time;
      LinearLayout settSchTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settSchTime == null) {
        break missingId;
      }

      id = R.id.sett_sch_time_title;
      TextView settSchTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSchTimeTitle == null) {
        break missingId;
      }

      id = R.id.sett_sch_timr_desc;
      TextView settSchTimrDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSchTimrDesc == null) {
        break missingId;
      }

      id = R.id.sett_send_init;
      SettingsBoolean settSendInit = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settSendInit == null) {
        break missingId;
      }

      id = R.id.sett_send_sms;
      SettingsBoolean settSendSms = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settSendSms == null) {
        break missingId;
      }

      id = R.id.sett_sound;
      LinearLayout settSound = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settSound == null) {
        break missingId;
      }

      id = R.id.sett_sound_chosen;
      TextView settSoundChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settSoundChosen == null) {
        break missingId;
      }

      id = R.id.sett_theme;
      LinearLayout settTheme = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settTheme == null) {
        break missingId;
      }

      id = R.id.sett_theme_chosen;
      TextView settThemeChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settThemeChosen == null) {
        break missingId;
      }

      id = R.id.sett_volume_max;
      SettingsBoolean settVolumeMax = (SettingsBoolean) ViewBindings.findChildViewById(rootView, id);
      if (settVolumeMax == null) {
        break missingId;
      }

      // The checks run in a fixed order. If both sett_sound and toolbar are absent, the error
      // names sett_sound, because it is reached first.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. rootView is cast again for the rootView field,
      // so it and background are the same object.
      return new ActivitySettingsBinding((LinearLayout) rootView, background, mainCard,
          openNotifsett, settAlertHold, settAlertLoop, settAutoRead, settChooseSim, settLang,
          settLangChosen, settParticLoc, settSavePrev, settSchDay, settSchDayChosen, settSchDayDesc,
          settSchDayTitle, settSchTime, settSchTimeTitle, settSchTimrDesc, settSendInit,
          settSendSms, settSound, settSoundChosen, settTheme, settThemeChosen, settVolumeMax,
          toolbar);
    }
    // Turns the int id into its full resource name in package:type/entry form, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever gets a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_main_settings layout's nine SettingsMenuItem entries and its number TextView
 * to final fields under a ScrollView root. inflate builds the view tree and passes it to bind,
 * which looks up all ten children by id in field order and builds the instance only when each one
 * is found. A missing child ends the lookup and raises a NullPointerException carrying that
 * child's resource name.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.ui.SettingsMenuItem;

import ru.drasania.simplegate.R;

public final class FragmentMainSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingsMenuItem about;

  @NonNull
  public final SettingsMenuItem cars;

  @NonNull
  public final SettingsMenuItem exitApp;

  @NonNull
  public final SettingsMenuItem intercom;

  @NonNull
  public final SettingsMenuItem meters;

  @NonNull
  public final TextView number;

  @NonNull
  public final SettingsMenuItem payment;

  @NonNull
  public final SettingsMenuItem sendFeedback;

  @NonNull
  public final SettingsMenuItem virtual;

  @NonNull
  public final SettingsMenuItem vote;

  /**
   * Private; bind is the only caller, and it passes views it has already checked non-null.
   */
  private FragmentMainSettingsBinding(@NonNull ScrollView rootView, @NonNull SettingsMenuItem about, @NonNull SettingsMenuItem cars, @NonNull SettingsMenuItem exitApp, @NonNull SettingsMenuItem intercom, @NonNull SettingsMenuItem meters, @NonNull TextView number, @NonNull SettingsMenuItem payment, @NonNull SettingsMenuItem sendFeedback, @NonNull SettingsMenuItem virtual, @NonNull SettingsMenuItem vote) {
    this.rootView = rootView;
    this.about = about;
    this.cars = cars;
    this.exitApp = exitApp;
    this.intercom = intercom;
    this.meters = meters;
    this.number = number;
    this.payment = payment;
    this.sendFeedback = sendFeedback;
    this.virtual = virtual;
    this.vote = vote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; nothing is attached.
   */
  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the ScrollView root itself,
    // which bind casts; parent, when given, only shapes the layout params until addView.
    View root = inflater.inflate(R.layout.fragment_main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order; a break at any of them leaves id set to that view, so with
    // meters missing the lookups for number through vote never run.
    missingId: {
      id = R.id.about;
      SettingsMenuItem about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.cars;
      SettingsMenuItem cars = ViewBindings.findChildViewById(rootView, id);
      if (cars == null) {
        break missingId;
      }

      id = R.id.exitApp;
      SettingsMenuItem exitApp = ViewBindings.findChildViewById(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.intercom;
      SettingsMenuItem intercom = ViewBindings.findChildViewById(rootView, id);
      if (intercom == null) {
        break missingId;
      }

      id = R.id.meters;
      SettingsMenuItem meters = ViewBindings.findChildViewById(rootView, id);
      if (meters == null) {
        break missingId;
      }

      // number is the one plain TextView among the menu items, checked in alphabetical position
      // between meters and payment.
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.payment;
      SettingsMenuItem payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.sendFeedback;
      SettingsMenuItem sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.virtual;
      SettingsMenuItem virtual = ViewBindings.findChildViewById(rootView, id);
      if (virtual == null) {
        break missingId;
      }

      id = R.id.vote;
      SettingsMenuItem vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      // The root cast assumes a ScrollView; another top-level view type throws ClassCastException.
      return new FragmentMainSettingsBinding((ScrollView) rootView, about, cars, exitApp, intercom, meters, number, payment, sendFeedback, virtual, vote);
    }
    // getResourceName gives the full package:id/name form, ending in id/vote when only the last
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

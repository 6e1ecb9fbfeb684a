/*
 * Wraps the activity_crregistrada layout, a LinearLayout root with a back button and a message
 * label. Both inflate overloads hand the inflated root to bind, which looks up the two children
 * and returns an instance only when both exist, throwing with the missing id's name otherwise.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityCrregistradaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvMensaje;

  /**
   * Private, so instances come only from bind, after both views were found; neither field is ever
   * null.
   */
  private ActivityCrregistradaBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull TextView tvMensaje) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvMensaje = tvMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrregistradaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrregistradaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout root is returned and bind can search
    // it.
    View root = inflater.inflate(R.layout.activity_crregistrada, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrregistradaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // If btnBack is found but tvMensaje is not, id is R.id.tvMensaje at the break and the
      // message names it.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityCrregistradaBinding((LinearLayout) rootView, btnBack, tvMensaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

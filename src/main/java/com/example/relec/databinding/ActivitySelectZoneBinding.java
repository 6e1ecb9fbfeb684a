/*
 * Binds the views of the activity_select_zone layout to typed fields: a back button, a filter
 * button, the spZones Spinner and the tvDistrict label. inflate builds the tree and hands its root
 * to bind; bind checks the four ids in order and constructs the binding only when all of them
 * resolve, throwing with the name of the first missing id otherwise.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivitySelectZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFilter;

  @NonNull
  public final Spinner spZones;

  @NonNull
  public final TextView tvDistrict;

  private ActivitySelectZoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnFilter, @NonNull Spinner spZones, @NonNull TextView tvDistrict) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.spZones = spZones;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters because attachToRoot is false; when
    // attachToParent is true the root is added afterward, and a null parent then cannot be
    // attached.
    View root = inflater.inflate(R.layout.activity_select_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label gives every failed lookup a single exit to the error path. If spZones is absent,
    // id holds R.id.spZones at the break, tvDistrict is never looked up, and the exception names
    // spZones.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      Button btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.spZones;
      Spinner spZones = ViewBindings.findChildViewById(rootView, id);
      if (spZones == null) {
        break missingId;
      }

      id = R.id.tvDistrict;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      // Only reached when all four views are found, so none of the constructor arguments is null;
      // the root must be a LinearLayout for the cast to succeed.
      return new ActivitySelectZoneBinding((LinearLayout) rootView, btnBack, btnFilter, spZones,
          tvDistrict);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

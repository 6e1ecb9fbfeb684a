/*
 * Binds the activity_route_zone3 layout: it keeps the root LinearLayout plus two buttons, a
 * RecyclerView, a Spinner and a TextView found by ID. Either inflate overload builds the tree and
 * passes it to bind, and bind may also be given a tree that already exists. bind returns an
 * instance only when all five views are present, so callers can use every field without null
 * checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityRouteZone3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the child view whose R.id name matches the field name, assigned once in
   * the constructor.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFilter2;

  /**
   * Neither the list nor the spinner receives an adapter here, so both show nothing until a caller
   * sets one.
   */
  @NonNull
  public final RecyclerView rvSuministres;

  @NonNull
  public final Spinner spZone;

  @NonNull
  public final TextView tvDistrict;

  private ActivityRouteZone3Binding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnFilter2, @NonNull RecyclerView rvSuministres, @NonNull Spinner spZone,
      @NonNull TextView tvDistrict) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter2 = btnFilter2;
    this.rvSuministres = rvSuministres;
    this.spZone = spZone;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteZone3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false so that bind receives the layout's own
   * LinearLayout; attachment, if requested, is the addView call, which needs a non-null parent.
   */
  @NonNull
  public static ActivityRouteZone3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_route_zone3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout and must contain all five IDs beneath it; a view of the wrong
   * class under an ID throws ClassCastException when assigned.
   */
  @NonNull
  public static ActivityRouteZone3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so the break after a null result leaves it naming the
    // missing view. Example: if btnBack and btnFilter2 are found but rvSuministres is not, the
    // message names R.id.rvSuministres and spZone is never looked up.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilter2;
      Button btnFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter2 == null) {
        break missingId;
      }

      id = R.id.rvSuministres;
      RecyclerView rvSuministres = ViewBindings.findChildViewById(rootView, id);
      if (rvSuministres == null) {
        break missingId;
      }

      id = R.id.spZone;
      Spinner spZone = ViewBindings.findChildViewById(rootView, id);
      if (spZone == null) {
        break missingId;
      }

      id = R.id.tvDistrict;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so every argument is non-null.
      return new ActivityRouteZone3Binding((LinearLayout) rootView, btnBack, btnFilter2,
          rvSuministres, spZone, tvDistrict);
    }
    // Turns the numeric ID into its resource name for the error message; runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_route_zone4 layout: it keeps the root LinearLayout, one button and one
 * RecyclerView found by ID. The inflate overloads build the tree and pass it to bind, which
 * returns the binding only when both views exist and otherwise throws naming the missing ID.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

public final class ActivityRouteZone4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * This class sets no adapter or layout manager, so the list stays empty until a caller supplies
   * both.
   */
  @NonNull
  public final RecyclerView rvSuministres;

  private ActivityRouteZone4Binding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull RecyclerView rvSuministres) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvSuministres = rvSuministres;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteZone4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call; when attachToParent is true, addView
   * attaches the root, and parent must then be non-null.
   */
  @NonNull
  public static ActivityRouteZone4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_route_zone4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteZone4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so if btnBack is missing the break fires with id equal to
    // R.id.btnBack, and rvSuministres is never looked up.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvSuministres;
      RecyclerView rvSuministres = ViewBindings.findChildViewById(rootView, id);
      if (rvSuministres == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityRouteZone4Binding((LinearLayout) rootView, btnBack, rvSuministres);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_rv_suministros layout's card and two text views, following the
 * same flow: inflate inflates the layout and calls bind. bind requires all three children to be
 * present and casts the root to RelativeLayout.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * Only bind creates instances, since the constructor is private.
 */
public final class ItemRvSuministrosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final TextView tvSuministres;

  @NonNull
  public final TextView tvSuministres2;

  private ItemRvSuministrosBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView1, @NonNull TextView tvSuministres,
      @NonNull TextView tvSuministres2) {
    this.rootView = rootView;
    this.cardView1 = cardView1;
    this.tvSuministres = tvSuministres;
    this.tvSuministres2 = tvSuministres2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing the interface's View type.
    return rootView;
  }

  @NonNull
  public static ItemRvSuministrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvSuministrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned; the parent, when given,
    // supplies layout parameters, and attachment happens only on request below.
    View root = inflater.inflate(R.layout.item_rv_suministros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSuministrosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The field cardView1 is filled from the ID card_view_1, so searches by ID must use the
      // underscored name.
      id = R.id.card_view_1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.tvSuministres;
      TextView tvSuministres = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministres == null) {
        break missingId;
      }

      id = R.id.tvSuministres2;
      TextView tvSuministres2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministres2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemRvSuministrosBinding((RelativeLayout) rootView, cardView1, tvSuministres,
          tvSuministres2);
    }
    // id still holds the first ID that was not found, because each lookup set it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_supervisiones layout, so callers do not have to
 * look each one up by ID. Either inflate overload inflates the layout resource and passes its root
 * to bind. bind finds each required child by ID and builds an instance only when all twenty are
 * present; otherwise it throws. All fields are final and set once in the private constructor, so a
 * binding always refers to a single inflated view tree.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ActivitySupervisionesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegistrarCR;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final Button btnTakePhoto3;

  @NonNull
  public final Button btnTakePhoto4;

  @NonNull
  public final EditText etSuministroCR;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final ImageView ivPreviewPhoto3;

  @NonNull
  public final ImageView ivPreviewPhoto4;

  @NonNull
  public final Spinner spActividad;

  @NonNull
  public final TextView tvAactividad;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvFoto4;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Stores the views that bind has already checked; it does no lookups or validation itself.
   */
  private ActivitySupervisionesBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull Button btnTakePhoto4,
      @NonNull EditText etSuministroCR, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull ImageView ivPreviewPhoto3,
      @NonNull ImageView ivPreviewPhoto4, @NonNull Spinner spActividad,
      @NonNull TextView tvAactividad, @NonNull TextView tvCliente, @NonNull TextView tvFoto1,
      @NonNull TextView tvFoto2, @NonNull TextView tvFoto3, @NonNull TextView tvFoto4,
      @NonNull TextView tvSuministroCR, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.btnTakePhoto4 = btnTakePhoto4;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.ivPreviewPhoto4 = ivPreviewPhoto4;
    this.spActividad = spActividad;
    this.tvAactividad = tvAactividad;
    this.tvCliente = tvCliente;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvFoto4 = tvFoto4;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the interface's View return type to LinearLayout, so callers can use layout-specific
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySupervisionesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add the returned root to the screen
    // itself, for example by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupervisionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false for attachment, so it returns the layout root rather than
    // the parent; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_supervisiones, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both inflate paths apply the same
    // missing-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivitySupervisionesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so breaking out leaves it holding the ID of the first
    // view not found, which the message below reports; the lookup order therefore decides which ID
    // is named when several are missing.
    missingId: {
      id = R.id.btnBack;
      // The search covers the descendants of rootView. A view with a matching ID but a different
      // class would fail the generic cast rather than return null.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRegistrarCR;
      Button btnRegistrarCR = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrarCR == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto2;
      Button btnTakePhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto2 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto3;
      Button btnTakePhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto3 == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto4;
      Button btnTakePhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto4 == null) {
        break missingId;
      }

      id = R.id.etSuministroCR;
      EditText etSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (etSuministroCR == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto;
      ImageView ivPreviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto2;
      ImageView ivPreviewPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto3;
      ImageView ivPreviewPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivPreviewPhoto4;
      ImageView ivPreviewPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPhoto4 == null) {
        break missingId;
      }

      id = R.id.spActividad;
      Spinner spActividad = ViewBindings.findChildViewById(rootView, id);
      if (spActividad == null) {
        break missingId;
      }

      id = R.id.tvAactividad;
      TextView tvAactividad = ViewBindings.findChildViewById(rootView, id);
      if (tvAactividad == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvFoto1;
      TextView tvFoto1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto1 == null) {
        break missingId;
      }

      id = R.id.tvFoto2;
      TextView tvFoto2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto2 == null) {
        break missingId;
      }

      id = R.id.tvFoto3;
      TextView tvFoto3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto3 == null) {
        break missingId;
      }

      id = R.id.tvFoto4;
      TextView tvFoto4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFoto4 == null) {
        break missingId;
      }

      id = R.id.tvSuministroCR;
      TextView tvSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministroCR == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException instead of the missing-view error.
      return new ActivitySupervisionesBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, btnTakePhoto4, etSuministroCR, ivPreviewPhoto,
          ivPreviewPhoto2, ivPreviewPhoto3, ivPreviewPhoto4, spActividad, tvAactividad, tvCliente,
          tvFoto1, tvFoto2, tvFoto3, tvFoto4, tvSuministroCR, tvTitulo);
    }
    // getResourceName returns the full "package:type/entry" form of the ID, giving a readable name
    // in the message rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the seventeen child views of the activity_insta_medidor layout to typed fields, with the
 * same flow as ActivityInspeccInternasBinding: either inflate overload inflates the layout and
 * hands its root to bind, which finds each view by id in field order and builds the instance
 * through the private constructor. The first id not found ends the lookups with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package com.example.relec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.relec.R;

/**
 * Unlike ActivityInspeccInternasBinding this layout has three photo slots and no Spinner; ids such
 * as btnBack, btnRegistrarCR and etSuministroCR recur, but each is looked up under this root only.
 */
public final class ActivityInstaMedidorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegistrarCR;

  /**
   * Three photo buttons, the unnumbered btnTakePhoto, btnTakePhoto2 and btnTakePhoto3, against
   * labels numbered tvFoto1 to tvFoto3.
   */
  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final Button btnTakePhoto3;

  @NonNull
  public final EditText etMedidorIM;

  @NonNull
  public final EditText etSuministroCR;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final ImageView ivPreviewPhoto3;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvFoto1;

  @NonNull
  public final TextView tvFoto2;

  @NonNull
  public final TextView tvFoto3;

  @NonNull
  public final TextView tvMedidorIM;

  @NonNull
  public final TextView tvSuministroCR;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private so only bind creates instances; arguments map to fields by position and several share
   * a type, so their order must match the call in bind.
   */
  private ActivityInstaMedidorBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegistrarCR, @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2,
      @NonNull Button btnTakePhoto3, @NonNull EditText etMedidorIM, @NonNull EditText etSuministroCR,
      @NonNull ImageView ivPreviewPhoto, @NonNull ImageView ivPreviewPhoto2,
      @NonNull ImageView ivPreviewPhoto3, @NonNull TextView tvCliente, @NonNull TextView tvFoto1,
      @NonNull TextView tvFoto2, @NonNull TextView tvFoto3, @NonNull TextView tvMedidorIM,
      @NonNull TextView tvSuministroCR, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegistrarCR = btnRegistrarCR;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.btnTakePhoto3 = btnTakePhoto3;
    this.etMedidorIM = etMedidorIM;
    this.etSuministroCR = etSuministroCR;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.ivPreviewPhoto3 = ivPreviewPhoto3;
    this.tvCliente = tvCliente;
    this.tvFoto1 = tvFoto1;
    this.tvFoto2 = tvFoto2;
    this.tvFoto3 = tvFoto3;
    this.tvMedidorIM = tvMedidorIM;
    this.tvSuministroCR = tvSuministroCR;
    this.tvTitulo = tvTitulo;
  }

  /**
   * Returns the LinearLayout root given to bind, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without container layout
   * parameters.
   */
  @NonNull
  public static ActivityInstaMedidorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstaMedidorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent; parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_insta_medidor, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast before return throws ClassCastException,
   * and only after all seventeen lookups succeed.
   */
  @NonNull
  public static ActivityInstaMedidorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then named in the error.
    int id;
    missingId: {
      // Lookups stop at the first miss, so with both etMedidorIM and tvTitulo absent, only
      // etMedidorIM is named in the error.
      id = R.id.btnBack;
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

      id = R.id.etMedidorIM;
      EditText etMedidorIM = ViewBindings.findChildViewById(rootView, id);
      if (etMedidorIM == null) {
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

      id = R.id.tvMedidorIM;
      TextView tvMedidorIM = ViewBindings.findChildViewById(rootView, id);
      if (tvMedidorIM == null) {
        break missingId;
      }

      id = R.id.tvSuministroCR;
      TextView tvSuministroCR = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministroCR == null) {
        break missingId;
      }

      // Last lookup; passing it means every view is present.
      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new ActivityInstaMedidorBinding((LinearLayout) rootView, btnBack, btnRegistrarCR,
          btnTakePhoto, btnTakePhoto2, btnTakePhoto3, etMedidorIM, etSuministroCR, ivPreviewPhoto,
          ivPreviewPhoto2, ivPreviewPhoto3, tvCliente, tvFoto1, tvFoto2, tvFoto3, tvMedidorIM,
          tvSuministroCR, tvTitulo);
    }
    // id still holds the value from the failing lookup because each is assigned before its search,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a complete binding or this exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

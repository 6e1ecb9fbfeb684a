/*
 * Holds typed references to the twenty views of the activity_register_suministre layout for the
 * activity that shows it. An instance comes from one of the two inflate overloads, which inflate
 * the layout and then call bind, or from bind applied to a view inflated elsewhere. bind resolves
 * each required child in the same order as the fields and builds the object only when none are
 * missing; a missing view ends the process with an exception carrying that view's resource name.
 * The private constructor means the root is always a LinearLayout and no field is ever null.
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

public final class ActivityRegisterSuministreBinding implements ViewBinding {
  /**
   * Private root view, returned by getRoot and cast to LinearLayout inside bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final, assigned once by the constructor, and points at the layout
   * view with the matching id.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnReboot;

  @NonNull
  public final Button btnRegisterSuministre;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final Button btnTakePhoto2;

  @NonNull
  public final EditText etLectura;

  @NonNull
  public final EditText etMedidorDiferente;

  @NonNull
  public final ImageView ivPreviewPhoto;

  @NonNull
  public final ImageView ivPreviewPhoto2;

  @NonNull
  public final Spinner spCodigoLectura;

  @NonNull
  public final Spinner spObservacion;

  @NonNull
  public final TextView tvAdvertencia;

  @NonNull
  public final TextView tvCodigoLectura;

  @NonNull
  public final TextView tvFachada;

  @NonNull
  public final TextView tvFotomedidor;

  @NonNull
  public final TextView tvLectura;

  @NonNull
  public final TextView tvObservacion;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvSuministre;

  /**
   * Called only from bind once all twenty lookups have returned non-null views, so the annotations
   * are guaranteed for every instance.
   */
  private ActivityRegisterSuministreBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull Button btnReboot, @NonNull Button btnRegisterSuministre,
      @NonNull Button btnTakePhoto, @NonNull Button btnTakePhoto2, @NonNull EditText etLectura,
      @NonNull EditText etMedidorDiferente, @NonNull ImageView ivPreviewPhoto,
      @NonNull ImageView ivPreviewPhoto2, @NonNull Spinner spCodigoLectura,
      @NonNull Spinner spObservacion, @NonNull TextView tvAdvertencia,
      @NonNull TextView tvCodigoLectura, @NonNull TextView tvFachada, @NonNull TextView tvFotomedidor,
      @NonNull TextView tvLectura, @NonNull TextView tvObservacion, @NonNull TextView tvRegistered,
      @NonNull TextView tvSuministre) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnReboot = btnReboot;
    this.btnRegisterSuministre = btnRegisterSuministre;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTakePhoto2 = btnTakePhoto2;
    this.etLectura = etLectura;
    this.etMedidorDiferente = etMedidorDiferente;
    this.ivPreviewPhoto = ivPreviewPhoto;
    this.ivPreviewPhoto2 = ivPreviewPhoto2;
    this.spCodigoLectura = spCodigoLectura;
    this.spObservacion = spObservacion;
    this.tvAdvertencia = tvAdvertencia;
    this.tvCodigoLectura = tvCodigoLectura;
    this.tvFachada = tvFachada;
    this.tvFotomedidor = tvFotomedidor;
    this.tvLectura = tvLectura;
    this.tvObservacion = tvObservacion;
    this.tvRegistered = tvRegistered;
    this.tvSuministre = tvSuministre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSuministreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSuministreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a non-null parent only supplies layout params
    // here, and the view is added below when requested.
    View root = inflater.inflate(R.layout.activity_register_suministre, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so views are checked the same way regardless of how the
    // root was created.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSuministreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the id variable is overwritten, so breaking out of this labeled block
    // leaves it holding the id that failed; later views are not searched.
    missingId: {
      id = R.id.btnBack;
      // A null return means no view with this id exists below rootView, which sends control past
      // the block to the exception.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnReboot;
      Button btnReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnRegisterSuministre;
      Button btnRegisterSuministre = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSuministre == null) {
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

      id = R.id.etLectura;
      EditText etLectura = ViewBindings.findChildViewById(rootView, id);
      if (etLectura == null) {
        break missingId;
      }

      id = R.id.etMedidorDiferente;
      EditText etMedidorDiferente = ViewBindings.findChildViewById(rootView, id);
      if (etMedidorDiferente == null) {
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

      id = R.id.spCodigoLectura;
      Spinner spCodigoLectura = ViewBindings.findChildViewById(rootView, id);
      if (spCodigoLectura == null) {
        break missingId;
      }

      id = R.id.spObservacion;
      Spinner spObservacion = ViewBindings.findChildViewById(rootView, id);
      if (spObservacion == null) {
        break missingId;
      }

      id = R.id.tvAdvertencia;
      TextView tvAdvertencia = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertencia == null) {
        break missingId;
      }

      id = R.id.tvCodigoLectura;
      TextView tvCodigoLectura = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoLectura == null) {
        break missingId;
      }

      id = R.id.tvFachada;
      TextView tvFachada = ViewBindings.findChildViewById(rootView, id);
      if (tvFachada == null) {
        break missingId;
      }

      id = R.id.tvFotomedidor;
      TextView tvFotomedidor = ViewBindings.findChildViewById(rootView, id);
      if (tvFotomedidor == null) {
        break missingId;
      }

      id = R.id.tvLectura;
      TextView tvLectura = ViewBindings.findChildViewById(rootView, id);
      if (tvLectura == null) {
        break missingId;
      }

      id = R.id.tvObservacion;
      TextView tvObservacion = ViewBindings.findChildViewById(rootView, id);
      if (tvObservacion == null) {
        break missingId;
      }

      id = R.id.tvRegistered;
      TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tvSuministre;
      TextView tvSuministre = ViewBindings.findChildViewById(rootView, id);
      if (tvSuministre == null) {
        break missingId;
      }

      // Only reachable once every view has been found; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityRegisterSuministreBinding((LinearLayout) rootView, btnBack, btnNext,
          btnReboot, btnRegisterSuministre, btnTakePhoto, btnTakePhoto2, etLectura,
          etMedidorDiferente, ivPreviewPhoto, ivPreviewPhoto2, spCodigoLectura, spObservacion,
          tvAdvertencia, tvCodigoLectura, tvFachada, tvFotomedidor, tvLectura, tvObservacion,
          tvRegistered, tvSuministre);
    }
    // Runs only after a break. For example, if the first five lookups succeed and btnTakePhoto2 is
    // missing, id is R.id.btnTakePhoto2 and the message ends with that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never holds a binding with some views
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

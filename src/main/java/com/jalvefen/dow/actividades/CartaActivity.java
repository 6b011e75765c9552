/*
 * Shows one card at a time, either the Carta passed in the intent or one looked up by id, and lets
 * the user step to the next or previous card, rate it with the rating bar and report it with the
 * switch. Ratings and reports go through InvokeSetPuntuacion and InvokeSetValidar, whose start,
 * success and failure callbacks drive a progress overlay, store the confirmed value through
 * ConsultasBD, or redraw the card to undo the widget change. When isEdeccion is set, llGestor is
 * hidden and the card can be sent with InvokeSetCarta or left with the back action. setTarjeta
 * fills the screen and is reused after every navigation and every failed send.
 */
package com.jalvefen.dow.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.DialogoDetalleEvento;
import com.jalvefen.dow.Mensajes;
import com.jalvefen.dow.ProgresoCircular;
import com.jalvefen.dow.R;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.bdd.ConsultasBD;
import com.jalvefen.dow.getOnline.InvokeSetCarta;
import com.jalvefen.dow.getOnline.InvokeSetPuntuacion;
import com.jalvefen.dow.getOnline.InvokeSetValidar;
import com.jalvefen.dow.item.Carta;

public class CartaActivity extends AppCompatActivity
    implements CompoundButton.OnCheckedChangeListener,
    RatingBar.OnRatingBarChangeListener,
    InvokeSetCarta.onInvokeSetCartasListener,
    InvokeSetPuntuacion.onInvokeSetPuntuacionListener,
    InvokeSetValidar.onInvokeSetValidarListener {

  private static final String TAG = CartaActivity.class.getSimpleName();


  /**
   * Id used to look the card up; it is -1 until the extras or navigation set it.
   */
  private int idCarta;
  /**
   * When true, the next and previous buttons stay hidden, because reiniciaPantalla hides them and
   * setTarjeta only shows them again when this is false.
   */
  private boolean preview;
  private Carta carta;
  /**
   * When true, llGestor is hidden, the send and back-to-edit buttons are shown, and the action bar
   * subtitle with the id is left out.
   */
  private boolean isEdeccion = false;

  @Bind(R.id.tvTitulo) TextView tvTitulo;
  @Bind(R.id.tvCondicion) TextView tvCondicion;
  @Bind(R.id.tvHistoria) TextView tvHistoria;
  @Bind(R.id.tvOpcion1) TextView tvOpcion1;
  @Bind(R.id.tvOpcion2) TextView tvOpcion2;
  @Bind(R.id.ivOpcion1) ImageView ivOpcion1;
  @Bind(R.id.ivOpcion2) ImageView ivOpcion2;

  @Bind(R.id.btnAtras) Button btnAtras;
  @Bind(R.id.btnSiguiente) Button btnSiguiente;
  @Bind(R.id.btnEnviar) Button btnEnviar;
  @Bind(R.id.btnVolverAEditar) Button btnVolverAEditar;
  @Bind(R.id.ratingBar) RatingBar ratingBar;
  @Bind(R.id.switch1) Switch switch1;
  @Bind(R.id.llNotificacion) LinearLayout llNotificacion;

  @Bind(R.id.llGestor) LinearLayout llGestor;

  @Bind(R.id.rotateLoading) ProgresoCircular rotateLoading;
  @Bind(R.id.rotatetexto) TextView rotateTexto;
  @Bind(R.id.rotatebackground) RelativeLayout rotatebackground;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_carta);

    // Must run before any bound field is used; until then every @Bind field is null.
    ButterKnife.bind(this);

    Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }

    idCarta = -1;
    Intent intent = getIntent();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // When extras exist they must hold idCarta, preview and isEdeccion, because unboxing a
        // missing (null) value to int or boolean throws NullPointerException; carta may be absent.
        idCarta = (int) extras.get("idCarta");
        preview = (boolean) extras.get("preview");
        carta = (Carta) extras.get("carta");
        isEdeccion = (boolean) extras.get("isEdeccion");
      }
    }

    if (isEdeccion) {
        llGestor.setVisibility(View.GONE);
    } else {
        llGestor.setVisibility(View.VISIBLE);
    }

    // Callers may pass the Carta itself or only its id; the id lookup is the fallback, and
    // setTarjeta shows nothing for a null result.
    if (carta == null) {
      carta = Aplicacion.getCartaPorId(idCarta);
    }

    setTarjeta();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Resets the widgets and fills them from carta, then sets the buttons for the current mode and
   * position. With a null carta the content part is skipped, so the views keep what they showed
   * before and only the buttons change.
   */
  public void setTarjeta() {
    if (carta != null) {
      if (!preview) {
      }

      // Clearing first keeps the previous card's text out of views this card may leave unset, such
      // as tvOpcion2 when option 2 is empty.
      reiniciaPantalla();

      // This card's stored rating (0 to 5, else none) and report replace the previous card's, with
      // the listeners off so that showing them sends nothing; the first card attaches them here too.
      ratingBar.setOnRatingBarChangeListener(null);
      switch1.setOnCheckedChangeListener(null);
      int votosCarta = ConsultasBD.dameMisVotosCartaPorId(carta.getId());
      ratingBar.setRating(votosCarta > -1 && votosCarta < 6 ? votosCarta : 0);
      switch1.setChecked(ConsultasBD.dameMiValidacionCartaPorId(carta.getId()));
      ratingBar.setOnRatingBarChangeListener(this);
      switch1.setOnCheckedChangeListener(this);

      // The title goes only to the action bar, upper-cased, so getTitulo must not return null;
      // tvTitulo stays hidden and empty after reiniciaPantalla.
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        // Titulo + ID
        actionBar.setTitle(carta.getTitulo().toUpperCase());
        if (!isEdeccion) {
            actionBar.setSubtitle("#" + carta.getId());
        }
      }

      tvCondicion.setText(carta.getCondicion());
      tvCondicion.setVisibility(View.VISIBLE);
      tvHistoria.setText(carta.getHistoria());
      tvHistoria.setVisibility(View.VISIBLE);
      tvOpcion1.setText(carta.getOpcion1());
      tvOpcion1.setVisibility(View.VISIBLE);

      // getOpcion2 must not be null; an empty string leaves tvOpcion2 hidden as the reset left it.
      if (!carta.getOpcion2().isEmpty()) {
        tvOpcion2.setText(carta.getOpcion2());
        tvOpcion2.setVisibility(View.VISIBLE);
      }

      // Image views are not reset between cards, so any type other than 1, 2 or 3 keeps the
      // previous card's icons. After a type 3 card, a type 1 or 2 card must make ivOpcion2 visible
      // again, as these cases do.
      switch (carta.getTipoOpcion()) {
        case 1:
          ivOpcion1.setBackgroundResource(R.drawable.candado);
          ivOpcion2.setBackgroundResource(R.drawable.possiti);
          ivOpcion2.setVisibility(View.VISIBLE);
          break;
        case 2:
          ivOpcion1.setBackgroundResource(R.drawable.zen);
          ivOpcion2.setBackgroundResource(R.drawable.choose_cara);
          ivOpcion2.setVisibility(View.VISIBLE);
          break;
        case 3:
          ivOpcion1.setBackgroundResource(R.drawable.evaluacion_3);
          ivOpcion2.setVisibility(View.GONE);
          tvOpcion2.setVisibility(View.GONE);
          break;
      }
    }

    if (isEdeccion) {
      btnEnviar.setVisibility(View.VISIBLE);
      btnVolverAEditar.setVisibility(View.VISIBLE);
    } else {
      btnEnviar.setVisibility(View.GONE);
      btnVolverAEditar.setVisibility(View.GONE);
    }

    // Example: on the last card hayMas returns false, so Siguiente is visible but disabled; on the
    // first card hayAnterior is false and Atras is disabled.
    if (!preview) {
      btnSiguiente.setVisibility(View.VISIBLE);
      btnAtras.setVisibility(View.VISIBLE);

      if (Aplicacion.hayMas() && !preview) {
        btnSiguiente.setEnabled(true);
      } else {
        btnSiguiente.setEnabled(false);
      }

      if (Aplicacion.hayAnterior()) {
        btnAtras.setEnabled(true);
      } else {
        btnAtras.setEnabled(false);
      }
    }
  }

  /**
   * Hides the four action buttons and empties and hides the text views; the image views, rating
   * bar and switch are left for setTarjeta to set.
   */
  private void reiniciaPantalla() {
    btnSiguiente.setVisibility(View.GONE);
    btnAtras.setVisibility(View.GONE);
    btnEnviar.setVisibility(View.GONE);
    btnVolverAEditar.setVisibility(View.GONE);

    tvTitulo.setVisibility(View.GONE);
    tvTitulo.setText("");
    tvCondicion.setVisibility(View.GONE);
    tvCondicion.setText("");
    tvHistoria.setVisibility(View.GONE);
    tvHistoria.setText("");
    tvOpcion1.setVisibility(View.GONE);
    tvOpcion1.setText("");
    tvOpcion2.setVisibility(View.GONE);
    tvOpcion2.setText("");
  }

  /**
   * Starts or stops the progress overlay over rotatebackground. A null or empty titulo keeps the
   * current text, so the hide calls that pass "" leave it unchanged.
   */
  public void muestroProgreso(boolean mostrar, String titulo) {
    if(mostrar){
      if (rotateLoading != null)
        rotateLoading.start(rotatebackground);

      if (rotateTexto != null && !TextUtils.isEmpty(titulo))
        rotateTexto.setText(titulo);
    } else {
      if (rotateLoading != null)
        rotateLoading.stop(rotatebackground);
    }

  }

  public void openAyuda() {
    // An exception while showing the dialog is logged, not thrown, so a failed help dialog leaves
    // the screen as it was.
    try {
      FragmentManager fm = getSupportFragmentManager();
      DialogoDetalleEvento dialogoAyuda = new DialogoDetalleEvento();
      dialogoAyuda.show(fm, "dialogo_ayuda");
    } catch (Exception e) {
      TrazaMia.e(TAG, "No he podido abrir el dialogo de ayuda", e);
    }
  }

  @OnClick(R.id.btnSiguiente)
  public void onClickSiguiente(View view) {
    // getNextIdCarta moves Aplicacion's current position; the new card is then looked up and
    // drawn, and hayMas and hayAnterior reflect the new position.
    idCarta = Aplicacion.getNextIdCarta();
    carta = Aplicacion.getCartaPorId(idCarta);
    setTarjeta();
  }

  @OnClick(R.id.btnAtras)
  public void onClickAtras(View view) {
    idCarta = Aplicacion.getPreviousIdCarta();
    carta = Aplicacion.getCartaPorId(idCarta);
    setTarjeta();
  }

  @OnClick(R.id.btnEnviar)
  public void onClickEnviar(View view) {
    // Only starts the send; the progress overlay, closing and the error message come through
    // onCartaSalvarStart, onCartaSalvada and onCartaSalvarStop.
    InvokeSetCarta.invoke(this, carta);
  }

  @OnClick(R.id.btnVolverAEditar)
  public void onClickEditar(View view) {
    onBackPressed();
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // Reads the bar rather than rating and truncates to int, so 3.5 stars sends 3. fromUser is
    // ignored, which is why setTarjeta detaches this listener before it sets the rating.
    InvokeSetPuntuacion.invoke(this, (int) ratingBar.getRating(), carta.getId());
  }

  @OnClick(R.id.ivMoreInfo)
  public void onClickMoreInfo() {
    openAyuda();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Checked sends 1 and unchecked sends 0 for this card's id.
    if(isChecked) {
      InvokeSetValidar.invoke(this, 1, carta.getId());
    } else {
      InvokeSetValidar.invoke(this, 0, carta.getId());
    }
  }

  @Override
  public void onCartaSalvada() {
    muestroProgreso(false, "");
    Intent intent = getIntent();
    intent.putExtra("success", true);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onCartaSalvarStart() {
    muestroProgreso(true, "Enviando carta");
  }

  @Override
  public void onCartaSalvarStop() {
    muestroProgreso(false, "");
    Mensajes.errorParaUsuario("Error al enviar carta", llNotificacion);
  }

  @Override
  public void onPuntuacionSalvada(int valor) {
      muestroProgreso(false, "");
      // The rating is stored locally only after the server confirms it, so a later setTarjeta
      // shows the confirmed value.
      ConsultasBD.savePuntuacion(carta, valor);
      Mensajes.informacion("Puntuación guardada correctamente", llNotificacion);
  }

  @Override
  public void onPuntuacionStart() {
    muestroProgreso(true, "Enviando puntuación");
  }

  @Override
  public void onPuntuacionStop() {
    muestroProgreso(false, "");
    // Puts back the stored rating, which the failed send did not change.
    setTarjeta();
    Mensajes.errorParaUsuario("Error al enviar puntuación", llNotificacion);
  }

  @Override
  public void onValidarSalvada(int validacion) {
    muestroProgreso(false, "");
    ConsultasBD.saveValidado(carta, validacion);
    Mensajes.informacion("Reportado correctamente", llNotificacion);
  }

  @Override
  public void onValidarStart() {
    muestroProgreso(true, "Reportando carta");
  }

  @Override
  public void onValidarStop() {
    muestroProgreso(false, "");
    // Redraws from the stored report state, which puts the switch back after the failed send.
    setTarjeta();
    Mensajes.errorParaUsuario("Error al enviar reporte", llNotificacion);
  }
}

/*
 * Screen for writing a new card: the spinner picks a card type that changes the option icons and
 * whether a second option is shown, and the preview button validates the form and opens
 * CartaActivity for a result. When that screen returns with anything other than cancelled, a card
 * download starts through InvokeGetCartas, and its callbacks drive the floating progress indicator
 * and finally call abrirListado. The author name is read from Preferencias to prefill the form and
 * written back on each preview with a non-empty name.
 */
package com.jalvefen.dow.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvefen.dow.AjustesOpciones;
import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.ItemSpinnerAdaptador;
import com.jalvefen.dow.Mensajes;
import com.jalvefen.dow.Preferencias;
import com.jalvefen.dow.R;
import com.jalvefen.dow.getOnline.InvokeGetCartas;
import com.jalvefen.dow.item.Carta;

public class CartaEditableActivity extends BaseActivity implements TextView.OnEditorActionListener, InvokeGetCartas.onInvokeGetCartasListener {


    /**
     * vistas
     */
    @Bind(R.id.etTitulo)
    android.widget.EditText etTitulo;
    @Bind(R.id.etCondicion)
    android.widget.EditText etCondicion;
    @Bind(R.id.etHistoria)
    android.widget.EditText etHistoria;
    @Bind(R.id.etOpcion1)
    android.widget.EditText etOpcion1;
    @Bind(R.id.etOpcion2)
    android.widget.EditText etOpcion2;
    @Bind(R.id.etCreadoPor)
    android.widget.EditText etCreadoPor;
    @Bind(R.id.ivOpcion1)
    android.widget.ImageView ivOpcion1;
    @Bind(R.id.ivOpcion2)
    android.widget.ImageView ivOpcion2;
    @Bind(R.id.sp1)
    android.widget.Spinner sp1;

    /**
     * Card type, 1-based: spinner position plus one. It stays 0 until the spinner reports a
     * selection, and cartaIsValid reads it to decide whether the second option is required.
     */
    int tipoSeleccionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generar_carta);
        ButterKnife.bind(this);
        inicioBase(getString(R.string.ESCRIBIR_CARTA),  "");

        final ItemSpinnerAdaptador opcionesAdapter = new ItemSpinnerAdaptador(
                this,
                R.layout.itemlista_icono,
                AjustesOpciones.opciones());

        sp1.setAdapter(opcionesAdapter);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Spinner positions are 0-based while types start at 1; for example position 2
                // gives type 3, which hides the second option.
                tipoSeleccionado=position+1;
                updateTipo(tipoSeleccionado);

            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        etTitulo.setOnEditorActionListener(this);
        String creadoPor = Preferencias.getCreadoPor();
        // Only a stored non-empty name replaces the field's text, so the layout's default text
        // survives when nothing is saved.
        if(!TextUtils.isEmpty(creadoPor)){
            etCreadoPor.setText(creadoPor);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        Aplicacion.setPantalla(1);

    }


    /**
     * Types 1 and 2 show both options with their own pair of icons; type 3 shows one icon and
     * hides the second option and its image. Any other value leaves the views unchanged.
     */
    final void updateTipo(int position){
        switch (position){
            case 1:
                ivOpcion1.setBackgroundResource(R.drawable.candado);
                ivOpcion2.setBackgroundResource(R.drawable.possiti);
                ivOpcion2.setVisibility(View.VISIBLE);
                etOpcion2.setVisibility(View.VISIBLE);
                break;
            case 2:

                ivOpcion1.setBackgroundResource(R.drawable.zen);
                ivOpcion2.setBackgroundResource(R.drawable.choose_cara);
                ivOpcion2.setVisibility(View.VISIBLE);
                etOpcion2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivOpcion1.setBackgroundResource(R.drawable.evaluacion_3);
                ivOpcion2.setVisibility(View.GONE);
                etOpcion2.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.btBotonEnviarPreViewCarta)
    public void onCLickPrevisualizarBoton(View v) {

        String creadoPor = etCreadoPor.getText().toString();
        // Saving only non-empty names means clearing the field never erases the stored author.
        if(!TextUtils.isEmpty(creadoPor)){
            Preferencias.setCreadoPor(creadoPor);
        }

        Carta carta = new Carta(etTitulo.getText().toString(),
                etCondicion.getText().toString(),
                etHistoria.getText().toString(),
                etOpcion1.getText().toString(),
                etOpcion2.getText().toString(),
                sp1.getSelectedItemPosition() + 1,
                creadoPor,
                Aplicacion.getUniqueID());

        // A valid card goes to the preview in edit mode with idCarta 0 and request code 100;
        // onActivityResult does not check the request code, only the result.
        if (cartaIsValid(carta)) {


            Intent intent = new Intent(CartaEditableActivity.this, CartaActivity.class);
            intent.putExtra("preview", true);
            intent.putExtra("idCarta", 0);
            intent.putExtra("carta", carta);
            intent.putExtra("isEdeccion", true);
            startActivityForResult(intent, 100);
        } else {

            Toast.makeText(getApplicationContext(), "Hay algun error!", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Every field is checked instead of stopping at the first failure, so all empty fields show
     * their error together. For example, an empty title and an empty second option with type 1 set
     * two errors and return false, while type 3 never looks at the second option. With
     * tipoSeleccionado still 0, no switch case matches and the second option is not checked.
     */
    private boolean cartaIsValid(Carta carta) {

        boolean cartaValida = true;

        if (TextUtils.isEmpty(carta.getTitulo())) {
            etTitulo.setError("Necesitamos un título");
            cartaValida = false;
        }

        if (TextUtils.isEmpty(carta.getCondicion())) {
            etCondicion.setError("Falta la condición");
            cartaValida = false;
        }

        if (TextUtils.isEmpty(carta.getHistoria())) {
            etHistoria.setError("Falta la historia, saca tu lado creativo ;)");
            cartaValida = false;
        }

        if (TextUtils.isEmpty(carta.getOpcion1())) {
            etOpcion1.setError("Falta esta opción!!!");
            cartaValida = false;
        }

        switch (tipoSeleccionado) {
            case 1:
            case 2:
                // checkOpcionDos is called before the && so its error is still shown when an
                // earlier field has already failed.
                cartaValida = checkOpcionDos(carta) && cartaValida;
                break;
            case 3:
                break;
        }
        return cartaValida;
    }

    private boolean checkOpcionDos(Carta carta) {
        boolean cartaValida = true;
        if (TextUtils.isEmpty(carta.getOpcion2())) {
            etOpcion2.setError("Falta la segunda opción, o cambia el tipo de elección!!!");
            cartaValida = false;
        }
        return cartaValida;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        v.getId();
        // Returning false leaves the editor action to the default handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled counts as a sent card and triggers a refresh of the card
        // list.
        if (resultCode != RESULT_CANCELED) {
            InvokeGetCartas.invoke(this);
        }
    }

    @Override
    public void onCartasDescargadas() {
        stopProgresoFlotanteCircular();
        abrirListado();
    }

    @Override
    public void onDescargarCartasStart() {
        // The download only starts after a card is sent, so its start is where the sent message is
        // shown.
        Mensajes.informacion("Carta enviada", llNotificacion);
        startProgresoFlotanteCircular();
    }

    @Override
    public void onDescargarCartasStop() {
        stopProgresoFlotanteCircular();
    }
}

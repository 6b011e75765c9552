/*
 * The app's start here: Robolectric stands in for the Android device. arrancar() serves the sample
 * cards (stubs/cartas.json) with ServidorCartas, points the app's HTTP at it, launches the activity
 * that the launcher intent resolves to (Robolectric creates Aplicacion from the manifest), accepts
 * the EULA, lets the first download finish and writes the screen to target/pantalla.png.
 */
package com.jalvefen.dow.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalvefen.dow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ServidorCartas servidor = new ServidorCartas(Paths.get("stubs/cartas.json"));
        servidor.usarComoProxy();
        AppCompatActivity pantalla = lanzar();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptarDialogo).performClick();
        esperar(() -> String.valueOf(pantalla.getSupportActionBar().getSubtitle()).startsWith("Actualizado"));
        File foto = new File("target/pantalla.png");
        foto(pantalla, foto);
        servidor.parar();
        System.out.println("Pantalla: " + foto.getAbsolutePath());
    }

    /** Starts the app as the launcher does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T lanzar() throws ClassNotFoundException, InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent inicio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (T) abrir(Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class), inicio);
    }

    /**
     * Creates and shows the activity, and runs frames until its window is laid out. The progress
     * circles' arcs never end: the Choreographer is paused so that frames run only as the clock
     * moves.
     */
    public static <T extends Activity> T abrir(Class<T> clase, Intent intent) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        T pantalla = Robolectric.buildActivity(clase, intent).setup().get();
        esperar(() -> pantalla.getWindow().getDecorView().isAttachedToWindow());
        return pantalla;
    }

    /**
     * Runs the main looper while the app's requests go on Volley's threads, until the condition
     * holds; 10 s at most.
     */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condicion.getAsBoolean()) {
            throw new AssertionError("the app did not get there in 10 s");
        }
    }

    public static void foto(Activity actividad, File fichero) throws IOException {
        View vista = actividad.getWindow().getDecorView();
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream(fichero)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }
}

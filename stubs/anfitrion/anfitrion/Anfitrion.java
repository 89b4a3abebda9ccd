/*
 * Stand-in for the Android device that hosts the app (used by the start and by the tests): under
 * Robolectric it launches activities as the system does, runs the main looper until the app
 * reaches a state, and reads the texts on screen.
 */
package anfitrion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

public final class Anfitrion {

    private Anfitrion() {
    }

    /** Runs the main looper (the app's background calls go on in their own threads) until the condition holds. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("la aplicación no llegó al estado esperado");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the looper's clock run on, as the time passes on a device. */
    public static void transcurrir(long milisegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    /** Launches an activity as the system does: created, started, resumed and shown. */
    public static <T extends Activity> T lanzar(Class<T> clase, Intent intent) {
        // Unlike on a device, the activity that started this one is not paused or stopped.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** The activity that the given one started last, launched; null when it started none. */
    public static Activity siguiente(Activity actual) throws ClassNotFoundException {
        Intent intent = shadowOf(actual).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return lanzar(clase, intent);
    }

    /** The texts that the visible views of the activity show, in the order of the view tree. */
    public static List<String> textos(Activity actividad) {
        List<String> textos = new ArrayList<String>();
        recorrer(actividad.getWindow().getDecorView(), textos);
        return textos;
    }

    private static void recorrer(View vista, List<String> textos) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            CharSequence texto = ((TextView) vista).getText();
            if (texto.length() == 0) {
                texto = ((TextView) vista).getHint();
            }
            if (texto != null && texto.length() > 0) {
                textos.add(texto.toString());
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                recorrer(((ViewGroup) vista).getChildAt(i), textos);
            }
        }
    }
}

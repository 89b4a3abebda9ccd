/*
 * The start (README): the stand-in for the device that runs the app. It starts the stand-in for
 * the school's services, points the app at it, launches LauncherActivity as Android's launcher
 * does, launches each activity that the app then starts, and prints the activity on screen with
 * the texts it shows. Run with: mvn -B -q test -Dtest=Arranque
 */
package anfitrion;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pe.edu.lantarix.intranet.lantarix.LauncherActivity;
import servicios.ServidorSoap;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ServidorSoap servidor = ServidorSoap.iniciar();
        servidor.apuntarConstante();
        try {
            Activity actividad = Anfitrion.lanzar(LauncherActivity.class, null);
            while (actividad != null) {
                System.out.println("En pantalla: " + actividad.getClass().getSimpleName());
                for (String texto : Anfitrion.textos(actividad)) {
                    System.out.println("  " + texto);
                }
                Anfitrion.transcurrir(5000);
                actividad = Anfitrion.siguiente(actividad);
            }
        } finally {
            servidor.detener();
        }
    }
}
